package download;

import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;

import java.util.LinkedList;

/**
 * The course download queue: one item downloads at a time, the next is handed to the listener
 * once the current one has ended. The service calls notifyChanged when an item ends and
 * notifyStatus whenever the queue may move on.
 */
public class DownloadManager {

    public interface DownloadManagerListener {
        void onItemRequested(DownloadItem item);
    }

    private final DownloadManagerListener listener;
    private final LinkedList<DownloadItem> queue = new LinkedList<>();
    private DownloadItem current;
    private boolean started;

    public DownloadManager(DownloadManagerListener listener) {
        this.listener = listener;
    }

    public synchronized void enqueue(DownloadItem item) {
        if (item != null && !isQueued(item)) {
            queue.add(item);
        }
    }

    public synchronized boolean isQueued(DownloadItem item) {
        return item == current || queue.contains(item);
    }

    /** The current item has ended (done, failed or missing). */
    public synchronized void notifyChanged(int count) {
        current = null;
    }

    /** Hands the next item to the listener when the queue runs and nothing is downloading. */
    public void notifyStatus(int count) {
        DownloadItem next;
        synchronized (this) {
            if (!started || current != null || queue.isEmpty()) {
                return;
            }
            next = queue.poll();
            current = next;
        }
        listener.onItemRequested(next);
    }

    public void start() {
        synchronized (this) {
            started = true;
        }
        notifyStatus(1);
    }

    public synchronized void pause() {
        started = false;
    }

    public synchronized void release() {
        started = false;
        queue.clear();
        current = null;
    }
}
