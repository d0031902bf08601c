/*
 * Turns the HTTP callbacks of one download into record updates and listener events. onStart marks
 * the record downloading, onProgress updates its sizes, onHeaders marks it downloaded, onFailure
 * failed, and onFinish, when neither came before it, paused; each status change is saved through
 * DatabaseUtils. Every event goes first to the listener from setListener, then to the added ones
 * in the order they were added.
 */
package download;

import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.http.ResponseCallback;
import app.util.DatabaseUtils;

/**
 * Follows the download of one course file: keeps the item's record (status, sizes, progress) up
 * to date and tells the screen's listener and the service's listeners what happened.
 */
public class DownloadCallback extends ResponseCallback {

    /** Told about one item's download; each screen overrides the cases it shows. */
    public interface Listener {
        /**
         * Each event calls several of these names in turn, so a listener should override one name
         * per event, or it handles that event more than once.
         */
        default void onStart(DownloadItem item) {
        }

        default void onProgress(DownloadItem item, long current, long total) {
        }

        default void onStatusChanged(DownloadItem item) {
        }

        default void onCompleted(DownloadItem item) {
        }

        default void onComplete(DownloadItem item) {
        }

        default void onSuccess(DownloadItem item) {
        }

        default void onError(DownloadItem item) {
        }

        default void onFailed(DownloadItem item) {
        }

        default void onFailure(DownloadItem item) {
        }

        default void onCanceled(DownloadItem item) {
        }

        default void onCancel(DownloadItem item) {
        }
    }

    private final DownloadItem item;
    private Listener listener;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by success, failure or finish and cleared by onStart; it keeps onFinish from rewriting a
     * downloaded or failed record as paused, and the reset lets a restarted download end as paused
     * again.
     */
    private boolean ended;

    public DownloadCallback(DownloadItem item) {
        this.item = item;
    }

    /** The screen's listener; a new one replaces the last. */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private List<Listener> all() {
        // A fresh list is built for each event, so a listener added or replaced while an event is
        // being delivered takes part only from the next event.
        List<Listener> all = new java.util.ArrayList<>();
        if (listener != null) {
            all.add(listener);
        }
        all.addAll(listeners);
        return all;
    }

    private void setStatus(int status) {
        DownloadInfo info = item.getDownloadInfo();
        // Without a record nothing is stored, but listeners are still told.
        if (info != null) {
            info.setStatus(status);
            DatabaseUtils.saveDownloadInfo(info);
        }
    }

    @Override
    public void onStart() {
        ended = false;
        setStatus(DownloadInfo.DOWNLOADING);
        for (Listener l : all()) {
            l.onStart(item);
            l.onStatusChanged(item);
        }
    }

    @Override
    public void onProgress(long total, long current) {
        // Sizes and progress change only in memory here and reach the database with the next
        // status save. Example: total 2048 and current 512 give 512 * 100f / 2048 = 25.0; a total
        // of 0 or less leaves the last progress as it was.
        DownloadInfo info = item.getDownloadInfo();
        if (info != null) {
            info.setFileSize(total);
            info.setCurrSize(current);
            if (total > 0) {
                info.setProgress(current * 100f / total);
            }
        }
        for (Listener l : all()) {
            l.onProgress(item, current, total);
        }
    }

    @Override
    public void onHeaders(Map<String, String> headers, byte[] response) {
        ended = true;
        DownloadInfo info = item.getDownloadInfo();
        if (info != null) {
            // Completion forces 100 and sets the current size to the file size, so the record
            // reads full even if the last progress call fell short.
            info.setProgress(100);
            info.setCurrSize(info.getFileSize());
        }
        setStatus(DownloadInfo.DOWNLOADED);
        for (Listener l : all()) {
            l.onCompleted(item);
            l.onComplete(item);
            l.onSuccess(item);
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        ended = true;
        setStatus(DownloadInfo.FAILED);
        for (Listener l : all()) {
            l.onError(item);
            l.onFailed(item);
            l.onFailure(item);
        }
    }

    /** A download that ends without success or failure was cancelled: it is kept as paused. */
    @Override
    public void onFinish() {
        if (ended) {
            return;
        }
        ended = true;
        setStatus(DownloadInfo.PAUSE);
        for (Listener l : all()) {
            l.onCanceled(item);
            l.onCancel(item);
            l.onStatusChanged(item);
        }
    }
}
