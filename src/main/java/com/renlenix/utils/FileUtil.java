package com.renlenix.utils;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.desktop.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the older screens. Texts are read as UTF-8, whole.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        return StreamUtils.readString(inputStream, "UTF-8");
    }

    public static String readFile(String path) throws IOException {
        return readStream(new FileInputStream(path));
    }

    /**
     * resId is a raw resource of the app.
     */
    public static String readRawResource(int resId) throws IOException {
        return readStream(RenleNixApplication.getAppContext().getResources().openRawResource(resId));
    }

    /**
     * 0 for a missing file.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static String formatFileSize(long size) {
        return SizeFormatter.formatBytes(size);
    }
}
