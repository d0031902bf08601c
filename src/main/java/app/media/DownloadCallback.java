/*
 * Adapts xUtils download callbacks to the download notifier kept by XUtilsDownloader. Start,
 * progress, success and failure are each wrapped in a small Runnable and posted to the main
 * looper. When it runs, that Runnable reads the notifier from the downloader and calls it.
 * Cancellation only calls the superclass and posts nothing, so the notifier hears no event for it.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pingan.common.core.download.DownloadParam;

import java.io.File;

public class DownloadCallback extends RequestCallBack<File> {
    public final XUtilsDownloader downloader;
    public final DownloadParam param;
    /**
     * Byte count at the previous progress report, starting at 0. DownloadProgressTask reads and
     * overwrites it on the main thread to work out the step since the last report.
     */
    public long lastLoaded = 0;

    public DownloadCallback(XUtilsDownloader downloader, DownloadParam param) {
        this.downloader = downloader;
        this.param = param;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        new Handler(Looper.getMainLooper()).post(new DownloadFailTask(this));
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        new Handler(Looper.getMainLooper()).post(new DownloadProgressTask(this, total, current));
    }

    @Override
    public void onStart() {
        super.onStart();
        new Handler(Looper.getMainLooper()).post(new DownloadStartTask(this));
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        new Handler(Looper.getMainLooper()).post(new DownloadSuccessTask(this));
    }
}
