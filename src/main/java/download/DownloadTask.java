/*
 * Runs one attachment download through HttpManager into the record's store path and saves the
 * record's status: 0 when started, 1 when finished, 3 on failure, 2 when it stops without either.
 * Each change is then passed to the DownloadTaskListener, if one is set.
 */
package download;

import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;

import java.util.Map;

import app.net.http.DownloadController;
import app.net.http.HttpManager;
import app.net.http.ResponseCallback;
import app.util.DatabaseUtils;

/**
 * The download of one attachment into its store path; its record keeps status and sizes.
 */
public class DownloadTask {

    private final DownloadInfoVo info;
    private DownloadTaskListener listener;
    /**
     * Made by start and used by cancel; null until the first start.
     */
    private DownloadController controller;

    public DownloadTask(DownloadInfoVo info) {
        this.info = info;
    }

    public DownloadInfoVo getInfo() {
        return info;
    }

    public DownloadInfoVo getDownloadInfo() {
        return info;
    }

    public DownloadTaskListener getListener() {
        return listener;
    }

    public void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    private void save(int status) {
        info.setStatus(status);
        DatabaseUtils.getDatabase().save(info);
    }

    void start() {
        save(0);
        HttpManager manager = new HttpManager();
        manager.prepare(info.getStorePath(), info.getUrl(), new ResponseCallback() {
            // Each start makes a new callback, so this flag begins false on every attempt.
            private boolean ended;

            @Override
            public void onProgress(long total, long current) {
                // Sizes change in memory only; they are saved with the next status.
                info.setFileSize(total);
                info.setCurrSize(current);
                if (listener != null) {
                    listener.progress(total, current);
                }
            }

            @Override
            public void onHeaders(Map<String, String> headers, byte[] response) {
                ended = true;
                // The current size is set to the file size so the saved record reads complete.
                info.setCurrSize(info.getFileSize());
                save(1);
                if (listener != null) {
                    listener.complete();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ended = true;
                save(3);
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onFinish() {
                // The flag keeps a finish that follows success or failure from saving status 2
                // over 1 or 3.
                if (!ended) {
                    save(2);
                    if (listener != null) {
                        listener.paused();
                    }
                }
            }
        });
        // The controller is made from the same store path and url that were given to prepare.
        controller = manager.createController(info.getStorePath(), info.getUrl());
    }

    void cancel() {
        if (controller != null) {
            controller.cancel();
        }
    }
}
