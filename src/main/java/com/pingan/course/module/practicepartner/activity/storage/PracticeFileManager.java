/*
 * Builds file-system paths for practice data, one folder per user and per exercise under a storage
 * root. getPracticeRoot picks the root, falling back to the app's files directory, and every
 * public method returns "" when no root is found. createFilePath and findExistingFile build on
 * getExerciseDir's layout of root/exerciseId/fileName, and clearZipFiles deletes zip files from
 * that same folder.
 */
package com.pingan.course.module.practicepartner.activity.storage;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.jar.utils.file.FileUtils;
import com.pingan.jar.utils.file.StorageUtils;

import java.io.File;

public class PracticeFileManager {
    private static final String TAG = "a";

    /**
     * Returns the path storage/pingan/zhiniao/practice/userId, and asks FileUtils for a .nomedia
     * file in it on every call, which Android's media scanner skips.
     */
    private static String getPracticeRoot(Context context) {
        String appFileDirPath = StorageUtils.getStoragePath();
        if (TextUtils.isEmpty(appFileDirPath)) {
            appFileDirPath = context.getFilesDir().getAbsolutePath();
        }
        if (TextUtils.isEmpty(appFileDirPath)) {
            return "";
        }
        // Adds the separator only when the root lacks a trailing slash, so the path never gets a
        // doubled "/".
        String path = appFileDirPath.endsWith("/") ? appFileDirPath + "pingan/zhiniao/practice" : appFileDirPath + "/pingan/zhiniao/practice";
        path = path + "/" + SessionManager.getInstance().getUserId();
        FileUtils.createFile(path + "/.nomedia");
        return path;
    }

    /**
     * Deletes regular files in the exercise folder whose text after the last dot is exactly "zip".
     * Any failure, including a folder that does not exist, is caught and only printed.
     */
    public static void clearZipFiles(Context context, String exerciseId) {
        try {
            File dir = new File(getExerciseDir(context, exerciseId));
            for (File file : dir.listFiles()) {
                if (!file.isDirectory() && file.getName().substring(file.getName().lastIndexOf(".") + 1).equals("zip")) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * typeString is appended as is, so it must carry its own dot. For example, fileName "rec" with
     * typeString ".aac" gives root/exerciseId/rec.aac. An empty typeString leaves the name bare.
     */
    public static String createFilePath(Context context, String exerciseId, String fileName, String typeString) {
        String root = getPracticeRoot(context);
        if (TextUtils.isEmpty(root)) {
            return "";
        }
        String filePath = root + "/" + exerciseId + "/" + fileName;
        if (!TextUtils.isEmpty(typeString)) {
            filePath = filePath + typeString;
        }
        FileUtils.prepareFile(filePath);
        CoreLogger.debug(TAG, "getNewFileName() called : exerciseId = [" + exerciseId + "], typeString = [" + typeString + "], path = [" + filePath + "]");
        return filePath;
    }

    /**
     * Builds the folder path only; nothing here creates the folder.
     */
    public static String getExerciseDir(Context context, String exerciseId) {
        String root = getPracticeRoot(context);
        if (TextUtils.isEmpty(root)) {
            return "";
        }
        String dirPath = root + "/" + exerciseId;
        CoreLogger.debug(TAG, "getNewFileName() called : exerciseId = [" + exerciseId + "], path = [" + dirPath + "]");
        return dirPath;
    }

    /**
     * Returns the absolute path only if the name is non-empty and the path is an existing regular
     * file, and "" otherwise.
     */
    public static String findExistingFile(Context context, String exerciseId, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String dir = getExerciseDir(context, exerciseId);
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        File file = new File(dir + "/" + fileName);
        if (!file.exists() || !file.isFile()) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
