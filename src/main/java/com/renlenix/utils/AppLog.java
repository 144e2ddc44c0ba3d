package com.renlenix.utils;

/**
 * The short names the older screens and the data store log through. Every call goes to Logger2,
 * one frame further down, so the caller's line is the one logged.
 */
public class AppLog {

    public static void init() {
        Logger2.loadForceLogSetting();
    }

    public static void d(String s) {
        Logger2.debugAt(s, 1);
    }

    public static void debug(String s) {
        Logger2.debugAt(s, 1);
    }

    public static void log(String s) {
        Logger2.debugAt(s, 1);
    }

    public static void v(String s) {
        Logger2.verboseAt(s, 1);
    }

    public static void verbose(String s) {
        Logger2.verboseAt(s, 1);
    }

    public static void info(String s) {
        Logger2.infoAt(s, 1);
    }

    public static void warn(String s) {
        Logger2.warnAt(s, 1);
    }

    public static void logWarning(String s) {
        Logger2.warnAt(s, 1);
    }

    public static void error(String s) {
        Logger2.errorAt(s, 1);
    }

    public static void logError(String s) {
        Logger2.errorAt(s, 1);
    }
}
