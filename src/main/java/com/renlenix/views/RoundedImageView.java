/*
 * An ImageView that can size its height from its drawable and that shows drawables as rounded
 * bitmaps, except on 120 and 160 dpi screens. Measuring takes the width from the spec and derives
 * the height from the centerCrop flag.
 */
package com.renlenix.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renlenix.utils.BitmapUtils;

public class RoundedImageView extends ImageView {
    private boolean centerCrop;


    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        if (centerCrop) {
            setScaleType(ScaleType.CENTER_CROP);
        } else {
            setScaleType(ScaleType.FIT_CENTER);
        }
        // A layout pass is requested because the measured height depends on centerCrop.
        requestLayout();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int w = d.getIntrinsicWidth();
            if (w > 0) {
                // In centerCrop mode the view is square; otherwise the aspect ratio is kept. For
                // example, a 200x100 drawable at width 400 gives a height of 100*400/200 = 200.
                setMeasuredDimension(width, this.centerCrop ? width : (d.getIntrinsicHeight() * width) / w);
                return;
            } else {
                // A drawable with no intrinsic width, where w <= 0, falls back to normal ImageView
                // measuring.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImageDrawable(Drawable drawable) {
        if (drawable == null) {
            super.setImageDrawable(null);
            return;
        }
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Low and medium densities keep the drawable as it is
        if (!(densityDpi == 120 || densityDpi == 160)) {
            // Other densities turn the drawable into a bitmap wrapped in RoundBitmapDrawable; if
            // the conversion gives null, the image is cleared.
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            drawable = bitmap != null ? new RoundBitmapDrawable(getResources(), bitmap) : null;
        }
        super.setImageDrawable(drawable);
    }
}
