/*
 * An ImageView that measures exactly like AspectRatioImageView, with crop mode giving a square and
 * otherwise the drawable's aspect ratio. It also replaces each incoming drawable with a
 * RoundBitmapDrawable made from a bitmap copy of it, except at 120 and 160 dpi.
 */
package com.renlenix.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renlenix.utils.BitmapUtils;
import com.renlenix.views.RoundBitmapDrawable;

/**
 * Measures like AspectRatioImageView. Except on 120 and 160 dpi screens, it shows each image as a
 * RoundBitmapDrawable (a circle).
 */
public class RoundedImageView extends ImageView {

    private boolean cropToFill;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropToFill(boolean cropToFill) {
        this.cropToFill = cropToFill;
        if (cropToFill) {
            setScaleType(ScaleType.CENTER_CROP);
        } else {
            setScaleType(ScaleType.FIT_CENTER);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable != null) {
            // The height is derived from the spec width, ignoring the height spec entirely.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            if (intrinsicWidth > 0) {
                int height;
                if (cropToFill) {
                    height = width;
                } else {
                    int diw = drawable.getIntrinsicHeight();
                    // For example, a 200 px width with a 100×150 drawable gives 200 * 150 / 100 =
                    // 300 px.
                    height = width * diw / intrinsicWidth;
                }
                setMeasuredDimension(width, height);
            } else
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A null drawable clears the image directly, without any bitmap conversion.
        if (drawable == null) {
            super.setImageDrawable(null);
            return;
        }
        // On ldpi and mdpi screens the drawable is used unchanged
        Drawable cd = drawable;
        int density = getResources().getDisplayMetrics().densityDpi;
        // These are the exact densityDpi values checked; every other density goes through the
        // round conversion.
        if (density != 160 && density != 120) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            // If the conversion yields no bitmap, a null drawable is set, so the view ends up
            // showing nothing.
            cd = bitmap != null ? new RoundBitmapDrawable(getResources(), bitmap) : null;
        }

        super.setImageDrawable(cd);
    }

}
