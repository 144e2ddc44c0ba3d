// Stand-in for me.shouheng.compress.Compress (Compressor library, not served by any registry): the
// request that names the source image, the output directory, format and quality, and hands them to
// a strategy (strategy.compress.Compressor or strategy.luban.Luban), which does the compression.
package me.shouheng.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import me.shouheng.compress.strategy.AbstractStrategy;

public class Compress {

    private final Context context;
    private final File srcFile;
    private int quality = 75;
    private String targetDir;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    private Compress(Context context, File srcFile) {
        this.context = context;
        this.srcFile = srcFile;
    }

    public static Compress with(Context context, File file) {
        return new Compress(context, file);
    }

    public Compress setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compress setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Compress setFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    /** Without a target directory the output goes to the app's cache directory. */
    public <T extends AbstractStrategy> T strategy(T strategy) {
        String dir = targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath();
        strategy.setRequest(srcFile, new File(dir), format, quality);
        return strategy;
    }
}
