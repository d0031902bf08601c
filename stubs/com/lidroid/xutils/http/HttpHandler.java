/*
 * Stand-in for xUtils 2's handle on a running request (no registry serves xUtils).
 */
package com.lidroid.xutils.http;

import okhttp3.Call;

public class HttpHandler<T> {
    private final Call call;
    private volatile boolean cancelled;

    public HttpHandler(Call call) {
        this.call = call;
    }

    /** Stops the request; the callback hears onCancelled. */
    public void cancel() {
        cancelled = true;
        call.cancel();
    }

    /** As in xUtils, pausing a download stops it. */
    public void pause() {
        cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
