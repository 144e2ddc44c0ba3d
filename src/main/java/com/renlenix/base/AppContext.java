package com.renlenix.base;

import android.content.Context;

import com.renlenix.application.RenleNixApplication;

/**
 * The application's context for the code that works outside any screen (media preparation,
 * settings), set up once by the application.
 */
public class AppContext {

    public static AppContext instance;

    private final Context context;

    private AppContext(Context context) {
        this.context = context;
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new AppContext(RenleNixApplication.getAppContext());
        }
    }

    public static AppContext getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** Gives back cached memory after running out of it. */
    public static void release() {
        BaseStartup.getInstance().freeMemory();
    }

    public static void releaseMemory() {
        release();
    }

    public void trimMemory() {
        BaseStartup.getInstance().freeMemory();
    }

    public void clearMemoryCaches() {
        BaseStartup.getInstance().freeMemory();
    }
}
