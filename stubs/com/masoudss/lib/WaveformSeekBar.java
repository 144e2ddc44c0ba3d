// Stand-in for com.masoudss.lib.WaveformSeekBar (WaveformSeekBar, JitPack only, not served by any
// registry): a seek bar drawn as the waveform of an audio file. setSampleFrom reads the audio off
// the main thread and keeps one peak amplitude per bar: 8/16-bit PCM WAV is read directly; other
// formats (the app records AAC in MP4) are decoded with MediaExtractor/MediaCodec, which only a
// device provides (where they cannot be decoded the bar draws flat). Bars left of the progress are
// drawn in the progress colour; dragging sets the progress and reports it with fromUser true.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WaveformSeekBar extends View {

    private static final int BARS = 64;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int[] sample;
    private float progress;
    private float maxProgress = 100f;
    private int waveBackgroundColor = Color.LTGRAY;
    private int waveProgressColor = Color.WHITE;
    private SeekBarOnProgressChanged onProgressChanged;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int[] getSample() {
        return sample;
    }

    public void setSampleFrom(int[] samples) {
        this.sample = samples;
        invalidate();
    }

    public void setSampleFrom(File file) {
        setSampleFrom(file.getAbsolutePath());
    }

    /** A file path or a file/content Uri string; read on a background thread. */
    public void setSampleFrom(String path) {
        final Context context = getContext();
        new Thread(() -> {
            final int[] peaks = readPeaks(context, path);
            post(() -> setSampleFrom(peaks));
        }, "waveform").start();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
        if (onProgressChanged != null) {
            onProgressChanged.onProgressChanged(this, progress, false);
        }
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public SeekBarOnProgressChanged getOnProgressChanged() {
        return onProgressChanged;
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged onProgressChanged) {
        this.onProgressChanged = onProgressChanged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        int bars = sample != null && sample.length > 0 ? sample.length : BARS;
        int max = 1;
        if (sample != null) {
            for (int s : sample) {
                max = Math.max(max, s);
            }
        }
        float step = width / bars;
        float barWidth = Math.max(1f, step * 0.6f);
        float progressX = maxProgress > 0 ? width * Math.min(1f, progress / maxProgress) : 0;
        float middle = getPaddingTop() + height / 2;
        for (int i = 0; i < bars; i++) {
            float amplitude = sample != null && sample.length > 0 ? (float) sample[i] / max : 0f;
            float half = Math.max(barWidth / 2, amplitude * height / 2);
            float left = getPaddingLeft() + i * step;
            bar.set(left, middle - half, left + barWidth, middle + half);
            paint.setColor(left < progressX ? waveProgressColor : waveBackgroundColor);
            canvas.drawRoundRect(bar, barWidth / 2, barWidth / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                if (width > 0) {
                    float x = Math.max(0f, Math.min(width, event.getX() - getPaddingLeft()));
                    progress = maxProgress * x / width;
                    invalidate();
                    if (onProgressChanged != null) {
                        onProgressChanged.onProgressChanged(this, progress, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** One peak per bar from the audio at path; an empty array when it cannot be read. */
    static int[] readPeaks(Context context, String path) {
        try {
            byte[] head = new byte[12];
            int read;
            try (InputStream in = open(context, path)) {
                read = in.read(head);
            }
            short[] pcm;
            if (read == 12 && new String(head, 0, 4, "US-ASCII").equals("RIFF") && new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                pcm = readWav(context, path);
            } else {
                pcm = decode(context, path);
            }
            return peaks(pcm, BARS);
        } catch (Exception e) {
            return new int[0];
        }
    }

    private static InputStream open(Context context, String path) throws Exception {
        Uri uri = Uri.parse(path);
        if ("content".equals(uri.getScheme())) {
            return context.getContentResolver().openInputStream(uri);
        }
        return new FileInputStream("file".equals(uri.getScheme()) ? uri.getPath() : path);
    }

    private static short[] readWav(Context context, String path) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = open(context, path)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        ByteBuffer data = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        data.position(12);
        int bits = 16;
        while (data.remaining() >= 8) {
            String id = new String(new byte[]{data.get(), data.get(), data.get(), data.get()}, "US-ASCII");
            int size = data.getInt();
            if (id.equals("fmt ")) {
                bits = data.getShort(data.position() + 14);
            } else if (id.equals("data")) {
                int length = Math.min(size, data.remaining());
                short[] pcm = new short[bits == 8 ? length : length / 2];
                for (int i = 0; i < pcm.length; i++) {
                    pcm[i] = bits == 8 ? (short) (((data.get() & 0xff) - 128) << 8) : data.getShort();
                }
                return pcm;
            }
            data.position(Math.min(data.limit(), data.position() + size + (size & 1)));
        }
        return new short[0];
    }

    private static short[] decode(Context context, String path) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            Uri uri = Uri.parse(path);
            if ("content".equals(uri.getScheme())) {
                extractor.setDataSource(context, uri, null);
            } else {
                extractor.setDataSource("file".equals(uri.getScheme()) ? uri.getPath() : path);
            }
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = extractor.getTrackFormat(i);
                    break;
                }
            }
            if (format == null) {
                return new short[0];
            }
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            long deadline = System.currentTimeMillis() + 30_000;
            while (System.currentTimeMillis() < deadline) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(10_000);
                    if (index >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(index), 0);
                        if (size < 0) {
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int index = codec.dequeueOutputBuffer(info, 10_000);
                if (index >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    byte[] chunk = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(chunk);
                    out.write(chunk);
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && inputDone && out.size() == 0) {
                    break;
                }
            }
            ByteBuffer pcm = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            short[] result = new short[pcm.remaining() / 2];
            pcm.asShortBuffer().get(result);
            return result;
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    static int[] peaks(short[] pcm, int bars) {
        if (pcm.length == 0) {
            return new int[0];
        }
        int count = Math.min(bars, pcm.length);
        int[] peaks = new int[count];
        for (int i = 0; i < pcm.length; i++) {
            int b = (int) ((long) i * count / pcm.length);
            peaks[b] = Math.max(peaks[b], Math.abs((int) pcm[i]));
        }
        return peaks;
    }
}
