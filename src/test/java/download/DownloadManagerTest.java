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
    public void oneItemDownloadsAtATimeAndTheNextStartsWhenItEnds() {
        final List<DownloadItem> requested = new ArrayList<>();
        DownloadManager manager = new DownloadManager(new DownloadManager.DownloadManagerListener() {
            @Override
            public void onItemRequested(DownloadItem item) {
                requested.add(item);
            }
        });
        DownloadItem first = new DownloadItem();
        DownloadItem second = new DownloadItem();
        manager.enqueue(first);
        manager.enqueue(second);
        manager.enqueue(first);

        // Nothing starts before the service starts the queue.
        manager.notifyStatus(1);
        assertTrue(requested.isEmpty());

        manager.start();
        manager.notifyStatus(1);
        assertEquals(1, requested.size());
        assertTrue(manager.isQueued(first));

        manager.notifyChanged(1);
        manager.notifyStatus(1);
        assertEquals(2, requested.size());
        assertEquals(second, requested.get(1));
        assertFalse(manager.isQueued(first));

        manager.pause();
        manager.notifyChanged(1);
        manager.enqueue(first);
        manager.notifyStatus(1);
        assertEquals(2, requested.size());
    }
}
