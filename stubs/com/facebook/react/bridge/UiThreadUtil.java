// Stand-in for com.facebook.react.bridge.UiThreadUtil (React Native, shipped with the Jitsi Meet
// SDK; not served by any registry): runs a task on the main thread.
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {

    private static Handler mainHandler;

    /** Posts the task to the main looper; it runs later even when called from the main thread. */
    public static void runOnUiThread(Runnable runnable) {
        synchronized (UiThreadUtil.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
