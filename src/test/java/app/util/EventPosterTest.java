/*
 * Registers a Screen with the default EventBus around each test, posts through EventPoster's
 * helpers, and checks that each helper's event reaches the matching onEventMainThread with the
 * posted values. Robolectric runs the test on the main thread, so the main-thread handlers run
 * during each post call, and the list can be read right after without idling a looper.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.module.circle.event.CircleGroupIdEvent;
import d.n.a.f.e.progress.CourseTag2;
import d.n.a.f.e.progress.StringIntSelectEvent;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class EventPosterTest {

    /** Listens the way the course and question screens do. */
    public static class Screen {
        /**
         * Each handler adds exactly one entry, so the size counts delivered events and their order
         * follows the posts.
         */
        final List<Object> received = new ArrayList<>();

        public void onEventMainThread(StringIntSelectEvent event) {
            received.add(event.getKey() + ":" + event.getAction());
        }

        public void onEventMainThread(CourseTag2 event) {
            received.add(event.getTagLabel());
        }

        public void onEventMainThread(CircleGroupIdEvent event) {
            received.add(event.getSubjectId());
        }
    }

    private final Screen screen = new Screen();

    @Before
    public void register() {
        EventBus.getDefault().register(screen);
    }

    @After
    public void unregister() {
        // The bus is shared by the whole process, so unregistering keeps this Screen from
        // collecting later tests' posts.
        EventBus.getDefault().unregister(screen);
    }

    @Test
    public void readingTimerAndQuestionEventsReachTheScreensThatMatchThem() {
        EventPoster.postStringIntSelect("c7", 1001);
        EventPoster.postStringLongRange("c7", 1700L, 0);
        EventPoster.postQuestionRefresh(55L);

        assertEquals(3, screen.received.size());
        assertEquals("c7:1001", screen.received.get(0));
        // The course screens resume reading when the label is course id followed by start time.
        assertEquals("c71700", screen.received.get(1));
        // The question refresh arrives as a CircleGroupIdEvent whose subject id is the posted 55L,
        // boxed as a Long.
        assertEquals(55L, screen.received.get(2));
    }
}
