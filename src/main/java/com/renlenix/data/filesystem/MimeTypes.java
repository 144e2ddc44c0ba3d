package com.renlenix.data.filesystem;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MimeTypes {

    public enum MediaCategory {
        IMAGE,
        AUDIO,
        VIDEO,
        ANY
    }

    private static MimeSignature jpegSignature1 = MimeSignature.forMagicWithSkips(new byte[]{
    }, new int[]{}, "image/jpeg", "jpg");

    private static MimeSignature jpegSignature2 = MimeSignature.forMagicWithSkips(new byte[]{
    }, new int[]{}, "image/jpeg", "jpg");

    private static MimeSignature jpegSignature3 = MimeSignature.forMagicWithSkips(new byte[]{
    }, new int[]{}, "image/jpeg", "jpg");

    private static MimeSignature gifSignature1 = MimeSignature.forMagic(new byte[]{
    }, "image/gif", "gif");

    private static MimeSignature gifSignature2 = MimeSignature.forMagic(new byte[]{
    }, "image/gif", "gif");

    private static MimeSignature pngSignature = MimeSignature.forMagicWithSkips(new byte[]{
    }, null, "image/png", "png");

    private static MimeSignature bmpSignature = MimeSignature.forMagic(new byte[]{
    }, "image/bmp", "bmp");

    private static MimeSignature tiffSignature1 = MimeSignature.forMagic(new byte[]{
    }, "image/tiff", "");

    private static MimeSignature tiffSignature2 = MimeSignature.forMagicWithSkips(new byte[]{
    }, null, "image/tiff", "");

    private static MimeSignature tiffSignature3 = MimeSignature.forMagic(new byte[]{
    }, "image/tiff", "");

    private static MimeSignature tiffSignature4 = MimeSignature.forMagic(new byte[]{
    }, "image/tiff", "");

    private static MimeSignature pgmSignature = MimeSignature.forMagic(new byte[]{
    }, "image/x-portable-graymap", "");

    private static MimeSignature amrSignature = MimeSignature.forMagic(new byte[]{
    }, "audio/amr", "");

    private static MimeSignature midiSignature = MimeSignature.forMagic(new byte[]{
    }, "audio/midi", "midi");

    private static MimeSignature mpegAudioSignature1 = MimeSignature.forMagic(new byte[]{
    }, "audio/mpeg", "");

    private static MimeSignature mpegAudioSignature2 = MimeSignature.forMagic(new byte[]{
    }, "audio/mpeg", "");

    private static MimeSignature unknownAudioSignature = MimeSignature.forMagic(new byte[]{
    }, "", "");

    private static MimeSignature aiffSignature = MimeSignature.forMagic(new byte[]{
    }, "audio/x-aiff", "");

    private static MimeSignature wavSignature1 = MimeSignature.forMagicWithSkips(new byte[]{
    }, new int[]{}, "audio/x-wav", "wav");

    private static MimeSignature wavSignature2 = MimeSignature.forMagicWithSkips(new byte[]{
    }, null, "audio/x-wav", "wav");

    private static MimeSignature mpegAudioSignature3 = MimeSignature.forMagic(new byte[]{
    }, "audio/mpeg", "");

    private static MimeSignature aacSignature1 = MimeSignature.forMagic(new byte[]{
    }, "audio/aac", "");

    private static MimeSignature aacSignature2 = MimeSignature.forMagic(new byte[]{
    }, "audio/aac", "");

    private static MimeSignature threeGppAudioSignature = MimeSignature.forMagicWithSkips(new byte[]{
    }, new int[]{}, "audio/3gpp", "");

    private static MimeSignature mp4Signature1 = MimeSignature.forMagic(new byte[]{
    }, "video/mp4", "");

    private static MimeSignature mp4Signature2 = MimeSignature.forMagic(new byte[]{
    }, "video/mp4", "");

    private static MimeSignature mp4Signature3 = MimeSignature.forMagic(new byte[]{
    }, "video/mp4", "");

    private static MimeSignature mp4Signature4 = MimeSignature.forMagic(new byte[]{
    }, "video/mp4", "");

    private static MimeSignature mp4Signature5 = MimeSignature.forMagic(new byte[]{
    }, "video/mp4", "");

    private static MimeSignature mp4Signature6 = MimeSignature.forMagic(new byte[]{
    }, "video/mp4", "");

    private static MimeSignature quickTimeSignature1 = MimeSignature.forMagic(new byte[]{
    }, "video/quicktime", "");

    private static MimeSignature quickTimeSignature2 = MimeSignature.forMagic(new byte[]{
    }, "video/quicktime", "");

    private static MimeSignature quickTimeSignature3 = MimeSignature.forMagic(new byte[]{
    }, "video/quicktime", "");

    private static MimeSignature dvSignature = MimeSignature.forMagic(new byte[]{
    }, "video/dv", "");

    private static MimeSignature threeGppVideoSignature1 = MimeSignature.forMagicWithSkips(new byte[]{
    }, new int[]{}, "video/3gpp", "");

    private static MimeSignature threeGppVideoSignature2 = MimeSignature.forMagic(new byte[]{
    }, "video/3gpp", "");

    private static MimeSignature mpegVideoSignature = MimeSignature.create(new byte[]{
    }, null, new int[]{}, "video/mpeg", "mpeg", 0);

    private static MimeSignature aviSignature1 = MimeSignature.forMagicWithSkips(new byte[]{
    }, new int[]{}, "video/x-msvideo", "avi");

    private static MimeSignature aviSignature2 = MimeSignature.forMagicWithSkips(new byte[]{
    }, null, "video/x-msvideo", "avi");

    private static MimeSignature unknownVideoSignature = MimeSignature.forMagic(new byte[]{
    }, "", "");


    private static MimeSignature[] IMAGE_SIGNATURES = new MimeSignature[]{jpegSignature1, jpegSignature2,
            jpegSignature3, gifSignature1, gifSignature2, pngSignature, bmpSignature, tiffSignature1,
            tiffSignature2, tiffSignature3, tiffSignature4, pgmSignature};

    private static MimeSignature[] AUDIO_SIGNATURES = new MimeSignature[]{amrSignature, midiSignature,
            mpegAudioSignature1, mpegAudioSignature2, unknownAudioSignature, aiffSignature, wavSignature1,
            wavSignature2, mpegAudioSignature3, aacSignature1, aacSignature2, threeGppAudioSignature};

    private static MimeSignature[] VIDEO_SIGNATURES = new MimeSignature[]{mp4Signature1, mp4Signature2, mp4Signature3,
            mp4Signature4, mp4Signature5, mp4Signature6, quickTimeSignature1,
            quickTimeSignature2, quickTimeSignature3, dvSignature,
            threeGppVideoSignature1, threeGppVideoSignature2, mpegVideoSignature,
            aviSignature1, aviSignature2, unknownVideoSignature};


    private static MimeSignature[] ALL_SIGNATURES = new MimeSignature[IMAGE_SIGNATURES.length + AUDIO_SIGNATURES
            .length + VIDEO_SIGNATURES.length];


    static {
        System.arraycopy(IMAGE_SIGNATURES, 0, ALL_SIGNATURES, 0, IMAGE_SIGNATURES.length);
        System.arraycopy(AUDIO_SIGNATURES, 0, ALL_SIGNATURES, IMAGE_SIGNATURES.length, AUDIO_SIGNATURES
                .length);
        System.arraycopy(VIDEO_SIGNATURES, 0, ALL_SIGNATURES, IMAGE_SIGNATURES.length + AUDIO_SIGNATURES
                .length, VIDEO_SIGNATURES.length);
    }

    private static MimeSignature defaultSignature(MediaCategory category) {
        switch (category) {
            case AUDIO:
                return mpegAudioSignature1;
            case IMAGE:
                return jpegSignature1;
            case VIDEO:
                return aviSignature1;
            case ANY:
                return jpegSignature1;
        }
        throw new RuntimeException("Unknown mime type category: " + category.name());
    }

    /**
     * Detects the MIME type of a content URI, first through the content resolver and
     * then through the extension of the file the URI points to.
     *
     * @param uri the content URI
     * @return MIME type of the content, or null if it cannot be detected.
     */
    public final static String getContentMimeType(Uri uri) {
        if (uri == null || !URLUtil.isValidUrl(uri.toString())  || !uri.getScheme()
                .equalsIgnoreCase(ContentResolver.SCHEME_CONTENT)) {
            return null;
        } else {
            Context context = RenleNixApplication.getAppContext();
            String value = context.getContentResolver().getType(uri);
            if (value != null) {
                return value;
            }
            String path = FileUtils.getPathFromUri(uri);
            if (path != null) {
                String extension = FileUtils.getExtension(path);
                if(extension!=null){
                    return FileUtils.getMimeType(extension);
                }
            }
            return null;
        }
    }

    public static String getMimeTypeFromUri(Uri uri) {
        if (uri == null) {
            return null;
        } else {
            String mimeType;
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                Context context = RenleNixApplication.getAppContext();
                mimeType = context.getContentResolver().getType(uri);

            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            }
            return mimeType;
        }
    }

    public final static String detectMimeTypeFromFile(String path, MediaCategory category) {
        //detect using extension first
        String mimeType = FileUtils.getExtension(path);
        if (mimeType != null) {
            return mimeType;
        }
        byte[] b = new byte[100];
        File file = new File(path);

        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(file, "r");
            f.read(b, 0, 100);
            mimeType = detectExtension(b, category);
            return mimeType;
        } catch (IOException e) {
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Detects the file extension from the leading bytes of a file, checking all known signatures.
     *
     * @param file leading bytes of the file
     * @return extension of the matching signature, or null if no signature matches.
     */
    public final static String detectExtension(byte[] file) {
        int index = findSignatureIndex(file, ALL_SIGNATURES);
        if (index != -1) {
            return ALL_SIGNATURES[index].getExtension();
        }
        return null;
    }

    /**
     * Detects the file extension from the leading bytes of a file, checking only the
     * signatures of the given category.
     *
     * @param file leading bytes of the file
     * @param categoryHint - the category of signatures to check
     * @return extension of the matching signature, the category's default extension if none matches,
     * or null if no bytes were given.
     */
    public final static String detectExtension(byte[] file, MediaCategory categoryHint) {
        if (file == null) {
            return null;
        }
        MimeSignature[] whichSignatures = null;
        switch (categoryHint) {
            case AUDIO:
                whichSignatures = AUDIO_SIGNATURES;
                break;
            case IMAGE:
                whichSignatures = IMAGE_SIGNATURES;
                break;
            case VIDEO:
                whichSignatures = VIDEO_SIGNATURES;
                break;
            case ANY:
                whichSignatures = ALL_SIGNATURES;
                break;
        }
        int index = findSignatureIndex(file, whichSignatures);
        if (index != -1) {
            return whichSignatures[index].getExtension();
        } else {
            MimeSignature def = defaultSignature(categoryHint);
            return def.getExtension();
        }
    }

    private static int findSignatureIndex(byte[] file, MimeSignature[] signatures) {
        if (file == null) {
            return -1;
        }
        for (int i = 0; i < signatures.length; i++) {
            if (signatures[i].matches(file)) {
                return i;
            }
        }
        return -1;
    }

    public final static String getMimeTypeFromPath(String filePath){
        return FileUtils.getMimeType(detectMimeTypeFromFile(filePath, MediaCategory.ANY));
    }

    public final static class MimeSignature {

        private byte[] magic;
        private String mimeType;
        private String extension;
        private int[] skipIndexes;
        private int[] maskIndexes;
        private int offset;

        /**
         * Create the magic signature for a given mime type.
         *
         * @param magic       The byte content of the magic.
         * @param skipIndexes The indexes within the magic that should be skipped.
         * @param maskIndexes Nibble masks: the value / 2 is the index within the magic, an even value
         *                    compares the high nibble, an odd value the low nibble.
         * @param mimeType    The mime type of the signature.
         * @param extension   The file extension of the signature.
         * @param offset      The offset from the beginning of the buffer to start the scan.
         * @return The new mime signature.
         */
        private static MimeSignature create(byte[] magic, int[] skipIndexes, int[] maskIndexes, String
                mimeType, String extension, int offset) {
            MimeSignature sig = new MimeSignature();
            sig.magic = magic;
            sig.mimeType = mimeType;
            sig.extension = extension;

            sig.skipIndexes = skipIndexes;
            if (skipIndexes == null) {
                sig.skipIndexes = new int[]{};
            }

            sig.maskIndexes = maskIndexes;
            if (maskIndexes == null) {
                sig.maskIndexes = new int[]{};
            }
            sig.offset = offset;
            return sig;
        }

        public boolean matches(byte[] fileContents) {
            if (fileContents.length - offset < magic.length) {
                return false;
            }
            for (int i = 0, skipIdx = 0, maskIdx = 0; i < magic.length; i++) {

                int fileIdx = (offset + i);
                if (skipIndexes.length > 0 && skipIdx < skipIndexes.length && i == skipIndexes[skipIdx]) {
                    skipIdx++;
                } else if (maskIndexes.length > 0 && maskIdx < maskIndexes.length && maskIndexes[maskIdx] / 2
                        == i) {
                    if (maskIndexes[maskIdx] % 2 == 0) {
                        if ((fileContents[fileIdx] & 0xF0) != (magic[i] & 0xF0)) {
                            return false;
                        }
                    } else {
                        if ((fileContents[fileIdx] & 0x0F) != (magic[i] & 0x0F)) {
                            return false;
                        }
                    }
                    maskIdx++;
                } else if (magic[i] != fileContents[fileIdx]) {
                    return false;
                }

            }

            return true;
        }

        private MimeSignature() {
        }

        /**
         * Construct an header signature.
         *
         * @param magic     Leading byte content to be compared to
         * @param mimeType  Mime type of the signature
         * @param extension File extension of the signature
         * @return The new mime signature.
         */
        private static MimeSignature forMagic(byte[] magic, String mimeType, String extension) {
            return forMagicWithSkips(magic, null, mimeType, extension);
        }

        /**
         * Construct an header signature with indexes to ignore in the comparing logic.
         *
         * @param magic       Leading byte content to be compared to
         * @param skipIndexes Indexes within the content to ignore
         * @param mimeType    Mime type of the signature
         * @param extension   File extension of the signature
         * @return The new mime signature.
         */
        private static MimeSignature forMagicWithSkips(byte[] magic, int[] skipIndexes, String mimeType, String extension) {
            return create(magic, skipIndexes, null, mimeType, extension, 0);
        }

        public String getExtension() {
            return extension;
        }

        public String getMimeType() {
            return mimeType;
        }

        public byte[] getMagic() {
            return magic;
        }

        @Override
        public String toString() {
            return String.format("Extension: %s, mime type: %s", extension, mimeType);
        }
    }
}
