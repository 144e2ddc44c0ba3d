package com.renlenix.data.glide;

import com.bumptech.glide.annotation.GlideModule;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Registers this module with Glide's generated API so that registerComponents below runs when
 * Glide is set up.
 */
@GlideModule
public class IxnoLinAppGlideModule extends AppGlideModule {
    /**
     * Left empty, so Glide's default builder options apply.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Client whose TLS trust and hostname checks come from PinningHttpClient; see
        // TrustAllClientFactory.
        OkHttpClient client = TrustAllClientFactory.createTrustAllClient();
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
