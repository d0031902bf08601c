/*
 * Wraps an OkHttp Call. cancel forwards to it, and HttpManager checks isCanceled on the main
 * thread before each result event.
 */
package app.net.http;

import okhttp3.Call;

/**
 * A request started by {@link HttpManager}. After cancel() the callback only gets onFinish.
 */
public class RequestTask {

    final Call call;

    RequestTask(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    boolean isCanceled() {
        return call.isCanceled();
    }
}
