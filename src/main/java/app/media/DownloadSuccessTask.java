/*
 * Main-thread task that hands the notifier a File for the local path in the download parameters,
 * the same path XUtilsDownloader gave the download request.
 */
package app.media;

import java.io.File;

public class DownloadSuccessTask implements Runnable {
    public final DownloadCallback callback;

    public DownloadSuccessTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        XUtilsDownloader.getNotifier(callback.downloader).onSuccess(new File(callback.param.getLocalPath()));
    }
}
