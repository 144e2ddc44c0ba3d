// Part of the stand-in for FFmpegKit (not served by any registry; the real library runs the native
// ffmpeg): the video re-encoding an FFmpeg command asks for, done with jcodec (pure Java). Each
// frame of the input's video track is decoded, scaled to the "-vf scale=W:H" size (-1 keeps the
// aspect ratio, -2 keeps it with an even side, as ffmpeg does) and encoded again as H.264 ("-c:v"
// is always H.264 here) at the quality "-crf N" asks (a constant QP of N) or the "-b:v" bitrate,
// into a raw H.264 (Annex B) stream. The caller (FFmpegKit) puts it in the MP4 with the audio.
package com.arthenica.ffmpegkit;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.encode.H264FixedRateControl;
import org.jcodec.codecs.h264.encode.RateControl;
import org.jcodec.codecs.h264.io.model.SliceType;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.scale.BicubicResampler;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

class VideoTranscoder {

    interface Progress {
        /** Milliseconds of the input encoded so far and bytes of video written. */
        void frameDone(int timeMillis, long size);
    }

    /**
     * Re-encodes the video track of input into output (raw H.264) as the arguments ask; returns
     * the frame rate.
     */
    static double transcode(File input, File output, List<String> args, Progress progress) throws Exception {
        try (SeekableByteChannel in = NIOUtils.readableChannel(input);
             FileChannel out = new FileOutputStream(output).getChannel()) {
            FrameGrab grab = FrameGrab.createFrameGrab(in);
            H264Encoder encoder = null;
            double fps = 25;
            Size target = null;
            Transform toEncoder = null;
            ByteBuffer buffer = null;
            long written = 0;
            PictureWithMetadata frame;
            while ((frame = grab.getNativeFrameWithMetadata()) != null) {
                Picture picture = frame.getPicture().cropped();
                if (encoder == null) {
                    target = targetSize(picture.getWidth(), picture.getHeight(), option(args, "-vf"));
                    if (frame.getDuration() > 0) {
                        fps = 1 / frame.getDuration();
                    }
                    encoder = new H264Encoder(rateControl(args, target, fps));
                }
                Picture scaled = picture;
                if (picture.getWidth() != target.getWidth() || picture.getHeight() != target.getHeight()) {
                    scaled = Picture.create(target.getWidth(), target.getHeight(), picture.getColor());
                    new BicubicResampler(picture.getSize(), target).resample(picture, scaled);
                }
                if (scaled.getColor() != ColorSpace.YUV420J) {
                    if (toEncoder == null) {
                        toEncoder = ColorUtil.getTransform(scaled.getColor(), ColorSpace.YUV420J);
                    }
                    Picture converted = Picture.create(target.getWidth(), target.getHeight(), ColorSpace.YUV420J);
                    toEncoder.transform(scaled, converted);
                    scaled = converted;
                }
                if (buffer == null) {
                    buffer = ByteBuffer.allocate(encoder.estimateBufferSize(scaled));
                }
                buffer.clear();
                VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(scaled, buffer);
                ByteBuffer data = encoded.getData();
                written += data.remaining();
                while (data.hasRemaining()) {
                    out.write(data);
                }
                if (progress != null) {
                    progress.frameDone((int) ((frame.getTimestamp() + frame.getDuration()) * 1000), written);
                }
            }
            if (encoder == null) {
                throw new IllegalStateException("no video frames");
            }
            return fps;
        }
    }

    /** The value after name in the arguments, or null. */
    static String option(List<String> args, String name) {
        int index = args.indexOf(name);
        return index >= 0 && index + 1 < args.size() ? args.get(index + 1) : null;
    }

    /** The size a "scale=W:H" filter gives a width x height picture; the same size without one. */
    static Size targetSize(int width, int height, String filter) {
        if (filter == null || !filter.startsWith("scale=")) {
            return new Size(width, height);
        }
        String[] sides = filter.substring("scale=".length()).split("[:x]");
        int w = Integer.parseInt(sides[0]);
        int h = Integer.parseInt(sides[1]);
        if (w < 0 && h < 0) {
            return new Size(width, height);
        }
        if (w < 0) {
            w = roundTo(Math.round((float) width * h / height), -w);
        } else if (h < 0) {
            h = roundTo(Math.round((float) height * w / width), -h);
        }
        return new Size(w, h);
    }

    private static int roundTo(int value, int multiple) {
        return Math.max(multiple, Math.round((float) value / multiple) * multiple);
    }

    /**
     * "-b:v BITS" as a fixed share of bits per macroblock; else "-crf N" (23 when not given, as
     * libx264's default) as a constant QP of N.
     */
    private static RateControl rateControl(List<String> args, Size size, double fps) {
        String bitrate = option(args, "-b:v");
        if (bitrate != null && option(args, "-crf") == null) {
            int macroblocks = ((size.getWidth() + 15) >> 4) * ((size.getHeight() + 15) >> 4);
            return new H264FixedRateControl((int) Math.max(1, parseBits(bitrate) / fps / macroblocks));
        }
        String crf = option(args, "-crf");
        int qp = crf == null ? 23 : Math.max(0, Math.min(51, Math.round(Float.parseFloat(crf))));
        return new RateControl() {
            @Override
            public int startPicture(Size picture, int maxSize, SliceType sliceType) {
                return qp;
            }

            @Override
            public int initialQpDelta() {
                return 0;
            }

            @Override
            public int accept(int bits) {
                return 0;
            }
        };
    }

    private static long parseBits(String value) {
        char unit = Character.toLowerCase(value.charAt(value.length() - 1));
        if (unit == 'k') {
            return Long.parseLong(value.substring(0, value.length() - 1)) * 1000;
        }
        if (unit == 'm') {
            return Long.parseLong(value.substring(0, value.length() - 1)) * 1000000;
        }
        return Long.parseLong(value);
    }
}
