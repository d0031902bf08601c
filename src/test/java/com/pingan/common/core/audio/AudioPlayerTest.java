/*
 * Checks that AudioPlayer reports its playback position through the progress listener while it
 * plays and stops reporting after pause. The Rx computation scheduler is replaced by a
 * TestScheduler, and io runs inline. The shadow media player and the main looper are then moved
 * forward in 200 ms steps. Each step lets the interval fire and its observeOn delivery run on the
 * main thread.
 */
package com.pingan.common.core.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The progress timer (interval, observeOn main thread) reports the playback position while
 * playing and stops on pause.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private static final String PATH = "/sdcard/answer.mp3";
    /**
     * Stands in for the computation scheduler, so the interval only fires when passMillis advances
     * it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // The interval runs on a test clock that advances together with the main looper's.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs io work at once on the calling thread, so nothing waits on a background
        // thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Registers the path as a 10000 ms clip with no preparation delay, so playback can start
        // as soon as the source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void progressTicksOnMainThreadUntilPaused() {
        AudioPlayer player = new AudioPlayer.Builder()
                .create(RuntimeEnvironment.getApplication()).player;
        List<Long> positions = new ArrayList<>();
        player.setOnProgressChangeListener(positions::add);

        player.setDataSource(PATH);
        passMillis(1000);

        assertTrue(player.player.isPlaying());
        // 1000 ms is five 200 ms steps in passMillis, and the test expects one position report per
        // step.
        assertEquals(5, positions.size());
        assertEquals((long) player.player.getCurrentPosition(), (long) positions.get(4));
        assertTrue(positions.get(4) > positions.get(0));

        player.pause();
        passMillis(1000);
        assertFalse(player.player.isPlaying());
        // Another 1000 ms after pause adds no reports, so the timer is expected to stop with
        // playback.
        assertEquals(5, positions.size());
    }

    /**
     * Runs millis / 200 steps and drops any remainder, so 1000 gives 5 steps and anything under
     * 200 gives none. In each step, idling the looper first moves the media position on. Advancing
     * the clock then fires the interval. The final idle runs the main-thread delivery it posted.
     */
    private void passMillis(int millis) {
        for (int i = 0; i < millis / 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
