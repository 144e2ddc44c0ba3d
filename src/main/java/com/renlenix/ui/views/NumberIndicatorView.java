/*
 * A round red badge with a white number centered in it. The size is fixed from the text paint:
 * height from the font metrics, and width from the widest number allowed plus one extra digit.
 * onMeasure uses the larger of the two for both sides. setNumber stores the count and triggers a
 * new layout and redraw. Counts above maxNumber are drawn as a single mark.
 */
package com.renlenix.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.utils.ViewUtils;

public class NumberIndicatorView extends View {

    public static final int MAX_DISPLAY_NUMBER = 99;
    /**
     * Both constants are computed once, when the class loads, from the application context, so
     * that context must exist before any NumberIndicatorView is created.
     */
    private static final int INDICATOR_PADDING = (int) ViewUtils.dpToPx(0f, RenleNixApplication.getAppContext());
    /**
     * Inset applied on every side of the clip bounds before the circle is drawn.
     */
    private static final int INDICATOR_OFFSET = (int) ViewUtils.dpToPx(1f, RenleNixApplication.getAppContext());

    private int number;
    private Paint textPaint;
    private Rect textBounds = new Rect();
    private Rect drawBounds = new Rect();
    private Paint circlePaint;

    private int indicatorHeight;
    private int indicatorWidth;
    private int maxNumber;

    public NumberIndicatorView(Context context) {
        this(context, null);
    }

    public NumberIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint();
        textPaint.setTextSize(ViewUtils.dpToPx(10f, context));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The height spans the whole font box from top to bottom, so any digit fits vertically.
        indicatorHeight = (int) (fontMetrics.bottom - fontMetrics.top) + INDICATOR_PADDING;

        // This must run after textPaint is set up, because setMaxNumber measures text with it.
        setMaxNumber(99);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
    }

    public void setFontSize(float dp) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int measuredWidth = canvas.getWidth();
        int measuredHeight = canvas.getHeight();
        // Numbers above the maximum are shown as "!"
        String text = number > maxNumber ? "!" : String.valueOf(number);

        // The clip bounds normally match the view's full area, and the inset below shrinks them by
        // one offset per side.
        drawBounds = canvas.getClipBounds();

        drawBounds.top += INDICATOR_OFFSET;
        drawBounds.left += INDICATOR_OFFSET;
        drawBounds.right -= INDICATOR_OFFSET;
        drawBounds.bottom -= INDICATOR_OFFSET;

        circlePaint.setColor(Color.rgb(215,0,0));
        RectF newCircleRect = new RectF(drawBounds);
        // The radius depends on width only; for a 20 px wide rect the radius is 9 px, one pixel
        // short of half the width to keep the edge inside.
        canvas.drawCircle(newCircleRect.centerX(), newCircleRect.centerY(), (newCircleRect.width() / 2) - 1, circlePaint);

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // This centers the text's actual glyph height: for a 24 px canvas and bounds from -8 to 0,
        // y = (24 + 8) / 2 = 16 as the baseline.
        int y = (measuredHeight + textBounds.bottom - textBounds.top) / 2;
        canvas.drawText(text, (measuredWidth - (int) textPaint.measureText(text)) / 2, y, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Taking the larger of height and width gives a square request, which keeps the circle
        // round.
        int side = Math.max(indicatorHeight, indicatorWidth);
        int minWidth = Math.max(getSuggestedMinimumWidth(), resolveSize(side, widthMeasureSpec));
        int minHeight = Math.max(getSuggestedMinimumHeight(), resolveSize(side, heightMeasureSpec));

        setMeasuredDimension(minWidth, minHeight);
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        // Measures the maximum with one extra "0" appended, so with 99 the width is that of "990",
        // leaving horizontal room around two digits.
        indicatorWidth = (int) textPaint.measureText(String.valueOf(maxNumber) + "0") + INDICATOR_PADDING;
    }

    public void setNumber(int number) {
        this.number = number;
        // requestLayout lets the measured size be redone and invalidate redraws the new text.
        requestLayout();
        invalidate();
    }

}
