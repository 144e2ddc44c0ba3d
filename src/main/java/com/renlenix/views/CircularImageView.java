/*
 * Image view that draws its bitmap as a circle with a shadowed border in place of ImageView's
 * normal drawing. onMeasure takes the spec sizes and stores the inner size left after a border on
 * each side. onDraw then fetches the bitmap through updateBitmap, scales it to the view, and
 * paints a border circle followed by the image circle. setDefaultImageResId installs a placeholder
 * drawable, which appears only if it is a BitmapDrawable.
 */
package com.renlenix.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CircularImageView extends ImageView {
	private Paint bitmapPaint;	
	private Paint borderPaint;

	/**
	 * Border thickness in pixels. onMeasure derives innerWidth from it, so it affects the circle's
	 * size from the next measure on.
	 */
	private int borderWidth = 4;

	/**
	 * Stays null until a BitmapDrawable is shown; while it is null, onDraw draws nothing.
	 */
	private Bitmap bitmap;
	private BitmapShader shader;

	private int innerWidth;
	private int innerHeight;

	/**
	 * Stored only; setDefaultImageResId applies the drawable at once.
	 */
	private int defaultImageResId;

	public CircularImageView(Context context) {
		super(context);
		initPaints();
	}
	
	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPaints();
	}
	
	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initPaints();
	}

	/**
	 * Only a BitmapDrawable supplies the bitmap. Null or any other drawable keeps the bitmap from
	 * the previous draw.
	 */
	private void updateBitmap() {
		if (getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable)getDrawable();
			bitmap = bitmapDrawable.getBitmap();
		}
	}

	private int measureHeight(int measureSpec, int heightMeasureSpec) {

		int result = 0;

		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		if (mode == MeasureSpec.EXACTLY) {

			result = size;
		} else {

			// Without an exact spec, the size offered by the spec is used.
			result = size;
		}

		return result;
	}

	private int measureWidth(int measureSpec) {

		int result = 0;

		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		if (mode == MeasureSpec.EXACTLY) {

			result = size;

		} else {
			result = size;
		}

		return result;

	}

	private void initPaints() {

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);

		borderPaint = new Paint();
		setBorderColor(Color.WHITE);
		borderPaint.setAntiAlias(true);

		// setLayerType exists from API 11. The software layer lets the shadow layer below be drawn
		// on the border circle.
		if (Build.VERSION.SDK_INT >= 11) {

			setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
		}

		borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(final Canvas canvas) {
		// onDraw does not call super, so the drawable appears only through the shader circles
		// below.
		updateBitmap();

		if (bitmap != null) {

			// A new scaled copy and a new shader are made on every draw, which is why
			// DrawAllocation is suppressed. The bitmap is stretched to the view's size, so a
			// non-square view changes its proportions.
			shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			bitmapPaint.setShader(shader);
			
			// Only the width sets the radius. With a width of 80 and a border of 4: innerWidth is
			// 72, the radius 36, the centre (40, 40), the border circle's radius 36 and the image
			// circle's radius 32.
			float radius = innerWidth/2;
			
			canvas.drawCircle(borderWidth + radius, borderWidth + radius, radius + borderWidth-4.0f, borderPaint);
			canvas.drawCircle(borderWidth + radius, borderWidth + radius, radius-4.0f, bitmapPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both sides come straight from the spec sizes, in every mode.
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec, widthMeasureSpec);

		// onDraw reads these.
		innerWidth = width - 2*borderWidth;
		innerHeight = height - 2*borderWidth;

		setMeasuredDimension(width, height);
	}
	
	public void setBorderColor(int borderColor) {
		if (borderPaint != null)
			borderPaint.setColor(borderColor);
		
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;

		invalidate();
	}

	public void setDefaultImageResId(int defaultImageResId) {
		this.defaultImageResId = defaultImageResId;
		
		// An id of 0 installs a transparent ColorDrawable, which updateBitmap does not pick up.
		setImageDrawable(defaultImageResId != 0 ? getResources().getDrawable(defaultImageResId) : new ColorDrawable(Color.TRANSPARENT));
	}
}
