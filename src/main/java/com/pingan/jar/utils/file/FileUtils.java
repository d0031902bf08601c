/*
 * Static file steps in which createFile relies on prepareFile to make the parent folders first.
 * Failures come back as false, so createFile never throws.
 */
package com.pingan.jar.utils.file;

import com.pingan.common.core.log.CoreLogger;

import java.io.File;
import java.io.IOException;

/**
 * File steps of the pingan modules: make room for a file, create one, delete one.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Creates the folders above the path, so that the file can then be written there.
     */
    public static boolean prepareFile(String path) {
        File parent = new File(path).getParentFile();
        // True when there is no parent, the parent already is a directory, or mkdirs made it. A
        // parent path taken by a plain file gives false.
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    /**
     * Creates the file, empty, with its folders, unless it is there already.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // An existing path returns true even when it is a directory.
            return true;
        }
        try {
            return prepareFile(path) && file.createNewFile();
        } catch (IOException e) {
            CoreLogger.warnThrowable(e);
            return false;
        }
    }

    /**
     * Deletes a plain file; a folder or a missing path is left alone.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
