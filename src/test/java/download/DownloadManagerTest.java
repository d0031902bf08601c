/*
 * Unit-tests DownloadManager's queue with no Android runtime. Enqueued items reach the listener
 * only after start(), at most MAX_RUNNING at a time, and a waiting item is handed over only after
 * reduceRunningCount frees a slot and scheduleNext runs. The counts asserted here also pin
 * MAX_RUNNING to 2.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DownloadManagerTest {

    @Test
    public void waitingItemsStartOnlyAsSlotsAreGivenBack() {
        final List<DownloadItem> requested = new ArrayList<>();
        DownloadManager manager = new DownloadManager(new DownloadManager.DownloadManagerListener() {
            @Override
            public void onItemRequested(DownloadItem item) {
                requested.add(item);
            }
        });
        DownloadItem first = new DownloadItem();
        DownloadItem second = new DownloadItem();
        DownloadItem third = new DownloadItem();
        DownloadItem removed = new DownloadItem();
        manager.enqueue(first);
        manager.enqueue(second);
        // Enqueueing first again must not queue it twice; if it did, the slot freed below would go
        // to that copy instead of third.
        manager.enqueue(first);
        manager.enqueue(removed);
        manager.enqueue(third);

        // Nothing starts before the service starts the queue.
        manager.notifyStatus(1);
        assertTrue(requested.isEmpty());

        manager.start();
        assertEquals(DownloadManager.MAX_RUNNING, requested.size());
        // An item that has been handed to the listener leaves the queue.
        assertFalse(manager.isQueued(first));

        // No slot is free until a download ends.
        manager.scheduleNext(1);
        assertEquals(2, requested.size());

        manager.removeFromQueue(removed);
        manager.reduceRunningCount(1);
        manager.scheduleNext(1);
        // removed was queued before third but has been taken out, so the freed slot goes to third.
        assertEquals(third, requested.get(2));

        // Once paused, neither a change notice nor a new item hands anything over: the count stays
        // at 3.
        manager.pause();
        manager.notifyChanged(1);
        manager.enqueue(removed);
        manager.notifyStatus(1);
        assertEquals(3, requested.size());
    }
}
