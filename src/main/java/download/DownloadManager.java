package download;

import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;

import java.util.LinkedList;

/**
 * The course download queue: up to MAX_RUNNING items download at once, and waiting items are
 * handed to the listener as slots free up. The service and the download screen give back the
 * slots of ended or cancelled downloads (reduceRunningCount, notifyChanged) and then ask for as
 * many waiting items to start (scheduleNext, notifyStatus).
 */
public class DownloadManager {

    public static final int MAX_RUNNING = 2;

    public interface DownloadManagerListener {
        void onItemRequested(DownloadItem item);
    }

    private final DownloadManagerListener listener;
    private final LinkedList<DownloadItem> queue = new LinkedList<>();
    private int running;
    private boolean started;

    public DownloadManager(DownloadManagerListener listener) {
        this.listener = listener;
    }

    public synchronized void enqueue(DownloadItem item) {
        if (item != null && !queue.contains(item)) {
            queue.add(item);
        }
    }

    public synchronized boolean isQueued(DownloadItem item) {
        return queue.contains(item);
    }

    public synchronized void removeFromQueue(DownloadItem item) {
        queue.remove(item);
    }

    /** Gives back the slots of count downloads that ended. */
    public synchronized void reduceRunningCount(int count) {
        running = Math.max(0, running - count);
    }

    public void notifyChanged(int count) {
        reduceRunningCount(count);
    }

    /** Starts up to count waiting items, as far as free slots allow. */
    public void scheduleNext(int count) {
        for (int i = 0; i < count; i++) {
            DownloadItem next;
            synchronized (this) {
                if (!started || running >= MAX_RUNNING || queue.isEmpty()) {
                    return;
                }
                next = queue.poll();
                running++;
            }
            listener.onItemRequested(next);
        }
    }

    public void notifyStatus(int count) {
        scheduleNext(count);
    }

    public void start() {
        synchronized (this) {
            started = true;
        }
        scheduleNext(MAX_RUNNING);
    }

    public synchronized void pause() {
        started = false;
    }

    public synchronized void release() {
        started = false;
        queue.clear();
        running = 0;
    }
}
