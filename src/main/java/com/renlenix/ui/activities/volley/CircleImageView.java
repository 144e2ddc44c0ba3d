/*
 * Wraps the fade-in network image in one of two drawing modes, chosen by the drawBorder flag. When
 * drawBorder is off, measuring and drawing mostly go to the superclass. Round or plain images are
 * then set up by setImageBitmap. When drawBorder is on, onMeasure stores circleWidth and
 * circleHeight as the measured size minus the border on each side. onDraw reads those values to
 * paint a shadowed border disc and then the image, clipped to a smaller inner circle through a
 * BitmapShader. The circle sizes change only in onMeasure while drawBorder is true, so the flag
 * has to be set before layout for the drawn circle to match the view.
 */
package com.renlenix.ui.activities.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.renlenix.ui.views.CircleDrawable;

public class CircleImageView extends FadeInNetworkImageView {
  private Bitmap bitmap;
  private Paint bitmapPaint;
  private Paint borderPaint;
  private BitmapShader bitmapShader;

  private boolean round = true;
  private boolean fading = false;
  private boolean drawBorder = false;

  private int circleWidth;
  private int circleHeight;
  private int borderWidth = 4;

  public CircleImageView(Context context) {
    this(context, null);
  }

  public CircleImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setScaleType(ScaleType.CENTER_CROP);
    initPaints();
  }

  /**
   * Keeps the bitmap field up to date for onDraw. Any drawable other than a BitmapDrawable is
   * caught as ClassCastException and leaves the earlier bitmap in place. If no bitmap was ever
   * found, a 1x1 ARGB_8888 bitmap is used, so the shader below always has a source.
   */
  private void loadBitmap() {
    BitmapDrawable bitmapDrawable = null;
    try {
      bitmapDrawable = (BitmapDrawable) getDrawable();
    } catch (ClassCastException e) {

    }

    if (bitmapDrawable != null) {
      bitmap = bitmapDrawable.getBitmap();
    }
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
  }

  /**
   * Returns the exact spec size, or the last circleHeight when the spec is not EXACTLY, plus 2 in
   * both cases; for example, an EXACTLY height of 100 measures as 102.
   */
  private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
    int result = 0;
    int specMode = MeasureSpec.getMode(measureSpecHeight);
    int specSize = MeasureSpec.getSize(measureSpecHeight);

    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else {
      result = circleHeight;
    }

    return result + 2;
  }

  /**
   * Same rule as measureHeight but without the extra 2 pixels, so an EXACTLY width of 100 stays
   * 100.
   */
  private int measureWidth(int measureSpecWidth) {
    int result;
    int specMode = MeasureSpec.getMode(measureSpecWidth);
    int specSize = MeasureSpec.getSize(measureSpecWidth);

    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else {
      result = circleWidth;
    }
    return result;
  }

  private void initPaints() {
    bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setDither(true);

    borderPaint = new Paint();
    // borderPaint is already assigned here, so the null check in setBorderColor passes and white
    // is applied.
    setBorderColor(Color.WHITE);
    borderPaint.setAntiAlias(true);
    // The view is switched to a software layer so that the shadow layer set on borderPaint below
    // is rendered around the border circle.
    setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
    borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    if (!drawBorder) {
      super.onDraw(canvas);
      return;
    }

    loadBitmap();
    if (bitmap != null) {
      // The source bitmap is scaled to the full view size and used as a CLAMP shader, so shader
      // coordinates match canvas coordinates and the inner circle shows the matching part of the
      // image. With a width of 100 and borderWidth 4, circleWidth is 92, the centre is 46+4=50,
      // the border radius is 46 and the image radius is 42.
      bitmapShader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      bitmapPaint.setShader(bitmapShader);

      //Draw the border, here radius because the view is a square. w==h
      canvas.drawCircle(circleWidth/2+borderWidth,circleWidth/2+borderWidth,circleWidth/2+borderWidth -4.0f, borderPaint);

      //Draw the circle in the same case
      canvas.drawCircle(circleWidth/2+borderWidth,circleWidth/2+borderWidth,circleWidth/2 -4.0f, bitmapPaint);
    }
  }

  @Override
  protected void onMeasure(int measureSpecWidth, int measureSpecHeight) {
    // For example, an EXACTLY width of 100 with borderWidth 4 gives circleWidth 92, the value
    // onDraw uses for both the centre and the radii.
    if (drawBorder) {
      int widthSize = measureWidth(measureSpecWidth);
      int heightSize = measureHeight(measureSpecHeight, measureSpecWidth);
      circleWidth = widthSize - (borderWidth * 2);
      circleHeight = heightSize - (borderWidth * 2);

      setMeasuredDimension(widthSize, heightSize);
    } else {
      if (MeasureSpec.EXACTLY == MeasureSpec.getMode(measureSpecWidth) && MeasureSpec.EXACTLY == MeasureSpec.getMode(measureSpecHeight)) {
        int w = MeasureSpec.getSize(measureSpecWidth);
        int h = MeasureSpec.getSize(measureSpecHeight);

        // When both specs are EXACTLY but one size is zero or less, the view becomes a square of
        // the other size; width 120 with height 0 measures 120x120. When both are positive, the
        // superclass decides.
        if (w > 0 && h <= 0) {
          setMeasuredDimension(w, w);
        } else if (w <= 0 && h > 0) {
          setMeasuredDimension(h, h);
        } else {
          super.onMeasure(measureSpecWidth, measureSpecHeight);
        }
      } else {
        super.onMeasure(measureSpecWidth, measureSpecHeight);
      }
    }
  }

  public void setBorderColor(int color) {
    if (borderPaint != null) {
      borderPaint.setColor(color);
    }
    invalidate();
  }

  public void setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
    invalidate();
  }

  /**
   * Neither relayout nor redraw is requested, so the new mode applies from the next measure and
   * draw pass.
   */
  public void setDrawBorder(boolean drawBorder) {
    this.drawBorder = drawBorder;
  }

  public void setFading(boolean fading) {
    this.fading = fading;
  }

  public void setRound(boolean round) {
    this.round = round;
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      // round takes priority over fading, so a fade only happens when round is false and fading is
      // true. A null bitmap always goes to the superclass.
      if (round) {
        setImageDrawable(new CircleDrawable(getResources(), bitmap));
      } else if (fading) {
        super.setImageBitmap(bitmap);
      } else {
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
      }
    } else {
      super.setImageBitmap(bitmap);
    }
  }
}
