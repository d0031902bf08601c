/*
 * Runs on the main thread after a plain image is ready and calls onSuccess on the loader listener,
 * if one is set when the task runs.
 */
package app.media;

public class PlainLoadSuccessTask implements Runnable {

    public final PlainLoadListener listener;

    public PlainLoadSuccessTask(PlainLoadListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.options.getLoaderListener() != null) {
            listener.options.getLoaderListener().onSuccess();
        }
    }
}
