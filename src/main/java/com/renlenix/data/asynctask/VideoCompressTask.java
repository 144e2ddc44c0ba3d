/*
 * Turns a local video into an upload-ready attachment. doInBackground resolves the input path and
 * can transcode it with FFmpegKit into a tmp "_compressed.mp4" file. prepareOutput then checks the
 * size against the upload limit, hashes, writes a JPEG thumbnail, and deletes or registers files
 * depending on the outcome. Results are exposed through getters such as getOutputPath, getHash,
 * getThumbnail and isSuccess. Static helpers work without a task: transcodeVideo blocks its caller
 * on a monitor until the FFmpeg session callback fires, compressVideo scales within 640x480
 * through VideoCompressor and blocks on its future, and createThumbnail writes a single frame.
 */
package com.renlenix.data.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.util.Size;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.ReturnCode;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.data.video.compress.VideoCompressor;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.MediaInfo2;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.FileSharingUtils;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.StringUtils2;

import app.attachments.AttachmentList;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Configured through constructors or setters before execution. The no-argument constructor leaves
 * outputPath null, so doInBackground returns at once unless setOutputPath is called.
 */
public class VideoCompressTask extends AsyncTaskBase<Void, Long, Void> {

    /**
     * Bound the thumbnail size on Android Q and later and the scaling in compressVideo;
     * transcodeVideo instead scales to a 720-line height.
     */
    public static final int MAX_WIDTH = 640;
    public static final int MAX_HEIGHT = 480;
    public static final int MAX_BITRATE = 2097152; // 2 Mb/s

    public interface ProgressListener {
        /**
         * percent 0-100%
         */
        public void onProgress(float percent);
    }

    public static final boolean DEBUG = false;

    /**
     * Resolved through AttachmentList.resolveLocalPath at the start of a run; it is the file
     * deleted when deleteSource is set and the run succeeds with a separate output.
     */
    private String inputPath;
    private boolean deleteSource;

    /**
     * Before the run it only acts as a non-null gate; prepareOutput overwrites it with the final
     * video path, which is either the transcoded file or the source itself.
     */
    private String outputPath;
    private String outputDir;

    /**
     * Full JPEG thumbnail path: outputDir when one is given, used as-is and not as a folder,
     * otherwise a generated name in the external tmp dir.
     */
    private String thumbnailPath;
    /**
     * The video currently being worked on; prepareOutput compares a new path against it to tell
     * whether a separate output file exists.
     */
    private String videoPath;

    private Bitmap thumbnail;

    private long timestamp;

    private boolean shouldCompress = false;

    private boolean openAfter;

    private boolean loadBitmap;
    private long minSize;
    private long maxSize;

    private int quality;

    private String hash;
    private String thumbnailHash;

    private String uploadId;
    private long estimatedTime;

    /**
     * Reset to false at the start of each run; only prepareOutput sets it, and only inside the
     * branch that wrote a thumbnail.
     */
    private boolean success;
    private boolean prepared = false;
    /**
     * Starts true and is only ever lowered; every failed check in prepareOutput clears it, and its
     * value becomes success.
     */
    private boolean prepareOk = true;

    private Context context;

    private ProgressListener listener;

    public VideoCompressTask(String inputPath, boolean deleteSource, boolean shouldCompress) {
        this(inputPath, deleteSource, shouldCompress, null);
    }

    public VideoCompressTask(String inputPath, boolean deleteSource, boolean shouldCompress, ProgressListener listener) {
        // Fills in defaults: a new video file path from AppStorage as the output gate,
        // readUploadLimit() in the timestamp slot, quality 70, openAfter and loadBitmap on, 819200
        // for both size bounds, and no outputDir, so the thumbnail goes to the tmp dir.
        this(inputPath, deleteSource, shouldCompress, AppStorage.newVideoFilePath(),
                FileSharingUtils.readUploadLimit(), 70,
                true, true, 819200L, 819200L,
                null, listener);
    }

    public VideoCompressTask(String inputPath, boolean deleteSource, boolean shouldCompress, String outputPath,
                             long timestamp, int quality, boolean openAfter, boolean loadBitmap, long minSize, long maxSize, String outputDir,
                             ProgressListener listener) {
        this.inputPath = inputPath;
        this.deleteSource = deleteSource;
        this.shouldCompress = shouldCompress;
        this.outputPath = outputPath;
        this.outputDir = outputDir;
        this.timestamp = timestamp;
        this.quality = quality;
        this.openAfter = openAfter;
        this.loadBitmap = loadBitmap;
        this.minSize = minSize;
        this.maxSize = maxSize;
        // uploadId and estimatedTime start as null and 0; serialize leaves playtime unset while
        // estimatedTime is 0.
        uploadId = null;
        estimatedTime = 0;
        this.listener = listener;
    }

