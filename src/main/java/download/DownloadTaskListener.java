/*
 * Fans the four events of a DownloadTask (progress, complete, error, paused) out to the callback
 * set last and to every added callback, each through two method names. The set callback always
 * hears first, then the added ones in order.
 */
package download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands one attachment download's events to the screens showing it: the one set last, and any
 * added.
 */
public class DownloadTaskListener {

    /** What a screen hears about a download; it overrides the cases it shows. */
    public interface DownloadCallback {
        /**
         * Each event calls two of these on every callback, so override one per event or it is
         * handled twice.
         */
        default void onProgress(DownloadTask task, long totalSize, long downloadSize) {
        }

        default void onDownloadProgress(DownloadTask task, long currentSize, long totalSize) {
        }

        default void onComplete(DownloadTask task) {
        }

        default void onDownloadSuccess(DownloadTask task) {
        }

        default void onError(DownloadTask task) {
        }

        default void onDownloadFailed(DownloadTask task) {
        }

        default void onStatusChanged(DownloadTask task) {
        }

        default void onDownloadPaused(DownloadTask task) {
        }
    }

    private final DownloadTask task;
    private DownloadCallback callback;
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();

    public DownloadTaskListener(DownloadTask task) {
        this.task = task;
    }

    /** Replaces the screen callback; null detaches it. */
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void addCallback(DownloadCallback callback) {
        callbacks.add(callback);
    }

    private List<DownloadCallback> all() {
        // A copy is made for every event, and the set callback goes in at index 0, ahead of the
        // added ones.
        List<DownloadCallback> all = new java.util.ArrayList<>(callbacks);
        if (callback != null) {
            all.add(0, callback);
        }
        return all;
    }

    void progress(long total, long current) {
        for (DownloadCallback c : all()) {
            // The two names take the sizes in opposite orders: for total 1000 and current 250,
            // onProgress gets (1000, 250) and onDownloadProgress gets (250, 1000).
            c.onProgress(task, total, current);
            c.onDownloadProgress(task, current, total);
        }
    }

    void complete() {
        for (DownloadCallback c : all()) {
            c.onComplete(task);
            c.onDownloadSuccess(task);
        }
    }

    void error() {
        for (DownloadCallback c : all()) {
            c.onError(task);
            c.onDownloadFailed(task);
        }
    }

    void paused() {
        for (DownloadCallback c : all()) {
            c.onStatusChanged(task);
            c.onDownloadPaused(task);
        }
    }
}
