package com.renlenix.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Normalizer;

/**
 * Text helpers for building links: query values encoded for a URL, and display names reduced to
 * plain letters (accents dropped) before they go into a file URL.
 */
public class TextHelper {

    public static String encode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    /** "Mañana Café" gives "Manana Cafe". */
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
