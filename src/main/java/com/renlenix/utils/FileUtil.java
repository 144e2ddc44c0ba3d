package com.renlenix.utils;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.desktop.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /** The name with the given extension in place of the one it had: ("beach.png", "jpg") gives beach.jpg. */
    public static String buildFileName(String name, String extension) {
        return FileUtils.addExtension(FileUtils.removeExtension(name), extension);
    }

    /** Copies the file at source to target, replacing target if it exists. */
    public static void copyFile(String source, String target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Deletes the files directly in the folder; the folder and its subfolders stay. */
    public static void deleteFiles(String folder) {
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
