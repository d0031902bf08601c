package com.pingan.common.core.download;

import com.pingan.common.core.download.DownloadCenter;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.download.DownloadParam;
import com.pingan.common.core.download.IDownload;

public class DownloadManager {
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
        DownloadCenter center = DownloadCenter.SingletonHolder.getInstance();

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