    public VideoCompressTask() {
    }

    /**
     * Finishes a run for outPath, which is the transcoded tmp file or the source itself, and
     * records every result field. A null outPath returns before any field changes.
     */
    private void prepareOutput(String outPath) {
        if(outPath == null) {
            return;
        }

        // When moving to a new file, the previous videoPath is deleted only if it lies in the tmp
        // folder. For example, a tmp-folder input is removed here once its transcoded copy is
        // prepared.
        if (!outPath.equalsIgnoreCase(videoPath)) {
            if (AppStorage.isInTmpFolder(videoPath)) {
                FileUtils.deleteFile(videoPath);
            }
        }
        // The path the thumbnail frame is read from, and that outputPath names from Q on.
        String thumbPath = outPath;
        // False when nothing was transcoded and the output is the source itself.
        boolean separateOutput = !outPath.equals(videoPath);
        videoPath = outPath;
        // An output over the upload limit still gets a thumbnail, but clearing prepareOk makes
        // success false and triggers the cleanup below.
        if (FileUtils.getFileSize(outPath) > FileSharingUtils.readUploadLimit()) {
            prepareOk = false;
        }
        hash = HashUtils.md5(videoPath);
        if (hash == null) {
            prepareOk = false;
        }
        Bitmap bmp = null;
        outputPath = videoPath;
        try {
            // Before Q, the path-based MINI_KIND extractor is used; from Q on, the File-based one
            // is used, bounded to MAX_WIDTH by MAX_HEIGHT.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                bmp = ThumbnailUtils.createVideoThumbnail(thumbPath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
            else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                bmp = ThumbnailUtils.createVideoThumbnail(new File(thumbPath), new Size(MAX_WIDTH, MAX_HEIGHT), null);
                outputPath = thumbPath;
            }
            else {
                bmp = ThumbnailUtils.createVideoThumbnail(new File(outPath), new Size(MAX_WIDTH, MAX_HEIGHT), null);
                outputPath = thumbPath;
            }
        }
        catch (IOException ioex) {
            // On an IOException bmp stays null, so success keeps the false value doInBackground
            // set.
            Logger2.error("Prepare video " + ioex);
        }
        if (bmp != null) {
            // When outputDir is set it is taken as the whole thumbnail path, and no file name is
            // appended to it.
            thumbnailPath = this.outputDir;
            if (thumbnailPath == null) {
                thumbnailPath = AppStorage.getExternalTmpDir();
                if (thumbnailPath == null) {
                    prepareOk = false;
                } else {
                    // The thumbnail name is derived from the output video's file name through
                    // AppStorage.getThumbnailName.
                    String fileName = AppStorage.getThumbnailName(FileUtils.getFileName(outputPath));
                    thumbnailPath += File.separator + fileName;
                }
            }
            if (thumbnailPath != null) {
                // The returned bitmap is only checked for null. The JPEG written to thumbnailPath
                // is what gets hashed and, when loadBitmap is set, decoded again.
                Bitmap bitmap = BitmapUtils.compressBitmapWithTemp(bmp, thumbnailPath, 200 * 1024, Bitmap.CompressFormat.JPEG, quality, false);
                if (bitmap == null) {
                    prepareOk = false;
                }
                thumbnailHash = HashUtils.md5(thumbnailPath);
                if (thumbnailHash == null) {
                    prepareOk = false;
                }
                bmp.recycle();
                if (loadBitmap) {
                    // The thumbnail field is filled only here, from the saved file decoded with
                    // 300 * 1024 and 2048 * 1024 as its size range; with loadBitmap off it stays
                    // null.
                    bmp = BitmapUtils.decodeFileWithinSizeRange(thumbnailPath, 300 * 1024, 2048 * 1024);
                    if (bmp == null) {
                        prepareOk = false;
                    }
                    thumbnail = bmp;
                }
                // success needs a decoded frame, a thumbnail path and no prepareOk failure above.
                success = prepareOk;
            }
        }
        // The source is deleted only after a successful run that wrote a separate output file.
        if (deleteSource && inputPath != null && success && separateOutput) {
            new File(inputPath).delete();
        }
        // On failure the thumbnail field is dropped and a separate output file is removed while
        // the source stays. The thumbnail file is removed too, even when its path came from the
        // caller's outputDir.
        if (!success) {
            if (bmp != null) {
                bmp.recycle();
            }
            thumbnail = null;
            if (outputPath != null && separateOutput) {
                new File(outputPath).delete();
            }
            if (thumbnailPath != null) {
                new File(thumbnailPath).delete();
            }
        }
        if (openAfter && success) {
            AppStorage.registerMediaFile(outputPath, "video/*");
        }
        // Set even after a failed run; it marks that prepareOutput reached its end, not that it
        // succeeded.
        prepared = true;
    }

    /**
     * Returns false without reading the file when the source is missing, the destination is null
     * or the extension is not mp4. Otherwise it blocks until VideoCompressor's future completes
     * and returns its value.
     */
    public static boolean compressVideo(String videoFilePath, String destinationPath, ProgressListener listener) throws ExecutionException, InterruptedException {

        if (!FileUtils.fileExists(videoFilePath) || destinationPath == null) {
            return false;
        }
        String source = videoFilePath;
        if (!"mp4".equalsIgnoreCase(FileUtils.getExtension(source))) {
            return false;
        }

        // The retriever is released in the finally block, even when reading the width or height
        // throws.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoFilePath);
        int rotation = 0;
        // A missing or non-numeric rotation or bitrate leaves 0. The width and height reads below
        // have no such guard; a missing value makes parseInt throw out of the method.
        try {
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int bitrate = 0;
        try {
            bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int originalWidth;
        int originalHeight;
        try {
            originalWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            originalHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The longer side is capped: landscape by MAX_WIDTH, portrait or square by MAX_HEIGHT.
        // 1920x1080 uses scale 640/1920 and gives 640x360. 1080x1920 uses 480/1920 = 0.25 and
        // gives 270x480. 1000x1000 takes the else branch and gives 480x480. Videos within the
        // bounds keep their size.
        int resultWidth = originalWidth;
        int resultHeight = originalHeight;
        if (originalWidth > originalHeight) {
            if (originalWidth > MAX_WIDTH) {
                float scale = (float) MAX_WIDTH / originalWidth;
                resultHeight = (int) (originalHeight * scale);
                resultWidth = MAX_WIDTH;
            }
        } else {
            if (originalHeight > MAX_HEIGHT) {
                float scale = (float) MAX_HEIGHT / originalHeight;
                resultWidth = (int) (originalWidth * scale);
                resultHeight = MAX_HEIGHT;
            }
        }
        // The dimensions are read without rotation, so 90 or 270 degrees swaps them: 1920x1080 at
        // 90 ends as 360x640. Every other value, including 180 and the default 0, keeps them.
        if (rotation == 90 || rotation == 270) {
            int temp = resultHeight;
            resultHeight = resultWidth;
            resultWidth = temp;
        }

        Logger2.debug("Video before convert: " + originalWidth + "x" + originalHeight + ", bitrate: " + bitrate + ", rotation: " + rotation);
        Logger2.debug("Convert params: " + resultWidth + "x" + resultHeight + ", bitrate: " + MAX_BITRATE);

        // The target bitrate is always MAX_BITRATE; the source bitrate read above feeds only the
        // log.
        boolean result = VideoCompressor.compress(
                source,
                destinationPath,
                resultWidth,
                resultHeight,
                MAX_BITRATE,
                new VideoCompressor.CompressListener() {
                    @Override
                    public void onProgress(float progress) {
                        Logger2.debug("Compressed " + progress);
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }

                    // Completion and failure are not handled here; the outcome reaches the caller
                    // through get().
                    @Override
                    public void onComplete(boolean successful) {

                    }

                    @Override
                    public void onFailure() {

                    }
                }
        ).get();

        return result;
    }

    /**
     * Selects the FFmpeg argument set in transcodeVideo.
     */
    public enum CompressQuality {
        Low,
        Normal,
        High
    }

    /**
     * Transcode video in local storage and save result
     */
    public static boolean transcodeVideo(String fileSrc, String fileDest, int duration, CompressQuality compressQuality, ProgressListener listener) {
        // The one-element array lets the completion callback hand its result back to this method.
        final boolean[] success = {false};
        Object syncObject = new Object();
        // An existing destination (another video of the same name, or what a failed run left) is
        // deleted first, never taken for this video; one that cannot be deleted gives false.
        if (!FileUtils.fileExists(fileDest) || FileUtils.deleteFile(fileDest)) {
            AtomicInteger durationCounter = new AtomicInteger();
            // Wall-clock start of the session in milliseconds; reportProgress subtracts it to get
            // the elapsed time.
            AtomicLong startTime = new AtomicLong();
            startTime.addAndGet(System.currentTimeMillis());
            durationCounter.addAndGet(duration);
            // The source is given to FFmpeg as an FFmpegKit SAF read parameter built from a file
            // Uri, not as a raw path.
            String sourceVideoPath = FFmpegKitConfig.getSafParameterForRead(RenleNixApplication.getAppContext(), Uri.fromFile(new File(fileSrc)));
            String params = "";
            // All three cases build the same command: height scaled to 720 with -2 keeping the
            // width even and the aspect ratio, libx264 ultrafast at CRF 26, AAC audio and
            // faststart. The quality argument therefore does not change the output.
            switch (compressQuality) {
                case Low:
                    params = "-i \"" + sourceVideoPath + "\" -vf \"scale=-2:720\" -c:v libx264 -preset ultrafast -movflags +faststart -crf 26 -c:a aac -strict experimental \"" + fileDest + "\"";
                    break;
                case High:
                    params = "-i \"" + sourceVideoPath + "\" -vf \"scale=-2:720\" -c:v libx264 -preset ultrafast -movflags +faststart -crf 26 -c:a aac -strict experimental \"" + fileDest + "\"";
                    break;
                case Normal:
                default:
                    params = "-i \"" + sourceVideoPath + "\" -vf \"scale=-2:720\" -c:v libx264 -preset ultrafast -movflags +faststart -crf 26 -c:a aac -strict experimental \"" + fileDest + "\"";
            }
            // executeAsync starts while this thread holds the monitor, so onSessionComplete cannot
            // notify before wait() releases it, and the wake-up cannot be lost.
            synchronized (syncObject) {
                com.arthenica.ffmpegkit.FFmpegKit.executeAsync(
                        params,
                        s -> onSessionComplete(success, syncObject, s),
                        l -> onLog(l),
                        s -> onStatistics(duration, listener, startTime, s));
                try {
                    // Blocks the calling thread with no timeout until the session ends. An
                    // interrupt returns early with whatever success holds at that moment.
                    syncObject.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return success[0];
        }
        return false;
    }

    /**
     * Every return code wakes the waiting thread, but only a successful one sets success. Cancel
     * and failure both leave false, and a failure also logs the state, return code and stack
     * trace.
     */
    private static void onSessionComplete(boolean[] success, Object syncObject, com.arthenica.ffmpegkit.FFmpegSession s) {
        if (ReturnCode.isSuccess(s.getReturnCode())) {
            success[0] = true;
            synchronized (syncObject) {
                syncObject.notify();
            }
        } else {
            if (ReturnCode.isCancel(s.getReturnCode())) {
                synchronized (syncObject) {
                    syncObject.notify();
                }
            } else {
                Logger2.debug(String.format("AAA: Command failed with state %s and rc %s.%s", s.getState(), s.getReturnCode(), s.getFailStackTrace()));
                synchronized (syncObject) {
                    syncObject.notify();
                }
            }
        }
    }

    /**
     * FFmpeg log lines are discarded.
     */
    private static void onLog(com.arthenica.ffmpegkit.Log l) {
    }

    private static void onStatistics(int duration, ProgressListener listener, AtomicLong startTime, Statistics s) {
        reportProgress(duration, listener, startTime, s);
    }

    /**
     * Progress is s.getTime() / duration * 100. The total estimate starts only above 10%: duration *
     * elapsed / s.getTime(), and the remaining time is clamped at 0. Example: duration 60000, s.getTime()
     * 15000 and elapsed 5000 give 25%, a total of 20000 and 15000 left.
     */
    private static void reportProgress(int duration, ProgressListener listener, AtomicLong startTime, Statistics s) {
        s.getTime();
        // Not clamped: a session time past duration reports more than 100. A duration of 0 gives
        // an infinite or NaN value rather than an exception, because the division is done in
        // float.
        float progress = (float) s.getTime() / duration * 100;
        long timeElapsed = System.currentTimeMillis() - startTime.get();
        long totalEstimation = 0;
        if (timeElapsed > 0 && progress > 10) {
            totalEstimation = duration * timeElapsed / s.getTime();
        }
        long timeLeft = Math.max(0, totalEstimation - timeElapsed);

        // The hours, minutes and seconds feed only the log line below.
        long hours = TimeUnit.MILLISECONDS.toHours(timeLeft);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeLeft) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeLeft) % 60;
        long millis = timeLeft % 1000;
        Logger2.debug("BBB: d: " + duration + " c: " + s.getTime() + " t: " + timeElapsed + " totalEstimation: " + totalEstimation + " timeLeft: " + hours + ":" + minutes + " " + seconds);
        // The listener receives the raw percentage; the time estimate goes only to the log.
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    /**
     * Returns null when either path is null, extraction fails, or compressBitmapWithTemp returns
     * null. Otherwise it returns the bitmap that compressBitmapWithTemp gives after writing to
     * thumbnailPath at quality 70. Unlike prepareOutput, it neither hashes nor checks the upload
     * limit.
     */
    public static Bitmap createThumbnail(String mediaPath, String thumbnailPath) {
        Bitmap bmp = null;
        if (mediaPath != null && thumbnailPath != null) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    bmp = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Video.Thumbnails.MINI_KIND);
                }
                else {
                    bmp = ThumbnailUtils.createVideoThumbnail(new File(mediaPath), new Size(MAX_WIDTH, MAX_HEIGHT), new CancellationSignal());
                }
            }
            catch (IOException ioex) {
                Logger2.error("Prepare video " + ioex);
            }
        }
        if(bmp != null) {
            bmp = BitmapUtils.compressBitmapWithTemp(bmp, thumbnailPath, 200 * 1024, Bitmap.CompressFormat.JPEG, 70, false);
        }
        return bmp;
    }

    @Override
    protected final void onPreExecute() {
        onStart();
    }

    protected void onStart() {
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            success = false;
            // A null outputPath ends the run with success false and no files touched.
            if (outputPath == null) {
                return null;
            }
            videoPath = AttachmentList.resolveLocalPath(inputPath);
            String resultPath = null;
            try {
                if (shouldCompress) {
                    String originalFileName = FileUtils.getFileName(videoPath);
                    // The transcoded file goes to the external tmp dir as <name>_compressed.mp4,
                    // so clip.mov becomes clip_compressed.mp4. A later run over the same name
                    // makes transcodeVideo delete the earlier result first.
                    resultPath = AppStorage.externalTmpFilePath(
                            String.format(Locale.US, "%s_compressed.mp4", FileUtils.removeExtension(originalFileName)));
                    // The duration from VideoCompressor.durationOf is cast to int. Its unit must
                    // match the session time from Statistics, because reportProgress divides one
                    // by the other.
                    boolean isCompressed = VideoCompressTask.transcodeVideo(videoPath, resultPath, (int) VideoCompressor.durationOf(videoPath), CompressQuality.Normal, listener);
                    if (isCompressed) {
                        prepareOutput(resultPath);
                    } else {
                        // A failed transcode falls back to preparing the original, so the run can
                        // still succeed without compression.
                        prepareOutput(videoPath);
                    }
                } else {
                    prepareOutput(videoPath);
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed; success keeps whatever value it had when
                // the throw happened.
                e.printStackTrace();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public boolean isOpenAfter() {
        return openAfter;
    }

    public boolean isDeleteSource() {
        return deleteSource;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getInputPath() {
        return inputPath;
    }

    public boolean isLoadBitmap() {
        return loadBitmap;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public long getMinSize() {
        return minSize;
    }

    public String getHash() {
        return hash;
    }

    public long getEstimatedTime() {
        return estimatedTime;
    }

    public String getUploadId() {
        return uploadId;
    }

    public boolean isSuccess() {
        return success;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public int getQuality() {
        return quality;
    }

    public String getOutputDir() {
        return outputDir;
    }

    /**
     * Returns the same value as getThumbnailPath.
     */
    public String getThumbPath() {
        return thumbnailPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailHash() {
        return thumbnailHash;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    protected final void onPostExecute(Void result) {
        onDone();
    }

    protected void onDone() {
    }

    public void setOpenAfter(boolean openAfter) {
        this.openAfter = openAfter;
    }

    public void setDeleteSource(boolean deleteSource) {
        this.deleteSource = deleteSource;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setLoadBitmap(boolean loadBitmap) {
        this.loadBitmap = loadBitmap;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public void setMinSize(long minSize) {
        this.minSize = minSize;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Encodes uploadId as the resolution and the formatted estimated time as playtime; playtime is
     * left unset while estimatedTime is 0 or less. An encoding failure or a null result yields an
     * empty string.
     */
    public String serialize() {
        String ret = "";
        MediaInfo2 mi = new MediaInfo2();
        mi.setResolution(getUploadId());
        if (getEstimatedTime() > 0) {
            mi.setPlaytime(StringUtils2.formatDuration(getEstimatedTime()));
        }
        try {
            String cmd = mi.encode(new JsonBuffer());
            if (cmd != null) {
                ret = cmd;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }
}
