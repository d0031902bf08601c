/*
 * Builds the on-disk location of expression model files and deletes them. getResourcePath picks a
 * storage root, getFilePath appends the model name, and deleteFile resolves its path through
 * getFilePath before removing the file.
 */
package com.pingan.module.microexpression;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.jar.utils.file.FileUtils;
import com.pingan.jar.utils.file.StorageUtils;

public class MicroExpressionFileUtil {

    private static final String TAG = MicroExpressionFileUtil.class.getSimpleName();

    private static final String PATH_APP = "examplecorp/exampleapp/practice/micro_expression";


    // 微表情资源存储路径
    public static String getResourcePath(Context context) {
        String dataFile = StorageUtils.getStorageRoot();
        // Falls back to the app's internal files directory when no storage root is available; an
        // empty result makes every derived path empty.
        if (TextUtils.isEmpty(dataFile)) {
            dataFile = context.getFilesDir().getAbsolutePath();
        }
        if (TextUtils.isEmpty(dataFile)) {
            return "";
        }

        // Adds a separator only when the root does not already end with one.
        return dataFile.endsWith("/") ? dataFile + PATH_APP : dataFile + "/" + PATH_APP;
    }

    /**
     * 微表情识别文件路径
     */
    public static String getFilePath(Context context,String regName)
    {
        String appPath = getResourcePath(context);
        if (TextUtils.isEmpty(appPath)) {
            return "";
        }
        String path = appPath + "/" + regName;
        FileUtils.prepareFile(path);
        CoreLogger.debug(TAG, "getNewFileName() called : path = [" + path + "]");
        return path;
    }


    public static void deleteFile(Context context,String regName)
    {
        // Resolving through getFilePath also runs prepareFile on the path before deletion.
        String path = MicroExpressionFileUtil.getFilePath(context,regName);
        FileUtils.deleteFile(path);
    }
}
