/*
 * init takes the application and a debug flag, and start launches a download from a DownloadParam.
 * pause stops one download, identified by task id and URL, and pauseAll stops every download.
 */
package com.pingan.common.core.download;

import android.app.Application;

/**
 * The file download engine the practice module hands its downloads to; the app sets one at start.
 */
public interface IDownload {
    void init(Application application, boolean debug);

    /** Starts the download that the param describes. */
    int start(DownloadParam downloadParam);

    void pause(String taskId, String url);

    void pauseAll();
}
