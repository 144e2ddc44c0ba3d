/*
 * Shows network images that fade in over a placeholder and sizes itself using ratios read from XML
 * attributes. setImageBitmap builds a two-layer TransitionDrawable, with the default image or a
 * transparent color first and the bitmap second, and starts a 100 ms crossfade. onMeasure uses the
 * current drawable's type to tell states apart. Anything other than a TransitionDrawable,
 * including no drawable at all, counts as empty and only the "when empty" ratios apply. Once a
 * transition is shown, either the drawable's intrinsic aspect ratio or the proportional ratios
 * fill in a missing dimension.
 */
package com.renlenix.ui.activities.volley;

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
	 * Mirrored from setDefaultImageResId so setImageBitmap can reuse the default image as the
	 * first layer of the fade.
	 */
	protected int defaultImageResId;
	protected static final int fadeDurationMs = 100;

	/**
	 * Multiplier applied to the measured height to give a width when the measured width is zero;
	 * proportionalHeight works the other way round.
	 */
	private float proportionalWidth;
	private float proportionalHeight;
	private boolean adjustViewBounds;

	/**
	 * Used only while no TransitionDrawable is shown; a value of 0, the attribute default, turns
	 * each ratio off.
	 */
	private float proportionalWidthWhenEmpty;
	private float proportionalHeightWhenEmpty;

	public FadeInNetworkImageView(final Context context) {
		this(context, null);
	}

	public FadeInNetworkImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FadeInNetworkImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.FadeInNetworkImageView, defStyle, 0);

		proportionalWidth
				= typedArray.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalWidth, 0f);

		proportionalHeight
				= typedArray.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalHeight, 0f);

		proportionalWidthWhenEmpty
				= typedArray.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalWidthWhenEmpty, 0f);

		proportionalHeightWhenEmpty = typedArray.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalHeightWhenEmpty, 0f);

		adjustViewBounds = typedArray.getBoolean(R.styleable.FadeInNetworkImageView_sb_adjustViewBounds, false);

		typedArray.recycle();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The superclass runs first so the measured width and height below hold its result before
		// any ratio is applied.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The width ratio is tried before the height ratio. With a measured height of 200 and
		// proportionalWidthWhenEmpty 1.5, the view measures 300x200.
		if (!(getDrawable() instanceof TransitionDrawable)) {
			if (this.proportionalWidthWhenEmpty > 0) {
				MeasureSpec.makeMeasureSpec(
						(int) (MeasureSpec.getSize(getMeasuredHeight()) * proportionalWidthWhenEmpty),
						MeasureSpec.EXACTLY);
				setMeasuredDimension((int) (getMeasuredHeight() * proportionalWidthWhenEmpty), getMeasuredHeight());
			} else if (this.proportionalHeightWhenEmpty > 0) {
				MeasureSpec.makeMeasureSpec(
						(int) (MeasureSpec.getSize(getMeasuredWidth()) * proportionalHeightWhenEmpty),
						MeasureSpec.EXACTLY);
				setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * proportionalHeightWhenEmpty));
			}
			// In the empty state none of the loaded-image rules below are applied.
			return;
		}

		// Keeps the image's aspect ratio across the measured width. An intrinsic size of 400x200
		// gives a ratio of 0.5, so a measured width of 300 becomes 300x150.
		if (adjustViewBounds
				&& getDrawable().getIntrinsicWidth() > 0
				&& getDrawable().getIntrinsicHeight() > 0
				&& MeasureSpec.getSize(getMeasuredWidth()) > 0 ) {
			float ratio = (float) getDrawable().getIntrinsicHeight() / (float) getDrawable().getIntrinsicWidth();

			MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(getMeasuredWidth()) * ratio), MeasureSpec.EXACTLY);
			setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));

		} else {
			// Only a zero dimension is filled in, from the other one times the proportional ratio.
			// When both are zero, or both are non-zero, the superclass result stands.
			if (MeasureSpec.getSize(getMeasuredWidth()) == 0) {
				if (MeasureSpec.getSize(getMeasuredHeight()) == 0) {
					return;
				}
				setMeasuredDimension((int) (getMeasuredHeight() * proportionalWidth), getMeasuredHeight());
			} else if (MeasureSpec.getSize(getMeasuredHeight()) == 0) {
				if (MeasureSpec.getSize(getMeasuredWidth()) == 0) {
					return;
				}
				setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * proportionalHeight));
			}
		}
	}

	@Override
	public void setDefaultImageResId(final int defaultImage) {
		super.setDefaultImageResId(defaultImage);
		defaultImageResId = defaultImage;
	}

	@Override
	public void setImageBitmap(final Bitmap bitmap) {
		// A null bitmap clears the image directly with no transition.
		if (bitmap == null) {
			super.setImageBitmap(null);
			return;
		}

		final Drawable placeholder;
		if (defaultImageResId != 0) {
			placeholder = getResources().getDrawable(defaultImageResId);
		} else {
			placeholder = new ColorDrawable(android.graphics.Color.TRANSPARENT);
		}
		final Drawable[] drawables = {
				placeholder, new BitmapDrawable(getContext().getResources(), bitmap)
		};
		final TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);

		setImageDrawable(transitionDrawable);
		// The crossfade starts right after the drawable is set; fadeDurationMs is in milliseconds.
		transitionDrawable.startTransition(fadeDurationMs);
	}
}
