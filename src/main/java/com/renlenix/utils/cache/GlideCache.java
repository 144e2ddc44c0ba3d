/*
 * Glide module that places the disk cache in the app's internal cache directory with a size cap,
 * and registers no extra components.
 */
package com.renlenix.utils.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideCache implements GlideModule {
    @Override public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 100 = 104,857,600 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 1024 * 100)); //100mb cache
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
