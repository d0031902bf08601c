package com.pingan.common.core.download;

import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.download.DownloadParam;
import com.pingan.common.core.download.IDownload;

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

    private static final String TAG = "a";
    private static DownloadManager instance;

    /**
     * Double-checked locking without a volatile field, so another thread may see a partially built
     * instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * This is static and does not use the singleton; the download is skipped silently when the
     * center has no downloader.
     */
    public static void download(String fileProUrl, String target, DownloadNotifier notifier) {
        DownloadManager center = DownloadManager.SingletonHolder.getInstance();

        DownloadParam param = DownloadParam.remote(fileProUrl)
                .local(target)
                .callback(notifier)
                .build();

        IDownload idm = center.downloader;
        if (idm != null) {
            idm.start(param);
        }
    }

}
