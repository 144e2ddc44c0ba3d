package com.renlenix.data.video.compress;

import android.media.MediaMetadataRetriever;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Re-encodes a video to an H.264/AAC MP4 of the given size and video bitrate with FFmpegKit, as
 * the message video preparation does. The future gives true once the output is written.
 */
public class VideoCompressor {

    public interface CompressListener {
        /** Percent of the source's duration encoded so far. */
        void onProgress(float progress);

        void onComplete(boolean successful);

        void onFailure();
    }

    public static Future<Boolean> compress(String sourcePath, String destinationPath, int width, int height,
                                           int bitrate, CompressListener listener) {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        long durationMs = durationOf(sourcePath);
        String[] arguments = {
                "-y",
                "-i", sourcePath,
                // Even sides, as libx264 requires.
                "-vf", "scale=" + (width / 2 * 2) + ":" + (height / 2 * 2),
                "-c:v", "libx264",
                "-preset", "ultrafast",
                "-b:v", String.valueOf(bitrate),
                "-movflags", "+faststart",
                "-c:a", "aac",
                destinationPath,
        };
        FFmpegKit.executeWithArgumentsAsync(arguments,
                session -> {
                    boolean ok = ReturnCode.isSuccess(session.getReturnCode());
                    if (listener != null) {
                        if (ok) {
                            listener.onComplete(true);
                        } else {
                            listener.onFailure();
                        }
                    }
                    result.complete(ok);
                },
                log -> {
                },
                statistics -> {
                    if (listener != null && durationMs > 0) {
                        listener.onProgress(Math.min(100f, statistics.getTime() * 100f / durationMs));
                    }
                });
        return result;
    }

    /** The source's duration in milliseconds, or 0 when it cannot be read. */
    public static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Long.parseLong(duration) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
