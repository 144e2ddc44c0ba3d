/*
 * Reads java.specification.version once at class load, storing "Unknown" if access is denied;
 * isJava8OrLater compares it part by part with 1.8, so "11" counts as later.
 */
package com.renlenix.desktop.utils;

public class JavaVersion {

    public static final String VERSION;

    static {
        String version = null;
        try {
            version = System.getProperty("java.specification.version");
        } catch (SecurityException e) {
            e.printStackTrace();
            version = "Unknown";
        }
        VERSION = version;
    }

    public static boolean isJava8OrLater() {
        return OsUtils.compareVersions(VERSION, "1.8") >= 0;
    }

}
