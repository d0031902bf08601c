/*
 * Tells the server that a lesson resource is finished and relays the result to an optional
 * listener. On success it also posts a class flag event through EventPoster.
 */
package app.brivevio;

import app.util.EventPoster;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

public class ResourceLoader {

    public static void load(long eventId, long classId, long classEventResultId, final LoadListener listener) {
        ApiRequests.finishLessonResource(eventId, classId, classEventResultId,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        if (listener != null) {
                            listener.onError(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int code, String message) {
                        if (listener != null) {
                            listener.onSuccess();
                        }

                        // Runs after the listener, and runs even when no listener was given.
                        EventPoster.postClassFlag();
                    }
                });
    }

    /**
     * The listener receives only the error text or a bare success signal, without the response
     * body.
     */
    public static abstract class LoadListener {
        public abstract void onError(String error);
        public abstract void onSuccess();
    }
}
