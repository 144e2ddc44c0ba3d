/*
 * Image view whose height follows its width: either from the drawable's aspect ratio or, in crop
 * mode, as a square.
 */
package com.renlenix.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private boolean cropToFill;

    public AspectRatioImageView(final Context context) {
        super(context);
    }
    
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setCropToFill(final boolean enabled) {
        this.cropToFill = enabled;

        // Crop mode fills the square with CENTER_CROP, otherwise FIT_CENTER shows the whole image.
        // requestLayout runs onMeasure again because the height rule changes.
        if (enabled) {
            setScaleType(ScaleType.CENTER_CROP);
        } else {
            setScaleType(ScaleType.FIT_CENTER);
        }
        
        requestLayout();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        
        if (drawable != null) {
            // The width spec's size is used whatever its mode.
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int intrinsicWidth = drawable.getIntrinsicWidth();
            
            // A drawable with no positive intrinsic width falls back to ImageView's own measuring.
            if (intrinsicWidth > 0) {
                // The multiplication happens before the integer division. For example, a width of
                // 300 and a 400x200 drawable give 300*200/400 = 150.
                final int height = cropToFill ? width : width * drawable.getIntrinsicHeight() / intrinsicWidth;
                
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
