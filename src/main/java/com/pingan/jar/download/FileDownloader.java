/*
 * Static front over DownloadManager: init hands the application to the host's configured
 * downloader, and download passes straight through to DownloadManager.download.
 */
package com.pingan.jar.download;

import com.pingan.common.core.download.DownloadManager;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.download.IDownload;
import com.pingan.jar.base.PinganBaseApplication;

/**
 * Downloads a file through the downloader the host set on DownloadManager.
 */
public final class FileDownloader {

    private FileDownloader() {
    }

    /** Prepares the host's downloader with the application. */
    public static void init() {
        IDownload downloader = DownloadManager.SingletonHolder.getInstance().downloader;
        // With no downloader set on the holder, init does nothing.
        if (downloader != null) {
            downloader.init(PinganBaseApplication.getApplication(), false);
        }
    }

    public static void download(String url, String target, DownloadNotifier notifier) {
        DownloadManager.download(url, target, notifier);
    }
}
