/*
 * Static logger that sends tagged messages to Android's Log and, when a file path is set, also
 * appends them to a log file. Each public level method passes through writeLog, which splits long
 * text, and logToConsole, which takes the caller's class and method from the current stack trace.
 * Output happens only while forceLog is true and the level is at least logLevel; forceLog stays
 * false until loadForceLogSetting or setForceLog sets it. All settings sit in static fields shared
 * by every caller. Separate helpers dump or continuously capture the device logcat into files
 * through shell commands.
 */
package com.renlenix.utils;

import android.util.Log;

import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.database.AppSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger2 {

    // #constants //
    private static final int MAX_LOG_FILES = 10;
    /**
     * 10485760 is 10 × 1024 × 1024, i.e. 10 MiB; writeToFile compares against the same number
     * written as a literal.
     */
    private static final int MAX_LOG_SIZE = 10485760;
    private static final String FORCE_LOG_KEY = "force_log";

    // #fields //
    private static String logFilePath = null;
    /**
     * Minimum priority logToConsole lets through; VERBOSE is the lowest android.util.Log priority,
     * so by default every level passes.
     */
    private static int logLevel = Log.VERBOSE;
    /**
     * Cached copy of the force_log setting; isLoggable returns it, so nothing is logged while it
     * is false.
     */
    private static boolean forceLog = false;

    // #methods //
    // Splits long messages into chunks of 4000 characters
    private static void writeLog(String s, int metadata, int level) {
        // Example: 9000 characters gives l = 2 and three chunks, [0,4000) as "(0/2)", [4000,8000)
        // as "(1/2)" and the rest from 8000 as "(2/2)". Each call adds 1 to metadata, so the stack
        // index later read in callerClassName moves past this frame.
        if (s.length() > 4000) {
            int l = s.length() / 4000;
            for (int i = 0; i < (l + 1); i++) {
                if ((i + 1) * 4000 >= s.length()) {
                    logToConsole("(" + i + "/" + l + "): " + s.substring(i * 4000), metadata + 1, level);
                } else {
                    logToConsole("(" + i + "/" + l + "): " + s.substring(i * 4000, (i + 1) * 4000), metadata + 1, level);
                }
            }
        } else {
            logToConsole(s, metadata + 1, level);
        }
    }

    /**
     * Reads force_log from AppSettings with default false; if that throws, the trace is printed
     * and forceLog keeps its previous value.
     */
    public static void loadForceLogSetting() {
        try {
            forceLog = AppSettings.getBoolean(FORCE_LOG_KEY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dumpLogcat(String path) {
        try {
            // logcat -d prints the current buffer and exits; all of it is read into memory, then
            // written to a new timestamped file under path, creating the directory if needed. Any
            // exception is printed and swallowed.
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    log.append(line + "\n");
                }
            } finally {
                // In the finally block, so the reader is closed and the process destroyed even
                // when reading fails.
                bufferedReader.close();
                process.destroy();
            }
            String logText = log.toString();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "logcat_dump_" + System.currentTimeMillis() + ".log");
            FileOutputStream fos = new FileOutputStream(file);
            // With no charset given, OutputStreamWriter uses the platform default encoding.
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(logText);
            osw.flush();
            osw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The offset of 4 skips the logger's own stack frames
    private static String callerClassName(StackTraceElement[] stackTrace, int metadata) {
        String clazz = "";
        // When the stack is too short for the index, the tag stays empty instead of throwing.
        if (stackTrace.length > metadata + 4) {
            clazz = stackTrace[metadata + 4].getClassName();
            clazz = TextNormalizer.simpleName(clazz);
        }
        return clazz;
    }

    private static String callerMethodName(StackTraceElement[] stackTrace, int metadata) {
        String method = "";
        if (stackTrace.length > metadata + 4) {
            method = stackTrace[metadata + 4].getMethodName();
        }
        return method;
    }

    private static void logToConsole(String s, int metadata, int level) {
        // Both gates must pass: forceLog on and level at or above logLevel.
        if (isLoggable() && logLevel <= level) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String classname = callerClassName(stackTrace, metadata);
            String methodname = callerMethodName(stackTrace, metadata);
            // A level outside VERBOSE to ERROR, such as Log.ASSERT, reaches no Log call but is
            // still written to the file below.
            switch (level) {
                case Log.VERBOSE:
                    Log.v(classname, methodname + " - " + s);
                    break;
                case Log.DEBUG:
                    Log.d(classname, methodname + " - " + s);
                    break;
                case Log.INFO:
                    Log.i(classname, methodname + " - " + s);
                    break;
                case Log.WARN:
                    Log.w(classname, methodname + " - " + s);
                    break;
                case Log.ERROR:
                    Log.e(classname, methodname + " - " + s);
                    break;
            }
            if (logFilePath != null) {
                // File lines are tab-separated: timestamp, class, method, message.
                writeToFile(timestamp() + "\t" + classname + "\t" + methodname + "\t" + s);
            }
        }
    }

    /**
     * Creates the parent directory if missing and returns quietly if it still does not exist;
     * every exception is swallowed, so a file failure never reaches the caller.
     */
    public static void writeToFile(String s) {
        try {
            File dir = new File(FileUtils.getParentPath(logFilePath));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!dir.exists()) {
                return;
            }
            File logFile = new File(logFilePath);
            // A file over 10485760 bytes is deleted before the append, so the log starts again
            // from empty rather than rotating into other files.
            if (logFile.length() > 10485760L) {
                logFile.delete();
            }
            FileUtils.appendText(logFile, s + "\n");
        } catch (Exception e) {
        }
    }

    /**
     * Persists first, then updates the cached field, so the in-memory flag changes even when
     * saving to AppSettings fails.
     */
    public static void setForceLog(boolean b) {
        try {
            AppSettings.putBoolean(FORCE_LOG_KEY, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        forceLog = b;
    }

    public static void startLogcatCapture(String path) {
        try {
            // Only when external storage is writable: clears the logcat buffer, then starts a
            // logcat process writing to a timestamped file under path; neither process is waited
            // for or stored.
            if (AppStorage.isExternalStorageWritable()) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "logcat_" + System.currentTimeMillis() + ".log");
                // If mkdirs could not create the directory, the method returns before starting any
                // logcat process.
                if (!dir.exists()) {
                    return;
                }
                try {
                    Runtime.getRuntime().exec("logcat -c"); // clear
                    Runtime.getRuntime().exec("logcat -f " + file.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppStorage.isExternalStorageAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The At variants take an extra offset that is added to the stack index, letting a wrapping
     * caller shift which frame supplies the tag; the plain level methods pass 0.
     */
    public static void warnAt(String s, int metadata) {
        writeLog(s, metadata + 1, Log.WARN);
    }

    /**
     * Always throws a NullPointerException carrying a fixed message.
     */
    public static void throwTestException() {
        throw new NullPointerException("Intentional exception");
    }

    public static void debug(String s) {
        debugAt(s, 0);
    }

    public static void debugAt(String s, int metadata) {
        writeLog(s, metadata + 1, Log.DEBUG);
    }

    /**
     * Only unsets the path so file output stops; the existing file on disk is left as is.
     */
    public static void clearLogFile() {
        logFilePath = null;
    }

    public static void error(String s) {
        errorAt(s, 0);
    }

    public static void errorAt(String s, int metadata) {
        writeLog(s, metadata + 1, Log.ERROR);
    }

    /**
     * Takes effect on the next logged line, and writeToFile creates the parent directory on
     * demand.
     */
    public static void setLogFile(String path) {
        logFilePath = path;
    }

    private static String timestamp() {
        // A fresh SimpleDateFormat per call means no formatter instance is shared between threads;
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    public static boolean isForceLog() {
        return forceLog;
    }

    public static void info(String s) {
        infoAt(s, 0);
    }

    public static void infoAt(String s, int metadata) {
        writeLog(s, metadata + 1, Log.INFO);
    }

    /**
     * Depends only on forceLog; logLevel is checked separately in logToConsole.
     */
    public static boolean isLoggable() {
        return forceLog;
    }

    public static boolean hasLogFile() {
        return logFilePath != null;
    }

    /**
     * Takes an android.util.Log priority; for example DEBUG drops only VERBOSE messages.
     */
    public static void setLogLevel(int i) {
        logLevel = i;
    }

    public static void verbose(String s) {
        verboseAt(s, 0);
    }

    public static void verboseAt(String s, int metadata) {
        writeLog(s, metadata + 1, Log.VERBOSE);
    }

    public static void warn(String s) {
        warnAt(s, 0);
    }
}
