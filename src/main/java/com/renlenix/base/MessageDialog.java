package com.renlenix.base;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message over the screen telling the outcome of something the user asked for. A
 * failure stays up longer than a success.
 */
public class MessageDialog {

    public static void show(Context context, String message, boolean success) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
