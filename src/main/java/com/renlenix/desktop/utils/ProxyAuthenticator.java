/*
 * An Authenticator that caches one user/password pair per instance. When the JDK asks for
 * credentials and none are cached, the CredentialProvider is queried, and its answer is kept for
 * later requests until clearCredentials empties the cache. isSameCredentials is the comparison
 * HttpHelper.retryWithAuth uses on credentials from before and after a request.
 */
package com.renlenix.desktop.utils;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Arrays;

public class ProxyAuthenticator extends Authenticator {

    /**
     * Called by the authenticator for a protocol, host and port; it may return null when no
     * credentials are available.
     */
    private static Logger2 LOG = Logger2.forClass(ProxyAuthenticator.class);

    public static class Credentials2 {
        public String user;
        public String password;
        public Credentials2(String user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    public interface CredentialProvider {
        Credentials2 lookup(String protocol, String host, int port);
    }

    protected String user = null;
    protected String password = null;
    private CredentialProvider provider;

    public ProxyAuthenticator(CredentialProvider provider) {
        this.provider = provider;
    }

    /**
     * Two nulls are equal and a single null is not. Otherwise the user names must match exactly
     * and the password character arrays must match element by element.
     */
    public static boolean isSameCredentials(PasswordAuthentication pwdAuth1, PasswordAuthentication pwdAuth2) {
        if(pwdAuth1 == null && pwdAuth2 == null) {
            return true;
        } else if(pwdAuth1 == null || pwdAuth2 == null) {
            return false;
        } else {
            return
                    pwdAuth1.getUserName().equals(pwdAuth2.getUserName()) &&
                            Arrays.equals(pwdAuth1.getPassword(), pwdAuth2.getPassword());
        }
    }

    /**
     * Returns null until both fields are set, and a new PasswordAuthentication on each call; it
     * shares the instance lock with the other methods that touch the fields.
     */
    public synchronized PasswordAuthentication buildAuthentication() {
        if(user == null|| password == null) {
            return null;
        } else {
            return new PasswordAuthentication(user, password.toCharArray());
        }
    }

    /**
     * After this, the next getPasswordAuthentication call asks the provider again.
     */
    public synchronized void clearCredentials() {
        user = null;
        password = null;
    }

    @Override
    public boolean equals(Object obj) {
        ProxyAuthenticator other = (ProxyAuthenticator)obj;

        return isSameCredentials(this.buildAuthentication(), other.buildAuthentication());
    }

    @Override
    public synchronized PasswordAuthentication getPasswordAuthentication() {
        LOG.info("Could not authenticate (" + getRequestingScheme() + ") for " + getRequestingProtocol().toUpperCase()
                + " proxy server " + getRequestingHost() + ":" + getRequestingPort());

        if (! getRequestingProtocol().toUpperCase().contains("HTTP")) {
            LOG.info("Requested protocol not supported");
            return null;
        }

        // The provider is consulted only while the cache is incomplete; a pair it returns with a
        // null password is stored, but it leads to another lookup on the next request.
        if(user == null || password == null) {
            if(provider != null) {
                Credentials2 credentials2 = provider.lookup(getRequestingProtocol(), getRequestingHost(), getRequestingPort());
                if(credentials2 != null) {
                    this.user = credentials2.user;
                    this.password = credentials2.password;
                }
            }
        }

        if(user == null || password == null) {
            return null;
        } else {
            LOG.info("Using proxy credentials: " + user + "/*****");
            return new PasswordAuthentication(user, password.toCharArray());
        }
    }
}
