package com.renlenix.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The MD5 digests the app stores with attachments, caches and contact lists: lowercase hex, 32
 * characters.
 */
public class HashUtils {

    private static final Pattern MD5_HEX = Pattern.compile("[0-9a-fA-F]{32}");

    private static MessageDigest newMd5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    /** The MD5 of a file, or null when it cannot be read. */
    public static String md5(String path) {
        if (path == null) {
            return null;
        }
        MessageDigest md = newMd5();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return toHex(md.digest());
    }

    public static String md5(byte[] data) {
        return toHex(newMd5().digest(data));
    }

    /** The MD5 of a text, UTF-8 encoded. */
    public static String hash(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hash(String salt, String text) {
        return hash(salt + text);
    }

    public static String hashPassword(String password) {
        return hash(password);
    }

    /** The e-mail's hash as the server's public commands take it (email_hash), as getTopology's. */
    public static String hashEmail(String email) {
        return com.renlenix.desktop.utils.HashUtils.sha256Hex(email.trim().toLowerCase(Locale.ENGLISH));
    }

    /** The digest sent for an entry whose digest is not known, so the server sends it again. */
    public static String defaultHash() {
        return hash("");
    }

    public static boolean isValid(String hash) {
        return hash != null && MD5_HEX.matcher(hash).matches();
    }

    public static boolean isHash(String hash) {
        return isValid(hash);
    }

    public static boolean isValidHash(String hash) {
        return isValid(hash);
    }
}
