/*
 * An ImageView whose height follows its width. When not cropping, the height follows the
 * drawable's aspect ratio; when cropping, the view is square. setCropToFill switches between the
 * two and also sets the matching scale type.
 */
package com.renlenix.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private boolean cropToFill;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropToFill(boolean cropToFill) {
        this.cropToFill = cropToFill;
        // CENTER_CROP fills the square measured below, while FIT_CENTER shows the whole image in a
        // box of the drawable's own proportions.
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
            // The width comes from the spec size whatever its mode, so the parent's offered width
            // is always taken in full.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic width report 0 or less and fall back to ImageView's
            // own measuring, which also avoids dividing by zero.
            if (intrinsicWidth > 0) {
                int height;
                if (cropToFill) {
                    height = width;
                } else {
                    int diw = drawable.getIntrinsicHeight();
                    // For example, a 300 px width and a 400×200 drawable give 300 * 200 / 400 =
                    // 150 px of height.
                    height = width * diw / intrinsicWidth;
                }
                setMeasuredDimension(width, height);
            } else
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
