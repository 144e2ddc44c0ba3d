// Stand-in for me.shouheng.compress.strategy.luban.Luban (Compressor library, not served by any
// registry): Luban-style compression. The sample size comes from the longer side (none under
// 1664 px, else about one step per 1280 px); files at or under the ignore size are not compressed
// but copied to the target directory (or returned as they are when copying is off).
package me.shouheng.compress.strategy.luban;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.shouheng.compress.strategy.AbstractStrategy;

public class Luban extends AbstractStrategy {

    private int ignoreSizeKb = 100;
    private boolean copyWhenIgnore = true;

    public Luban setIgnoreSize(int ignoreSizeKb, boolean copyWhenIgnore) {
        this.ignoreSizeKb = ignoreSizeKb;
        this.copyWhenIgnore = copyWhenIgnore;
        return this;
    }

    @Override
    protected int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        if (longSide < 1664) {
            return 1;
        }
        return (int) Math.ceil(longSide / 1280.0);
    }

    @Override
    public File get() {
        if (srcFile.length() > ignoreSizeKb * 1024L) {
            return super.get();
        }
        if (!copyWhenIgnore) {
            return srcFile;
        }
        File out = newTargetFile();
        try (InputStream in = new FileInputStream(srcFile); OutputStream o = new FileOutputStream(out)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                o.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
