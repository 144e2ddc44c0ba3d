/*
 * File helpers for appending UTF-8 text, reading whole files as bytes or UTF-8 text, and working
 * with path strings. Most methods print I/O failures and return null or return quietly, while
 * readBytes and readFileText throw IOException to the caller.
 */
package com.renlenix.desktop.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;

public class FileUtils {
	public static void appendText(final String path, final String text) {
		// The newline goes before the text, so each append starts a new line and the file does not
		// end with one; the first append to an empty file leaves a blank first line.
		final String suffix = "\n" + text;
		File file = new File(path); //no closing needed
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		Writer out = null;
		try {
		    out = new BufferedWriter(new OutputStreamWriter(
			          new FileOutputStream(file, true), "UTF-8"));
		    out.append(suffix);
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (out != null) {
		    	try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    }
		}
	}
	
	public static String currentDirectory() {
		return Paths.get("").toAbsolutePath().toString();
	}
	
	public static String parentPath(File file) {
		try {
			// Cuts the absolute path at its last separator, so "/a/b.txt" gives "/a"; if no
			// separator is found, substring throws and null is returned.
			return file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator));
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String getLowerCaseExtension(String path) {
		if (path == null) {
			return null;
		}
		// Guava returns an empty string when there is no extension, so the result is "" rather
		// than null.
		return com.google.common.io.Files.getFileExtension(path).toLowerCase();
	}
	
	public static byte[] readBytes(String path) throws IOException {
		File file = new File(path);
		// The buffer is sized once from the file length; the loop stops when it is full or at end
		// of stream, and a shorter read is trimmed by copyOf.
		byte[] buffer = new byte[(int)file.length()];
		FileInputStream inputStream = new FileInputStream(file);
		int total = 0, n;
		while (total < buffer.length && (n = inputStream.read(buffer, total, buffer.length - total)) != -1) {
			total += n;
		}
		inputStream.close();
		return total == buffer.length ? buffer : Arrays.copyOf(buffer, total);
	}

	public static String readText(String path) {
		try {
			return new String(readBytes(path), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String stripExtension(String fileName) {
        // Handle null case specially.
        if (fileName == null) {
            throw new IllegalArgumentException("null file name");
        }

        // With "a/b.tar.gz" only the last period counts, giving "a/b.tar"; "dir.v2/readme" stays
        // unchanged because the separator comes after the period.
        int lastPeriodPos = fileName.lastIndexOf(".");
        // If no period is found in the file name, the input is the output.
        if (lastPeriodPos == -1) {
          return fileName;
        } else {
          // If a period was found, but it is actually in a parent directory,
          // the file has no extension, and the input is the output.
          if (fileName.lastIndexOf(File.separator) > lastPeriodPos) {
            return fileName;
          } else {
            return fileName.substring(0, lastPeriodPos);
          }
        }
	}

	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		return new File(path).getName();
	}

	public static long getFileSize(String path) {
		// File.length gives 0 for a missing file.
		return new File(path).length();
	}

	public static String readFileText(File file) throws IOException {
		return new String(readBytes(file.getPath()), "UTF-8");
	}

	public static String readResourceText(String name) {
		try {
			// Without a leading slash, the name resolves relative to FileUtils's package.
			return com.google.common.io.Resources.toString(FileUtils.class.getResource(name), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
