/*
 * Base class whose success path is a chain of overridable steps, so a subclass hooks in at
 * whichever level it needs. Overriding an earlier step without calling super cuts off the later
 * ones. The state field travels with the callback for callers to set and check.
 */
package app.net.http;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Events of one HTTP request made through {@link HttpManager}. Every method but onChunk runs on
 * the main thread; the defaults do nothing, except that onHeaders hands the body to onData and
 * onData hands it, as text, to onResponse.
 */
public class ResponseCallback {

    /**
     * Chosen by the caller; ApiRequests reads it to pick the request's headers and error path. A
     * callback starts in ApiRequests.STATE_INIT (1).
     */
    private int state = 1;

    public int getState() {
        return state;
    }

    /**
     * HttpManager itself never reads the state; only code that sets and checks it gives it
     * meaning.
     */
    public void setState(int state) {
        this.state = state;
    }

    /** Before the request is sent. */
    public void onStart() {
    }

    /** Bytes of the request body written so far. */
    public void onUploadProgress(long total, long current) {
    }

    /** Bytes of the response body read so far; total is -1 when the server gives no length. */
    public void onProgress(long total, long current) {
    }

    /** The whole response body, on the worker thread, before the main-thread events. */
    public void onChunk(byte[] data) {
    }

    /** A 2xx response: its headers and body. */
    public void onHeaders(Map<String, String> headers, byte[] response) {
        // Overriding onHeaders without calling super stops onData and onResponse from running.
        onData(response);
    }

    public void onData(byte[] data) {
        // Invalid UTF-8 bytes become replacement characters rather than an error.
        onResponse(new String(data, StandardCharsets.UTF_8));
    }

    /** The body of a 2xx response as text. */
    public void onResponse(String response) {
    }

    /**
     * A response with another status (statusCode and body), or no response at all (statusCode -1
     * and the exception's message).
     */
    public void onFailure(int statusCode, String error) {
    }

    /** After the success or failure events, also after a cancel. */
    public void onFinish() {
    }
}
