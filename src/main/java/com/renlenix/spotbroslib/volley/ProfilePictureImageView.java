/*
 * Profile picture view built on the fading network image view, with two drawing modes chosen by
 * drawBorder. With the border off, it measures as its parent does, except that an exact spec with
 * one zero side becomes a square. It then draws whatever drawable setImageBitmap installed: a
 * RoundBitmapDrawable by default, the parent's fade when rounding is off and fading is on, or
 * otherwise a plain BitmapDrawable. With the border on, onMeasure stores the inner size and onDraw
 * paints a shadowed border circle, then the bitmap cut to a circle through a BitmapShader.
 */
package com.renlenix.spotbroslib.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.renlenix.views.RoundBitmapDrawable;

public class ProfilePictureImageView extends FadeInNetworkImageView {
	private Paint bitmapPaint;	
	private Paint borderPaint;

	/**
	 * Border thickness in pixels; onMeasure subtracts it twice from each side to get the inner
	 * size.
	 */
	private int borderWidth = 4;

	/**
	 * The bitmap used by the border drawing. It stays in this field from one draw to the next.
	 */
	private Bitmap bitmap;
	private BitmapShader shader;

	private int innerWidth;
	private int innerHeight;
	/**
	 * Read only by setImageBitmap, so a change applies from the next bitmap that is set.
	 */
	private boolean roundImage = true;
	private boolean fadeEnabled = false;
	private boolean drawBorder = false;


	public ProfilePictureImageView(Context context) {
		this(context, null);
	}

	public ProfilePictureImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProfilePictureImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
		
		initPaints();
	}

	private void updateBitmap() {

		BitmapDrawable bitmapDrawable = null;
		try {
			// A drawable that is not a BitmapDrawable throws here and is ignored, which leaves the
			// previous bitmap in place.
			bitmapDrawable = (BitmapDrawable)getDrawable();
			

		} catch (ClassCastException e) { }

		if (bitmapDrawable != null)
			bitmap = bitmapDrawable.getBitmap();

		// Until a bitmap exists, a blank 1x1 bitmap is used, so the shader always has a source.
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

		}
	}

	private int measureHeight(int measureSpec, int heightMeasureSpec) {

		int result = 0;

		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		// Gives the spec's size in every mode.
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

		// setLayerType exists from API 11. The software layer lets the shadow layer set below be
		// drawn on the border circle.
		if (Build.VERSION.SDK_INT >= 11) {

			setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
		}

		// A blur radius of 4, offset 2 px downward, gives the border circle a black drop shadow.
		borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(final Canvas canvas) {
		// Without a border, the normal drawing path shows the installed drawable unchanged.
		if (!drawBorder) {
			super.onDraw(canvas);
			return;
		}

		updateBitmap();

		if (bitmap != null) {

			// The bitmap is stretched to the full view size without filtering; CLAMP repeats its
			// edge pixels beyond its bounds.
			shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			bitmapPaint.setShader(shader);
			
			// innerWidth/2 is integer division. With a width of 100 and a border of 4: innerWidth
			// is 92, the radius 46, the centre (50, 50), the border circle's radius 46 and the
			// image circle's radius 42.
			float radius = innerWidth/2;
			
			canvas.drawCircle(borderWidth + radius, borderWidth + radius, radius + borderWidth-4.0f, borderPaint);
			canvas.drawCircle(borderWidth + radius, borderWidth + radius, radius-4.0f, bitmapPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Border mode takes the spec sizes as they are, so the layout must supply the size.
		if (drawBorder) {
			int width = measureWidth(widthMeasureSpec);
			int height = measureHeight(heightMeasureSpec, widthMeasureSpec);
	
			// onDraw reads these inner sizes.
			innerWidth = width - 2*borderWidth;
			innerHeight = height - 2*borderWidth;
	
			setMeasuredDimension(width, height);
		} else {
			// When both specs are exact but one is zero, the view becomes a square from the other
			// side; for example, 120 by 0 becomes 120 by 120. Every other case goes to the
			// parent's onMeasure and its ratio rules.
			if( MeasureSpec.EXACTLY == MeasureSpec.getMode( widthMeasureSpec ) && MeasureSpec.EXACTLY == MeasureSpec.getMode( heightMeasureSpec ) ) {
	            int widthSize  = MeasureSpec.getSize( widthMeasureSpec );
	            int heightSize = MeasureSpec.getSize( heightMeasureSpec );
	    
		            if( widthSize > 0 && heightSize <= 0 ) {
		                setMeasuredDimension( widthSize, widthSize );
		            } else if( widthSize <= 0 && heightSize > 0 ) {
		                setMeasuredDimension( heightSize, heightSize );
		            } else {
		                super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		            }
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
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
	
	public void setDrawBorder(boolean drawBorder) {
		// Takes effect at the next measure and draw; no layout or redraw is requested here.
		this.drawBorder = drawBorder;
	}

	public void setFading(boolean enable) {
		fadeEnabled = enable;
	}

	@Override
	public void setImageBitmap(final Bitmap bitmap) {

		// Rounding takes precedence over fading, so the fade runs only after both setRound(false)
		// and setFading(true). A null bitmap always goes to the parent, which clears the image.
		if (bitmap != null) {
			if (roundImage) {
				setImageDrawable(new RoundBitmapDrawable(getResources(), bitmap));

			} else if (fadeEnabled) {
				// Only this path installs the TransitionDrawable that the parent's onMeasure
				// treats as a loaded image.
				super.setImageBitmap(bitmap);

			} else {
				setImageDrawable(new BitmapDrawable(getResources(), bitmap));
			}
		} else
			super.setImageBitmap(bitmap);
	}

	public void setRound(boolean isRound) {
		roundImage = isRound;
	}
	
}
