package com.renlenix.ui.views.actionbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An app-bar button with two icons, one for the enabled mode (0) and one for the disabled mode
 * (1), and an optional indicator bitmap drawn over its top-right corner.
 */
public class ActionButton extends AppCompatImageButton {

    protected int iconMode;
    private Drawable enabledIcon;
    private Drawable disabledIcon;
    private Bitmap indicatorBitmap;

    public ActionButton(Context context) {
        super(context);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEnabledIconDrawable(Drawable drawable) {
        enabledIcon = drawable;
        if (iconMode == 0) {
            setImageDrawable(drawable);
        }
    }

    public void setDisabledIconDrawable(Drawable drawable) {
        disabledIcon = drawable;
        if (iconMode == 1) {
            setImageDrawable(drawable);
        }
    }

    /**
     * Shows the icon of the given mode, 0 enabled or 1 disabled.
     */
    protected void setIconDrawable(int mode) {
        iconMode = mode;
        setImageDrawable(mode == 1 ? disabledIcon : enabledIcon);
    }

    /**
     * null removes the indicator.
     */
    protected void setIndicatorBitmap(Bitmap bitmap) {
        indicatorBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorBitmap != null) {
            canvas.drawBitmap(indicatorBitmap, getWidth() - indicatorBitmap.getWidth(), 0, null);
        }
    }
}
