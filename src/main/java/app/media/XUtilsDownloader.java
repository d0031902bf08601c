/*
 * Implements the download interface with an xUtils HTTP download. start records the caller's
 * notifier and the returned handler in fields that DownloadCallback's tasks and pause read later,
 * and it always returns 0. init and pauseAll do nothing.
 */
package app.media;

import android.app.Application;

import app.net.api.ApiRequests;

import com.lidroid.xutils.http.HttpHandler;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.download.DownloadParam;
import com.pingan.common.core.download.IDownload;

import java.io.File;

/**
 * 下载
 *
 */
public class XUtilsDownloader implements IDownload {
    public HttpHandler<File> handler;
    public DownloadNotifier notifier;

    @Override
    public void init(Application application, boolean b) {
    }

    @Override
    public int start(DownloadParam downloadParams) {
        // Replaced on every start, so tasks still queued from an earlier download report to the
        // newest notifier.
        notifier = downloadParams.getNotifier();
        handler = ApiRequests.downloadFile(downloadParams.getRemoteUrl(), downloadParams.getLocalPath(), new DownloadCallback(this, downloadParams));
        return 0;
    }


    @Override
    public void pause(String taskId, String url) {
        // Only the most recent download's handler is kept, so this cancels that one whatever
        // taskId and url are given.
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void pauseAll() {
    }

    public static DownloadNotifier getNotifier(XUtilsDownloader downloader) {
        return downloader.notifier;
    }

}
