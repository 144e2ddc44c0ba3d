/*
 * Collects key/value fields as parts of a multipart form body and POSTs them with
 * HttpURLConnection to the URL given to setSource. The put methods turn values into UTF-8 text
 * parts, file parts or byte-array parts through MultipartBuilder, which records each part both in
 * an Apache entity builder and in a plain map. flush builds the entity, sends it through send and
 * post, and keeps the response body for getLastResponse; after a proxy 407 it may retry once. On a
 * 301, 302 or 303, post rewrites the Location URL using values read back from the recorded parts,
 * then reads the body from a new connection to that URL. The get methods return their default,
 * return null or throw, so the buffer is only written to, and setSource should be called before
 * flush.
 */
package com.renlenix.desktop.comms.buffers;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.ContentInfo;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.http.HttpClientApi;
import com.renlenix.desktop.http.HttpClientApi.ProgressListener;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.HttpHelper;
import com.renlenix.desktop.utils.HttpHelper.AuthDelegate;
import com.renlenix.desktop.utils.Logger2;
import com.renlenix.desktop.utils.ProxyAuthenticator;
import com.renlenix.desktop.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;

public class MultipartUploader implements DataBuffer {
    /**
     * Optional; when it stays null, flush rethrows a proxy failure without retrying.
     */
    private AuthDelegate proxyAuthDelegate;
    private static Logger2 logger = Logger2.forClass(MultipartUploader.class);

    /**
     * Created once and never replaced, so parts from every put call stay in the builder for each
     * later flush.
     */
    private MultipartBuilder bodyBuilder = new MultipartBuilder();
    private String url;
    private ProgressListener progressListener;
    /**
     * Holds the body of the most recent send; it stays null until send has completed.
     */
    private String lastResponse;

