/*
 * Builds server download links, signs requests, and inspects or rewrites URLs. signUrl and
 * signRequest take a file name from a URL. computeSignature then hashes that name with the session
 * id and the sorted parameter values, and encrypts the digest with a key decoded from the token;
 * signUrl memoizes the result. The remaining methods turn query strings into maps or pair lists,
 * swap host or port, strip host, port or a parameter with regexes, and test for site-local hosts,
 * with failures printed and turned into null or the unchanged input.
 */
package com.renlenix.desktop.utils;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.bouncycastle.util.encoders.Base64;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import crypto.AesGcmEngine;
import crypto.RandomBytes;

public class UrlUtils {

    /**
     * Maps each full unsigned URL and token to its signature for the whole process. Entries are
     * only ever added.
     */
    private static Map<String, String> signedUrlCache = new ConcurrentHashMap<>();

    public static String signUrl(String messageId, final String cfsmd5, String token) {
        // pickWebserverPort is called on every invocation, and its value becomes part of both the
        // URL and the cache key.
        final String urlStr = downloadFileUrl() + "?redirect=1&sessionId=" + messageId + "&sessionType=M&fileMD5=" + cfsmd5 + "&redirPort=" + ServerConfig.pickWebserverPort();

        // The cache key is the URL together with the token, so a cached signature is only reused
        // for the same token. With no cached entry and a null token, the URL is returned unsigned.
        final String cacheKey = urlStr + "#" + token;
        String signature = signedUrlCache.get(cacheKey);

        if (signature == null && token != null) {
            NameValuePair pair = new NameValuePair() {
                @Override
                public String getName() {
                    return "fileMD5";
                }

                @Override
                public String getValue() {
                    return cfsmd5;
                }
            };

            // The signature covers only the fileMD5 value as a pair. The message id enters
            // computeSignature as the session id, and the other query parameters in urlStr are not
            // signed.
            List<NameValuePair> pairs = new ArrayList<NameValuePair>() {{
                add(pair);
            }};

            try {
                // A malformed URL leaves the signature null, so the URL is returned unsigned and
                // nothing is cached.
                String fileName = FileUtils.getFileName(new URL(urlStr).getPath());
                fileName = FileUtils.stripExtension(fileName);
                signature = computeSignature(token, fileName, pairs, messageId);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (signature != null) signedUrlCache.put(cacheKey, signature);
        }

        if (signature != null) return urlStr + "&signature=" + signature;
        return urlStr;
    }

    public static String signRequest(String token, BaseEvent   event, List<NameValuePair> pairs, String sessionId) {
        try {
            // Any exception, including one from a null event or from buildUrl, yields null instead
            // of a signature.
            String fileName = FileUtils.getFileName(event.buildUrl(""));
            fileName = FileUtils.stripExtension(fileName);
            return computeSignature(token, fileName, pairs, sessionId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String computeSignature(String token, String fileName, List<NameValuePair> pairs, String sessionId) {
        try {
            String hashedFilename = HashUtils.hashString(fileName);
            String hashedMessageId = HashUtils.hashString(sessionId);

            String toBeHashed = hashedFilename + hashedMessageId;

            // The caller's list is sorted in place by name, so the digest does not depend on the
            // order in which the caller supplied the pairs.
            Collections.sort(pairs, new Comparator<NameValuePair>() {
                @Override
                public int compare(NameValuePair lhs, NameValuePair rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });

            for (NameValuePair pair : pairs) {
                // Pairs named "sessionId" are left out because the sessionId argument is already
                // hashed into the start of the string.
                if (!"sessionId".equals(pair.getName())) {
                    toBeHashed += HashUtils.hashString(pair.getValue());
                }
            }

            toBeHashed = HashUtils.hashString(toBeHashed);

            // Any failure while decoding the token or encrypting ends in the catch below and
            // returns null.
            byte[] registrationToken = Base64.decode(token);

            // A new random IV is drawn on each call, so the same inputs give a different signature
            // each time. signUrl's cache keeps one signature per URL and token.
            byte[] initialVector = RandomBytes.randomBytes(12);

            AesGcmEngine engine = new AesGcmEngine();
            byte[] encrypted = engine.encrypt(toBeHashed.getBytes(), "".getBytes(), registrationToken, initialVector);

            // The result is the IV followed by the ciphertext, both in lower-case hex, so the
            // first 24 characters are the 12 IV bytes.
            return (TextUtils2.bytesToHex(initialVector) +
                    TextUtils2.bytesToHex(encrypted)).toLowerCase(Locale.ENGLISH);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getQueryParam(String url, String param) {
        try {
            Map<String, String> queryString = parseQueryString(url);
            // Gives null when the parameter is absent or the URL cannot be parsed.
            return queryString.get(param);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isPrivateHost(String host) {
        if (host == null) return false;

        try {
            // A host name may need a DNS lookup here, and a name that cannot be resolved gives
            // false. Only site-local addresses count (10/8, 172.16/12 and 192.168/16 for IPv4), so
            // loopback also gives false.
            InetAddress address = InetAddress.getByName(host);
            if (address != null && address.isSiteLocalAddress()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static List<NameValuePair> toNameValuePairs(Map<String, String> queryParameters) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        return nameValuePairs;
    }

    public static Map<String, String> parseQuery(URL url) throws URISyntaxException {
        Map<String, String> parameters = new HashMap<>();
        // Values are decoded as UTF-8, and for a repeated name the last value wins in the map.
        List<NameValuePair> pairs = URLEncodedUtils.parse(url.toURI(), "UTF-8");
        for (NameValuePair pair : pairs) {
            parameters.put(pair.getName(), pair.getValue());
        }

        return parameters;
    }

    public static URI uriWithHost(URI uri, String host) {
        try {
            // The path is passed in decoded form, and the constructor re-quotes only characters
            // that are illegal there. Query and fragment are appended in their raw form.
            return new URI(new URI(uri.getScheme(), uri.getUserInfo(), host, uri.getPort(), uri.getPath(), null, null).toString()
                    + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "")
                    + (uri.getRawFragment() != null ? "#" + uri.getRawFragment() : ""));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return uri;
        }
    }

    public static URI uriWithPort(URI uri, int port) {
        try {
            // A port of -1 makes the URI constructor leave the port out.
            return new URI(new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), port, uri.getPath(), null, null).toString()
                    + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "")
                    + (uri.getRawFragment() != null ? "#" + uri.getRawFragment() : ""));
        } catch (Exception e) {
            e.printStackTrace();
            return uri;
        }
    }

    public static URL urlWithHost(URL url, String host) {
        try {
            return uriWithHost(url.toURI(), host).toURL();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static URL urlWithPort(URL url, int port) {
        try {
            return uriWithPort(url.toURI(), port).toURL();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static URL urlWithPortString(URL url, String portString) {
        try {
            // A non-numeric port string returns null, while the other rewriters return their input
            // unchanged on failure.
            int port = Integer.parseInt(portString);
            return urlWithPort(url, port);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String downloadFileUrl() {
        return ServerConfig.getServerUrl() + "/downloadFile.php";
    }

    public static String attachmentDownloadUrl() {
        return ServerConfig.getServerUrl() + "/public-api/commands/command-api.php?command=downloadAttachment";
    }

    public static String attachmentUrl(String channelId, final String attachmentId) {
        // The ids are inserted as given, without URL encoding.
        return MessageFormat.format("{0}&channel={1}&attachment={2}", attachmentDownloadUrl(), channelId, attachmentId);
    }

    public static boolean isPrivateUrl(URL url) {
        if (url == null) return false;
        return isPrivateHost(url.getHost());
    }

    public static Map<String, String> parseQueryString(String url) throws MalformedURLException, URISyntaxException {
        URL urlObj = new URL(url);

        return parseQuery(urlObj);
    }

    public static List<NameValuePair> parseQueryPairs(URL urlObj) throws URISyntaxException {
        Map<String, String> parameters = parseQuery(urlObj);

        return toNameValuePairs(parameters);
    }

    public static String stripHost(String url) {
        if (url == null) return null;
        return url.replaceAll("(?<=:\\/\\/).+(?=\\/)", "");
    }

    public static String stripHostFirstSegment(String url) {
        if (url == null) return null;
        return url.replaceAll("(?<=:\\/\\/).+?(?=\\/)", "");
    }

    public static String stripPort(String url) {
        if (url == null) return null;
        return url.replaceFirst("^((?:[^:/?#]+://)?[^/?#]*?):[0-9]+(?=[/?#]|$)", "$1");
    }

    public static String removeQueryParam(String url, String param) {
        if (url == null) return null;

        // The first alternative drops "&name" or "&name=value" when another "&" or the end
        // follows. The second drops "name=value&" at a word boundary, as for a first parameter. So
        // removing p turns "a?p=2&y=3" into "a?y=3" and "a?x=1&p=2" into "a?x=1".
        final String regex = "&"+param+"(\\=[^&]*)?(?=&|$)|\\b"+param+"(\\=[^&]*)?(&|$)";

        return url.replaceAll(regex, "");
    }
}
