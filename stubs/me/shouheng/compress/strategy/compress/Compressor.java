// Stand-in for me.shouheng.compress.strategy.compress.Compressor (Compressor library, not served by
// any registry): scales the image down to a maximum width/height by a scale mode, then writes it at
// the requested quality (see AbstractStrategy). Without a maximum the size is kept.
package me.shouheng.compress.strategy.compress;

import android.graphics.Bitmap;

import me.shouheng.compress.strategy.AbstractStrategy;

public class Compressor extends AbstractStrategy {

    /** The longer side is fitted to its maximum. */
    public static final int SCALE_LARGER = 0;
    /** The shorter side is fitted to its maximum. */
    public static final int SCALE_SMALLER = 1;
    public static final int SCALE_WIDTH = 2;
    public static final int SCALE_HEIGHT = 3;

    private float maxWidth = Float.MAX_VALUE;
    private float maxHeight = Float.MAX_VALUE;
    private int scaleMode = SCALE_LARGER;

    public Compressor setConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public Compressor setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
        return this;
    }

    public Compressor setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** Only ever shrinks: a ratio of 1 keeps the size. */
    private float ratio(int width, int height) {
        float byWidth = maxWidth / width;
        float byHeight = maxHeight / height;
        float ratio;
        switch (scaleMode) {
            case SCALE_WIDTH:
                ratio = byWidth;
                break;
            case SCALE_HEIGHT:
                ratio = byHeight;
                break;
            case SCALE_SMALLER:
                ratio = width < height ? byWidth : byHeight;
                break;
            case SCALE_LARGER:
            default:
                ratio = width >= height ? byWidth : byHeight;
                break;
        }
        return Math.min(1f, ratio);
    }

    @Override
    protected int sampleSize(int width, int height) {
        int sample = 1;
        float ratio = ratio(width, height);
        while (ratio * sample * 2 <= 1f) {
            sample *= 2;
        }
        return sample;
    }

    @Override
    protected int[] targetSize(int width, int height) {
        // Applied to the sampled bitmap: scales what is left to the exact size.
        float ratio = ratio(width, height);
        return new int[]{Math.round(width * ratio), Math.round(height * ratio)};
    }
}
