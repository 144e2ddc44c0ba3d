package com.renlenix.desktop.utils;

public class OsUtils {
	/**
	 * Read once at class load and lower-cased, so the checks below ignore case.
	 */
	private static final String OS_NAME = System.getProperty("os.name").toLowerCase();
	private static final String OS_VERSION = System.getProperty("os.version").toLowerCase();
	
	private static final String MAC_10_8_VERSION = "10.8";
	private static final String MAC_10_9_VERSION = "10.9";
	
	public static boolean isMacOsAtLeast10_9() {
		// For example, os.version "10.10" against "10.9" compares 10 with 9 numerically and gives
		// true.
		return isMac() && compareVersions(OS_VERSION, MAC_10_9_VERSION) >= 0;
	}
	
	public static boolean isMacOsAtLeast10_8() {
		return isMac() && compareVersions(OS_VERSION, MAC_10_8_VERSION) >= 0;
	}
	
	public static boolean isUnix() {
		return (OS_NAME.indexOf("nix") >= 0 
				|| OS_NAME.indexOf("nux") >= 0 
				|| OS_NAME.indexOf("aix") > 0 );
	}
	
	 /**
	   * Compares two version strings. 
	   * 
	   * @param str1 a string of ordinal numbers separated by decimal points. 
	   * @param str2 a string of ordinal numbers separated by decimal points.
	   * @return The sign of the numeric comparison of the first differing part,
	   *         or, if one string is a prefix of the other, the sign of the
	   *         difference in part counts.
	   */
	  public static Integer compareVersions(String str1, String str2) {          
		  // Examples: ("10.9.5", "10.10") compares 9 with 10 and gives -1, and ("10.9", "10.9.1")
		  // gives -1 by part count. A non-numeric part at the first differing position throws
		  // NumberFormatException.
		  String[] parts1 = str1.split("\\.");
		  String[] parts2 = str2.split("\\.");
		  int i = 0;
		  while(i < parts1.length && i < parts2.length && parts1[i].equals(parts2[i])) {
		      i++;
		  }
		    
		  if (i < parts1.length && i < parts2.length) {
		      return Integer.signum(Integer.valueOf(parts1[i]).compareTo(Integer.valueOf(parts2[i])));
		  }
		  
		  return Integer.signum(parts1.length - parts2.length);
	  }
	  
	public static boolean isMac() {
		return (OS_NAME.indexOf("mac") >= 0);
	}
 
	public static boolean isSunOs() {
		return (OS_NAME.indexOf("sunos") >= 0);
	}
 
	public static boolean isWindows() {
		return (OS_NAME.indexOf("win") >= 0);
	}
}
