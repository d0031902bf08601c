/*
 * Reports where shared external storage is rooted, returning null unless its state is mounted, and
 * how many megabytes are free on the file system that holds a given path.
 */
package com.pingan.jar.utils.file;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

/**
 * The shared storage root (null when none is mounted) and the free space of a folder.
 */
public class StorageUtils {

    public static String getStorageRoot() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getStoragePath() {
        return getStorageRoot();
    }

    public static float getAvailableSizeMb(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0f;
        }
        StatFs statFs = new StatFs(path);
        // An empty or null path gives 0 without touching the file system; otherwise bytes are
        // divided twice by 1024, so 2147483648 free bytes give 2048.0.
        return statFs.getAvailableBytes() / 1024f / 1024f;
    }
}
