// Stand-in for com.arthenica.ffmpegkit.FFmpegKitConfig (FFmpegKit, not served by any registry).
// Like the real one, getSafParameterForRead names a content/file Uri as a "saf:" input for an
// FFmpeg command; the stand-in FFmpegKit reads the Uri back through the ContentResolver.
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class FFmpegKitConfig {

    private static final Map<String, Uri> safUris = new HashMap<>();
    private static Context safContext;
    private static int nextSafId = 1;

    public static synchronized String getSafParameterForRead(Context context, Uri uri) {
        safContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String name = "saf:" + (nextSafId++) + ((extension == null || extension.isEmpty()) ? "" : "." + extension);
        safUris.put(name, uri);
        return name;
    }

    static synchronized Uri safUri(String parameter) {
        return safUris.get(parameter);
    }

    static synchronized Context safContext() {
        return safContext;
    }
}
