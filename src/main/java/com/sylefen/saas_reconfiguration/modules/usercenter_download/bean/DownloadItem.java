/*
 * Groups what the download service tracks for one course download. It holds the stored
 * DownloadInfo record, the DownloadCallback that receives its events, and the DownloadController
 * returned once the request starts. DownloadService sets the callback when it queues the item and
 * the controller when it issues the request, and it cancels through the controller on shutdown.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download.bean;

import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import download.DownloadCallback;
import app.net.http.DownloadController;

public class DownloadItem {
    private DownloadInfo mDownloadInfo;
    private DownloadCallback mDownloadCallback;
    /**
     * Null until the posted download request has run.
     */
    private DownloadController mDownloadController;

    public DownloadItem() {

    }

    public DownloadItem(DownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    public DownloadCallback getDownloadCallback() {
        return mDownloadCallback;
    }

    public DownloadController getDownloadController() {
        return mDownloadController;
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        mDownloadCallback = downloadCallback;
    }

    public void setDownloadController(DownloadController downloadController) {
        mDownloadController = downloadController;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }
}
