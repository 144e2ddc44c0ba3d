/*
 * Opens HTTP connections and downloads content, sending each request directly, through the JVM's
 * system proxy settings or through a manually set HTTP proxy, as ServerConfig dictates. fetch is
 * the core: it opens a connection with openConnection and follows at most one 301/302/303 redirect
 * by hand, after rewriting the target with resolveRedirect. It returns the body stream inside an
 * HttpResponse2. downloadFile and fetchString build on fetch: the first copies the stream to a
 * file with progress and cancel callbacks, the second reads it as UTF-8 text. On an I/O failure
 * whose message mentions 407, retryWithAuth consults the AuthDelegate and may call fetch again.
 */
package com.renlenix.desktop.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.util.EntityUtils;

import com.renlenix.desktop.comms.protocol.ProxyMode;
import com.renlenix.desktop.comms.protocol.ServerConfig;

public class HttpHelper {

    /**
     * Bounds how long opening the TCP connection may take, 12 seconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 12000;
    /**
     * 3,600,000 ms is one hour; HttpURLConnection applies it to each blocking read, not to the
     * whole transfer, so slow but steady downloads keep going.
     */
    private static final int READ_TIMEOUT_MS = 3600000;

    private static Logger2 logger = Logger2.forClass(HttpHelper.class);

    /**
     * Source of proxy credentials for fetch. getAuthentication is read before and after a request
     * so retryWithAuth can tell whether the credentials changed, and reset is called when
     * unchanged credentials still met a 407.
     */
    public interface AuthDelegate {
        PasswordAuthentication getAuthentication();
        void reset();
    }

    /**
     * Carries a response either as an Apache HttpEntity or as a raw InputStream; fetch fills only
     * the stream and leaves the entity and status line null.
     */
    public static class HttpResponse2 {
        private InputStream inputStream;
        private HttpEntity entity;
        private StatusLine statusLine;

        public HttpResponse2(HttpEntity httpEntity, StatusLine statusLine, InputStream inputStream) {
            this.entity = httpEntity;
            this.statusLine = statusLine;
            this.inputStream = inputStream;
        }

