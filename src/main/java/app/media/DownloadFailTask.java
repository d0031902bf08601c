/*
 * Main-thread task that reports a failed download to the notifier the downloader holds when the
 * task runs.
 */
package app.media;

public class DownloadFailTask implements Runnable {
    public final DownloadCallback callback;

    public DownloadFailTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        XUtilsDownloader.getNotifier(callback.downloader).onFail();
    }
}