    /**
     * Returns true, meaning "retry", only when a delegate exists and both the credentials captured
     * before the request and the current ones are non-null. If they are the same, the proxy is
     * taken to have rejected them and the delegate is reset. If they differ, they were replaced
     * during the request, so a retry uses the new ones. In every other case it returns false and
     * the caller rethrows.
     */
    private boolean handleProxyAuth(AuthDelegate proxyAuthDelegate,
                                    PasswordAuthentication pwdAuthPreviousToRequest) {
        if (null != proxyAuthDelegate) {
            PasswordAuthentication currentPwdAuth = proxyAuthDelegate.getAuthentication();
            if (null != currentPwdAuth && null != pwdAuthPreviousToRequest) {
                if (ProxyAuthenticator.isSameCredentials(pwdAuthPreviousToRequest, currentPwdAuth)) {
                    logger.info("Auth data " + pwdAuthPreviousToRequest.getUserName() + "/***** failed for requesting so reset auth data");
                    proxyAuthDelegate.reset();
                } else {
                    logger.info("Auth data changed during request: " + pwdAuthPreviousToRequest.getUserName() + "/***** VS " +
                            currentPwdAuth.getUserName() + "/*****");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the entity in HttpClientApi so the progress listener can follow the upload, and passes
     * the raw parts map so post can rebuild a redirect URL from it.
     */
    private int send(MultipartBuilder.MultipartEntity entity) throws Exception {
        HttpResult response = post(url, new HttpClientApi(entity, progressListener), entity.getParts());
        lastResponse = response.getBody();
        logger.info("status: " + response.getStatusCode() + ", response: " + lastResponse);
        return response.getStatusCode();
    }

    /**
     * Returns the status code with the response body; the body comes from the input stream, the
     * error stream or a redirected connection, depending on the code.
     */
    public static HttpResult post(String urlString, HttpEntity reqEntity, HashMap<String, Object> reqEntityParts) throws IOException {
        final URL url = new URL(urlString);
        HttpURLConnection conn = HttpHelper.openConnection(url);

        conn.setRequestMethod("POST");
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);

        conn.setRequestProperty("Connection", "Keep-Alive");
        // Fixed-length streaming needs the full entity length before writing, so the entity must
        // report it; the int cast limits it to the int range.
        conn.setFixedLengthStreamingMode((int) reqEntity
                .getContentLength());
        // Copies the entity's Content-Type header, which carries the multipart boundary that the
        // server needs to split the body.
        conn.addRequestProperty(reqEntity.getContentType().getName(),
                reqEntity.getContentType().getValue());

        // Redirects are handled by hand below, because the target URL may be rewritten before it
        // is followed.
        conn.setInstanceFollowRedirects(false);

        OutputStream os = conn.getOutputStream();
        reqEntity.writeTo(os);
        // The request body must be fully written and the stream closed before getResponseCode is
        // called.
        os.close();

        // Read response
        int responseCode = conn.getResponseCode();
        // Only 200 and 204 count as success here.
        boolean success = responseCode == HttpURLConnection.HTTP_OK ||
                responseCode == HttpURLConnection.HTTP_NO_CONTENT;
        String output;
        if (success) {
            final InputStream is = conn.getInputStream();
            output = readStream(is);
            return new HttpResult(responseCode, output);
        } else {
            logger.info("response code: " + conn.getResponseCode());
            boolean isRedirect = responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                    responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                    responseCode == HttpURLConnection.HTTP_SEE_OTHER;
            // Codes of 400 and up read the error stream, which can be null, so an empty string is
            // used then.
            if (responseCode >= 400) {
                final InputStream is = conn.getErrorStream();
                output = is != null ? readStream(is) : "";
                logger.info("Error: " + output);
            } else {
                output = "";
            }
            if (isRedirect) {
                UrlUtils.isPrivateHost(url.getHost());
                String newUrlString = conn.getHeaderField("Location");
                URL oldURL = new URL(ServerConfig.getServerUrl());
                String oldHost = oldURL.getHost();
                boolean newIsLocal = UrlUtils.isPrivateHost(oldHost);
                if (newIsLocal) {
                    URL correctedUrlObj = UrlUtils.urlWithHost(new URL(newUrlString), oldHost);
                    newUrlString = UrlUtils.urlWithPortString(correctedUrlObj, ServerConfig.pickWebserverPort()).toString();
                }
                logger.info("redirect to newUrlString URL: " + newUrlString + ", local: " + newIsLocal);

                // Extra query parameters are added only when the upload carried both a
                // Content-Type part and a file part. The casts below need Content-Type,
                // x-amz-meta-metadata, TTLBucket and key as byte arrays and file as a FileBody.
                if (reqEntityParts.containsKey("Content-Type")
                        && reqEntityParts.containsKey("file")) {
                    ContentInfo mediaInfo;
                    try {
                        String contentType = new String((byte[]) reqEntityParts.get("Content-Type"), "UTF-8");
                        // The file length is written as a decimal string, so a 2048-byte file
                        // gives "2048".
                        mediaInfo = new ContentInfo(contentType, String.format("%s", ((FileBody) reqEntityParts.get("file")).getFile().length()));

                        // The query is parsed before anything is appended, so the separator and
                        // the duplicate checks below reflect only the Location query. An empty
                        // query gets "?", an existing one gets "&".
                        Map<String, String> urlParams = UrlUtils.parseQueryString(newUrlString);
                        newUrlString = newUrlString
                                + (urlParams.isEmpty() ? "?" : "&")
                                + "metadata=" + URLEncoder.encode(mediaInfo.encode(new JsonBuffer()), "UTF-8")
                                + "&xamzmeta=" + new String((byte[]) reqEntityParts.get("x-amz-meta-metadata"), "UTF-8");

                        logger.error("newUrlString so far (0): " + newUrlString);

                        // If a cast or a missing part throws from here on, the metadata parameters
                        // already appended are kept, and the etag, bucket and key parameters are
                        // skipped.
                        String bucket = new String((byte[]) reqEntityParts.get("TTLBucket"), "UTF-8");
                        String key = new String((byte[]) reqEntityParts.get("key"), "UTF-8");
                        String etag = null;
                        // A key with exactly one slash, such as "uploads/abc123", gives the etag
                        // "abc123"; keys of any other shape leave etag null.
                        String[] parsedKey = key.split("/");
                        if (2 == parsedKey.length) {
                            etag = parsedKey[1];

                        }
                        // Each of etag, bucket and key is appended only if the Location query does
                        // not already carry it, so no parameter appears twice.
                        newUrlString = newUrlString
                                + (urlParams.containsKey("etag") ? "" : "&etag=" + etag)
                                + (urlParams.containsKey("bucket") ? "" : "&bucket=" + bucket)
                                + (urlParams.containsKey("key") ? "" : "&key=" + key);

                        logger.error("newUrlString so far (1): " + newUrlString);
                    } catch (JSONException e) {
                        // Exceptions here are printed and swallowed, and the redirect goes on with
                        // whatever URL has been built so far.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // If resolving fails, the unresolved URL is used as it is.
                    newUrlString = HttpHelper.resolveRedirect(newUrlString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                logger.info("redirect to newUrlString URL: " + newUrlString);
                // The second connection does not resend the multipart body; it only reads the
                // response of the redirected URL.
                conn = HttpHelper.openConnection(new URL(newUrlString));
                final InputStream is = conn.getInputStream();
                output = readStream(is);
                // The status reported is the original redirect code, such as 302, paired with the
                // body from the redirected URL.
                return new HttpResult(responseCode, output);
            }
        }
        // Any other code below 400 that is neither success nor redirect, e.g. 201 or 304, yields
        // an empty body. Codes of 400 and up yield their error body, after it is logged.
        return new HttpResult(responseCode, output);
    }

    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". An IOException is printed and
     * whatever was read before it is returned.
     */
    public static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        String inputLine = "";
        try {
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void putBytes(String key, byte[] value) throws Exception {
        // A null value adds no part, so the key is left out of the body.
        if (null != value) {
            bodyBuilder.addBinaryPart(key, value);
        }
    }

    @Override
    public void setSource(String content) throws Exception {
        url = content;
        logger.info("url: " + url);
    }

    @Override
    public <E> void putCollection(String key, Collection<E> value) throws Exception {
        // Only String elements are kept. For example, ["a", 1, "b"] is stored as the JSON array
        // ["a","b"] in a text part via putString.
        List<String> javaArray = new ArrayList<>();
        for (E obj : value) {
            if (obj instanceof String) {
                javaArray.add((String) obj);
            }
        }
        String jsonArrayString = DisplayFormatUtils.toJsonArray(javaArray);
        putString(key, jsonArrayString);
    }


    /**
     * Unlike readStream, this keeps line breaks between lines and trims the ends; the reader uses
     * the platform default charset.
     */
    public String readResponseBody(HttpResponse response) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()))) {
            String responseString = "";
            String inputLine = "";
            while ((inputLine = reader.readLine()) != null) {
                responseString += inputLine + "\n";
            }
            return responseString.trim();
        }
    }

    @Override
    public int flush() throws Exception {
        // The entity is built once and reused by the retry, so both attempts send the same parts.
        MultipartBuilder.MultipartEntity entity = this.bodyBuilder.build();

        // Captured before sending so handleProxyAuth can tell whether the credentials failed or
        // changed during the request.
        PasswordAuthentication pwdAuthBeforeRequest = this.proxyAuthDelegate != null ? this.proxyAuthDelegate.getAuthentication() : null;
        try {
            return send(entity);
        } catch (IOException e) {
            logger.info("IOException: " + e.getMessage() + ", " + e.getCause());
            logger.logStackTrace(e.getStackTrace());
            e.printStackTrace();
            String msg = e.getMessage();
            if (msg != null) {
                // A proxy auth failure is recognised only by "407" appearing in the exception
                // message text.
                final String status = "407";  // magic string
                if (msg.contains(status)) {
                    logger.info("Proxy auth exception");
                    if (handleProxyAuth(this.proxyAuthDelegate, pwdAuthBeforeRequest)) {
                        // Only one retry is made; an exception from this second send propagates to
                        // the caller.
                        return send(entity);
                    }
                }
            }
            // Any other IOException, or a 407 with no retry, is rethrown after it is logged.
            throw e;
        }
    }

    @Override
    public void putFile(String key, File source) throws Exception {
        if (null != source && source.exists()) {
            // A null or missing file is skipped without error. The part is sent as
            // application/octet-stream under the file name with accents stripped.
            bodyBuilder.addPart(key, new FileBody(source, ContentType.DEFAULT_BINARY, DisplayFormatUtils.stripAccents(source.getName())));
        }
    }

    @Override
    public <V> void putMap(String key, Map<String, V> value) throws Exception {
        // Only String values are kept. For example, {a: "x", b: 2} is stored as the JSON object
        // {"a":"x"} in a text part.
        Map<String, String> temp = new HashMap<>();
        for (Map.Entry<String, V> entry : value.entrySet()) {
            if (entry.getValue() instanceof String) {
                temp.put(entry.getKey(), (String) entry.getValue());
            }
        }
        String jsonObjectString = DisplayFormatUtils.toJsonObject(temp);
        putString(key, jsonObjectString);
    }

    /**
     * Nothing is read back from the parts, so each get...OrDefault method returns the given
     * default.
     */
    @Override
    public Object getObjectOrDefault(String key, Object defaultValue) {
        return defaultValue;
    }

    @Override
    public Map<String, Boolean> getBooleanMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void putBoolean(String key, boolean value) throws Exception {
        // Sent as the UTF-8 text "true" or "false".
        bodyBuilder.addBinaryPart(key, String.valueOf(value).getBytes("UTF-8"));
    }

    @Override
    public byte[] getBytes2(String key) {
        // Returns null for every key, because stored bytes are not read back.
        return null;
    }

    @Override
    public ArrayList<Object> getList(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void putInt(String key, int value) throws Exception {
        // Numbers are sent as their decimal text, for example 42 becomes "42" and 2.5 becomes
        // "2.5".
        bodyBuilder.addBinaryPart(key, String.valueOf(value).getBytes("UTF-8"));
    }

    @Override
    public void putDouble(String key, double value) throws Exception {
        bodyBuilder.addBinaryPart(key, String.valueOf(value).getBytes("UTF-8"));
    }

    @Override
    public void putLong(String key, long value) throws Exception {
        bodyBuilder.addBinaryPart(key, String.valueOf(value).getBytes("UTF-8"));
    }

    @Override
    public ArrayList<Double> getDoubleList(String key, boolean keepAll) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void setValue(Object value) throws Exception {
        throw new Exception("Not implemented");
    }


    public String getLastResponse() {
        return lastResponse;
    }

    @Override
    public HashMap<String, Double> getDoubleMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public HashMap<String, Integer> getIntMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public HashMap<String, Long> getLongMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public HashMap<String, Object> getMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public HashMap<String, String> getStringMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return defaultValue;
    }


    public void setProxyAuthDelegate(final AuthDelegate delegate) {
        this.proxyAuthDelegate = delegate;
    }

    @Override
    public boolean isEmpty() {
        // Empty means only that no URL has been set; parts added without a URL still count as
        // empty.
        return this.url == null;
    }

    @Override
    public String getStringOrDefault(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public DataBuffer copy() throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void putEncodedBytes(String key, byte[] value, String fileName) throws Exception {
        if (null != value) {
            // Unlike putBytes, this part carries a file name, so the server receives it as a file
            // upload.
            bodyBuilder.addPart(key, new ByteArrayBody(value, fileName));
        }
    }

    @Override
    public int getIntOrDefault(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public ArrayList<Long> getLongList(String key, boolean keepAll) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public Object getRaw(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void putString(String key, String value) throws Exception {
        if (null != value) {
            // A null string adds no part.
            bodyBuilder.addBinaryPart(key, value.getBytes("UTF-8"));
        }
    }

    @Override
    public DataBuffer initialize() throws Exception {
        throw new Exception("Not implemented");
    }


    @Override
    public ArrayList<Integer> getIntList(String key, boolean keepAll) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void putObject(String key, Object value) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public boolean hasKey(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void writeTo2(DataBuffer destination) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public long getLong(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public ArrayList<String> getStringList(String key, boolean keepAll) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public ArrayList<Boolean> getBooleanList(String key, boolean keepAll) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public long getLongOrDefault(String key, long defaultValue) {
        return defaultValue;
    }

    @Override
    public String getText(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public double getDouble(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public int getInt(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public double getDoubleOrDefault(String key, double defaultValue) {
        return defaultValue;
    }

    /**
     * Each add call writes to both the Apache builder and the parts map, so post can read raw part
     * values back when it rewrites a redirect. If a key is added twice, the builder keeps both
     * parts but the map keeps only the last value.
     */
    public static class MultipartBuilder {
        private MultipartEntityBuilder builder;
        private HashMap<String, Object> parts;

        public MultipartBuilder() {
            this.builder = MultipartEntityBuilder.create();
            this.parts = new HashMap<>();
        }

        public void addBinaryPart(String key, byte[] value) {
            this.builder.addBinaryBody(key, value);
            this.parts.put(key, value);
        }

        public void addPart(String key, AbstractContentBody body) {
            this.builder.addPart(key, body);
            this.parts.put(key, body);
        }

        public MultipartEntity build() {
            // The entity gets the same map instance, not a copy, so parts added after build also
            // show up through getParts.
            return new MultipartEntity(this.builder.build(), this.parts);
        }

        /**
         * This is a delegating entity wrapper.
         */
        public class MultipartEntity implements HttpEntity {

            /**
             * Every HttpEntity call is passed to this entity, so length, content type and writing
             * all come from the built multipart body.
             */
            private HttpEntity wrappedEntity;
            private HashMap<String, Object> partsMap;

            public MultipartEntity(final HttpEntity entity, final HashMap<String, Object> partsMap) {
                super();
                this.wrappedEntity = entity;
                this.partsMap = partsMap;
            }

            /**
             * Values are byte arrays from addBinaryPart or content bodies from addPart, keyed by
             * part name.
             */
            public HashMap<String, Object> getParts() {
                return this.partsMap;
            }

            @Override
            @Deprecated
            public void consumeContent() throws IOException {
                this.wrappedEntity.consumeContent();
            }

            @Override
            public InputStream getContent() throws IOException,
                    IllegalStateException {
                return this.wrappedEntity.getContent();
            }

            @Override
            public Header getContentEncoding() {
                return this.wrappedEntity.getContentEncoding();
            }

            @Override
            public long getContentLength() {
                return this.wrappedEntity.getContentLength();
            }

            @Override
            public Header getContentType() {
                return this.wrappedEntity.getContentType();
            }

            @Override
            public boolean isChunked() {
                return this.wrappedEntity.isChunked();
            }

            @Override
            public boolean isRepeatable() {
                return this.wrappedEntity.isRepeatable();
            }

            @Override
            public boolean isStreaming() {
                return this.wrappedEntity.isStreaming();
            }

            @Override
            public void writeTo(OutputStream outStream) throws IOException{
                this.wrappedEntity.writeTo(outStream);
            }
        }
    }

    /**
     * Pairs a status code with a response body string, which may be empty.
     */
    static class HttpResult {
        private int statusCode;
        private String body;

        public HttpResult(int statusCode, String result) {
            this.statusCode = statusCode;
            this.body = result;
        }

        public String getBody() {
            return this.body;
        }

        public int getStatusCode() {
            return this.statusCode;
        }
    }
}
