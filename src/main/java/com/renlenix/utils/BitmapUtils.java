/*
 * Static helpers that decode images from files, content URIs, resources, byte arrays and drawables
 * into Bitmaps, then resize, crop and rotate them or encode them to files, often under a byte
 * limit. Most decoders first read only the image bounds, then decode with an inSampleSize that
 * grows through next_size (1, 2, 4, 8 …) after each OutOfMemoryError until the sampled size
 * reaches zero. The bitmap-to-file compressors save the input to a temporary path from AppStorage,
 * pass it to compressFileToSize or compressFileSampled, and delete the temporary file afterwards.
 * Failures mostly come back as null or false, while methods taking a shouldThrowOOM flag rethrow
 * instead. Apart from the extension list, no state is kept between calls.
 */
package com.renlenix.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Pair;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.filesystem.AppStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import me.shouheng.compress.Compress;
import me.shouheng.compress.strategy.Strategies;
import me.shouheng.compress.strategy.compress.Compressor;

public class BitmapUtils {

    private BitmapUtils() {

    }

    /**
     * Entries are compared exactly, so they are lowercase and carry no leading dot.
     */
    public static final String[] supportedExtensions = {"jpg"};
    /**
     * The match is case-sensitive: "jpg" matches, but "JPG", ".jpg" and null all return false,
     * because equals on a non-null entry is false for each of them.
     */
    public static boolean isSupportedExtension(String ext) {
        for(String e : supportedExtensions) {
            if(e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    // returns null if scaling failed
    public static Bitmap resizeBitmap(Bitmap bitmap, int desiredFinalMinimumWidth, int desiredFinalMinimumHeight, boolean maintainAspectRatio, boolean shouldUpscale) {
        // A null bitmap gives null before any size is read, so a failed decode can be chained into
        // this method without a check.
        if (bitmap == null) {
            return null;
        }

        int wantedWidth = desiredFinalMinimumWidth;
        int wantedHeight = desiredFinalMinimumHeight;

        // The very same instance comes back when it already fits both bounds and upscaling is off,
        // so a caller must not recycle the input while it holds the result.
        if(bitmap.getWidth() <= wantedWidth && bitmap.getHeight() <= wantedHeight && !shouldUpscale) {
            return bitmap;
        } else if (maintainAspectRatio) {
            // When the aspect ratio is kept, only the larger wanted side matters, and it becomes
            // the long side. A 4000x3000 bitmap with 1280x1280 gives w = 1280 and h =
            // 1280*3000/4000 = 960, and a 3000x4000 bitmap gives 960x1280. Square inputs take the
            // else branch and come out w by w.
            int w = Math.max(wantedWidth, wantedHeight);
            int h;

            if (bitmap.getWidth() > bitmap.getHeight()) {
                h = (w * bitmap.getHeight() / bitmap.getWidth());
            } else {
                h = w;
                w = (w * bitmap.getWidth() / bitmap.getHeight());
            }

            wantedWidth = w;
            wantedHeight = h;
        }

        try {
            // With filter set to false, scaling uses no smoothing. Running out of memory is
            // swallowed, and any other exception is logged; both end in null below.
            return Bitmap.createScaledBitmap(bitmap, wantedWidth, wantedHeight, false);
        } catch (OutOfMemoryError e) {

        } catch (Exception e) {
            AppLog.debug(e.getMessage());
        }

        return null;
    }

    /**
     * The work is done in two stages: decodeSampledFile cuts the image down cheaply through
     * inSampleSize, then resizeBitmap brings the result to the exact target size, upscaling only
     * if asked. A file that cannot be decoded gives null from both stages.
     */
    public static Bitmap decodeScaledFile(String filepath, int desiredFinalMinimumWidth, int desiredFinalMinimumHeight, boolean maintainAspectRatio, boolean shouldUpscale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;

        // decode sample
        Bitmap b = decodeSampledFile(filepath, desiredFinalMinimumWidth, desiredFinalMinimumHeight);

        return resizeBitmap(b, desiredFinalMinimumWidth, desiredFinalMinimumHeight, maintainAspectRatio, shouldUpscale);
    }

    /**
     * Decodes a file with the sample size calculated for the requested size.
     */
    public static Bitmap decodeSampledFile(String filepath, int reqWidth, int reqHeight) {
        // The first decode only fills outWidth and outHeight and allocates no pixels. The same
        // options are then reused for the real decode with the sample size from
        // calculateInSampleSize, whose rounding can leave the result a little above or below the
        // request.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filepath, options);
    }

    /**
     * Decodes so that the image, once turned upright, roughly fits the request. Dimensions are
     * read first and swapped for 90 and 270 degree orientations, so the sample size is chosen
     * against the displayed shape. decodeFileWithinBounds then loads the pixels and
     * rotateBitmapByExif turns them.
     */
    public static Bitmap decodeScaledOriented(String filepath, int desiredFinalMinimumWidth, int desiredFinalMinimumHeight) {
        Pair<Integer, Integer> imageDimensions = null;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            imageDimensions = getImageDimensions(filepath);
            // BitmapFactory reports -1 when the bounds decode fails, so an undecodable file ends
            // here with null.
            if (imageDimensions.first == -1 || imageDimensions.second == -1) {
                return null;
            }
            orientation = getExifOrientation(filepath);

            // A 4000x3000 file tagged ROTATE_90 displays as 3000x4000, so the pair becomes (3000,
            // 4000) before any sample size is worked out.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                    || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                imageDimensions = new Pair<>(imageDimensions.second, imageDimensions.first); // swap
            }
        } catch (IOException ex) {
            // keep the normal orientation
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.outWidth = imageDimensions.first;
        opts.outHeight = imageDimensions.second;
        // calculateInSampleSize reads only outWidth and outHeight, so filling them by hand avoids
        // a second bounds decode.
        opts.inSampleSize = calculateInSampleSize(opts, desiredFinalMinimumWidth, desiredFinalMinimumHeight);

        // calculateInSampleSize returns 0 when the smaller ratio rounds to zero. For example, a
        // 400x1100 image against 1000x1000 gives round(0.4) = 0. The guard also keeps the
        // divisions below from failing.
        if (opts.inSampleSize == 0) {
            opts.inSampleSize = 1;
        }


        // The displayed dimensions divided by the sample size become the bounds.
        // decodeFileWithinBounds picks its own sample size against the stored image and raises it
        // while the decoder's reported size still exceeds them.
        Bitmap bitmap = decodeFileWithinBounds(filepath, imageDimensions.first / opts.inSampleSize, imageDimensions.second / opts.inSampleSize);

        if (bitmap != null) {
            return rotateBitmapByExif(bitmap, orientation, false);
        }

        return null;
    }

    /**
     * Reads through the application's ContentResolver and opens a fresh stream for the bounds pass
     * and for every decode attempt, because a consumed stream is not rewound here.
     */
    public static Bitmap decodeUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        BitmapFactory.Options o = new BitmapFactory.Options();
        int sampleSize = 1;
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = RenleNixApplication.getAppContext().getContentResolver().openInputStream(uri);

            // With inJustDecodeBounds set, no bitmap is built and only outWidth and outHeight are
            // filled. A -1 there skips the loop below and returns null.
            BitmapFactory.decodeStream(in, null, o);
            int width = o.outWidth;
            int height = o.outHeight;
            o.inJustDecodeBounds = false;
            try {
                in.close();
            } catch (IOException e) {
            }

            int w = width;
            int h = height;
            // Each OutOfMemoryError moves the sample size to 2, 4, 8 and so on, until the sampled
            // width or height would be zero. A null result from decodeStream is returned as it is,
            // without a retry.
            while (w > 0 && h > 0) {
                o.inSampleSize = sampleSize;
                in = RenleNixApplication.getAppContext().getContentResolver().openInputStream(uri);
                try {
                    return BitmapFactory.decodeStream(in, null, o);
                } catch (OutOfMemoryError e) {
                    sampleSize = next_size(sampleSize);
                    w = width / sampleSize;
                    h = height / sampleSize;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            return null;
        } catch (FileNotFoundException fne) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Orientations that exifOrientationToRotation does not map, such as the mirrored ones, give -1
     * there and are treated as no rotation. The bitmap still passes through rotateBitmap at 0
     * degrees.
     */
    public static Bitmap rotateBitmapByExif(Bitmap srcBmp, int exifOrientation, boolean shouldThrowOOM) {
        int angleToRotate = exifOrientationToRotation(exifOrientation);
        if (angleToRotate == -1) {
            angleToRotate = 0;
        }
        return rotateBitmap(srcBmp, angleToRotate, shouldThrowOOM);
    }

    /**
     * First tries a rotated copy at full size. After each failed allocation, the scale factor
     * drops by 0.1 while it stays above zero. The pivot is the centre of the scaled image. With
     * shouldThrowOOM, the first failure is rethrown, so no smaller copy is tried.
     */
    public static Bitmap rotateBitmap(Bitmap srcBmp, int angle, boolean shouldThrowOOM) {
        if (srcBmp == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        for (float factor = 1.0f; factor > 0; factor -= 0.1) {
            matrix.setScale(factor, factor);
            matrix.postRotate(angle, srcBmp.getWidth() / 2.0f * factor, srcBmp.getHeight() / 2.0f * factor);
            try {
                return Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                if (shouldThrowOOM) {
                    throw e;
                }
            }
        }

        return null;
    }

    /**
     * Saves the bitmap to a temporary file at outputQuality, then runs compressFileWithQuality on
     * it, which never samples and only lowers quality. A failed save returns null at once.
     */
    public static Bitmap compressBitmapWithTemp(Bitmap inputBitmap, String outputFilePath, long maxFileSize, Bitmap.CompressFormat outputFormat, int outputQuality, boolean shouldThrowOOM) {
        Bitmap b1 = null;

        String temp = AppStorage.newTmpFilePath();
        try {
            saveBitmapToFile(inputBitmap, temp, outputFormat, outputQuality);
        } catch (IOException e) {
            return null;
        }


        b1 = compressFileWithQuality(temp, outputFilePath, maxFileSize, outputFormat, outputQuality, shouldThrowOOM);

        // final cleanup
        (new File(temp)).delete();
        return b1;
    }

    /**
     * Follows the same temporary-file route, but the size search may shrink the image by sample
     * sizes up to maxScale. The temporary file is removed in finally even if compressFileToSize
     * throws. With shouldThrowOOM, a failed save surfaces as a RuntimeException wrapping the
     * IOException.
     */
    public static Bitmap compressBitmapToFile(Bitmap inputBitmap, String outputFilePath, long maxFileSize, Bitmap.CompressFormat outputFormat, int outputQuality, long diffLenght, int maxScale, boolean shouldThrowOOM) {
        String temp = AppStorage.newTmpFilePath();
        try {
            saveBitmapToFile(inputBitmap, temp, outputFormat, outputQuality);
        } catch (IOException e) {
            if (shouldThrowOOM) {
                throw new RuntimeException(e);
            }

            return null;
        }

        try {
            return compressFileToSize(temp, outputFilePath, maxFileSize, outputFormat, outputQuality, diffLenght, maxScale, shouldThrowOOM, false);
        } finally {
            (new File(temp)).delete();
        }
    }

    /**
     * A maxScale of -1 stops compressBelowSize before any sampling, since next_size(1) = 2 already
     * exceeds it. The image is decoded at full size and only the quality loop in
     * compressFileToSize reduces it.
     */
    public static Bitmap compressFileWithQuality(String inputFilePath, String outputFilePath, long maxFileSize, Bitmap.CompressFormat outputFormat, int outputQuality, boolean shouldThrowOOM) {
        return compressFileToSize(inputFilePath, outputFilePath, maxFileSize, outputFormat, outputQuality, 0, -1, shouldThrowOOM, false);
    }

    /**
     * Compresses input file to file and size specified.
     */
    public static Bitmap compressFileToSize(String inputFileName, String outputFileName, long targetedFileSize, Bitmap.CompressFormat outputFormat, int outputQuality, long diffLenght, int maxScale, boolean shouldThrowOOM, boolean forceGeneration) {

        // Returns the bitmap that matches what was written to outputFileName, or null. An input
        // already within targetedFileSize is copied unchanged unless forceGeneration is set.
        // Otherwise compressBelowSize picks a sample size, and the bitmap is re-encoded at falling
        // quality until it fits or the quality runs out.
        Bitmap b1 = null;
        long originalSize = FileUtils.getFileSize(inputFileName);
        AppLog.debug("originalSize: " + originalSize / 1000000.0 + "mb, maxSize: " + targetedFileSize / 1000000.0 + "mb");

        // A reported size of 0 skips the copy shortcut, so such input always goes through the
        // decoding path.
        if (originalSize != 0 && originalSize <= targetedFileSize && !forceGeneration) {
            try {
                b1 = BitmapFactory.decodeFile(inputFileName);
                // A file that is small enough but cannot be decoded falls through to the
                // compression path instead of being copied.
                if (b1 != null) {
                    FileUtils.copyFileSimple(inputFileName, outputFileName);
                    return b1;
                }
            } catch (OutOfMemoryError e) {
                if (shouldThrowOOM) {
                    throw e;
                }
                return null;
            } catch(Exception e) {
                if(shouldThrowOOM) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The target is cast to int here, and baos receives a quality-100 encoding whose size
            // starts the search below. On a null result, any existing output is deleted so nothing
            // is left under the target name.
            Bitmap b = compressBelowSize(inputFileName, (int) targetedFileSize, outputFormat, baos, maxScale, forceGeneration);
            if (b == null) {
                (new File(outputFileName)).delete();
                return null;
            }

            BitmapFactory.Options bfo = new BitmapFactory.Options();
            bfo.inJustDecodeBounds = false;
            int step = 1;
            bfo.inSampleSize = 1;

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int compressQuality = 99;
            int approximateFileSize = baos.size();
            baos.close();

            AppLog.debug("first approach size " + approximateFileSize / 1000000.0 + "mb");

            // Quality starts at 99 and drops by 2, 4, 6 and so on, trying 99, 97, 93, 87, 79, 69,
            // 57, 43, 27 and 9. After 9 the next value is -11, so the loop stops with the encoding
            // at 9 even if it is still too big. Each pass resets os so it holds only the latest
            // encoding.
            if(approximateFileSize > targetedFileSize) {
                do {
                    os.reset();
                    b.compress(outputFormat, compressQuality, os);

                    approximateFileSize = os.size();

                    AppLog.debug("iteration size " + approximateFileSize / 1000000.0 + "mb  with q " + compressQuality);

                    // lower the quality in growing steps
                    compressQuality -= step * 2;
                    if (compressQuality <= 0) {
                        break;
                    }
                    step++;
                } while (approximateFileSize > targetedFileSize);
            } else {
                // When the sampled encoding already fits, the bitmap is encoded once more at
                // quality 100 into os, because os, not baos, is what gets written.
                b.compress(outputFormat, 100, os);
                AppLog.debug("iteration size " + os.size() / 1000000.0+ "mb  with q 100");
            }

            // The bytes are written out first and the returned bitmap is decoded from those same
            // bytes, so it carries the compression of the saved file.
            FileOutputStream fileOutputStream = new FileOutputStream(outputFileName);
            try {
                fileOutputStream.write(os.toByteArray());
            } finally {
                fileOutputStream.close();
            }
            b1 = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, bfo);
            os.close();

            AppLog.debug("result bitmap size: " + FileUtils.getFileSize(outputFileName)/1000000.0 + "mb");

        } catch (IOException e) {
            b1 = null;
            // Both IOException and OutOfMemoryError leave null, unless shouldThrowOOM turns them
            // into a thrown exception.
            if (shouldThrowOOM) {
                throw new RuntimeException(e);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            b1 = null;
            if (shouldThrowOOM) {
                throw e;
            }
        }

        return b1;
    }

    /**
     * Compresses input bitmap to file and size specified.
     */
    public static Bitmap compressBitmapToSize(Bitmap inputBitmap, String outputFilePath, long targetedFileSize, Bitmap.CompressFormat outputFormat, int outputQuality, long diffLenght) {

        // Works like compressBitmapToFile but delegates to compressFileSampled, which shrinks by
        // sample size at a fixed quality. The temporary file is deleted in finally.
        String temp = AppStorage.newTmpFilePath();
        try {
            saveBitmapToFile(inputBitmap, temp, outputFormat, outputQuality);
        } catch (IOException e) {
            return null;
        }

        try {
            return compressFileSampled(temp, outputFilePath, targetedFileSize, outputFormat, outputQuality, diffLenght);
        } finally {
            (new File(temp)).delete();
        }
    }

    /**
     * Searches over resolution only. Every attempt encodes at outputQuality and checks the written
     * file against targetedFileSize, raising the sample size after each miss. The first guess
     * comes from the byte ratio between target and input.
     */
    public static Bitmap compressFileSampled(String inputFilePath, String outputFilePath, long targetedFileSize, Bitmap.CompressFormat outputFormat, int outputQuality, long diffLength) {
        Bitmap result = null;
        long inputFileSize = FileUtils.getFileSize(inputFilePath);

        // A small enough, decodable input is copied unchanged and returned. A decoding error or
        // OutOfMemoryError here returns null at once, and no sampling is tried.
        if (inputFileSize != 0 && inputFileSize <= targetedFileSize) {
            try {
                result = BitmapFactory.decodeFile(inputFilePath);
                if (result != null) {
                    FileUtils.copyFileSimple(inputFilePath, outputFilePath);
                    return result;
                }
            } catch (OutOfMemoryError | Exception e) {
                return null;
            }
        }

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inSampleSize = 1;
        bmpFactoryOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(inputFilePath, bmpFactoryOptions);

        int width_tmp = bmpFactoryOptions.outWidth, height_tmp = bmpFactoryOptions.outHeight;
        bmpFactoryOptions.inJustDecodeBounds = false;
        // ratio between the targeted and the current file size
        double wantedQuality = targetedFileSize / (width_tmp * height_tmp * (inputFileSize / ((float) width_tmp * height_tmp)));

        int secondSuggestion = 2;
        try {
            // File size is taken to grow with pixel count, so each side shrinks by the square
            // root, and 0.25 gives scale 2. nextPowerOfTwo then returns the next power strictly
            // above, so 2 becomes 4, and the first attempt is never below 2.
            double scale = 1.0 / Math.sqrt(wantedQuality);
            secondSuggestion = Math.max(1, (int) scale);
            secondSuggestion = nextPowerOfTwo(secondSuggestion);
        } catch (Exception e) {
            // keep the default suggestion
        }

        int suggestedSampleSize = secondSuggestion;
        bmpFactoryOptions.inSampleSize = secondSuggestion;

        int w = width_tmp / suggestedSampleSize;
        int h = height_tmp / suggestedSampleSize;

        Bitmap bmp = null;
        // A -1 width or height from a failed bounds decode becomes zero here and skips the loop,
        // giving null. Each pass overwrites outputFilePath.
        while (w > 0 && h > 0) {
            // before checking dimensions, try to press image to stream
            try {
                bmp = BitmapFactory.decodeFile(inputFilePath, bmpFactoryOptions);

                if (bmp == null) {
                    break;
                }

                saveBitmapToFile(bmp, outputFilePath, outputFormat, outputQuality);
                // The size is measured on the file actually written, so format overhead is
                // included in the comparison.
                long sizeIter = FileUtils.getFileSize(outputFilePath);

                if (sizeIter <= targetedFileSize) {
                    // finished
                    return bmp;
                }
                // An oversized bitmap is recycled before the next sample size, so only a returned
                // bitmap stays alive.
                bmp.recycle();
                bmp = null;
            } catch (OutOfMemoryError e) {
                // retry with a bigger sample size
            } catch (IOException e) {
                (new File(outputFilePath)).delete();
                return null;
            }

            // From the first guess, the sample size moves on to 8, 16 and so on. The loop ends
            // when the original width or height divided by it is zero.
            suggestedSampleSize = next_size(bmpFactoryOptions.inSampleSize);
            bmpFactoryOptions.inSampleSize = suggestedSampleSize;
            w = width_tmp / suggestedSampleSize;
            h = height_tmp / suggestedSampleSize;
        }

        result = bmp;
        // A null bmp means no attempt fit, and the output file, which may still hold the last
        // oversized encoding, is deleted.
        if(result == null) {
            (new File(outputFilePath)).delete();
        }

        return result;
    }

    /**
     * Searches over both sample size and quality. For each sample size, starting at 1, it encodes
     * from firstQuality down to outputQuality in steps of quality_step, and stops at the first
     * file within targetedFileSize. With 90, 60 and 10 it tries 90, 80, 70 and 60 before moving to
     * the next sample size.
     */
    public static Bitmap compressFileWithinLimit(String inputFilePath, String outputFilePath, long targetedFileSize, Bitmap.CompressFormat outputFormat, int outputQuality, int firstQuality, int quality_step, long diffLength) {
        Bitmap result = null;
        long inputFileSize = FileUtils.getFileSize(inputFilePath);

        if (inputFileSize != 0 && inputFileSize <= targetedFileSize) {
            try {
                result = BitmapFactory.decodeFile(inputFilePath);
                if (result != null) {
                    FileUtils.copyFileSimple(inputFilePath, outputFilePath);
                    return result;
                }
            } catch (OutOfMemoryError | Exception e) {
                return null;
            }
        }

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inSampleSize = 1;
        bmpFactoryOptions.inJustDecodeBounds = true;

        // This bounds-only decode returns null, so bmp stays null until the loop decodes real
        // pixels.
        Bitmap bmp = BitmapFactory.decodeFile(inputFilePath, bmpFactoryOptions);
        int width_tmp = bmpFactoryOptions.outWidth, height_tmp = bmpFactoryOptions.outHeight;

        bmpFactoryOptions.inJustDecodeBounds = false;

        // Unlike the estimated start in compressFileSampled, the search begins at sample size 1,
        // full resolution.
        int suggestedSampleSize = bmpFactoryOptions.inSampleSize;
        int w = width_tmp / suggestedSampleSize;
        int h = height_tmp / suggestedSampleSize;

        while (w > 0 && h > 0) {
            // before checking dimensions, try to press image to stream
            try {
                bmp = BitmapFactory.decodeFile(inputFilePath, bmpFactoryOptions);
                if (bmp == null) {
                    break;
                }
                for (int i = firstQuality; i >= outputQuality; i -= quality_step) {
                    saveBitmapToFile(bmp, outputFilePath, outputFormat, i);
                    long sizeIter = FileUtils.getFileSize(outputFilePath);
                    if (sizeIter <= targetedFileSize) {
                        // finished
                        return bmp;
                    }
                }
                bmp.recycle();
                bmp = null;
            } catch (OutOfMemoryError e) {
                // retry with a bigger sample size
            } catch (IOException e) {
                (new File(outputFilePath)).delete();
                return null;
            }

            suggestedSampleSize = next_size(bmpFactoryOptions.inSampleSize);
            bmpFactoryOptions.inSampleSize = suggestedSampleSize;
            w = width_tmp / suggestedSampleSize;
            h = height_tmp / suggestedSampleSize;
        }

        result = bmp;
        if(result == null) {
            (new File(outputFilePath)).delete();
        }

        return result;
    }

    /**
     * Writes at JPEG quality 100, replacing any existing file. A failed write is printed rather
     * than passed on.
     */
    public static void saveAsJpegQuietly(Bitmap bitmap, String path) {
        try {
            saveBitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compress bitmap to file.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String filename, Bitmap.CompressFormat bitmapFormat, int quality) throws IOException {

        // Opening the stream creates or truncates the file before encoding starts. Quality runs
        // from 0 to 100, and lossless formats such as PNG ignore it.
        FileOutputStream ostream = new FileOutputStream(filename);
        bitmap.compress(bitmapFormat, quality, ostream);
        ostream.close();

    }

    /**
     * Saves the bitmap to the file unless the file already exists.
     */
    public static boolean saveBitmapIfMissing(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        // A null bitmap or path gives false. An existing file counts as success and is left
        // untouched. The file is opened only after compress has returned into memory. Any
        // Throwable, out-of-memory errors included, is printed and gives false.
        if(bitmap != null && path != null) {
            if(!FileUtils.fileExists(path)) {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(format, quality, baos);

                    FileOutputStream fos = new FileOutputStream(path);
                    try {
                        fos.write(baos.toByteArray());
                        fos.flush();
                    } finally {
                        fos.close();
                    }

                    return true;
                } catch(Throwable e) {
                    e.printStackTrace();
                }

                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a sampled bitmap.
     */
    public static Bitmap decodeFileSampled(String filePath) {
        // Decodes the whole image, retrying after each OutOfMemoryError at sample sizes 2, 4, 8
        // and so on, until the sampled width or height is zero. An undecodable file reports -1
        // bounds, skips the loop and returns null.
        BitmapFactory.Options o = new BitmapFactory.Options();
        int sampleSize = 1;
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, o);
        int width = o.outWidth;
        int height = o.outHeight;

        o.inJustDecodeBounds = false;

        int w = width;
        int h = height;
        while (w > 0 && h > 0) {
            o.inSampleSize = sampleSize;
            try {
                return BitmapFactory.decodeFile(filePath, o);
            } catch (OutOfMemoryError e) {
                sampleSize = next_size(sampleSize);
                w = width / sampleSize;
                h = height / sampleSize;
            }
        }

        return null;
    }

    /**
     * Returns a sampled bitmap.
     */
    public static Bitmap decodeResourceRetrying(int rsrcID) {
        // Uses the same retry scheme as decodeFileSampled, but reads the resource through the
        // application context's Resources.
        BitmapFactory.Options o = new BitmapFactory.Options();
        int sampleSize = 1;
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(RenleNixApplication.getAppContext().getResources(), rsrcID, o);
        int width = o.outWidth;
        int height = o.outHeight;
        o.inJustDecodeBounds = false;

        int w = width;
        int h = height;
        while (w > 0 && h > 0) {
            o.inSampleSize = sampleSize;
            try {
                return BitmapFactory.decodeResource(RenleNixApplication.getAppContext().getResources(), rsrcID, o);
            } catch (OutOfMemoryError e) {
                sampleSize = next_size(sampleSize);
                w = width / sampleSize;
                h = height / sampleSize;
            }
        }
        return null;
    }

    /**
     * Decodes a file with the smallest sample size that fits it within the given bounds.
     */
    public static Bitmap decodeFileWithinBounds(String filepath, int desiredFinalMinimumWidth, int desiredFinalMinimumHeight) {
        // A zero bound returns null at once, which also keeps the integer divisions below from
        // failing.
        if (desiredFinalMinimumWidth == 0 || desiredFinalMinimumHeight == 0) return null;

        try {
            BitmapFactory.Options o1 = new BitmapFactory.Options();
            o1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, o1);
            int width = o1.outWidth;
            int height = o1.outHeight;

            // Integer division rounds each ratio down, so the first sample size may leave the
            // image above the bounds. A 4000x3000 file within 1000x1000 starts at max(4, 3) = 4,
            // which gives 1000x750.
            int div1 = width / desiredFinalMinimumWidth;
            int div2 = height / desiredFinalMinimumHeight;

            int sampleSize = Math.max(1, Math.max(div1, div2));

            int w = width / sampleSize;
            int h = height / sampleSize;

                // Each pass re-reads the bounds at the current sample size, so the check uses the
                // dimensions the decoder reports for it. If the image is still too big, or the
                // real decode runs out of memory, next_size raises the sample size, for example
                // from 3 to 4, until a side would reach zero.
                while (w > 0 && h > 0) {
                    o1.inSampleSize = sampleSize;

                    o1.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filepath, o1);
                    if (o1.outHeight <= desiredFinalMinimumHeight && o1.outWidth <= desiredFinalMinimumWidth) {
                        try {
                            o1.inJustDecodeBounds = false;

                            return BitmapFactory.decodeFile(filepath, o1);
                        } catch (OutOfMemoryError e) {
                        }
                    }

                    sampleSize = next_size(sampleSize);

                    w = width / sampleSize;
                    h = height / sampleSize;
                }

        } catch (OutOfMemoryError e) {

        } catch (Exception ex) {
            AppLog.error("Exception msg: " + ex.getMessage());
        }

        return null;
    }

    /**
     * Calculate the ceil sample value for a resource.
     */
    public static int calculateInSampleSizeCeil(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {


        // Returns 1 when both sides fit. Otherwise each ratio is rounded up and the smaller one is
        // kept: 4100x3100 against 1000x1000 gives ceil(4.1) = 5 and ceil(3.1) = 4, so 4. For
        // positive sizes the result is at least 1.
        int inSampleSize = 1;

        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = (int)Math.ceil((((float)height / (float)reqHeight)));
            final int widthRatio = (int)Math.ceil(((float)width / (float)reqWidth));

            // Choose the smallest ratio as inSampleSize value
            inSampleSize =  heightRatio < widthRatio ? heightRatio : widthRatio;

        }

        return inSampleSize;
    }

    /**
     * Defaults to ORIENTATION_NORMAL when the tag is absent. An IOException from opening the EXIF
     * data lets callers choose to skip rotation or decoding.
     */
    public static int getExifOrientation(String filepath) throws IOException {
        ExifInterface exif = new ExifInterface(filepath);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        return orientation;
    }

    /**
     * Only the four pure rotations map to degrees. Flips, transposes and undefined values give -1,
     * which rotateBitmapByExif treats as 0.
     */
    public static int exifOrientationToRotation(int exif_orientation) {
        switch (exif_orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return 0;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
        }
        return -1;
    }


    /**
     * Uses the same mapping as exifOrientationToRotation, but gives 0 instead of -1 for every
     * other value, so the result can be used directly as an angle.
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Calculate the rounded sample value for a resource.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {


        // Uses the same comparison as the ceiling variant, but with Math.round: 4000x3000 against
        // 1000x1000 gives min(3, 4) = 3. It returns 0 when one side exceeds its bound and the
        // other is under half of its own, as with 400x1100 against 1000x1000. BitmapFactory treats
        // values at or below 1 as 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round(((float)height / (float)reqHeight));
            final int widthRatio = Math.round(((float)width / (float)reqWidth));

            // Choose the smallest ratio as inSampleSize value
            inSampleSize =  heightRatio < widthRatio ? heightRatio : widthRatio;

        }

        return inSampleSize;
    }

    /**
     * Decodes a resource sampled to the desired size.
     */
    public static Bitmap decodeResourceSampled(Resources res, int rsrcId, int desiredWidth, int desiredHeight) {
        return decodeResourceWithinBounds(res, rsrcId, desiredWidth, desiredHeight, 1);
    }

    /**
     * Decodes a resource with a ceil sample size, never below the given minimum sample size.
     */
    public static Bitmap decodeResourceWithinBounds(Resources res, int rsrcId, int desiredWidth, int desiredHeight, int minimumSampleSize) {
        // The dimensions come from a separate bounds decode, and -1 returns null. The ceiling
        // sample size is raised to minimumSampleSize when it is below that. An OutOfMemoryError
        // during decoding gives null, with no retry.
        Pair<Integer, Integer> dims = getResourceDimensions(res, rsrcId);
        if (dims.first == -1 || dims.second == -1) return null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.outHeight = dims.second;
        opts.outWidth = dims.first;
        opts.inSampleSize = calculateInSampleSizeCeil(opts, desiredWidth, desiredHeight);

        if (opts.inSampleSize < minimumSampleSize) {
            opts.inSampleSize = minimumSampleSize;
        }

        try {
            return BitmapFactory.decodeResource(res, rsrcId, opts);
        } catch (OutOfMemoryError e) {
        }

        return null;
    }

    /**
     * Decodes a drawable resource looked up by name.
     */
    public static Bitmap decodeDrawableByName(Resources res, String pkgName, String name, int desiredWidth, int desiredHeight) {
        // getIdentifier resolves the name within the "drawable" type of pkgName. The id is then
        // decoded with a ceiling sample size and a minimum of 1.
        int id = res.getIdentifier(name, "drawable", pkgName);
        return decodeResourceSampled(res, id, desiredWidth, desiredHeight);
    }

    /**
     * Return the bitmap with width and height equal to the smallest of them.
     */
    public static Bitmap cropToSquare(Bitmap inputBitmap) {
        // The square takes the shorter dimension and is centred, so 4000x3000 gives a 3000x3000
        // crop starting at x = 500, y = 0. Running out of memory gives null.
        int size = 0;
        Bitmap result;

        if (inputBitmap.getHeight() < inputBitmap.getWidth()) {
            size = inputBitmap.getHeight();
        } else {
            size = inputBitmap.getWidth();
        }

        try {
            result = Bitmap.createBitmap(inputBitmap, (inputBitmap.getWidth() - size) / 2, (inputBitmap.getHeight() - size) / 2, size, size);
        } catch (OutOfMemoryError e) {
            result = null;
        }

        return result;
    }

    /**
     * Crop bitmap to aspect ratio.
     */
    public static Bitmap cropToAspectRatio(Bitmap original, float aspectRatio) {
        // A wider-than-target image loses equal strips left and right; a taller one loses them top
        // and bottom. At ratio 1, 4000x3000 becomes 3000 wide from x = 500; at ratio 2 it becomes
        // 2000 high from y = 500. An exact match returns the same instance. A null input throws
        // inside the try and comes back as null, while OutOfMemoryError is not an Exception and
        // propagates.
        try {
            Bitmap cropped = null;

            float currentRatio = original.getWidth() / (float) original.getHeight();

            if (currentRatio > aspectRatio) {
                float correctWidth = original.getHeight() * aspectRatio;
                float superfluous = (original.getWidth() - correctWidth);
                cropped = Bitmap.createBitmap(original, (int) (superfluous / 2), 0, (int) (original.getWidth() - superfluous), original.getHeight());
            } else if (currentRatio < aspectRatio) {
                float correctHeight = original.getWidth() / aspectRatio;
                float superfluous = (original.getHeight() - correctHeight);
                cropped = Bitmap.createBitmap(original, 0, (int) (superfluous / 2), original.getWidth(), (int) (original.getHeight() - superfluous));
            } else {
                cropped = original;
            }

            return cropped;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Draws the bitmap clipped to a circle.
     */
    public static Bitmap cropToCircle(Bitmap bitmap) {
        // Paints an opaque circle, centred, with a radius of half the width, onto a transparent
        // ARGB_8888 canvas. The bitmap is then drawn with SRC_IN, so its pixels survive only where
        // the circle was painted. Only the circle's coverage matters, not its colour. For
        // non-square input the radius still follows the width.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Draws the bitmap into a new one whose sides are divided by the given factor.
     */
    public static Bitmap scaleDown(Bitmap bitmap, float factor) throws OutOfMemoryError {
        // Each side is divided by factor and truncated, so 1000x800 with 2.5 gives 400x320, and a
        // side truncated to 0 returns null. Drawing with no Paint scales the whole source into the
        // target without a filtering flag. An OutOfMemoryError from the allocation reaches the
        // caller.
        if (bitmap == null) {
            return null;
        }

        int width = (int) (bitmap.getWidth() / factor);
        int height = (int) (bitmap.getHeight() / factor);
        if (width == 0 || height == 0) {
            return null;
        }

        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, scaled.getWidth(), scaled.getHeight()), null);
        return scaled;
    }

    /**
     * Draws the bitmap into a new one that fits the given bounds keeping the aspect ratio,
     * shrinking it further on OOM.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // A bitmap already inside both bounds comes back as the same instance.
        if (bitmap == null) {
            return null;
        }

        if (bitmap.getHeight() <= maxHeight && bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }

        // The limiting side keeps its bound and the other is scaled to match. 2000x1000 in 800x800
        // has ratio 2, which is above 1, so the height becomes 1000 * 800/2000 = 400 and the
        // target is 800x400.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        float maxW = maxWidth;
        float maxH = maxHeight;
        if (ratio > maxW / maxH) {
            maxHeight = (int) (bitmap.getHeight() * (maxW / bitmap.getWidth()));
        } else {
            maxWidth = (int) (bitmap.getWidth() * (maxH / bitmap.getHeight()));
        }

        int width = maxWidth;
        int height = maxHeight;
        int scale = 1;
        // After each OutOfMemoryError, both fitted sides are divided by 2, 4, 8 and so on, until
        // one reaches zero and null is returned.
        while (height > 0 && width > 0) {
            try {
                Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, scaled.getWidth() - 1, scaled.getHeight() - 1), null);
                return scaled;
            } catch (OutOfMemoryError e) {
                scale = next_size(scale);
                height = maxHeight / scale;
                width = maxWidth / scale;
            }
        }

        return null;
    }

    /**
     * Returns true if the bitmap is portrait.
     */
    public static boolean isPortrait(Bitmap bmp) {
        // Square bitmaps count as neither portrait nor landscape, so both checks return false for
        // them.
        return bmp.getWidth() < bmp.getHeight();
    }

    public static boolean isLandscape(Bitmap bmp) {
        return bmp.getWidth() > bmp.getHeight();
    }

    /**
     * Returns a bmp size string.
     */
    public static String describeSize(Bitmap bmp) {
        if (bmp == null) return "0x0";
        return bmp.getWidth() + "x" + bmp.getHeight();
    }

    /**
     * Not implemented; always returns null.
     */
    public static Bitmap combineBitmaps(List<Bitmap> bitmaps) {
        return null;
    }

    /**
     * Returns the smaller of the two scale ratios.
     */
    public static float maxScaleRatio(final int width_tmp, final int height_tmp,
                                      final int actualWidth, final int actualHeight) {
        // Returns the smaller ratio of target to actual size: 800x600 against 1600x1000 gives
        // scaleX 0.5 and scaleY 0.6, so 0.5. A zero actual dimension makes that axis infinite, so
        // the other axis wins.
        float scaleX = ((float) width_tmp) / ((float) actualWidth);
        float scaleY = ((float) height_tmp) / ((float) actualHeight);
        float realScale = scaleX < scaleY ? scaleX : scaleY;
        return realScale;
    }

    /**
     * Get image dimensions from filepath.
     */
    public static Pair<Integer, Integer> getImageDimensions(String filepath) {
        // Only the header is read. Both values are -1 when the file cannot be decoded, which
        // callers test before use.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, opts);
        return new Pair<>(opts.outWidth, opts.outHeight);
    }

    /**
     * Get image dimensions from resource ID.
     */
    public static Pair<Integer, Integer> getResourceDimensions(Resources res, int rsrcID) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, rsrcID, opts);
        return new Pair<>(opts.outWidth, opts.outHeight);
    }

    /**
     * Creates a Bitmap from any kind of drawable
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Renders the drawable at its intrinsic size onto an ARGB_8888 bitmap, and divides the
        // size by 2, 4, 8 and so on after each OutOfMemoryError. A drawable without a positive
        // intrinsic size, such as a plain colour drawable reporting -1, never enters the loop and
        // gives null.
        if(drawable == null) {
            return null;
        }

        int scale = 1;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap res = null;

        while (w > 0 && h > 0) {
            try {
                res = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                if (res != null) {
                    Canvas canvas = new Canvas(res);
                    // setBounds changes the drawable itself, so it keeps the last canvas size
                    // after this call.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                return res;
            } catch (OutOfMemoryError e) {
                scale = next_size(scale);
                w = drawable.getIntrinsicWidth() / scale;
                h = drawable.getIntrinsicHeight() / scale;
                continue;
            }
        }

        return  null;
    }

    /**
     * Crops to aspect ratio 2.
     */
    public static Bitmap cropToAspectRatioTwo(Bitmap image) {
        // A 4000x3000 input becomes 4000x2000, losing 500 pixels from the top and 500 from the
        // bottom.
        return cropToAspectRatio(image, 2);
    }

    /**
     * Crops to aspect ratio 1.
     */
    public static Bitmap cropToAspectRatioOne(Bitmap image) {
        // Crops to a centred square; unlike cropToSquare, an input that is already square comes
        // back as the same instance.
        return cropToAspectRatio(image, 1);
    }

    /**
     * Resizes and crops a bitmap to a square thumbnail.
     */
    public static Bitmap prepareThumbnail(Bitmap image) {
        // Shrinks so the long side is at most 960, then crops to a centred square: 4000x3000
        // becomes 960x720 and then 720x720. A smaller input keeps its size and is only cropped.
        image = resizeBitmap(image, 960, 960, true, false);
        return cropToAspectRatioOne(image);
    }

    /**
     * Shrinks a bitmap to fit 1280x1280.
     */
    public static Bitmap shrinkToLargeSize(Bitmap image) {
        // Caps the long side at 1280 and keeps the aspect ratio. Inputs within 1280x1280 come back
        // unchanged, and a failed scale gives null.
        image = resizeBitmap(image, 1280, 1280, true, false);
        return image;
    }

    /**
     * Decodes a file scaled to fit 1280x1280.
     */
    public static Bitmap decodeToLargeSize(String filename) {
        return decodeScaledFile(filename, 1280, 1280, true, false);
    }

    /**
     * Returns an image with certain aspect ratio which fits the biggest rect aspect ratio of the original image.
     */
    public static Bitmap resizeAndCrop(Bitmap image, int desiredMaxWidth, int desiredMaxHeight, float forcedAspectRatio) {
        // The ratio is applied after scaling, which sets the long side to the larger of the two
        // maxima. With 1280x1280 and ratio 1, 4000x3000 becomes 1280x960 and then 960x960.
        image = resizeBitmap(image, desiredMaxWidth, desiredMaxHeight, true, false);
        image = cropToAspectRatio(image, forcedAspectRatio);
        return image;
    }

    /**
     * Save bitmap to file using jpeg and the given quality.
     */
    public static boolean saveAsJpegWithQuality(Bitmap b, String output, int quality) {
        // Goes through saveBitmapIfMissing, so an existing file at output is kept and still
        // reported as success.
        return saveBitmapIfMissing(b, output, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * Save bitmap to file using jpeg fullquality.
     */
    public static boolean saveAsJpegFull(Bitmap b, String output) {
        return saveBitmapIfMissing(b, output, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean compressFileAsJpeg(File inputFile, String outputFilePath, int outputQuality) {
        return compressFileToPath(inputFile, outputFilePath, Bitmap.CompressFormat.JPEG, outputQuality);
    }

    /**
     * Splits path at its last '/' into a target directory and a file name. The Compress library
     * writes a compressed copy into that directory, which is then renamed to the wanted name. A
     * path with no '/' makes substring(0, -1) throw, which is caught and returns false.
     */
    public static boolean compressFileToPath(File inputFile, String path, Bitmap.CompressFormat outputFormat, int outputQuality) {
        try {
            String outputFinalFileName = path;
            String nameFinalFile = "";
            int indexOfSlash = outputFinalFileName.lastIndexOf("/");
            nameFinalFile = outputFinalFileName.substring(indexOfSlash + 1);
            outputFinalFileName = outputFinalFileName.substring(0, indexOfSlash);

            Compress f = Compress.with(RenleNixApplication.getAppContext(), inputFile);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // The bounds decode decides whether the library is asked to scale: an image wider or
            // taller than 1600 pixels gets a 1600x1600 limit, and others keep their size.
            BitmapFactory.decodeFile(inputFile.getAbsolutePath(), opts);

            int heightOriginal = opts.outHeight;
            int widthOriginal = opts.outWidth;

            Strategies strategies = Strategies.INSTANCE;
            Compressor compressor = f.setQuality(outputQuality).setTargetDir(outputFinalFileName)
                    .setFormat(outputFormat)
                    .strategy(strategies.compressor())
                    .setConfig(Bitmap.Config.ARGB_4444);

            String originalLoc = ((heightOriginal > 1600 || widthOriginal > 1600)
                    ? compressor.setScaleMode(3).setMaxWidth(1600f).setMaxHeight(1600f)
                    : compressor).get().getAbsolutePath();
            String originalFile = FileUtils.renameFile(originalLoc, nameFinalFile);

            // If the renamed output cannot be decoded, a second pass with the luban strategy
            // writes another file into the same directory and renames it to the same name. true is
            // then returned without decoding that second file.
            if (BitmapFactory.decodeFile(originalFile) == null) {
                originalLoc = f.setQuality(outputQuality).setTargetDir(outputFinalFileName)
                        .setFormat(outputFormat)
                        .strategy(strategies.luban())
                        .setIgnoreSize(100, true).get().getAbsolutePath();
                FileUtils.renameFile(originalLoc, nameFinalFile);
            }

            return true;
        } catch (Exception e) {
            // Any exception from the path split, the library or the rename is printed and reported
            // as false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the next sample size.
     */
    private static int next_size(int i) {
        // Starting from 1 this yields 1, 2, 4, 8 and so on. A value that is not a power of two
        // goes to nextPowerOfTwo instead of being doubled.
        int res = 0;

        // Besides the cases in the comment above, 6 becomes 8, and 0 becomes 1 because its bit
        // count is 0.
        if (Integer.bitCount(i) == 1) {
            res = 2 * i;
        } else {
            res = nextPowerOfTwo(i);
        }

        return res;
    }

    /**
     * Decodes bitmap from byte array.
     */
    public static Bitmap decodeByteArray(byte[] b) {

        // Uses the same retry scheme as decodeFileSampled over the array. Bytes that are not a
        // decodable image report -1 bounds and give null.
        if (b == null) return null;

        BitmapFactory.Options bfo = new BitmapFactory.Options();
        int sampleSize = 1;
        bfo.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(b, 0, b.length, bfo);
        int width = bfo.outWidth;
        int height = bfo.outHeight;

        bfo.inJustDecodeBounds = false;

        int w2 = width;
        int h2 = height;
        while (w2 > 0 && h2 > 0) {
            bfo.inSampleSize = sampleSize;
            try {
                return BitmapFactory.decodeByteArray(b, 0, b.length, bfo);
            } catch (OutOfMemoryError e) {
                sampleSize = next_size(sampleSize);
                w2 = width / sampleSize;
                h2 = height / sampleSize;
            }
        }

        return null;
    }

    /**
     * Returns the smallest power of two strictly greater than val: 4 gives 8, 5 gives 8, and any
     * value below 1 gives 1.
     */
    private static int nextPowerOfTwo(int val) {
        int i = 1;
        while (i <= val) {
            i = i * 2;
        }
        return i;
    }

    /**
     * Decodes a file with growing sample sizes until it fits the given memory size.
     */
    public static Bitmap decodeFileWithinMemory(String filepath, long maxSizeInMemory) {
        // Stops at the first decode whose pixel memory, row bytes times height, is at most
        // maxSizeInMemory. With the default ARGB_8888, 4000x3000 takes about 48,000,000 bytes.
        // Against a 16,000,000 limit it is recycled, and sample size 2 gives 2000x1500 at about
        // 12,000,000 bytes, which is returned. A null decode ends the search with null.
        try {
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            int sampleSize = 1;
            bfo.inJustDecodeBounds = true;
            bfo.inSampleSize = 1;

            BitmapFactory.decodeFile(filepath, bfo);
            int width = bfo.outWidth;
            int height = bfo.outHeight;

            bfo.inJustDecodeBounds = false;

            for (int w = width, h = height; w > 0 && h > 0; w = width / sampleSize, h = height / sampleSize) {
                try {
                    bfo.inSampleSize = sampleSize;
                    Bitmap b = BitmapFactory.decodeFile(filepath, bfo);
                    if (b == null) {
                        return null;
                    }
                    if (b.getRowBytes() * b.getHeight() <= maxSizeInMemory) {
                        return b;
                    }
                    b.recycle();
                } catch (OutOfMemoryError e) {
                    // retry with a bigger sample size
                }
                sampleSize = next_size(sampleSize);
            }
        } catch (OutOfMemoryError e) {

        }

        return null;
    }

    /**
     * Decodes a file starting with the sample size calculated for the requested size and
     * growing it until the bitmap fits the given memory range.
     */
    public static Bitmap decodeSampledFileWithinSizeRange(String filepath, long minSizeInMemory, long maxSizeInMemory, int reqWidth, int reqHeight) throws OutOfMemoryError {
        // Returns the first decode whose memory is at most maxSizeInMemory and, except on the
        // first attempt, at least minSizeInMemory. When a later decode fits the maximum but falls
        // short of the minimum, the previous larger sample is estimated. If both that estimate and
        // the previous measured size fit, the decode is recycled and an OutOfMemoryError tells the
        // caller the larger scale would do. Otherwise the undersized bitmap is returned. Running
        // out of sample sizes also throws OutOfMemoryError.
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inSampleSize = 1;
        bfo.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filepath, bfo);
        int width = bfo.outWidth;
        int height = bfo.outHeight;

        if (width <= 0 || height <= 0) {
            return null;
        }

        // A request at least as large as the image starts at 1. A 0 from rounding decodes like 1
        // and is followed by next_size(0) = 1, then 2.
        int sampleSize = calculateInSampleSize(bfo, reqWidth, reqHeight);
        bfo.inSampleSize = sampleSize;
        AppLog.debug("Initial resample factor: " + sampleSize);

        // read the sampled dimensions
        BitmapFactory.decodeFile(filepath, bfo);
        int w = bfo.outWidth;
        int h = bfo.outHeight;

        bfo.inJustDecodeBounds = false;

        int mw = -1;
        int mh = -1;
        boolean isFirst = true;
        boolean upperScaleFits = false;
        long previousBytesInMemory = -1;

        while (w > 0 && h > 0) {
            Bitmap b = null;
            try {
                bfo.inSampleSize = sampleSize;
                b = BitmapFactory.decodeFile(filepath, bfo);

                if (b == null) {
                    return null;
                }

                long actualBytesInMemory = b.getRowBytes() * b.getHeight();

                if (actualBytesInMemory <= maxSizeInMemory && (isFirst || actualBytesInMemory >= minSizeInMemory)) {
                    return b;
                }

                if (actualBytesInMemory <= maxSizeInMemory) {
                    // approximate memory of the previous, bigger sample
                    long approximateBytesOfUpperScale = (long) mw * mh * b.getRowBytes() / b.getWidth();

                    // The estimate is the current bytes per pixel times the previous sampled pixel
                    // count. After 2000x1500 at 8,000 row bytes, the 4000x3000 step before is
                    // estimated at 4000 * 3000 * 8000 / 2000 = 48,000,000.
                    if (approximateBytesOfUpperScale <= maxSizeInMemory && previousBytesInMemory <= maxSizeInMemory) {
                        b.recycle();
                        upperScaleFits = true;
                        throw new OutOfMemoryError();
                    }
                    return b;
                }
            } catch (OutOfMemoryError e) {
                // Real allocation failures during decoding are swallowed and the next sample size
                // is tried. Only the error thrown on purpose above, marked by upperScaleFits, is
                // rethrown.
                if (upperScaleFits) throw e;
            }

            // A failed decode leaves previousBytesInMemory at its earlier value, or -1 if nothing
            // has decoded yet, and -1 always passes the at-most-maximum test above.
            if (b != null) previousBytesInMemory = b.getRowBytes() * b.getHeight();
            sampleSize = next_size(sampleSize);
            int nextW = width / sampleSize;
            int nextH = height / sampleSize;
            mw = w;
            mh = h;
            isFirst = false;
            w = nextW;
            h = nextH;
        }

        throw new OutOfMemoryError();
    }

    /**
     * Decodes a file with growing sample sizes until the bitmap fits the given memory range.
     */
    public static Bitmap decodeFileWithinSizeRange(String filepath, long minSizeInFile, long maxSizeInMemory) throws OutOfMemoryError {
        // Runs the same search as decodeSampledFileWithinSizeRange, but always starts at sample
        // size 1. minSizeInFile is compared against the bitmap's in-memory bytes, just like the
        // maximum.
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inSampleSize = 1;
        bfo.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filepath, bfo);
        int height = bfo.outHeight;
        int width = bfo.outWidth;

        if (width <= 0 || height <= 0) {
            return null;
        }

        bfo.inJustDecodeBounds = false;

        int w = width, h = height;

        int mw = -1;
        int mh = -1;

        int sampleSize = 1;

        boolean isFirst = true;

        boolean upperScaleFits = false;

        long previousBytesInMemory = -1;

        while (w > 0 && h > 0) {
            Bitmap b = null;
            try {
                bfo.inSampleSize = sampleSize;

                b = BitmapFactory.decodeFile(filepath, bfo);

                if (b == null) {
                    return null;
                }

                long actualBytesInMemory = b.getRowBytes() * b.getHeight();

                if (actualBytesInMemory <= maxSizeInMemory && (isFirst || actualBytesInMemory >= minSizeInFile)) {
                    return b;
                }

                if (actualBytesInMemory <= maxSizeInMemory) {
                    // approximate memory of the previous, bigger sample
                    long approximateBytesOfUpperScale = mw * mh * b.getRowBytes() / b.getWidth();

                    // As in the sampled variant, the previous step's size is estimated from the
                    // current bytes per pixel and the previous sampled pixel count.
                    if (approximateBytesOfUpperScale <= maxSizeInMemory && previousBytesInMemory <= maxSizeInMemory) {
                        b.recycle();
                        upperScaleFits = true;
                        throw new OutOfMemoryError();
                    }
                    return b;
                }

            } catch (OutOfMemoryError e) {
                if (upperScaleFits) throw e;
            }

            if (b != null) previousBytesInMemory = b.getRowBytes() * b.getHeight();
            sampleSize = next_size(sampleSize);
            mw = w;
            mh = h;
            isFirst = false;
            w = width / sampleSize;
            h = height / sampleSize;
        }

        throw new OutOfMemoryError();
    }

    /**
     * Decodes with upscaling so the long side becomes exactly 640, then crops to 2:1 around the
     * centre: 4000x3000 becomes 640x480 and then 640x320. A failed decode gives null, since
     * cropToAspectRatio returns null for null input.
     */
    public static Bitmap decodeThumbnailFile(String filepath) {
        Bitmap b = BitmapUtils.decodeScaledFile(filepath, 640, 640, true, true);
        return cropToAspectRatio(b, 2);
    }

    /**
     * At ratio 1 the same 4000x3000 file ends as 480x480.
     */
    public static Bitmap decodeSquareThumbnail(String filepath) {
        Bitmap b = BitmapUtils.decodeScaledFile(filepath, 640, 640, true, true);
        return cropToAspectRatio(b, 1);
    }

    /**
     * If the EXIF data cannot be read, null is returned and the pixels are never decoded.
     */
    public static Bitmap decodeFileAutoRotate(String filepath) {
        try {
            int orientation = getExifOrientation(filepath);
            return decodeFileOriented(filepath, orientation, false);
        } catch(IOException ex) {

        }
        return null;
    }

    /**
     * Decodes at full size with OutOfMemoryError retries, then rotates. With shouldThrowOOME, a
     * rotation that runs out of memory throws instead of trying smaller copies.
     */
    public static Bitmap decodeFileOriented(String filepath, int orientation, boolean shouldThrowOOME) {
        Bitmap decodedBitmap = decodeFileSampled(filepath);

        if (decodedBitmap == null) {
            return null;
        }

        return rotateBitmapByExif(decodedBitmap, orientation, shouldThrowOOME);
    }
    
    public static Bitmap compressToStream(String sharedFileLocalPath, int targetSize, Bitmap.CompressFormat format, ByteArrayOutputStream outputStream, int maxSegmentation) {
        return compressBelowSize(sharedFileLocalPath, targetSize, format, outputStream, maxSegmentation, false);
    }

    /**
     * Compress a file below certain size, both the stream and the returned bitmap will keep the low size.
     */
    public static Bitmap compressBelowSize(String sharedFileLocalPath, int targetSize, Bitmap.CompressFormat format, ByteArrayOutputStream outputStream, int maxSegmentation, boolean forceFirstMiniature) {
        // Reads the whole file into memory once and decodes from that stream repeatedly; reset
        // returns it to the start each time. While the last measured size is above targetSize, the
        // sample size goes through 2, 4, 8 and so on up to maxSegmentation, and each decode is
        // encoded at quality 100 into outputStream to measure it.
        try {
            int fileSize = (int) FileUtils.getFileSize(sharedFileLocalPath);
            ByteArrayInputStream inputStream = FileUtils.toByteArrayStream(sharedFileLocalPath);
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

            bmpFactoryOptions.inJustDecodeBounds = false;
            bmpFactoryOptions.inSampleSize = 1;
            int segment = 1;
            int prevSegment = 1;

            while (true) {
                // With maxSegmentation 8, a file above the target tries 2 first. If that encoding
                // fits, segment drops back to 1 and the full-size image is the result. If nothing
                // fits, the loop stops once the next size would exceed 8 and uses 8.
                if (!forceFirstMiniature && fileSize <= targetSize) {
                    // keep the segment before the one that reached the size
                    segment = prevSegment;
                    break;
                }
                int nextSegment = next_size(segment);
                if(nextSegment > maxSegmentation) break;
                // compress
                bmpFactoryOptions.inSampleSize = nextSegment;
                inputStream.reset();
                Bitmap decoded = BitmapFactory.decodeStream(inputStream, null, bmpFactoryOptions);
                if (decoded == null) {
                    return null;
                }
                outputStream.reset();
                decoded.compress(format, 100, outputStream);
                fileSize = outputStream.size();
                AppLog.debug("iteration with scale "+nextSegment+", fileSize: " + fileSize/1000000.0 + "mb");
                // When forced, the size check is skipped until two sampled sizes have run. With
                // maxSegmentation 8, sizes 2 and 4 are always encoded, and if 4 fits the result
                // uses 2.
                if(forceFirstMiniature && segment > 1) {
                    forceFirstMiniature = false;
                }
                prevSegment = segment;
                segment = nextSegment;
            }

            bmpFactoryOptions.inSampleSize = segment;
            inputStream.reset();
            Bitmap result = BitmapFactory.decodeStream(inputStream, null, bmpFactoryOptions);
            if (result == null) {
                return null;
            }
            outputStream.reset();
            // outputStream ends with the quality-100 encoding of the returned bitmap, whose size
            // compressFileToSize takes as its starting point.
            result.compress(format, 100, outputStream);
            inputStream.close();
            return result;
        } catch (IOException e) {
            // A read failure is logged and gives null, as does a null decode inside the loop.
            AppLog.debug(e.getMessage());
        }

        return null;
    }
}
