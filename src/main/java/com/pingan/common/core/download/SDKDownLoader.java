/*
 * Base IDownload for downloaders that only supply download: start forwards the param to it and
 * returns 0, while init, pause and pauseAll do nothing.
 */
package com.pingan.common.core.download;

import android.app.Application;

public abstract class SDKDownLoader implements IDownload {

    public abstract void download(DownloadParam downloadParam);

    @Override public void init(Application application, boolean debug) {
        //空实现
    }

    @Override
    public int start(DownloadParam downloadParam) {
        download(downloadParam);
        return 0;
    }

    @Override
    public void pause(String taskId, String url) {
        //空实现
    }

    @Override
    public void pauseAll() {
        //空实现
    }


}
