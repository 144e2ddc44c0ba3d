/*
 * Inline image span for text that builds its drawable lazily on the first draw, from the stored
 * URI, props, controller and caller context, then reuses it for every later draw. getSize reserves
 * the image height above the baseline plus the image width, while draw centres the image
 * vertically on the text line. The TextView passed to i becomes the drawable's callback only if i
 * runs before the first draw, because later calls do not update that callback.
 */
package app.zenlevel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.t_2;
import com.facebook.imagepipeline.request.e_2;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.s_2;
import com.facebook.react.views.image.d_2;
import com.facebook.react.views.text.v_2;

public class InlineImageSpan extends v_2 {

  private final com.facebook.drawee.view.b_2<com.facebook.drawee.generic.a_2> draweeHolder;
  private final com.facebook.drawee.controller.b_2 controller;

  private int width;
  private int height;
  private int tintColor;

  private Uri imageUri;
  private ReadableMap imageProps;
  private String imageSource;

  @Nullable
  private TextView textView;

  @Nullable
  private Drawable drawable;

  @Nullable
  private final Object callerContext;

  /**
   * width and height are stored after conversion through s_2.d, and both the drawable bounds and
   * getSize use the converted values.
   */
  public InlineImageSpan(
      Resources resources,
      int height,
      int width,
      int tintColor,
      @Nullable Uri uri,
      ReadableMap imageProps,
      com.facebook.drawee.controller.b_2 controller,
      @Nullable Object callerContext,
      String imageSource) {
    this.draweeHolder =
        new com.facebook.drawee.view.b_2<>(
            com.facebook.drawee.generic.b_2.u(resources).a());
    this.controller = controller;
    this.callerContext = callerContext;
    this.tintColor = tintColor;
    // A null uri is replaced with Uri.EMPTY, so imageUri is never null when the request is built
    // in draw.
    this.imageUri = uri != null ? uri : Uri.EMPTY;
    this.imageProps = imageProps;
    this.width = (int) s_2.d(width);
    this.height = (int) s_2.d(height);
    this.imageSource = imageSource;
  }

  @Override
  public void draw(
      Canvas canvas,
      CharSequence text,
      int start,
      int end,
      float x,
      int top,
      int y,
      int bottom,
      Paint paint) {

    // This block runs only while drawable is null, so the request and controller are built once
    // and later draws reuse the same drawable.
    if (drawable == null) {
      com.facebook.react.modules.fresco.a_2 imageRequest =
          com.facebook.react.modules.fresco.a_2.C(e_2.v(imageUri), imageProps);
      draweeHolder.h().z(resolveSource(this.imageSource));
      com.facebook.drawee.controller.a_2 draweeController =
          controller.G()
              .d(draweeHolder.f())
              .c(callerContext)
              .P(imageRequest)
              .build();
      draweeHolder.q(draweeController);
      controller.G();

      drawable = draweeHolder.i();
      drawable.setBounds(0, 0, width, height);

      // A tintColor of 0 means no color filter is applied.
      if (tintColor != 0) {
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
      }

      // textView is whatever i last set, and it may still be null if i has not been called yet.
      drawable.setCallback(textView);
    }

    canvas.save();

    // align the center of the image to the center of the line
    int lineHeight = (int)(paint.descent() - paint.ascent());
    // For example, with ascent -12 and descent 4, lineHeight is 16. With baseline y 100 and a
    // 20-pixel-high image, centerY is 100 + 4 - 8 - 10 = 86. The image then spans 86 to 106,
    // centred on 96, which is the line centre.
    int centerY = y + ((int)paint.descent()) - (lineHeight/2) - (drawable.getBounds().bottom - drawable.getBounds().top)/2;
    canvas.translate(x, centerY);

    drawable.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getSize(
      Paint paint,
      CharSequence text,
      int start,
      int end,
      Paint.FontMetricsInt fontMetricsInt) {
    // Setting ascent to -height and descent to 0 reserves exactly the image height above the
    // baseline. It also forces top and bottom to the same values, so the line height comes only
    // from the image.
    if (fontMetricsInt != null) {
      // keep it above the line and prevent it from pushing the lines before
      // and after it out of the way
      fontMetricsInt.ascent = -height;
      fontMetricsInt.descent = 0;

      fontMetricsInt.top = fontMetricsInt.ascent;
      fontMetricsInt.bottom = 0;
    }

    return (int) width;
  }

  private t_2.c_2 resolveSource(String src) {
    return d_2.c(src);
  }

  @Override
  @Nullable
  public Drawable a() {
    // Returns null until the first draw has created the drawable.
    return drawable;
  }

  @Override
  public int b() {
    return height;
  }

  @Override
  public int c() {
    return width;
  }

  @Override
  public void d() {
    // d and f both call draweeHolder.m, and e and g both call draweeHolder.n, so each pair behaves
    // identically.
    draweeHolder.m();
  }

  @Override
  public void e() {
    draweeHolder.n();
  }

  @Override
  public void f() {
    draweeHolder.m();
  }

  @Override
  public void g() {
    draweeHolder.n();
  }

  @Override
  public void i(TextView textView) {
    this.textView = textView;
  }
}
