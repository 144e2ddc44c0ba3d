package com.renlenix.base;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.utils.Logger2;

/**
 * What the application sets up once at start, and the memory it gives back when the system or a
 * screen running out of memory asks for it.
 */
public class BaseStartup implements ComponentCallbacks2 {

    private static BaseStartup instance;

    private BaseStartup() {
    }

    public static synchronized void start() {
        if (instance == null) {
            instance = new BaseStartup();
            RenleNixApplication.getAppContext().registerComponentCallbacks(instance);
        }
    }

    public static synchronized BaseStartup getInstance() {
        if (instance == null) {
            start();
        }
        return instance;
    }

    /**
     * Drops the in-memory image caches.
     */
    public void freeMemory() {
        Logger2.debug("freeMemory");
        Glide.get(RenleNixApplication.getAppContext()).clearMemory();
        System.gc();
    }

    /**
     * Drops the in-memory caches and the app's cached image files kept by Glide.
     */
    public void clearCaches() {
        freeMemory();
        new Thread(() -> Glide.get(RenleNixApplication.getAppContext()).clearDiskCache()).start();
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            freeMemory();
        }
    }

    @Override
    public void onLowMemory() {
        freeMemory();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }
}
