package com.renlenix.base;

import android.util.Log;

/**
 * Reports failures the app survives, to the log.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    private static ErrorReporter instance;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void reportOutOfMemory() {
        Runtime runtime = Runtime.getRuntime();
        Log.e(TAG, "Out of memory: " + (runtime.totalMemory() - runtime.freeMemory()) + " of " + runtime.maxMemory() + " bytes in use");
    }
}
