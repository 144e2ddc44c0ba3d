package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context in the theme named by materialThemeOverlay, with any explicit theme attribute
 * layered on top.
 */
public class ThemeOverlayHelper {

  private static final int[] THEME_ATTRS = new int[] {
    android.R.attr.theme,
    com.google.android.material.R.attr.theme,
  };

  private static final int[] MATERIAL_OVERLAY_ATTRS = new int[] {
    com.google.android.material.R.attr.materialThemeOverlay
  };

  /**
   * Obtains the {@code themeResId} from either {@link android.R.attr#theme} or the app's
   * {@code theme} attribute.
   */
  @StyleRes
  private static int getThemeResId(@NonNull Context context, AttributeSet attrs) {
    // Results come back in THEME_ATTRS order: index 0 is android:theme, index 1 the app theme.
    TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
    int themeResId = ta.getResourceId(0, 0);
    int materialTintThemeResId = ta.getResourceId(1, 0);
    ta.recycle();

    // An android:theme value takes precedence; the app theme is used only when the first is 0
    // (unset).
    return themeResId == 0 ? materialTintThemeResId : themeResId;
  }

  /**
   * Obtains the {@code themeResId} from the {@code materialThemeOverlay} attribute.
   */
  @StyleRes
  private static int getOverlayThemeResId(
      @NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    TypedArray ta = context
        .obtainStyledAttributes(attrs, MATERIAL_OVERLAY_ATTRS, defStyleAttr, defStyleRes);

    int materialThemeOverlayResId = ta.getResourceId(0, 0);
    // Read before recycling; the TypedArray must not be used once recycled.
    ta.recycle();

    return materialThemeOverlayResId;
  }

  /**
   * Wraps the context with the theme from the {@code materialThemeOverlay} attribute in
   * {@code attrs}.
   *
   * <p>The passed-in context is returned unwrapped if the overlay resource ID is 0 or if the
   * context is a {@link ContextThemeWrapper} that already uses the same resource ID.
   */
  @NonNull
  public static Context createThemedContext(
      @NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    int themeOverlayResId = getOverlayThemeResId(context, attrs, defStyleAttr, defStyleRes);

    boolean shouldOverlayTheme = false;
    if (context instanceof ContextThemeWrapper) {
      ContextThemeWrapper themeWrapper = ((ContextThemeWrapper) context);
      // True only when the context already wraps this exact overlay, which stops it being wrapped
      // a second time.
      shouldOverlayTheme = themeWrapper.getThemeResId() == themeOverlayResId;
    }

    // Zero means no overlay was set, so the original context is returned unchanged.
    if (themeOverlayResId != 0 && !shouldOverlayTheme) {
      Context themedContext = new ContextThemeWrapper(context, themeOverlayResId);

      // Apply the style of an explicitly set theme attribute on top of the overlay.
      int themeResId = getThemeResId(context, attrs);
      // force makes the explicit theme replace values the overlay already set rather than only
      // fill gaps.
      if (themeResId != 0) {
        themedContext.getTheme()
            .applyStyle(themeResId, true /* force */);
      }
      return themedContext;
    }

    return context;
  }

  private ThemeOverlayHelper() {
    // No instances.
  }
}
