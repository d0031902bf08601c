/*
 * Main-thread task that passes total and current bytes to the notifier with the kilobytes received
 * since the previous report, then makes current the new baseline.
 */
package app.media;

public class DownloadProgressTask implements Runnable {
    public final DownloadCallback callback;
    public final long total;
    public final long current;

    public DownloadProgressTask(DownloadCallback callback, long total, long current) {
        this.callback = callback;
        this.total = total;
        this.current = current;
    }

    @Override
    public void run() {
        // Example: lastLoaded 102400 and current 307200 give 204800 / 1024.0 = 200. The cast
        // truncates, so a 1500-byte step reports 1.
        XUtilsDownloader.getNotifier(callback.downloader).onLoading(total, current, (int) ((current - callback.lastLoaded) / 1024.0));
        callback.lastLoaded = current;
    }
}
