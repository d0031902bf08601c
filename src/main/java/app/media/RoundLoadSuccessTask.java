/*
 * Runs on the main thread after a rounded-corner image is ready and calls onSuccess on the loader
 * listener, if one is set when the task runs.
 */
package app.media;

public class RoundLoadSuccessTask implements Runnable {

    public final RoundLoadListener listener;

    public RoundLoadSuccessTask(RoundLoadListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.options.getLoaderListener() != null) {
            listener.options.getLoaderListener().onSuccess();
        }
    }
}
