package com.renlenix.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * BitmapDrawable that draws its bitmap as a circle filling the middle of its bounds.
 */
public class RoundBitmapDrawable extends BitmapDrawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public RoundBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		Bitmap bitmap = getBitmap();
		// Centre-crop the bitmap into the bounds.
		float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f,
				bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f);
		paint.getShader().setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
	}
}
