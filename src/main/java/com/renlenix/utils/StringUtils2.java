package com.renlenix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;

/**
 * String helpers of the message and attachment code: identifiers for new messages and attachment
 * records, flags read from server strings, and a few view helpers.
 */
public class StringUtils2 {

    /** A fresh identifier for a message, a request or a resource. */
    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return generateUniqueId();
    }

    public static String newUniqueId() {
        return generateUniqueId();
    }

    public static String newId() {
        return generateUniqueId();
    }

    /**
     * The identifier of an attachment record: the MD5 of its type and its data, so that the same
     * data attached twice as the same type gets the same identifier.
     */
    public static String makeId(String data, int type) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((type + ":" + (data == null ? "" : data)).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hashString(String data, int type) {
        return makeId(data, type);
    }

    public static String buildIdentifier(String data, int type) {
        return makeId(data, type);
    }

    public static String truncate(String data, int type) {
        return makeId(data, type);
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() != 0;
    }

    public static boolean hasText(String s) {
        return s != null && s.trim().length() != 0;
    }

    public static boolean isValid(String s) {
        return hasText(s);
    }

    /** A flag sent as a Boolean, as "true" or as "1". */
    public static boolean isTrue(Object flag) {
        if (flag instanceof Boolean) {
            return (Boolean) flag;
        }
        if (flag == null) {
            return false;
        }
        String s = flag.toString().trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    public static JSONArray toSbCodeList(List<String> sbCodes) {
        JSONArray array = new JSONArray();
        if (sbCodes != null) {
            for (String sbCode : sbCodes) {
                array.put(sbCode);
            }
        }
        return array;
    }

    public static String[] toStringArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    /** Milliseconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** 2 when the configuration is in night mode, 1 otherwise (the AppCompat night-mode values). */
    public static int getUiMode(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 2 : 1;
    }

    /** Detaches the drawables of a view tree so a destroyed screen does not keep its bitmaps. */
    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
