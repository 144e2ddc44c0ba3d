package com.renlenix.utils;

import android.content.Context;
import android.util.TypedValue;

public class ViewUtils {

    /**
     * Converts density-independent pixels to pixels for the screen of the given context.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
