/*
 * Reads a stream fully into bytes or into a string, and closes streams while ignoring errors.
 */
package com.renlenix.desktop.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class StreamUtils {
    /**
     * Reads in chunks of 65535 bytes until end of stream, into a buffer that grows as needed; it
     * leaves the stream open for the caller to close.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[65535];
        int bytesRead = 0;
        while((bytesRead = inputStream.read(buffer)) != -1) {
            bout.write(buffer, 0, bytesRead);
        }
        return bout.toByteArray();
    }

    public static String readString(InputStream inputStream,
                                    String charset) throws IOException {
        Scanner s = null;

        try {
            // The "\A" pattern matches only at the beginning of input, so the whole stream becomes
            // a single token; an empty stream has no token, and "" is returned.
            s = new Scanner(inputStream, charset).useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } finally {
            if (s != null) {
                // Closing the Scanner also closes the underlying stream.
                s.close();
            }
        }
    }

    /**
     * Accepts null and swallows any IOException from close.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
