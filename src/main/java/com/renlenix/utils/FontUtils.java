package com.renlenix.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's font styles, put on a text view or on every text view under a layout.
 */
public class FontUtils {

    public enum FontStyle {
        Regular("sans-serif"),
        Medium("sans-serif-medium"),
        Condensed("sans-serif-condensed");

        private final String family;

        FontStyle(String family) {
            this.family = family;
        }
    }

    private FontUtils() {
    }

    /** The regular style. */
    public static void applyFont(View view) {
        applyFont(view, FontStyle.Regular);
    }

    public static void applyFont(View view, FontStyle style) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            Typeface current = text.getTypeface();
            int weight = current != null ? current.getStyle() : Typeface.NORMAL;
            text.setTypeface(Typeface.create(style.family, weight));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), style);
            }
        }
    }
}
