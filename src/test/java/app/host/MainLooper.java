package app.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** The tests' wait for the app's main thread, where the answers to its requests arrive. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper, a round every 20 ms, until the condition holds or the rounds run out. */
    public static void await(int rounds, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < rounds && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
