/*
 * Builds directories under a fixed app root on external storage, creating them when absent.
 */
package com.pingan.common.core.storage;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    // 缓存的最大大小
    private static int maxCacheBytes = 20 * 1024 * 1024;//20M

    private static String imageDir = "/image/";
    private static String screenshotDir = "/image/screenshot/";
    private static String downloadDir = "/download/";
    private static String videoDownloadDir = "/download/video/";
    private static String tempDir = "/temp/";
    private static String cacheDir = "/cache/";
    private static String rootDir = "/acme/skylark/";
    private static String crashDir = "/crash/";
    private static String logcatDir = "/logcat/";
    private static String paDataDir = "/PaData/";

    /**
     * 返回外部存储中应用根目录下的指定目录，不存在时创建
     *
     * @param path 目录
     * @return 指定目录
     */
    public static File getDirectory(String path) {
        // Example: path "/image/" joins to <external storage>/acme/skylark//image//; java.io.File
        // collapses the doubled separators, giving <external storage>/acme/skylark/image.
        File file = new File(Environment.getExternalStorageDirectory(), rootDir + path + File.separator);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
