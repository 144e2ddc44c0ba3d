package com.renlenix.data.filesystem;

import java.io.File;

/** Checks on files kept on the device. */
public final class LocalFiles {
    private LocalFiles() {
    }

    /** True when path names an existing file; false for a null or empty path. */
    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
