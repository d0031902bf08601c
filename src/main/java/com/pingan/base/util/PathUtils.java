/*
 * Builds the temp directory under the app's cache directory. The path comes back without a
 * trailing separator, unlike the directories from FileUtils.
 */
package com.pingan.base.util;

import com.pingan.jar.base.PinganBaseApplication;

import java.io.File;

/**
 * Working directories of the app.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The app's cache directory for temporary files, created when missing. */
    public static String getTempDir() {
        File dir = new File(PinganBaseApplication.getApplication().getCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
