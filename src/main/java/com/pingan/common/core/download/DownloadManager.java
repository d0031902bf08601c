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

    /**
     * The holder's instance, on which the host sets the downloader.
     */
    public static DownloadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * This is static and uses the instance from getInstance(); the download is skipped silently when the
     * center has no downloader.
     */
    public static void download(String fileProUrl, String target, DownloadNotifier notifier) {
        DownloadManager center = getInstance();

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
