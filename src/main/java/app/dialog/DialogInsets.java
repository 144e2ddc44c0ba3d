/*
 * Reads the four dialog background insets from the MaterialAlertDialog style attributes, falling
 * back to the library's default dimension resources. It then turns start and end into left and
 * right for the current layout direction. The Rect it returns is what createInsetDrawable expects,
 * wrapping a background drawable with those insets.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.internal.ThemeEnforcement;

/**
 * Utilities for computing and applying dialog background insets.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogInsets {

    @NonNull
    public static Rect getBackgroundInsets(
            @NonNull Context context, @AttrRes int defStyleAttrs, int defStyleRes) {
        // No AttributeSet is passed, so only the theme, defStyleAttrs and defStyleRes supply
        // values.
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context, null, com.google.android.material.R.styleable.MaterialAlertDialog, defStyleAttrs, defStyleRes);
        // Each inset takes the style value when one is present, otherwise the matching library
        // default dimension, both in pixels.
        int inset_start =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetStart,
                        context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_start));
        int inset_top =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetTop,
                        context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_top));
        int inset_end =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetEnd,
                        context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_end));
        int inset_bottom =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetBottom,
                        context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // The TypedArray is recycled once all four values are read and must not be touched after
        // this.
        attributes.recycle();
        int direction = context.getResources().getConfiguration().getLayoutDirection();
        // Rect has no start or end, so right-to-left layouts map start to right: start 24 and end
        // 16 become left 16 and right 24.
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            // Swap horizontal insets in RTL.
            int temp = inset_start;
            inset_start = inset_end;
            inset_end = temp;
        }
        return new Rect(inset_start, inset_top, inset_end, inset_bottom);
    }

    /**
     * Private, so the class is used only through its static helpers.
     */
    private DialogInsets() {
    }

    @NonNull
    public static InsetDrawable createInsetDrawable(
            @Nullable Drawable drawable, @NonNull Rect insets) {
        // The Rect's left, top, right and bottom map in that order to the InsetDrawable insets;
        // the drawable argument may be null.
        return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
    }
}
