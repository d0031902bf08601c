/*
 * Resolves the app's storage directories through PinganBaseApplication and wraps java.io.File
 * checks, creation and deletion. The path checks return false for a null or empty path instead of
 * throwing.
 */
package com.pingan.base.util;

import android.os.Environment;
import android.text.TextUtils;

import com.pingan.jar.base.PinganBaseApplication;

import java.io.File;

/**
 * File and directory helpers for recordings and downloaded practice resources.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's external files directory, with a trailing separator. */
    public static String getSdCardDir() {
        // getExternalFilesDir gives null when shared storage is unavailable, so the internal
        // directory is used instead.
        File dir = PinganBaseApplication.getApplication().getExternalFilesDir(null);
        return dir != null ? dir.getAbsolutePath() + File.separator : getInternalDir();
    }

    /** The app's internal files directory, with a trailing separator. */
    public static String getInternalDir() {
        return PinganBaseApplication.getApplication().getFilesDir().getAbsolutePath() + File.separator;
    }

    public static boolean createDirs(String path) {
        File dir = new File(path);
        // True when the directory already exists; mkdirs returns false if a plain file sits at the
        // path.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the parent directory of a file path. */
    public static boolean ensureDir(String filePath) {
        File parent = new File(filePath).getParentFile();
        // A bare file name has no parent, which counts as success.
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isDirExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A path with nothing at it counts as deleted; a directory that still has contents fails,
        // so use deleteDir for those.
        return !file.exists() || file.delete();
    }

    /** Deletes a directory with everything in it. */
    public static boolean deleteDir(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        // listFiles is null for a plain file, which ends the recursion there. The children's
        // results are ignored, and any child that stays makes the final delete of its parent
        // return false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
