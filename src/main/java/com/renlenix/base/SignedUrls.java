/*
 * Builds and takes apart the app's attachment and profile-picture URLs. The builders only arrange
 * arguments for LegacyApiBridge, adding the token from Credentials when one is given. The parsers
 * go the other way: they pull the file id out of an attachment URL so resolveFilePath can turn it
 * into a local name through AppStorage.hashNameInHalves. DEPRECATED_PREFIX is the one shared
 * marker: legacyFilePath and deprecatedPrefixed put it in front, and resolveFilePath strips it
 * off. stripAuthParams and cleanUrl remove signing and session query parameters.
 */
package com.renlenix.base;

import android.text.TextUtils;

import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.data.volley.ImageSizes;
import com.renlenix.database.Credentials;
import com.renlenix.database.UserSession;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.utils.UrlUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.TextHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SignedUrls {
    @Deprecated
    private static final String DEPRECATED_PREFIX = "deprecated";

    private SignedUrls() {
    }

    /**
     * Which query parameter holds the file id depends on login state: "fileMD5" when
     * LegacyApiBridge reports a login, "attachment" otherwise. resolveFilePath treats a null
     * result as no id.
     */
    public static String attachmentUrl(String url) {
        if (LegacyApiBridge.isLoggedIn()) {
            return UrlUtils.getQueryParam(url, "fileMD5");
        }
        return UrlUtils.getQueryParam(url, "attachment");
    }

    @Deprecated
    public static String legacyFilePath(String fileUrl) {
        Logger2.warn("deprecated function call!");
        // Example: for a URL whose hashed name is h, this returns "deprecated" + h, and
        // resolveFilePath on that result gives back h.
        return DEPRECATED_PREFIX + AppStorage.hashNameInHalves(fileUrl);
    }

    @Deprecated
    public static String deprecatedPrefixed(String fileUrl) {
        Logger2.warn("deprecated function call!");
        return DEPRECATED_PREFIX + fileUrl;
    }

    @Deprecated
    public static String legacyUrl(String prefix, String fileUrl) {
        return buildUrlWithCredentials(prefix, fileUrl, null);
    }

    public static String buildSignedUrl(String prefix, String fileUrl, Credentials ds, String proxyParams) {
        String s = LegacyApiBridge.buildAttachmentUrl(fileUrl, prefix, ds != null ? ds.tk : null, proxyParams);
        Logger2.debug(s);
        return s;
    }

    public static String buildUrlWithCredentials(String prefix, String fileUrl, Credentials ds) {
        return buildSignedUrl(prefix, fileUrl, ds, null);
    }

    private static String buildHashUrl(String prefix, String serverFile, String suffix, String proxyParams) {
        return buildRawUrl(prefix, serverFile, false, suffix, proxyParams);
    }

    private static String buildRawUrl(String host, String serverFile, boolean jwtSigned, String qualifier, String proxyParams) {
        // This only reorders arguments, because the bridge takes the file before the host. Callers
        // fill the last two slots differently: sessionUrl and buildUrl put a display name and a
        // user id there.
        return LegacyApiBridge.buildProfilePicUrl(serverFile, host, jwtSigned, qualifier, proxyParams);
    }

    // Follows 301/302 redirects manually until a non-redirect response is reached.
    public static String resolveRedirect(String url) throws IOException {

        URL trackerUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) trackerUrl.openConnection();
        try {
            // Automatic following is off so this hop's own status code and Location header can be
            // read.
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            // HttpURLConnection throws IOException here for error statuses, so a 4xx or 5xx ends
            // the walk with an exception instead of a returned URL.
            conn.getInputStream().close();

            if ((conn.getResponseCode() == 301) || (conn.getResponseCode() == 302)) {
                // Each hop opens its own connection, and the finally block disconnects this one
                // only after the deeper call returns. Example: A answers 302 to B and B answers
                // 200, so the result is B.
                return resolveRedirect(conn.getHeaderField("Location"));
            }

            return url;
        } finally {
            conn.disconnect();
        }

    }

    private static String currentHost() {
        return LegacyApiBridge.getActivityUrl();
    }

    /**
     * Builds the profile-picture URL for the user of a new UserSession. The cached picture hash
     * for that user id becomes the file part and ImageSizes supplies the host. preferPhotoImages
     * fills the jwtSigned slot, and the display name and user id fill the last two slots.
     */
    public static URL sessionUrl(boolean preferPhotoImages) {

        UserSession session = new UserSession(null);

        String hostNameAndPort = AppContainer.getInstance().getProfileCache().getProfilePicHash(session.getUserId());

        URL  result = null;
        // If the bridge's string is not a valid URL, the stack trace is printed and null is
        // returned, so callers must handle null.
        try {
            result = new URL(buildRawUrl(
                    ImageSizes.getProfilePicHost(),
                    hostNameAndPort,
                    preferPhotoImages,
                    session.getDisplayName(),
                    session.getUserId()
            ));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String buildSbcodeUrl(String host, String sbcode, boolean jwtSigned) {
        return LegacyApiBridge.buildProfilePicUrlBySbCode(sbcode, jwtSigned, host);
    }

    public static String buildUrl(String prefix, String sbcode, String md5, String displayName,
                                  String userId, boolean jwtSigned,
                                  UrlSignType signType) {
        if (prefix == null) prefix = "";
        // Null comes back when both ids are null, when signType is null, or when the id that
        // signType names is empty. There is no fallback: signType hash with md5 "" and sbcode "x"
        // gives null.
        if (sbcode == null && md5 == null) {
            return null;
        }
        if (signType == UrlSignType.sbcode && !TextUtils.isEmpty(sbcode) && signType != null) {
            return buildSbcodeUrl(prefix, sbcode, jwtSigned);
        } else if (signType == UrlSignType.hash && !TextUtils.isEmpty(md5) && signType != null) {
            // The display name is trimmed and normalized by TextHelper before it becomes the
            // qualifier.
            return buildRawUrl(prefix, md5, jwtSigned, (displayName != null) ? TextHelper.normalize(displayName.trim()) : null, userId);
        }
        return null;
    }

    public static String buildUrlFromEither(String prefix, String sbcode, String md5, boolean jwtSigned) {
        String signedUrl;
        // md5 wins whenever it is non-null, even if empty. Otherwise sbcode is used as given, null
        // included, and prefix is not defaulted.
        if (md5 != null) {
            signedUrl = buildRawUrl(prefix, md5, jwtSigned, null, null);
        } else {
            signedUrl = SignedUrls.buildSbcodeUrl(prefix, sbcode, jwtSigned);
        }
        return signedUrl;
    }

    public static String resolveFilePath(String fileUrlOrHash) {
        String result = null;
        // fileUrlOrHash must be non-null. The marker test comes first, so a prefixed value is not
        // treated as a URL.
        if (fileUrlOrHash.startsWith(DEPRECATED_PREFIX)) {
            Logger2.warn("deprecated function call!");
            result = fileUrlOrHash.substring(DEPRECATED_PREFIX.length());
        } else {
            // URLs on any other host, and URLs with no file id, leave the result null.
            if (fileUrlOrHash.startsWith(currentHost())) {
                String hash = attachmentUrl(fileUrlOrHash);
                if (hash != null) {
                    result = AppStorage.hashNameInHalves(hash);
                }
            }
        }
        return result;
    }

    public static String stripAuthParams(String trackUrl) {
        List<String> noAuthParams = new ArrayList<String>();
        noAuthParams.add("X-Amz-Content-Sha256");
        noAuthParams.add("X-Amz-Algorithm");
        noAuthParams.add("X-Amz-Credential");
        noAuthParams.add("X-Amz-Date");
        noAuthParams.add("X-Amz-SignedHeaders");
        noAuthParams.add("X-Amz-Expires");
        noAuthParams.add("X-Amz-Signature");
        noAuthParams.add("sessionId");
        noAuthParams.add("channel");
        noAuthParams.add("redirPort");
        noAuthParams.add("signature");
        noAuthParams.add("time");

        // Any failure, such as a malformed URL, returns the input unchanged, host included.
        try {
            return filterQuery(trackUrl, noAuthParams);
        } catch (Exception e) {
        }
        return trackUrl;
    }

    public static String cleanUrl(String trackerUrl) {
        trackerUrl = UrlUtils.removeQueryParam(trackerUrl, "sessionId");
        trackerUrl = UrlUtils.removeQueryParam(trackerUrl, "channel");
        trackerUrl = UrlUtils.removeQueryParam(trackerUrl, "redirPort");
        trackerUrl = UrlUtils.removeQueryParam(trackerUrl, "signature");
        trackerUrl = UrlUtils.removeQueryParam(trackerUrl, "time");
        trackerUrl = UrlUtils.stripPort(trackerUrl);
        // The host is kept whenever "youtube" appears anywhere in the URL text, not only in the
        // host.
        if (!trackerUrl.contains("youtube")) {
            trackerUrl = UrlUtils.stripHost(trackerUrl);
        }
        return trackerUrl;
    }

    public static enum UrlSignType {sbcode, hash}

    // Returns the path and query of the URL, without the query parameters named in removals.
    public static String filterQuery(String url, List<String> removals) throws Exception {
        URL u = new URL(url);
        StringBuilder sb = new StringBuilder();
        sb.append(u.getPath());
        String query = u.getQuery();
        if (query != null) {
            // Pairs are matched on the text before the first "=" and kept verbatim with no
            // decoding, and matching is exact and case-sensitive. Example: query "a=1&time=5&b"
            // with removals [time] keeps "a=1&b".
            String[] pairs = query.split("&");

            List<String> goodPairs = new ArrayList<>();
            for (String pair : pairs) {
                boolean remove = false;
                String[] keyPair = pair.split("=");
                if (removals.contains(keyPair[0])) {
                    remove = true;
                }
                if (!remove) {
                    goodPairs.add(pair);
                }
            }
            // When every pair is removed no "?" is added, so the result is just the path. Scheme,
            // host, port and fragment are always dropped.
            if (!goodPairs.isEmpty()) {
                sb.append("?");
                sb.append(String.join("&", goodPairs));
            }
        }
        return sb.toString();
    }
}
