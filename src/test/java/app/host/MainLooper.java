/*
 * Gives tests a polling wait. await alternates a 20 ms sleep with running every task queued on the
 * main looper, and it checks the condition before each round, so results posted from other threads
 * get delivered.
 */
package app.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** The tests' wait for the app's main thread, where the answers to its requests arrive. */
public final class MainLooper {

    private MainLooper() {
    }

    /**
     * Runs the main looper, a round every 20 ms, until the condition holds or the rounds run out,
     * and on a slow machine until three times their time has passed.
     */
    public static void await(int rounds, Callable<Boolean> done) throws Exception {
        // Each round is worth 60 ms of wall time, so 50 rounds allow at least 3 s even when the
        // rounds run slow.
        long deadline = System.currentTimeMillis() + rounds * 60L;
        // Ends as soon as done holds, or once the rounds are used up and the deadline has passed.
        // It returns without signalling a timeout, so callers must assert the outcome afterwards.
        for (int i = 0; (i < rounds || System.currentTimeMillis() < deadline) && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
