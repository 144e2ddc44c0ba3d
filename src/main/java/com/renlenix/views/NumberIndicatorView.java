/*
 * A small circular badge that draws a count as white text on a filled red circle, or "!" when the
 * count exceeds maxNumber. Its size is fixed from text metrics. The height comes from the font's
 * line height, and the width comes from the text width of maxNumber with one extra digit. The view
 * then measures as a square of the larger of the two. setNumber stores the count and requests both
 * a new layout and a redraw.
 */
package com.renlenix.views;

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

    public static final int MAX_NUMBER = 99;
    /**
     * Both sizes are converted from dp once, at class load, using the application context.
     */
    private static final int PADDING = (int) ViewUtils.dpToPx(0, RenleNixApplication.getAppContext());
    private static final int STROKE_WIDTH = (int) ViewUtils.dpToPx(1, RenleNixApplication.getAppContext());
    private int number;
    private int maxNumber;
    private int badgeWidth;
    private int badgeHeight;
    private Rect textBounds = new Rect();
    private Rect circleBounds = new Rect();
    private Paint textPaint = new Paint();
    private Paint circlePaint;

    public NumberIndicatorView(Context context) {
        this(context, null);
    }

    public NumberIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // With the default maxNumber of 99, a count of 99 draws "99" and a count of 100 draws "!".
        String numberStr = number > maxNumber ? "!" : String.valueOf(number);

        // The circle uses the clip rectangle inset by one stroke width on each side. Its radius is
        // half the inset width minus one pixel.
        circleBounds = canvas.getClipBounds();
        circleBounds.top += STROKE_WIDTH;
        circleBounds.left += STROKE_WIDTH;
        circleBounds.right -= STROKE_WIDTH;
        circleBounds.bottom -= STROKE_WIDTH;
        circlePaint.setColor(Color.rgb(0xd7, 0x00, 0x00));

        RectF rect = new RectF(circleBounds);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2 - 1, circlePaint);

        textPaint.getTextBounds(numberStr, 0, numberStr.length(), textBounds);
        int textHeight = textBounds.bottom - textBounds.top;
        // x centers the text's advance width, and the baseline sits at (height + textHeight) / 2.
        // For example, a height of 30 and a glyph height of 10 put the baseline at 20, which
        // centers the glyph box vertically.
        int x = (width - (int) textPaint.measureText(numberStr)) / 2;
        int y = (height + textHeight) / 2;
        canvas.drawText(numberStr, x, y, textPaint);
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        // One digit is appended before measuring. A maximum of 99 measures "990", which leaves
        // room around two digits.
        String maxNumberStr = String.valueOf(maxNumber) + "0";
        badgeWidth = (int) textPaint.measureText(maxNumberStr) + PADDING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The badge measures as a square of the larger size. For example, a height of 14 and a
        // width of 20 request 20 by 20 before resolveSize applies the parent's limits.
        int sizeToMeasure = Math.max(badgeHeight, badgeWidth);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(sizeToMeasure, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(sizeToMeasure, heightMeasureSpec)));
    }

    public void setFontSize(float fontSize) {

    }

    public void setNumber(int number) {
        this.number = number;
        // A layout is requested as well as a redraw, so the view is measured again for the new
        // count.
        requestLayout();
        invalidate();
    }

    public NumberIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The text size must be set before the font metrics and setMaxNumber below, since both
        // measure with textPaint.
        textPaint.setTextSize(ViewUtils.dpToPx(10, context));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        badgeHeight = (int) (metrics.bottom - metrics.top) + PADDING;
        setMaxNumber(99);
        // circlePaint is used only in onDraw, so creating it after setMaxNumber is enough.
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
    }
}
