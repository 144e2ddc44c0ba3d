package com.renlenix.base;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * The short notices the screens show: a message on a toast, long when the flag says so. Used as an
 * instance around the screen's context, or through the static forms with a string resource.
 */
public class BaseDialogs {

    private final Context context;

    public BaseDialogs(Context context) {
        this.context = context;
    }

    public void show(String message, boolean longDuration) {
        showToast(context, message, longDuration);
    }

    public void showMessage(String message) {
        showToast(context, message, false);
    }

    public void showMessage(String message, boolean longDuration) {
        showToast(context, message, longDuration);
    }

    public void showInfo(String message, boolean longDuration) {
        showToast(context, message, longDuration);
    }

    public void showToast(String message, boolean longDuration) {
        showToast(context, message, longDuration);
    }

    public static void showMessage(Context context, @StringRes int message, boolean longDuration) {
        showToast(context, context.getString(message), longDuration);
    }

    public static void showMessageDialog(Context context, @StringRes int message, boolean longDuration) {
        showToast(context, context.getString(message), longDuration);
    }

    public static void showToast(Context context, @StringRes int message, boolean longDuration) {
        showToast(context, context.getString(message), longDuration);
    }

    private static void showToast(Context context, String message, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
