// Stand-in for me.shouheng.compress.strategy.AbstractStrategy (Compressor library, not served by
// any registry): decodes the source with a sample size, scales it to the strategy's size and writes
// it with Bitmap.compress at the requested format and quality to a new file in the target
// directory, named by image.suffix.UniqueNameSuffixProvider.
package me.shouheng.compress.strategy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import image.suffix.UniqueNameSuffixProvider;

public abstract class AbstractStrategy {

    protected File srcFile;
    protected File targetDir;
    protected Bitmap.CompressFormat format;
    protected int quality;
    protected Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public void setRequest(File srcFile, File targetDir, Bitmap.CompressFormat format, int quality) {
        this.srcFile = srcFile;
        this.targetDir = targetDir;
        this.format = format;
        this.quality = quality;
    }

    /** The sample size to decode the source with, from its bounds. */
    protected abstract int sampleSize(int width, int height);

    /** The size to write, from the decoded size; the decoded size by default. */
    protected int[] targetSize(int width, int height) {
        return new int[]{width, height};
    }

    /** Compresses synchronously and returns the new file. */
    public File get() {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcFile.getAbsolutePath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("Cannot decode " + srcFile);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, sampleSize(bounds.outWidth, bounds.outHeight));
            options.inPreferredConfig = config;
            Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + srcFile);
            }
            int[] size = targetSize(bitmap.getWidth(), bitmap.getHeight());
            if (size[0] != bitmap.getWidth() || size[1] != bitmap.getHeight()) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, size[0]), Math.max(1, size[1]), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            File out = newTargetFile();
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(format, quality, stream);
            }
            bitmap.recycle();
            return out;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected File newTargetFile() {
        targetDir.mkdirs();
        return new File(targetDir, UniqueNameSuffixProvider.INSTANCE.suffixFor(format));
    }
}
