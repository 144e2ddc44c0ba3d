package com.renlenix.data.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.renlenix.base.SignedUrls;

import java.net.URL;

/**
 * GlideUrl whose getCacheKey() result has auth parameters removed from URL strings.
 */
public class SanitizedGlideUrl extends GlideUrl {
    public SanitizedGlideUrl(URL url) {
        super(url);
    }

    public SanitizedGlideUrl(String url) {
        super(url);
    }

    public SanitizedGlideUrl(URL url, Headers headers) {
        super(url, headers);
    }

    public SanitizedGlideUrl(String url, Headers headers) {
        super(url, headers);
    }

    @Override
    public String toString() {
        return toStringUrl();
    }

    @Override
    public String getCacheKey() {

        // Only strings containing "http" are passed to stripAuthParams; any other string is
        // returned unchanged.
        String str = toStringUrl();

        if (str.contains("http")) {
            return SignedUrls.stripAuthParams(str);
        }

        return str;
    }
}
