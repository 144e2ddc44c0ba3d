// Stand-in for com.arthenica.ffmpegkit.FFmpegKit (FFmpegKit, not served by any registry; the real
// library runs the native ffmpeg). What this stand-in runs, on the JVM: a command of the form
// "[options] -i INPUT [options] OUTPUT" with an MP4/MOV input. Its video is decoded and encoded
// again with jcodec (VideoTranscoder): scaled as "-vf scale=W:H" asks, as H.264 at the "-crf" or
// "-b:v" rate. The other tracks (audio) are copied as they are, and mp4parser writes OUTPUT with
// the index at the front (what "-movflags +faststart" asks for); "-preset" and "-c:a" are
// ignored. A missing or unreadable input, a video jcodec cannot decode, or an existing OUTPUT
// without -y, ends with return code 1 and ffmpeg's message in the log, as the real library reports
// it; success is 0. Statistics report the input time processed and the bytes written after each
// frame, and once at the end. Sessions run on a background thread and the complete callback runs
// on it.
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;
import com.googlecode.mp4parser.FileDataSourceImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ffmpegkit-standin");
        thread.setDaemon(true);
        return thread;
    });

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        return executeWithArgumentsAsync(parseArguments(command), completeCallback, logCallback, statisticsCallback);
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(arguments);
        Thread caller = Thread.currentThread();
        executor.execute(() -> {
            session.start();
            try {
                session.complete(run(session, logCallback, statisticsCallback));
            } catch (Throwable e) {
                session.fail(e);
            }
            // Callers submit and then wait for the callback; a session that ends within
            // microseconds (a missing input) waits for that, at most a second.
            for (int i = 0; i < 1000 && caller.getState() == Thread.State.RUNNABLE; i++) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    break;
                }
            }
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        });
        return session;
    }

    /** Splits a command line at spaces; single or double quotes group a value. */
    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inToken = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                inToken = true;
            } else if (c == ' ') {
                if (inToken) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inToken = false;
                }
            } else {
                current.append(c);
                inToken = true;
            }
        }
        if (inToken) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    private static int run(FFmpegSession session, LogCallback logCallback, StatisticsCallback statisticsCallback) throws Exception {
        List<String> args = Arrays.asList(session.getArguments());
        int inputIndex = args.indexOf("-i");
        if (inputIndex < 0 || inputIndex + 1 >= args.size() - 1) {
            log(session, logCallback, "At least one input and one output file must be specified");
            return 1;
        }
        String input = args.get(inputIndex + 1);
        String output = args.get(args.size() - 1);
        File outputFile = new File(output.startsWith("file:") ? Uri.parse(output).getPath() : output);
        if (outputFile.exists() && !args.contains("-y")) {
            log(session, logCallback, "File '" + output + "' already exists. Exiting.");
            return 1;
        }
        File temporary = null;
        File encodedFile = null;
        File inputFile;
        Uri safUri = FFmpegKitConfig.safUri(input);
        if (safUri != null && !"file".equals(safUri.getScheme())) {
            temporary = File.createTempFile("ffmpegkit", ".mp4");
            if (!copy(FFmpegKitConfig.safContext(), safUri, temporary)) {
                temporary.delete();
                log(session, logCallback, input + ": No such file or directory");
                return 1;
            }
            inputFile = temporary;
        } else {
            inputFile = new File(safUri != null ? safUri.getPath() : input);
        }
        try {
            if (!inputFile.isFile()) {
                log(session, logCallback, input + ": No such file or directory");
                return 1;
            }
            Movie movie;
            try {
                movie = MovieCreator.build(inputFile.getAbsolutePath());
            } catch (Exception | Error e) {
                movie = null;
            }
            if (movie == null || movie.getTracks().isEmpty()) {
                log(session, logCallback, input + ": Invalid data found when processing input");
                return 1;
            }
            long durationMillis = 0;
            for (Track track : movie.getTracks()) {
                long timescale = track.getTrackMetaData().getTimescale();
                if (timescale > 0) {
                    durationMillis = Math.max(durationMillis, track.getDuration() * 1000 / timescale);
                }
            }
            Track encoded = null;
            if (hasVideo(movie)) {
                encodedFile = File.createTempFile("ffmpegkit", ".h264");
                try {
                    double fps = VideoTranscoder.transcode(inputFile, encodedFile, args, (time, size) -> {
                        if (statisticsCallback != null) {
                            statisticsCallback.apply(new Statistics(session.getSessionId(), time, size));
                        }
                    });
                    encoded = new H264TrackImpl(new FileDataSourceImpl(encodedFile), "und", Math.round(fps * 1000), 1000);
                } catch (Exception | Error e) {
                    for (Track track : movie.getTracks()) {
                        track.close();
                    }
                    log(session, logCallback, input + ": " + e.getMessage());
                    return 1;
                }
            }
            Movie result = movie;
            if (encoded != null) {
                result = new Movie();
                result.addTrack(encoded);
                for (Track track : movie.getTracks()) {
                    if (!"vide".equals(track.getHandler())) {
                        result.addTrack(track);
                    }
                }
            }
            DefaultMp4Builder builder = new DefaultMp4Builder();
            builder.setFragmenter(FFmpegKit::chunkStarts);
            Container container = builder.build(result);
            try (FileOutputStream out = new FileOutputStream(outputFile); FileChannel channel = out.getChannel()) {
                container.writeContainer(channel);
            } finally {
                for (Track track : movie.getTracks()) {
                    track.close();
                }
                if (encoded != null) {
                    encoded.close();
                }
            }
            if (statisticsCallback != null) {
                statisticsCallback.apply(new Statistics(session.getSessionId(), (int) durationMillis, outputFile.length()));
            }
            return ReturnCode.SUCCESS;
        } finally {
            if (temporary != null) {
                temporary.delete();
            }
            if (encodedFile != null) {
                encodedFile.delete();
            }
        }
    }

    /**
     * The first sample of each chunk the track's samples go in: one for each second, the first
     * at the first sample (mp4parser's default makes none for a clip under two seconds).
     */
    private static long[] chunkStarts(Track track) {
        long[] durations = track.getSampleDurations();
        long timescale = track.getTrackMetaData().getTimescale();
        List<Long> starts = new ArrayList<>();
        long time = 0;
        long next = 0;
        for (int i = 0; i < durations.length; i++) {
            if (time >= next) {
                starts.add(i + 1L);
                next = time + timescale;
            }
            time += durations[i];
        }
        long[] result = new long[starts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = starts.get(i);
        }
        return result;
    }

    private static boolean hasVideo(Movie movie) {
        for (Track track : movie.getTracks()) {
            if ("vide".equals(track.getHandler())) {
                return true;
            }
        }
        return false;
    }

    private static boolean copy(Context context, Uri uri, File target) {
        if (context == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void log(FFmpegSession session, LogCallback logCallback, String message) {
        if (logCallback != null) {
            logCallback.apply(new Log(session.getSessionId(), message));
        }
    }
}
