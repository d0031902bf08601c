/*
 * Builds the app's storage directories under the external storage root, falling back to the
 * internal files directory when external storage is not mounted. It also reports free space on a
 * path in megabytes. getImageDir and getHeadImageDir both build on getAppDir and create any
 * missing folder before returning its path.
 */
package com.pingan.jar.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pingan.common.core.log.CoreLogger;

import java.io.File;

/**
 * Description:图片指定路径
 */
public final class StoragePathUtils {
    //目录地址
    public static String getAppDir() {
        File appDir = new File(Environment.getExternalStorageDirectory(), "pingan/zhiniao");
        if (!appDir.exists()) {
            // mkdirs also creates any missing parent folders;
            // the result is only logged.
            boolean created = appDir.mkdirs();
            CoreLogger.error("1111111111", String.valueOf(created));
        }
        return appDir.getPath();
    }

    //是否挂载到了外部存储
    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //图片目录地址
    public static String getImageDir(Context context) {
        File appDir;
        if (isExternalStorageMounted()) {
            // When external storage is unmounted, this method and getHeadImageDir both return the
            // same internal files directory, so images and head images then share one folder.
            appDir = new File(getAppDir(), "img" + File.separator);
        } else {
            appDir = context.getFilesDir();
        }
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir.getPath();
    }

    //图片头像目录地址
    public static String getHeadImageDir(Context context) {
        File appDir;
        if (isExternalStorageMounted()) {
            appDir = new File(getAppDir(),
                    "headimg"
                            + File.separator);
        } else {
            appDir = context.getFilesDir();
        }
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir.getPath();
    }

    /**
     * Description: 获取剩余空间(MB)
     *
     * @param path 路径
     */
    public static float getAvailableSpaceMb(String path) {
        // An empty or null path returns 0 instead of reaching StatFs.
        if (TextUtils.isEmpty(path))
            return 0.0f;
        StatFs sf = new StatFs(path);
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        //可用区块数量
        long availCount = sf.getAvailableBlocks();
        // The product is computed as a long, divided by 1024 with integer division, then by
        // 1024.0f. For example, 1000 available blocks of 4096 bytes give 4096000 / 1024 = 4000,
        // then about 3.906 MB.
        return availCount * blockSize / 1024 / 1024.0f;
    }
}
