package com.pingan.common.core.download;

/**
 * 下载的管理
 */

public final class DownloadManager {
    /**
     * Public and not set by this class; pause is a no-op until it is assigned.
     */
    public IDownload downloader;

    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which the JVM makes thread-safe.
         */
        private static DownloadManager instance = new DownloadManager();

        public static DownloadManager getInstance() {
            return instance;
        }
    }

    private DownloadManager() {
    }


    public final void pause(String taskId, String url) {
        IDownload download = this.downloader;
        if (download != null) {
            download.pause(taskId, url);
        }

    }

}
