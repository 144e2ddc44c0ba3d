package com.renlenix.utils;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * Base64 texts the screens build: random names that are safe in file names and URLs.
 */
public class Base64Utils {

    private static final SecureRandom random = new SecureRandom();

    /** 16 random bytes as URL-safe Base64, without padding or line breaks (22 characters). */
    public static String randomString() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
