/*
 * Two stateless checks on path strings; exists treats null or empty as missing without touching
 * the file system.
 */
package com.pingan.jar.utils.file;

import android.text.TextUtils;

import java.io.File;

/**
 * Path checks for downloaded files.
 */
public final class FileHelper {

    private FileHelper() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The directory holding the path, or the path itself when it has no parent. */
    public static String getParentPath(String path) {
        String parent = new File(path).getParent();
        // For a bare name such as "a.txt", getParent is null, so "a.txt" itself comes back.
        return parent != null ? parent : path;
    }
}
