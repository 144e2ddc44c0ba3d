package com.renlenix.utils.cache;

import android.content.Context;

import com.renlenix.utils.Logger2;

import java.io.File;

/**
 * The app's disk caches.
 */
public class CacheManager {

    private CacheManager() {
    }

    /**
     * Empties the internal and external cache folders, which earlier versions filled in layouts the
     * current one no longer reads. The folders themselves stay.
     */
    public static void clearOldCache(Context context) {
        int deleted = clear(context.getCacheDir()) + clear(context.getExternalCacheDir());
        Logger2.info("deleted " + deleted + " cached files");
    }

    private static int clear(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        int deleted = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleted += clear(f);
                }
                if (f.delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }
}
