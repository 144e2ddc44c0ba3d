/*
 * Per-class logger with global static settings: a level threshold, an on/off switch, an optional
 * LogWriter that takes over from SLF4J, and an optional copy of each message to a file. All
 * instances share these settings, so changing them affects every logger.
 */
package com.renlenix.desktop.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger2 {
	public static final int LEVEL_ERROR = 5;
	public static final int LEVEL_INFO = 1;
	public static final int LEVEL_WARN = 2;
	public static final int LEVEL_DEBUG = 3;
	public static final int LEVEL_TRACE = 4;
	private static LogWriter staticWriter;
			   
	private static int minLevel = LEVEL_INFO;
	private static boolean enabled = true;
	private static boolean fileLogging;
	private static String logFilePath;
	private org.slf4j.Logger delegate;

	public interface LogWriter {
		void trace(String text);
		void info(String text);
		void warn(String text);
		void debug(String text);
		void error(String text);
	}
	
	private Logger2(Class<?> type) {
		if (staticWriter == null) {
			// A logger created while a static writer is installed gets no SLF4J delegate, so it
			// depends on the writer staying set.
			delegate = org.slf4j.LoggerFactory.getLogger(type);
		}
	}
	
	public static void setLogFile(String path) {
		logFilePath = path;
		// Setting a path also turns file logging on; disableFileLogging later turns it off but
		// keeps the path.
		fileLogging = true;
	}
	
	private void log(int level, String text) {
		// A message passes when its level number is at least minLevel. For example, setLevel(3)
		// lets only DEBUG (3), TRACE (4) and ERROR (5) through.
		if (minLevel <= level && enabled) {
			switch (level) {
			case LEVEL_ERROR:
				if (staticWriter != null) {
					staticWriter.error(text);
				} else {
					delegate.error(text);
				}
				break;
			case LEVEL_INFO:
				if (staticWriter != null) {
					staticWriter.info(text);
				} else {
					delegate.info(text);
				}
				break;
			case LEVEL_WARN:
				if (staticWriter != null) {
					staticWriter.warn(text);
				} else {
					delegate.warn(text);
				}
				break;
			case LEVEL_DEBUG:
				if (staticWriter != null) {
					staticWriter.debug(text);
				} else {
					delegate.debug(text);
				}
				break;
			case LEVEL_TRACE:
				if (staticWriter != null) {
					staticWriter.trace(text);
				} else {
					delegate.trace(text);
				}
				break;
			default:
				break;
			}
			
			if (fileLogging && logFilePath != null) {
				// The file copy uses the same level and enabled check as the console output, and
				// it reopens the file for each message.
				FileUtils.appendText(logFilePath, timestamp() + " " + text);
			}
		}
	}
	
	public void logStackTrace(StackTraceElement[] stack) {
		for (StackTraceElement element : stack) {
			// Frames are logged at INFO (1), so a setLevel above 1 suppresses the whole stack.
			info(element.toString());
		}
	}
	
	public static void disable() {
		enabled = false;
	}
	
	public static void disableFileLogging() {
		fileLogging = false;
	}
	
	public static void enable() {
		enabled = true;
	}
	
	private static String timestamp() {
		// A new formatter is made on each call, and the time is printed in the local time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}
	
	public static Logger2 forClass(Class<?> type) {
		return new Logger2(type);
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static boolean isFileLogging() {
		return fileLogging;
	}

	public static void setLevel(int minLevel) {
		Logger2.minLevel = minLevel;
	}

	public static void setStaticWriter(LogWriter writer) {
		Logger2.staticWriter = writer;
	}

	public void info(String text) {
		log(LEVEL_INFO, text);
	}

	public void logCurrentStack() {
		logStackTrace(Thread.currentThread().getStackTrace());
	}

	public void trace(String text) {
		log(LEVEL_TRACE, text);
	}

	public void warn(String text) {
		log(LEVEL_WARN, text);
	}

	public void error(String text) {
		log(LEVEL_ERROR, text);
	}

	public void debug(String text) {
		log(LEVEL_DEBUG, text);
	}

}
