package com.renlenix.data.asynctask;

import android.graphics.Bitmap;

import com.renlenix.utils.BitmapUtils;

/**
 * One bitmap step of ImageCompressTask, run through ImageCompressTask.runOperation, which retries
 * it after freeing memory when it runs out. The steps let OutOfMemoryError through for that.
 */
public interface BitmapOperation {
    Bitmap execute();
}

/**
 * Compresses a file into a JPEG file of at most maxBytes: sampled down by up to maxScale, then the
 * quality lowered from quality, within diffLength of the target. A source already small enough is
 * copied unless forceGeneration.
 */
class ScaleFileOp implements BitmapOperation {
    private final String sourcePath;
    private final String targetPath;
    private final long maxBytes;
    private final int quality;
    private final long diffLength;
    private final int maxScale;
    private final boolean forceGeneration;

    ScaleFileOp(String sourcePath, String targetPath, long maxBytes, int quality, long diffLength, int maxScale, boolean forceGeneration) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.maxBytes = maxBytes;
        this.quality = quality;
        this.diffLength = diffLength;
        this.maxScale = maxScale;
        this.forceGeneration = forceGeneration;
    }

    ScaleFileOp(String sourcePath, String targetPath, long maxBytes, int quality, long diffLength, int maxScale) {
        this(sourcePath, targetPath, maxBytes, quality, diffLength, maxScale, false);
    }

    @Override
    public Bitmap execute() {
        return BitmapUtils.compressFileToSize(sourcePath, targetPath, maxBytes, Bitmap.CompressFormat.JPEG, quality, diffLength, maxScale, true, forceGeneration);
    }
}

/** As ScaleFileOp, but always encodes the source anew, even when it is already small enough. */
class ScaleSourceFileOp extends ScaleFileOp {
    ScaleSourceFileOp(String sourcePath, String targetPath, long maxBytes, int quality, long diffLength, int maxScale) {
        super(sourcePath, targetPath, maxBytes, quality, diffLength, maxScale, true);
    }
}

/** Compresses a bitmap into a JPEG file of at most maxBytes, as ScaleFileOp does for a file. */
class ScaleBitmapOp implements BitmapOperation {
    private final Bitmap bitmap;
    private final String targetPath;
    private final long maxBytes;
    private final int quality;
    private final long diffLength;
    private final int maxScale;

    ScaleBitmapOp(Bitmap bitmap, String targetPath, long maxBytes, int quality, long diffLength, int maxScale) {
        this.bitmap = bitmap;
        this.targetPath = targetPath;
        this.maxBytes = maxBytes;
        this.quality = quality;
        this.diffLength = diffLength;
        this.maxScale = maxScale;
    }

    @Override
    public Bitmap execute() {
        return BitmapUtils.compressBitmapToFile(bitmap, targetPath, maxBytes, Bitmap.CompressFormat.JPEG, quality, diffLength, maxScale, true);
    }
}

/** Turns a bitmap upright by its EXIF orientation. */
class RotateBitmapOp implements BitmapOperation {
    private final Bitmap bitmap;
    private final int orientation;

    RotateBitmapOp(Bitmap bitmap, int orientation) {
        this.bitmap = bitmap;
        this.orientation = orientation;
    }

    @Override
    public Bitmap execute() {
        return BitmapUtils.rotateBitmapByExif(bitmap, orientation, true);
    }
}
