/*
 * Adds a started flag to RequestTask. HttpManager sets it on the download thread, and volatile
 * lets other threads see the change.
 */
package app.net.http;

import okhttp3.Call;

/**
 * A file download started by {@link HttpManager#createController}.
 */
public class DownloadController extends RequestTask {

    volatile boolean started;

    DownloadController(Call call) {
        super(call);
    }

    /** True once the server has answered and the file is being written. */
    public boolean isStarted() {
        return started;
    }
}
