package com.renlenix.spotbroslib.volley.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks a host name with the verifier the connection already had, or with the default one when
 * it had none.
 */
public class DelegatingHostnameVerifier implements HostnameVerifier {

    private final HostnameVerifier delegate;

    public DelegatingHostnameVerifier(HostnameVerifier delegate) {
        this.delegate = delegate != null ? delegate : HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return delegate.verify(hostname, session);
    }
}
