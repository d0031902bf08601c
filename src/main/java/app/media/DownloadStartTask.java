/*
 * Main-thread task, posted from DownloadCallback.onStart, that tells the downloader's notifier a
 * download has begun.
 */
package app.media;

public class DownloadStartTask implements Runnable {
    public final DownloadCallback callback;

    public DownloadStartTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        XUtilsDownloader.getNotifier(callback.downloader).onStart();
    }
}
