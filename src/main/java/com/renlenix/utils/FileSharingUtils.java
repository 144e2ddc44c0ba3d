package com.renlenix.utils;

import com.renlenix.database.AppSettings;

import messages.PayloadFormatter;

/**
 * Limits on the files the user shares.
 */
public class FileSharingUtils {

    /** The upload limit when the company policy sets none, as the session start keeps it: 100 MB. */
    private static final int DEFAULT_UPLOAD_MB = 100;

    /** The largest file, in bytes, uploaded without asking while the device is off Wi-Fi: 5 MB. */
    public static final long MAX_THUMBNAIL_CACHE_BYTES = 5 * 1024L * 1024L;

    /** The discover section, by the tag its tagged-search replies carry; only its replies are cached. */
    public static final Section DISCOVER_SECTION = new Section("discover");

    /** A section of the tagged search, named by its tag. */
    public static final class Section {
        public final String value;

        Section(String value) {
            this.value = value;
        }
    }

    /**
     * The largest file, in bytes, that may be uploaded: the company policy's maxUploadMb, or
     * 100 MB when there is no policy or its value is not a number.
     */
    public static long readUploadLimit() {
        int megabytes = DEFAULT_UPLOAD_MB;
        PayloadFormatter policy = AppSettings.getCompanyPolicy();
        if (policy != null && policy.getMaxUploadMb() != null) {
            try {
                megabytes = Integer.parseInt(policy.getMaxUploadMb().trim());
            } catch (NumberFormatException e) {
                // keeps the default
            }
        }
        return megabytes * 1024L * 1024L;
    }
}
