/*
 * Turns a source image, given as a local path or a URI, into a compressed file at a hash-derived
 * path, optionally with a thumbnail copy and a decoded bitmap kept in memory. doInBackground first
 * resolves the source to a readable local file. processSource then copies it to targetPath when it
 * is within fileSizeLimit, or writes a scaled version. The target is then renamed from the MD5 of
 * its path, and the optional thumbnail and bitmap are produced. onPostExecute deletes the source
 * when asked, removes the outputs when the run did not succeed, and registers a successful result
 * with the gallery.
 */
package com.renlenix.data.asynctask;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.data.filesystem.MimeTypes;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.MessageStore;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressTask extends AsyncTaskBase<Void, Long, Void> {

    /**
     * Set true only as the last step of doInBackground; any early return or caught exception
     * leaves it false, and onPostExecute then deletes the outputs.
     */
    private boolean succeeded;
    /**
     * Local file resolved from sourcePair by resolveLocalPath; it may be a temporary copy rather
     * than the caller's file, and it is what deleteSource removes.
     */
    private String sourcePath;
    private FileUriPair sourcePair;
    /**
     * Starts as the requested destination and is replaced by the renamed, hash-based path during
     * doInBackground; null makes the task end at once.
     */
    private String targetPath;
    private boolean deleteSource;
    /**
     * If a bitmap is already held when processSource runs, scaling starts from it instead of from
     * the source file; after a successful run it holds a bitmap only when keepBitmap is set.
     */
    protected Bitmap bitmap;
    private long fileSizeLimit;
    private int quality;
    private long memoryLimit;
    private long reqWidth;
    private long reqHeight;
    private boolean keepBitmap;
    private boolean doNotifyGallery;
    private boolean saveCopy;
    private String copyPath;
    /**
     * MD5 of the target path string, taken before the rename, not of the file contents.
     */
    private String digest;
    private String cachePath;
    private Bitmap cachedBitmap;
    private String thumbnailKey;
    /**
     * Initialized true; when false, processSource copies the source unchanged whatever its size.
     */
    private boolean exifAware = true;


    /**
     * Scales the image at sourcePath into targetPath with a 200 * 1024 = 204800 byte limit,
     * through runOperation so an OutOfMemoryError is retried; null means no bitmap was produced.
     */
    public static Bitmap scaleToFile(String sourcePath, String targetPath, boolean isCopy) {
        return runOperation(new ScaleFileOp(sourcePath, targetPath, (long) (200 * 1024), 70, (long) 0, 4, isCopy));
    }

    /**
     * Used by doInBackground to write the thumbnail copy.
     */
    public static Bitmap scaleImage(String sourcePath, String targetPath) {
        return scaleToFile(sourcePath, targetPath, false);
    }

    /**
     * A missing orientation tag reads as ORIENTATION_NORMAL; throws IOException when the file
     * cannot be read.
     */
    public static int readOrientation(String path) throws IOException {
        return new ExifInterface(path)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
    }

    /**
     * compressWithFallback treats a result of 0 as no rotation needed and takes its copy-only
     * path.
     */
    public static int readRotation(String sourcePath) throws IOException {
        return BitmapUtils.exifOrientationToDegrees(readOrientation(sourcePath));
    }

    /**
     * Returns a path that exists on disk, or null. An existing pair path is returned as is;
     * otherwise an http URI is downloaded to a new temp file, and any other URI is streamed
     * through the content resolver into a new temp file. If opening or copying the stream fails,
     * src becomes the URI string, which passes the final check only if it names an existing file.
     */
    private static String resolveLocalPath(FileUriPair pair) throws Exception {
        String src = pair.getPath();
        if (!FileUtils.fileExists(src)) {
            Uri gotUri = null;
            if (pair.getSource() != null) {
                gotUri = pair.getSource().getUri();
            }
            if (gotUri == null) {
                return null;
            }
            if (FileUtils.isHttpUri(gotUri)) {
                String tmpPath = AppStorage.newTmpFilePath();
                if (tmpPath == null) {
                    return null;
                }
                FileUtils.downloadSimple(gotUri.toString(), tmpPath);
                src = tmpPath;
            } else {
                String path = FileUtils.getPathFromUri(gotUri);
                src = AppStorage.newTmpFilePath();
                if (src == null) {
                    return null;
                }
                InputStream in = null;
                try {
                    in = RenleNixApplication.getAppContext().getContentResolver().openInputStream(gotUri);
                    FileUtils.copyStreamToFile(in, src);
                } catch (Exception e) {
                    e.printStackTrace();
                    src = gotUri.toString();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed close makes the whole resolution return null even if the
                            // copy finished.
                            return null;
                        }
                    }
                }
            }

        }
        // Shared guard for every branch: a download or copy that produced no file ends in null.
        if (!FileUtils.fileExists(src)) {
            return null;
        }
        return src;
    }

    /**
     * Removes the file from disk and also deletes any MediaStore image row whose DATA column
     * equals the path, so the gallery drops the entry.
     */
    private void deleteMediaFile(String path) {
        new File(path).delete();
        RenleNixApplication.getAppContext().getContentResolver().delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?",
                new String[]{new File(path).getPath()});
    }

    /**
     * Consumes its input: the passed bitmap is recycled once scaled, so callers must not use it
     * afterwards. Only when degrees is non-zero is the scaled bitmap rotated by the EXIF
     * orientation and then passed through ScaleBitmapOp again with the same limits. Any null step
     * or Throwable returns null.
     */
    private static Bitmap rotateAndResize(Bitmap bitmap,
                                   String path,
                                   long maxBytes,
                                   int maxAttempts,
                                   long maxMem,
                                   long reqWidth,
                                   long reqHeight,
                                   int degrees,
                                   int orientation) {
        if (bitmap == null) {
            return null;
        }

        try {

            Bitmap newBitmap = runOperation(new ScaleBitmapOp(bitmap, path, maxBytes, maxAttempts, maxMem, 4));
            // Each replaced bitmap is recycled as soon as its successor exists, which limits peak
            // memory during the chain.
            recycleBitmap(bitmap);
            bitmap = newBitmap;

            if (bitmap == null) {
                return null;
            }


            if (degrees != 0) {
                Bitmap rotated = runOperation(new RotateBitmapOp(bitmap, orientation));
                recycleBitmap(bitmap);
                bitmap = rotated;
                if (bitmap == null) {
                    return null;
                }


                newBitmap = runOperation(new ScaleBitmapOp(bitmap, path, maxBytes, maxAttempts, maxMem, 4));
                recycleBitmap(bitmap);
                bitmap = newBitmap;
                if (bitmap == null) {
                    return null;
                }
            }

            return bitmap;

        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Accepts null; System.gc() asks for the freed pixel memory to be reclaimed before the next
     * large allocation.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
            System.gc();
        }
    }

    /**
     * Preset limits: 266240 bytes (260 * 1024), 100 in the maxAttempts slot, 2097152 bytes (2 MiB)
     * of memory, and reqWidth 307200 and reqHeight 2097152 for the decode on the copy path.
     */
    public static Bitmap compressSimple(String source, String path) {
        return compressWithFallback(source, path, 266240L, 100, 2097152L, 307200L, 2097152L);
    }

    /**
     * A file no larger than maxBytes with zero rotation is copied byte for byte and only decoded
     * for the returned bitmap; e.g. through compressSimple a 204800-byte upright photo is copied
     * since 204800 <= 266240. Anything larger or rotated is scaled from the file and then handed
     * to rotateAndResize. Any Throwable, including an EXIF read failure, returns null.
     */
    public static Bitmap compressWithFallback(String source,
                                              String path,
                                              long maxBytes,
                                              int maxAttempts,
                                              long maxMem,
                                              long reqWidth,
                                              long reqHeight) {
        try {
            if (FileUtils.getFileSize(source) <= maxBytes && readRotation(source) == 0) {
                FileUtils.copyFileSimple(source, path);
                return BitmapUtils.decodeFileWithinSizeRange(path, reqWidth, reqHeight);
            } else {
                Bitmap scaledBitmap = runOperation(new ScaleFileOp(source, path, maxBytes, maxAttempts, maxMem, 4));
                return rotateAndResize(scaledBitmap, path, maxBytes, maxAttempts, maxMem, reqWidth, reqHeight, readRotation(source),
                        readOrientation(source));
            }
        } catch (Throwable e) {
            return null;
        }
    }


    /**
     * Runs under runOperation, so an out-of-memory failure is retried and any other failure
     * returns null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        return runOperation(new RotateBitmapOp(bitmap, orientation));
    }

    // Retries up to three times after freeing memory on OutOfMemoryError; gives up on any other failure.
    public static Bitmap runOperation(BitmapOperation op) {
        // Three attempts in total (attempts 0, 1 and 2): after an OutOfMemoryError the app context
        // memory is released and trimmed before the next try, while any other Throwable sets
        // failed and ends the loop at once.
        boolean failed = false;
        for (int attempts = 0; !failed && attempts <= 2; attempts++) {
            try {
                return op.execute();
            } catch (OutOfMemoryError ex) {
                Logger2.warn("Out of memory. Retrying operation");
                AppContext.release();
                AppContext.getInstance().trimMemory();
            } catch (Throwable ignore) {
                failed = true;
            }
        }
        return null;
    }

    /**
     * Order matters: the output must exist before it is hashed and renamed, and the thumbnail is
     * made from the renamed file. Exceptions are caught here, so succeeded stays false and
     * onPostExecute cleans up. onSuccess is called from this method, not from onPostExecute.
     */
    @Override
    protected final Void doInBackground(Void... params) {
        succeeded = false;
        if (targetPath == null) {
            return null;
        }
        try {
            sourcePath = resolveLocalPath(sourcePair);
            if (sourcePath == null) {
                return null;
            }

            if (!processSource()) {
                return null;
            }

            // The final name comes from hashing the path string, so the same destination path
            // always maps to the same final name.
            digest = HashUtils.md5(targetPath);
            if (digest == null) {
                return null;
            }

            // The extension falls back from the target path to the source URI, then to MimeTypes
            // detection on the target file.
            String ext = FileUtils.getExtension(targetPath);
            if (ext == null && sourcePair.getSource() != null && sourcePair.getSource().getUri() != null) {
                ext = FileUtils.getExtension(sourcePair.getSource().getUri().toString());
            }
            if (ext == null) {
                ext = MimeTypes.detectMimeTypeFromFile(targetPath, MimeTypes.MediaCategory.IMAGE);
            }
            String newPath = AppStorage.hashNameInHalves(digest);
            newPath = AppStorage.hashName(newPath);
            newPath = FileUtils.addExtension(newPath, ext);

            // From here on targetPath names the renamed file; a null result ends the task.
            targetPath = FileUtils.renameFile(targetPath, newPath);
            if (targetPath == null) {
                return null;
            }

            // The thumbnail goes to copyPath when one is given; otherwise it goes to the external
            // temp dir, under a name derived from the renamed target's file name. Its path's MD5
            // becomes thumbnailKey.
            if (saveCopy) {
                if (copyPath != null) {
                    cachePath = copyPath;
                } else {
                    cachePath = AppStorage.getExternalTmpDir();
                    if (cachePath == null) {
                        return null;
                    }
                    newPath = AppStorage.getThumbnailName(FileUtils.getFileName(targetPath));
                    cachePath = cachePath + File.separator + newPath;
                }


                cachedBitmap = scaleImage(targetPath, cachePath);
                if (cachedBitmap == null) {
                    bitmap = null;
                    return null;
                }
                thumbnailKey = HashUtils.md5(cachePath);
                if (thumbnailKey == null) {
                    return null;
                }

            }

            // Three cases: with keepBitmap and no bitmap yet, as when the source was copied
            // unchanged, the target is decoded within reqWidth and reqHeight. With keepBitmap and
            // a bitmap, the scaled one is kept. Otherwise the bitmap is recycled and dropped.
            if (keepBitmap && bitmap == null) {
                bitmap = BitmapUtils.decodeFileWithinSizeRange(targetPath, reqWidth, reqHeight);
                if (bitmap == null) {
                    return null;
                }
            } else {
                if (!keepBitmap) {
                    recycleBitmap(bitmap);
                    bitmap = null;
                }
            }

            succeeded = true;
            // 100 is the only progress value published, sent just before onSuccess.
            publishProgress(100L);
            onSuccess();

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return null;
    }

    /**
     * Writes targetPath from sourcePath. A file of at most fileSizeLimit bytes is copied as is;
     * e.g. with the short constructor a 300000-byte file exceeds 266240 and is scaled instead.
     * Returns false on a null scale result or any exception.
     */
    private boolean processSource() {
        try {
            if (exifAware) {
                int orientation = new ExifInterface(sourcePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                long sourceFileSize = FileUtils.getFileSize(sourcePath);
                if (sourceFileSize <= fileSizeLimit) {
                    FileUtils.copyFileSimple(sourcePath, targetPath);
                } else {
                    if (bitmap != null) {
                        Bitmap oldBitmap = bitmap;
                        bitmap = runOperation(new ScaleBitmapOp(oldBitmap, targetPath, fileSizeLimit, quality, memoryLimit, 4));
                        recycleBitmap(oldBitmap);
                    } else {
                        bitmap = runOperation(new ScaleSourceFileOp(sourcePath, targetPath, fileSizeLimit, quality, memoryLimit, 4));
                    }
                    if (bitmap == null) {
                        return false;
                    }
                    if (bitmap == null) {
                        return false;
                    }
                }
            } else {
                FileUtils.copyFileSimple(sourcePath, targetPath);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns JSON with the bitmap's height and width as strings, or a message without them when
     * no bitmap is held; null if writing the JSON throws.
     */
    public String serializeDimensions() {
        MessageStore md = new MessageStore();
        if (bitmap != null) {
            md.setImageHeight("" + bitmap.getHeight());
            md.setImageWidth("" + bitmap.getWidth());

        }
        String out = null;
        try {
            out = md.writeTo(new JsonBuffer());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        if (deleteSource && sourcePath != null) {
            deleteMediaFile(sourcePath);
        }
        if (!succeeded) {
            if (targetPath != null) {
                deleteMediaFile(targetPath);
            }
            if (cachePath != null) {
                deleteMediaFile(cachePath);
            }
            if (bitmap != null) {
                recycleBitmap(bitmap);
                bitmap = null;
            }
        }
        if (doNotifyGallery && succeeded) {
            AppStorage.registerMediaFile(targetPath, "image/*");
        }
        onComplete();
    }

    /**
     * Hook called from doInBackground right after succeeded is set; empty here.
     */
    protected void onSuccess() {
    }

    /**
     * Hook run at the end of onPostExecute after cleanup, whether or not the task succeeded.
     */
    protected void onComplete() {
    }

    /**
     * Hook reached through onCancelled.
     */
    protected void onAborted() {
    }

    public boolean isNotifyGallery() {
        return doNotifyGallery;
    }

    public void setNotifyGallery(boolean doNotifyGallery) {
        this.doNotifyGallery = doNotifyGallery;
    }

    public long getMemoryLimit() {
        return memoryLimit;
    }

    public void setMemoryLimit(long memoryLimit) {
        this.memoryLimit = memoryLimit;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public boolean isSaveCopy() {
        return saveCopy;
    }

    public void setSaveCopy(boolean saveCopy) {
        this.saveCopy = saveCopy;
    }

    public boolean isDeleteSource() {
        return deleteSource;
    }

    public void setDeleteSource(boolean deleteSource) {
        this.deleteSource = deleteSource;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }


    /**
     * Requires a sourcePair whose source and URI are both non-null; otherwise the chained calls
     * throw NullPointerException.
     */
    public String getSourceUriString() {
        return sourcePair.getSource().getUri().toString();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isKeepBitmap() {
        return keepBitmap;
    }

    public void setKeepBitmap(boolean keepBitmap) {
        this.keepBitmap = keepBitmap;
    }

    public long getReqHeight() {
        return reqHeight;
    }

    public void setReqHeight(long reqHeight) {
        this.reqHeight = reqHeight;
    }

    public String getDigest() {
        return digest;
    }

    public long getFileSizeLimit() {
        return fileSizeLimit;
    }

    public void setFileSizeLimit(long fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    /**
     * sourcePair stays null here, so doInBackground's call to resolveLocalPath throws a
     * NullPointerException. That exception is caught, and succeeded stays false.
     */
    public ImageCompressTask() {

    }

    /**
     * Parameter names differ from the fields they fill: redaction sets keepBitmap,
     * bitmapMemoryLimit sets reqWidth and calcDigest sets saveCopy.
     */
    public ImageCompressTask(FileUriPair sourcePair, boolean deleteSource, String destinationPath,
                             long memoryLimit, long fileSizeLimit, int quality, boolean notifyGallery, boolean redaction,
                             long bitmapMemoryLimit, long reqHeight, boolean calcDigest, String copyPath, boolean isPrivate) {
        this.sourcePair = sourcePair;
        this.targetPath = destinationPath;
        this.deleteSource = deleteSource;
        this.memoryLimit = memoryLimit;
        this.fileSizeLimit = fileSizeLimit;
        this.quality = quality;
        this.keepBitmap = redaction;
        this.doNotifyGallery = notifyGallery;
        this.reqWidth = bitmapMemoryLimit;
        this.reqHeight = reqHeight;
        this.saveCopy = calcDigest;
        this.copyPath = copyPath;
    }

    /**
     * Defaults: a new image file path as target, a 2097152-byte memory limit, a 266240-byte file
     * limit and quality 100. Gallery notification is on and keepBitmap off, with reqWidth 307200
     * and reqHeight 2097152. A thumbnail copy is saved, and a null copyPath sends it to the
     * external temp dir.
     */
    public ImageCompressTask(FileUriPair sourcePair, boolean deleteSource, boolean doRedaction) {
        this(sourcePair, deleteSource, AppStorage.newImageFilePath(), 2097152L,
                266240L, 100, true, false, 300L * 1024L, 2L * 1024 * 1024,
                true, null, false);
    }

    /**
     * Files up to 266240 bytes are copied unchanged. Larger ones are decoded and scaled, or scaled
     * straight from the file when decoding yields null. Returns false when the copy fails or
     * scaling produces no bitmap.
     */
    public static boolean compressImage(File file, String path) throws Exception {
        if (FileUtils.getFileSize(file.getAbsolutePath()) <= 266240L) {
            try {
                FileUtils.copyFileSimple(file.getAbsolutePath(), path);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Bitmap bitmap = BitmapUtils.decodeToLargeSize(file.getAbsolutePath());
            Bitmap scaledBitmap;
            if (bitmap != null) {
                scaledBitmap = runOperation(new ScaleBitmapOp(bitmap, path, 266240L, 100, 2097152L, 4));
                // The decoded bitmap is recycled after scaling; the scaled result is only checked
                // for null and is not kept.
                recycleBitmap(bitmap);
            } else {
                scaledBitmap = runOperation(new ScaleSourceFileOp(file.getAbsolutePath(), path, 266240L, 100, 2097152L, 4));
            }
            if (scaledBitmap == null) {
                return false;
            }
        }
        return true;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getThumbnailKey() {
        return thumbnailKey;
    }

    /**
     * Forwards only the first published value to onProgress.
     */
    @Override
    protected void onProgressUpdate(Long... item) {
        onProgress(item[0]);
    }

    protected void onProgress(Long time) {

    }

    @Override
    protected final void onCancelled() {
        onAborted();
    }

    /**
     * Lets subclasses change the flag that onPostExecute reads for cleanup and gallery
     * registration.
     */
    protected void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
