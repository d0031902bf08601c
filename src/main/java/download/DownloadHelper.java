/*
 * Keeps one lazily built DownloadManager that loads every saved DownloadInfoVo record and wraps
 * each in a DownloadTask, so lookups by url or path find downloads from earlier runs.
 * createDownloadInfo makes the record for a new file and startDownload saves and starts it.
 * release cancels all tasks and drops the manager, so the next call rebuilds it from the database.
 */
package download;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.DatabaseUtils;

/**
 * Attachment downloads (course comment files, workstation files): one manager for the app, whose
 * tasks start from the records saved earlier, so a screen finds a file's task again.
 */
public class DownloadHelper {

    private static DownloadManager manager;

    /**
     * Synchronized so two threads can't build two managers, each with its own copy of the tasks.
     */
    public static synchronized DownloadManager getDownloadManager() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    public static DownloadManager getInstance() {
        return getDownloadManager();
    }

    /** Stops every download and forgets the tasks. */
    public static synchronized void release() {
        if (manager != null) {
            manager.cancel();
            manager = null;
        }
    }

    /** The record of a new download of url into dir under fileName; null without a url or name. */
    public static DownloadInfoVo createDownloadInfo(String url, int type, String dir, String fileName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        DownloadInfoVo info = new DownloadInfoVo();
        info.setUrl(url);
        info.setType(type);
        info.setFileName(fileName);
        // Example: dir "/files/att" and name "a.pdf" give "/files/att/a.pdf". The record is not
        // saved here; DownloadTask.start saves it. Status 4, like 0, becomes 2 when a manager is
        // rebuilt.
        info.setStorePath(dir + File.separator + fileName);
        info.setStatus(4);
        return info;
    }

    public static class DownloadManager {
        private final List<DownloadTask> tasks = new ArrayList<>();

        DownloadManager() {
            List<DownloadInfoVo> saved = DatabaseUtils.getDatabase().query(QueryBuilder.create(DownloadInfoVo.class));
            if (saved != null) {
                for (DownloadInfoVo info : saved) {
                    // A download cut off by the app's end counts as paused.
                    if (info.getStatus() == 0 || info.getStatus() == 4) {
                        // Changed in memory only; the database keeps the old status until the task
                        // saves again.
                        info.setStatus(2);
                    }
                    // Restored tasks have no DownloadTaskListener, so when resumeTask starts one
                    // it saves its status but tells no screen.
                    tasks.add(new DownloadTask(info));
                }
            }
        }

        public List<DownloadTask> getTasks() {
            return tasks;
        }

        public List<DownloadTask> getTaskList() {
            return tasks;
        }

        /**
         * Returns the first task whose url matches, in the order tasks were added, or null;
         * startDownload does not check for an existing task, so one url can appear twice.
         */
        public DownloadTask findTaskByUrl(String url) {
            for (DownloadTask task : tasks) {
                if (TextUtils.equals(task.getInfo().getUrl(), url)) {
                    return task;
                }
            }
            return null;
        }

        public DownloadTask findTask(String url) {
            return findTaskByUrl(url);
        }

        public DownloadTask findTaskByPath(String storePath) {
            for (DownloadTask task : tasks) {
                if (TextUtils.equals(task.getInfo().getStorePath(), storePath)) {
                    return task;
                }
            }
            return null;
        }

        /** Starts a new download; the callback hears about its progress. */
        public DownloadTask startDownload(DownloadInfoVo info, DownloadTaskListener.DownloadCallback callback) {
            DownloadTask task = new DownloadTask(info);
            // The listener is attached before start so the first progress already reaches the
            // callback.
            DownloadTaskListener listener = new DownloadTaskListener(task);
            listener.setCallback(callback);
            task.setListener(listener);
            tasks.add(task);
            task.start();
            return task;
        }

        /** Starts a paused or failed download again. */
        public void resumeTask(DownloadTask task) {
            task.start();
        }

        public void cancel() {
            // A task that was never started has no controller, and its cancel does nothing.
            for (DownloadTask task : tasks) {
                task.cancel();
            }
        }
    }
}
