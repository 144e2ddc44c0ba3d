package com.renlenix.utils;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Path, name and copy helpers of the attachment, drive and storage code. Paths are plain
 * strings; the helpers that can fail return null or false instead of throwing, except the
 * stream copy, whose callers handle the error themselves.
 */
public class FileUtils {

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** The last part of a path or URL, without any query. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static String getFileNameFromUrl(String url) {
        return getFileName(url);
    }

    /** The extension of a name or path, without the dot; null when it has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot <= 0 || dot == name.length() - 1 ? null : name.substring(dot + 1);
    }

    public static String removeExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        return dot > slash + 1 ? fileName.substring(0, dot) : fileName;
    }

    public static String addExtension(String name, String extension) {
        if (extension == null || extension.isEmpty()) {
            return name;
        }
        return name + "." + extension;
    }

    /** name.ext becomes name_suffix.ext, so two files of the same name are kept apart. */
    public static String insertSuffix(String name, String suffix) {
        if (suffix == null || suffix.isEmpty()) {
            return name;
        }
        String extension = getExtension(name);
        return extension == null ? name + "_" + suffix : removeExtension(name) + "_" + suffix + "." + extension;
    }

    public static String buildFileName(String name, String key) {
        return insertSuffix(name, key);
    }

    /** A name without the characters file systems refuse; null for a null or blank name. */
    public static String sanitizeFileName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    public static String getParentPath(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? null : parent.getAbsolutePath();
    }

    /** The name of a file in the folder that has the given name with any extension, or null. */
    public static String findFileByBaseName(String parentPath, String fileName) {
        if (parentPath == null || fileName == null) {
            return null;
        }
        File[] files = new File(parentPath).listFiles();
        if (files == null) {
            return null;
        }
        String base = removeExtension(fileName);
        for (File file : files) {
            if (file.isFile() && removeExtension(file.getName()).equals(base)) {
                return file.getName();
            }
        }
        return null;
    }

    public static String getMimeType(String extension) {
        if (extension == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
    }

    public static boolean isHttpUrl(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ENGLISH);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isHttpUri(Uri uri) {
        return uri != null && isHttpUrl(uri.toString());
    }

    /** The local path of a file Uri; null for any other kind, which must be read as a stream. */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static String getPathFromString(String path) {
        return path == null ? null : getPathFromUri(Uri.parse(path));
    }

    public static String getDisplayName(Uri uri) {
        return uri == null ? null : uri.getLastPathSegment();
    }

    /** Moves a file to a new name in its folder, or to a new path; the new path, or null. */
    public static String renameFile(String path, String newName) {
        if (path == null || newName == null) {
            return null;
        }
        File source = new File(path);
        File target = newName.contains(File.separator) ? new File(newName) : new File(source.getParentFile(), newName);
        if (source.getAbsolutePath().equals(target.getAbsolutePath())) {
            return target.getAbsolutePath();
        }
        return source.renameTo(target) ? target.getAbsolutePath() : null;
    }

    public static void copyStreamToFile(InputStream in, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            copy(in, out);
        }
    }

    /** Copies the file; a failure is thrown to the caller, who decides (most log it). */
    public static boolean copyFileSimple(String sourcePath, String targetPath) throws IOException {
        try (InputStream in = new FileInputStream(sourcePath)) {
            copyStreamToFile(in, targetPath);
            return true;
        }
    }

    /** The whole file read into memory, as a stream over its bytes. */
    public static ByteArrayInputStream toByteArrayStream(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new ByteArrayInputStream(out.toByteArray());
        }
    }

    public static boolean downloadSimple(String url, String targetPath) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                copyStreamToFile(in, targetPath);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** The whole stream as UTF-8 text, or null when it cannot be read. The stream is closed. */
    public static String readStream(InputStream in) {
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            copy(input, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readStreamAsString(InputStream in) {
        return readStream(in);
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static void deleteFileSafely(String path) {
        try {
            deleteFile(path);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Deletes a folder with everything in it. */
    public static boolean deleteDirectory(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    /** Deletes the signed-out account's attachments folder and the app's cached files. */
    public static void deleteAccountFiles(android.content.Context context, String attachmentsDir) {
        deleteIfExists(attachmentsDir);
        File[] cached = context.getCacheDir().listFiles();
        if (cached != null) {
            for (File file : cached) {
                deleteRecursively(file);
            }
        }
    }

    public static boolean deleteIfExists(String path) {
        return path != null && new File(path).exists() && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** 1536 with one decimal gives "1.5 KB"; zero bytes give zeroText. */
    public static String formatSize(long bytes, int decimals, String zeroText) {
        if (bytes <= 0) {
            return zeroText;
        }
        String[] units = {"bytes", "KB", "MB", "GB", "TB"};
        int unit = Math.min(units.length - 1, (int) (Math.log10(bytes) / Math.log10(1024)));
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        return new DecimalFormat(pattern.toString()).format(bytes / Math.pow(1024, unit)) + " " + units[unit];
    }

    /** Appends the text to the end of the file, creating it when missing. */
    public static void appendText(File file, String text) throws IOException {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
        }
    }
}
