package com.renlenix.utils;

/**
 * The short names the older screens and the data store log through. Every call goes to the
 * comms Logger2 (com.renlenix.desktop.utils), the one in the build; this package's Logger2 reads
 * AppSettings and AppStorage, which wait on the application class.
 */
public class AppLog {

    private static final com.renlenix.desktop.utils.Logger2 logger =
            com.renlenix.desktop.utils.Logger2.forClass(AppLog.class);

    public static void init() {
        com.renlenix.desktop.utils.Logger2.enable();
    }

    public static void d(String s) {
        logger.debug(s);
    }

    public static void debug(String s) {
        logger.debug(s);
    }

    public static void log(String s) {
        logger.debug(s);
    }

    public static void v(String s) {
        logger.trace(s);
    }

    public static void verbose(String s) {
        logger.trace(s);
    }

    public static void info(String s) {
        logger.info(s);
    }

    public static void warn(String s) {
        logger.warn(s);
    }

    public static void logWarning(String s) {
        logger.warn(s);
    }

    public static void error(String s) {
        logger.error(s);
    }

    public static void logError(String s) {
        logger.error(s);
    }
}
