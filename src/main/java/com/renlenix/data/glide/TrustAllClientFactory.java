package com.renlenix.data.glide;

import com.renlenix.data.volley.PinningHttpClient;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Builds an OkHttpClient whose trust manager and hostname check both come from PinningHttpClient,
 * despite the class name.
 */
public class TrustAllClientFactory {
    public static OkHttpClient createTrustAllClient() {
        try {
            final TrustManager[] trustManagers = new TrustManager[] { PinningHttpClient.getDefaultTrustManager() };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // trustManagers[0] must be an X509TrustManager; otherwise the ClassCastException is
            // caught below and rethrown.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override public boolean verify(String hostname, SSLSession session) {
                    // Whether a host is accepted depends entirely on this call's result.
                    return PinningHttpClient.verifyPinningIfEnabled(session, hostname);
                }
            });

            return builder.build();
        } catch (Exception ex) {
            // Any setup failure becomes unchecked, so callers fail at construction instead of
            // getting a null client.
            throw new RuntimeException(ex);
        }
    }
}