        /**
         * Prefers the entity over the stream. A read error is printed and yields null, as does a
         * response with neither source, so null does not by itself tell failure from an empty
         * response.
         */
        public byte[] readBytes() {
            if (entity != null) {
                try {
                    return EntityUtils.toByteArray(entity);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (inputStream != null) {
                try {
                    return StreamUtils.readAllBytes(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }

        public HttpEntity getEntity() {
            return entity;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public StatusLine getStatusLine() {
            return statusLine;
        }
    }

    /**
     * Polled once per chunk read in downloadFile.
     */
    public interface CancelListener {
        boolean isCancelled();
    }

    /**
     * downloadFile passes the running total after and before the latest chunk, the content size
     * the caller gave and the caller's resource id, all unchanged apart from the totals.
     */
    public interface ProgressListener {
        void onProgress(int downloadedSoFar, int downloadedBefore, int contentSize, int resourceId);
    }

    /**
     * Follows at most one redirect, by hand, and only for 301, 302 and 303. On failure it returns
     * a response whose stream is null, so callers must check getInputStream. An I/O error whose
     * message contains "407" goes to retryWithAuth, which may repeat the fetch.
     */
    public static HttpResponse2 fetch(String urlStr, AuthDelegate proxyListener) {
        // Captured before any connection is made, so retryWithAuth can compare it with what the
        // delegate holds once the request has failed.
        PasswordAuthentication previous = proxyListener != null ? proxyListener.getAuthentication() : null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(urlStr);
            urlConnection = openConnection(url);
            // Automatic following is turned off so that only the single, hand-made redirect below
            // happens, with its host and port rewriting.
            urlConnection.setInstanceFollowRedirects(false);

            int status = urlConnection.getResponseCode();
            boolean redirect = false;

            if (status != HttpURLConnection.HTTP_OK) {
                // Only 302, 301 and 303 are treated as redirects; any other non-200 status falls
                // through to getInputStream on the first connection.
                if (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_SEE_OTHER)
                    redirect = true;
            }

            if(redirect) {
                UrlUtils.isPrivateHost(url.getHost());

                String newUrlStr = urlConnection.getHeaderField("Location");
                // Resolves Location against the current URL, so a relative value such as "/b" on a
                // request to host h port 8080 becomes an absolute URL on h:8080.
                newUrlStr = new URL(url, newUrlStr).toString();
                // When the configured server host is private, the target is rebuilt with that
                // server host, so the second request goes to the same host the server URL names.
                String wsHost = new URL(ServerConfig.getServerUrl()).getHost();
                boolean isPrivateWsHost = UrlUtils.isPrivateHost(wsHost);
                if (isPrivateWsHost) {
                    newUrlStr = UrlUtils.urlWithHost(new URL(newUrlStr), wsHost).toString();
                }

                // If resolveRedirect throws, the error is only printed and newUrlStr keeps the
                // value it had before the call.
                try {
                    newUrlStr = resolveRedirect(newUrlStr);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
                logger.info("Redirect to URL: " + newUrlStr + ", local: " + isPrivateWsHost);

                url = new URL(newUrlStr);
                // The first connection is released before the redirected one is opened, so only
                // one connection is held at a time.
                urlConnection.disconnect();
                urlConnection = openConnection(url);
            }

            // HttpURLConnection reports an error status (400 and above) by throwing IOException
            // from getInputStream, which is what the 407 check below inspects.
            return new HttpResponse2(null, null, urlConnection.getInputStream());

        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so this clause must stay above
            // the general one to be reached.
            logger.info("Exception: " + e.getMessage() + ", url: " + urlStr);
            e.printStackTrace();
        } catch (IOException e) {
            String msg = e.getMessage();
            // Proxy authentication failure is detected by the text of the exception message, not
            // by a status code.
            if(msg != null && msg.contains("407")) {
                logger.info("Proxy auth exception (" + msg + ")");
                // This can recurse: retryWithAuth calls fetch again, which may land here again,
                // until the delegate's credentials stop changing or become null.
                return retryWithAuth(urlStr, proxyListener, previous);
            }
            logger.info(e.toString());
        }

        // Every failure path ends with this empty response, whose null stream is the only signal
        // of failure callers get.
        return new HttpResponse2(null, null, null);
    }

    /**
     * Copies fetch's body into saveFilePath, overwriting any existing file. A null stream from
     * fetch becomes an IOException before the file is created, so a failed fetch leaves no file
     * behind.
     */
    public static boolean downloadFile(final String saveFilePath, final String httpUrl, final int contentLength,
                                       int resourceId, AuthDelegate proxyListener, CancelListener cancelListener,
                                       ProgressListener progressListener)
            throws MalformedURLException, IOException {

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            HttpResponse2 response = fetch(httpUrl, proxyListener);
            inputStream = response.getInputStream();
            if (inputStream == null) {
                throw new IOException("Download failed: " + httpUrl);
            }

            outputStream = new FileOutputStream(saveFilePath);

            // The body is copied in 1 KB chunks, so the listeners are called once per chunk read.
            byte[] buf = new byte[1024];
            int downAmount = 0;
            int downAmountTotal = 0;

            while ((downAmount = inputStream.read(buf, 0, 1024)) != -1) {
                // Cancellation is checked after a chunk is read but before it is written, so that
                // chunk is dropped and the partial file is deleted.
                if(cancelListener != null && cancelListener.isCancelled()) {
                    // The stream is closed and nulled before deletion so the finally block does
                    // not close it a second time.
                    outputStream.close();
                    outputStream = null;
                    File file = new File(saveFilePath);
                    if(file.exists()) {
                        file.delete();
                    }
                    break;
                }

                outputStream.write(buf, 0, downAmount);
                // Example: chunks of 1024 and 500 bytes give onProgress(1024, 0, ...) and then
                // onProgress(1524, 1024, ...).
                int previousTotal = downAmountTotal;
                downAmountTotal += downAmount;

                if(progressListener != null) {
                    progressListener.onProgress(downAmountTotal, previousTotal, contentLength, resourceId);
                }
            }

            return true;

        } finally {
            // Runs on success, on cancellation and on exceptions alike, closing whichever streams
            // were opened.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Returns the whole body decoded as UTF-8 whatever the response declares, "" for an empty
     * body, and null if fetch failed or reading failed.
     */
    public static String fetchString(String url, AuthDelegate proxyDialog) {
        HttpResponse2 resp = fetch(url, proxyDialog);
        InputStream inputStream = resp.getInputStream();

        try {
            if (inputStream != null) {
                try {
                    return StreamUtils.readString(inputStream, "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }

        return null;
    }

    /**
     * Returns an unconnected connection with timeouts set; the request is made later, when the
     * caller asks for the response code or stream.
     */
    public static HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection urlConnection = null;
        boolean privateUrl = UrlUtils.isPrivateHost(url.getHost());
        logger.info("URL: " + url.toString() + ", local: " + privateUrl);

        // A private host with host resolution enabled always goes direct, even when a proxy is
        // configured; NO_PROXY sends every host direct.
        if((privateUrl && ServerConfig.isHostResolutionEnabled())
                || ServerConfig.getProxyType() == ProxyMode.NO_PROXY) {
            urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        } else if(ServerConfig.getProxyType() == ProxyMode.SYSTEM) {
            urlConnection = (HttpURLConnection) url.openConnection();
        } else if (ServerConfig.getProxyType() == ProxyMode.MANUAL
                && ServerConfig.getProxyConfiguration().getProxySSL() != null
                && ServerConfig.getProxyConfiguration().getProxySSL().getAddress() != null
                && ServerConfig.getProxyConfiguration().getProxySSL().getPort() != null) {
            // A manual proxy is used only when its address and port are both set; otherwise the
            // last branch falls back to system proxy settings.
            Proxy proxy = new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(ServerConfig.getProxyConfiguration().getProxySSL().getAddress(),
                            Integer.valueOf(ServerConfig.getProxyConfiguration().getProxySSL().getPort())));
            urlConnection = (HttpURLConnection) url.openConnection(proxy);
            logger.info("Manual proxy: " + proxy.toString());
        } else {
            // This fallback also covers MANUAL mode with an incomplete proxy address or port.
            logger.info("Unexpected proxy configuration. Default to system mode. " + ServerConfig.getProxyConfiguration());
            urlConnection = (HttpURLConnection) url.openConnection();
        }

        // Timeouts must be set here, before fetch triggers the actual connect through
        // getResponseCode.
        urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        urlConnection.setReadTimeout(READ_TIMEOUT_MS);

        return urlConnection;
    }

    /**
     * Builds an Apache HttpClient with the same proxy choice as openConnection, but decides
     * privacy with isPrivateUrl on the whole URL.
     */
    private static HttpClient createHttpClient(URL url) {
        boolean privateUrl = UrlUtils.isPrivateUrl(url);
        logger.info("URL: " + url.toString() + ", local: " + privateUrl);

        // LaxRedirectStrategy lets the client follow redirects automatically, also for POST,
        // unlike the single manual redirect in fetch.
        final HttpClientBuilder builder = HttpClientBuilder.create()
                .setRedirectStrategy(new LaxRedirectStrategy());

        // The no-proxy case needs no setting, since the builder uses no proxy unless told
        // otherwise.
        if((privateUrl && ServerConfig.isHostResolutionEnabled())
                || ServerConfig.getProxyType() == ProxyMode.NO_PROXY) {
            // No proxy
        } else if (ServerConfig.getProxyType() == ProxyMode.SYSTEM) {
            builder.useSystemProperties();
        } else if (ServerConfig.getProxyType() == ProxyMode.MANUAL
                && ServerConfig.getProxyConfiguration().getProxySSL() != null
                && ServerConfig.getProxyConfiguration().getProxySSL().getAddress() != null
                && ServerConfig.getProxyConfiguration().getProxySSL().getPort() != null) {
            HttpHost proxy = new HttpHost(
                    ServerConfig.getProxyConfiguration().getProxySSL().getAddress(),
                    Integer.valueOf(ServerConfig.getProxyConfiguration().getProxySSL().getPort()));
            builder.setProxy(proxy);
            logger.info("Manual proxy: " + proxy.toString());
        } else {
            logger.info("Unexpected proxy configuration. Default to system mode. "
                    + ServerConfig.getProxyConfiguration());
            builder.useSystemProperties();
        }

        return builder.build();
    }

    /**
     * If the credentials are the same before and after the failed request, they were rejected and
     * are reset so the delegate can obtain new ones, and the failed response is returned. If they
     * changed, or were first given during the request, the fetch is repeated with them. Without
     * credentials it is not repeated.
     */
    private static HttpResponse2 retryWithAuth(String urlStr, AuthDelegate proxyListener, PasswordAuthentication pwdAuthPreviousToRequest) {
        // Read again after the failure, because the delegate may have been given new credentials
        // while the request was running.
        PasswordAuthentication pwdAuthAfterRequest = proxyListener != null ? proxyListener.getAuthentication() : null;

        // The reset path is taken only when both snapshots exist; a null before and non-null after
        // counts as newly supplied credentials.
        if(pwdAuthAfterRequest != null && pwdAuthPreviousToRequest != null) {
            if(ProxyAuthenticator.isSameCredentials(pwdAuthPreviousToRequest, pwdAuthAfterRequest)) {
                logger.info("Auth data " + pwdAuthPreviousToRequest.getUserName() + "/***** failed for requesting so reset auth data "
                        + urlStr);
                if(proxyListener != null) {
                    proxyListener.reset();
                }
                // No retry here, which ends the recursion through fetch.
                return new HttpResponse2(null, null, null);
            } else {
                logger.info("Auth data changed during request: " + pwdAuthPreviousToRequest.getUserName() + "/***** VS "
                        + pwdAuthAfterRequest.getUserName() + "/*****");
            }
        }

        // With no credentials at all, the 407 is final and the empty failure response is returned.
        return pwdAuthAfterRequest != null ? fetch(urlStr, proxyListener) : new HttpResponse2(null, null, null);
    }

    // If the redirect points at the server host without a port, add the server's port
    public static String resolveRedirect(String originalUrl) throws Exception {
        logger.info("input url: " + originalUrl);
        URI redirUri = new URI(originalUrl);
        String wsUrl = ServerConfig.getServerUrl();
        URI wsUri = new URI(wsUrl);

        String wsHost = wsUri.getHost();
        String redirUriHost = redirUri.getHost();
        // URI.getPort returns -1 when the URL has no explicit port, which the check below relies
        // on.
        int wsPort = wsUri.getPort();
        int redirUriPort = redirUri.getPort();

        logger.info("wsHost: " + wsHost);
        logger.info("wsPort: " + wsPort);
        logger.info("redirUriHost: " + redirUriHost);
        logger.info("redirUriPort: " + redirUriPort);

        // The host comparison ignores case. Example: a server URL on host h port 8443 and a
        // redirect to H with no port give the redirect port 8443; a redirect that already has a
        // port is left alone.
        if(wsHost.equalsIgnoreCase(redirUriHost) && (wsPort != -1) && (redirUriPort == -1)) {
            redirUri = UrlUtils.uriWithPort(redirUri, wsPort);
            String ret = redirUri.toString();
            // Every '+' in the rebuilt URL, in path and query alike, becomes %2B; the
            // unchanged-URL path below does no such replacement.
            ret = ret.replace("+", "%2B");
            return ret;
        }

        return originalUrl;
    }
}
