/*
 * Extends Volley's network image view so that a loaded bitmap fades in over its placeholder, and
 * sizes the view from ratio attributes set in XML. The constructor reads the ratios and the
 * adjust-bounds flag once. setDefaultImageResId keeps the placeholder id, and setImageBitmap uses
 * it as the first layer of a TransitionDrawable. onMeasure runs after the parent's measure and
 * checks whether the current drawable is that TransitionDrawable. It then chooses between the
 * empty-state ratios, the image's own aspect ratio, and the fallback ratios for a side measured as
 * zero.
 */
package com.renlenix.spotbroslib.volley;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.renlenix.spotbroslib.R;

public class FadeInNetworkImageView extends NetworkImageView {
	/**
	 * Length in milliseconds of the placeholder-to-bitmap cross-fade, passed to startTransition.
	 */
	protected static final int fadeDurationMs = 100;
	protected int defaultImageResId;
	/**
	 * Multipliers used only when a TransitionDrawable is shown and one side measures zero. A
	 * factor of 0, the default, leaves that side at zero.
	 */
	private float proportionalWidth;
	private float proportionalHeight;
	
	/**
	 * Ratios used while no faded-in bitmap is shown. The width ratio wins when both are set,
	 * because it is checked first.
	 */
	private float proportionalWidthWhenEmpty;
	private float proportionalHeightWhenEmpty;
	
	/**
	 * Read from sb_adjustViewBounds. When true, a loaded image sets the view's height from its
	 * intrinsic aspect ratio.
	 */
	private boolean adjustViewBounds; 
	
	public FadeInNetworkImageView(Context context) {
		this(context, null);
	}

	public FadeInNetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FadeInNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Attributes missing from the XML fall back to 0 or false, which turns the matching sizing
		// rule off.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FadeInNetworkImageView, defStyle, 0);
		proportionalWidth = a.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalWidth, 0);
		proportionalHeight = a.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalHeight, 0);
		proportionalWidthWhenEmpty = a.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalWidthWhenEmpty, 0);
		proportionalHeightWhenEmpty = a.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalHeightWhenEmpty, 0);
		adjustViewBounds = a.getBoolean(R.styleable.FadeInNetworkImageView_sb_adjustViewBounds, false);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// A drawable that is not a TransitionDrawable, including null, means no bitmap has come
		// through setImageBitmap yet, so the empty-state ratios apply. Example: a measured height
		// of 200 and proportionalWidthWhenEmpty of 0.75 give a width of 150.
		if (!(getDrawable() instanceof TransitionDrawable)) {
			if (proportionalWidthWhenEmpty > 0) {
				MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(getMeasuredHeight()) * proportionalWidthWhenEmpty), MeasureSpec.EXACTLY);
				setMeasuredDimension((int) (getMeasuredHeight() * proportionalWidthWhenEmpty), getMeasuredHeight());
				
			} else if (proportionalHeightWhenEmpty > 0) {
				MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(getMeasuredWidth()) * proportionalHeightWhenEmpty), MeasureSpec.EXACTLY);
				setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * proportionalHeightWhenEmpty));
				
			}
		} else if (adjustViewBounds && getDrawable().getIntrinsicWidth() > 0 && getDrawable().getIntrinsicHeight() > 0 && MeasureSpec.getSize(getMeasuredWidth()) > 0) {
			final float viewIntrinsicRatio = (float)getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth(); 
					
			MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(getMeasuredWidth()) * viewIntrinsicRatio), MeasureSpec.EXACTLY);
			setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * viewIntrinsicRatio));
		} else {
			// Fallback: fills in whichever side the parent measured as zero from the other side.
			// If both sides are zero, the parent's result is kept.
			if (MeasureSpec.getSize(getMeasuredWidth()) == 0) {
				if (MeasureSpec.getSize(getMeasuredHeight()) == 0)
					return;
			
				setMeasuredDimension((int) (getMeasuredHeight() * proportionalWidth), getMeasuredHeight());
			} else if (MeasureSpec.getSize(getMeasuredHeight()) == 0) {
				if (MeasureSpec.getSize(getMeasuredWidth()) == 0)
					return;
				
				setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * proportionalHeight));
			}
		}
	}
	
	@Override
	public void setDefaultImageResId(int defaultImage) {
		// Keeps the id here as well, so setImageBitmap can start the fade from the same
		// placeholder.
		super.setDefaultImageResId(defaultImage);
		this.defaultImageResId = defaultImage;
	}
	
    @Override
    public void setImageBitmap(final Bitmap bitmap) {
    	// A null bitmap clears the image through the parent and skips the fade.
    	if (bitmap == null) {
    		super.setImageBitmap(null);
    		return;
    	}
    	
        //We use Drawable instead of Bitmap.
        Drawable placeholder = null;
            
        // An id of 0 means there is no default image, so the fade starts from a transparent layer.
        if (defaultImageResId == 0) {
        	placeholder = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        } else {
        	placeholder = getResources().getDrawable(defaultImageResId);
        }
        
        // Layer 0 is the placeholder and layer 1 is the bitmap; startTransition fades from the
        // first to the second.
        final TransitionDrawable tansitionDrawable = new TransitionDrawable(new Drawable[] { placeholder, new BitmapDrawable(getContext().getResources(), bitmap) });

        // Installing a TransitionDrawable is also what makes onMeasure treat the view as holding a
        // loaded image.
        setImageDrawable(tansitionDrawable);

        tansitionDrawable.startTransition(fadeDurationMs);
    }
}
