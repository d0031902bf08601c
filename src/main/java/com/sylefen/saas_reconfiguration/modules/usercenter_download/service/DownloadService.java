/*
 * A bound service that keeps course downloads going. On creation it loads stored DownloadInfo rows
 * into a finished list and a pending list, then starts a DownloadManager whose requests come back
 * through startDownload. Clients use DownloadBinder to add or resume downloads, read the lists and
 * register completion listeners. Each queued item gets a DownloadCallback carrying the client's
 * listener and the service's own, and the service's listener moves completed items to the finished
 * list and posts a red-point event. On destruction each pending request is cancelled and its
 * record is saved as PAUSE.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import download.DownloadCallback;
import download.DownloadManager;
import app.event.RedPointEvent;
import app.notice.redpoint.RedPointManager;
import app.net.http.DownloadController;
import app.util.DatabaseUtils;
import app.util.FileUtil;
import app.net.api.ApiRequests;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadService extends JobIntentService {

    public DownloadManager downloadManager; // 下载管理器
    /**
     * The binder hands out these same lists, not copies, so clients see every add and remove.
     */
    public List<DownloadItem> finishedItems; // 下载完成列表
    public List<DownloadItem> pendingItems; // 正在进行中的任务
    public List<DownloadListener> listeners; // 监听下载的
    public DownloadBinder binder;

    public static void enqueueDownloadService(Context context, Intent intent) {
        // Job id 2 identifies this service's work queue; every enqueueWork call for this class
        // must use the same id.
        JobIntentService.enqueueWork(context, DownloadService.class, 2, intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Created in onCreate, which the framework runs before any bind is served.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        finishedItems = new ArrayList<>();
        pendingItems = new ArrayList<>();
        listeners = new ArrayList<>();
        binder = new DownloadBinder();
        // The lists and binder are created first because the manager's listener and the loops
        // below use them; the manager calls back into startDownload for each item it picks.
        downloadManager = new DownloadManager(new DownloadManager.DownloadManagerListener() {
            @Override
            public void onItemRequested(DownloadItem item) {
                startDownload(item);
            }
        });
        List<DownloadInfo> downloadedInfos = DatabaseUtils.listActiveDownloads();
        List<DownloadInfo> unfinishedInfos = DatabaseUtils.listUnfinishedDownloads();

        for (DownloadInfo info : downloadedInfos) {
            finishedItems.add(new DownloadItem(info));
        }

        // Restored items have no callback or controller yet; resumeDownload attaches a callback
        // before re-queuing one.
        for (DownloadInfo info : unfinishedInfos) {
            pendingItems.add(new DownloadItem(info));
        }

        downloadManager.start();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadManager.pause();
        // 停止未完成的任务并记为暂停
        for (DownloadItem info: pendingItems) {
            if (info == null) continue;
            DownloadController controller = info.getDownloadController();
            if (controller != null)
                controller.cancel();
            DownloadInfo table = info.getDownloadInfo();
            if (table != null) {
                table.setStatus(DownloadInfo.PAUSE);
                // Saved so that the stored row records the pause.
                DatabaseUtils.saveDownloadInfo(table);
            }
        }

        if (downloadManager != null)
            downloadManager.release();
    }

    public class DownloadBinder extends Binder {

        public void addListener(DownloadListener listener) {
            // A listener stays referenced by the service until removeListener is called.
            listeners.add(listener);
        }

        public void removeListener(DownloadListener listener) {
            listeners.remove(listener);
        }

        public List<DownloadItem> getFinishedItems() {
            return finishedItems;
        }

        public List<DownloadItem> getPendingItems() {
            return pendingItems;
        }

        public DownloadManager getManager() {
            return downloadManager;
        }

        public DownloadItem addCourseDownload(CourseVo course, DownloadCallback.Listener listener) {
            // 创建下载的DB对象
            DownloadInfo info = createDownloadInfo(course);
            // Null when the course has no download URL or its file name lacks a suffix; in that
            // case nothing is saved or queued.
            if (info == null) return null;
            DatabaseUtils.saveDownloadInfo(info);
            DownloadItem item = new DownloadItem(info);
            // The caller's listener is set first and the service listener added next, so one
            // callback reports to both.
            item.setDownloadCallback(new DownloadCallback(item));
            item.getDownloadCallback().setListener(listener);
            attachCallbackListener(item.getDownloadCallback());
            // contains uses DownloadItem's inherited identity equals, so this check only skips the
            // same item object.
            if (!pendingItems.contains(item))
                pendingItems.add(item);
            if (!downloadManager.isQueued(item))
                downloadManager.enqueue(item);
            downloadManager.notifyStatus(1);
            return item;
        }

        /**
         * Reuses an existing callback so earlier listeners are kept; the service listener is
         * attached only when a new callback is created.
         */
        public void resumeDownload(DownloadItem item) {
            if (item.getDownloadCallback() == null) {
                item.setDownloadCallback(new DownloadCallback(item));
                attachCallbackListener(item.getDownloadCallback());
            }
            if (!pendingItems.contains(item)) {
                pendingItems.add(item);
            }
            if (!downloadManager.isQueued(item)) {
                downloadManager.enqueue(item);
            }
            downloadManager.notifyStatus(1);
        }
    }

    /**
     * 创建下载时调用的DB构建方法
     */
    public final DownloadInfo createDownloadInfo(CourseVo course) {
        // 获取FilePath with course info
        String filePath = course.getDownloadUrl();
        DownloadInfo downloadInfo = null;

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // Takes the text after the last '/', or the whole URL if there is none:
        // .../video/intro.mp4 gives intro.mp4 and suffix mp4, while a name ending in '.' gives an
        // empty suffix and a null result.
        String filename = filePath.substring(filePath.lastIndexOf('/') + 1);

        // Must have suffix
        if (!TextUtils.isEmpty(filename) && filename.contains(".")) {
            String suffix = filename.substring(filename.lastIndexOf(".") + 1);

            if (!TextUtils.isEmpty(suffix)) {
                downloadInfo = new DownloadInfo();
                downloadInfo.setOrgId(CompanyPrefs.getCompanyStatus());
                downloadInfo.setUserId(UserPrefs.getUserId());
                // Only the in-memory course is set; courseJson is not written here.
                downloadInfo.setCourse(course);
                downloadInfo.setCourseId(course.getCourseId());
                downloadInfo.setUrl(filePath);
                downloadInfo.setFileName(filename);
                downloadInfo.setSuffix(suffix);
                // With course id 42 this gives downloadPath/42/intro.mp4 for storePath and
                // downloadPath/42 for folder.
                downloadInfo.setStorePath(FileUtil.getDownloadPath() + File.separator + course.getCourseId()
                        + File.separator + downloadInfo.getFileName());
                downloadInfo.setFolder(FileUtil.getDownloadPath() + File.separator + course.getCourseId());
                downloadInfo.setProgress(0);
                downloadInfo.setCreateTime(System.currentTimeMillis());
                // WAITING marks a record not yet started; startDownload switches it to
                // DOWNLOADING.
                downloadInfo.setStatus(DownloadInfo.WAITING);
            }
        }

        return downloadInfo;
    }

    /**
     * 开始下载Item的时候调用.
     */
    public final void startDownload(final DownloadItem item) {
        // A missing item or record still notifies the manager before returning, as completion and
        // error do.
        if (item == null) {
            downloadManager.notifyChanged(1);
            downloadManager.notifyStatus(1);
            return;
        }

        final DownloadInfo info = item.getDownloadInfo();

        if (info == null) {
            downloadManager.notifyChanged(1);
            downloadManager.notifyStatus(1);
            return;
        }
        info.setStatus(DownloadInfo.DOWNLOADING);
        // Saved before the request is issued, so the row shows DOWNLOADING even while the post is
        // pending.
        DatabaseUtils.saveDownloadInfo(info);

        // The request is issued on the main thread, and the controller is stored only when the
        // posted task runs; onDestroy finds no controller for an item whose task has not run yet.
        new Handler(getMainLooper()).post(new Runnable() {
            public void run() {

                DownloadController controller = ApiRequests.loadLocalResult(info.getStorePath(), info.getUrl(),
                        item.getDownloadCallback());
                item.setDownloadController(controller);
            }
        });
    }

    public final void attachCallbackListener(DownloadCallback downloadCallback) {
        downloadCallback.addListener(new DownloadCallback.Listener() {
            public void onCompleted(DownloadItem item) {
                // The item moves between the lists before anyone is notified, so listeners already
                // find it among the finished items.
                pendingItems.remove(item);
                finishedItems.add(item);
                for (DownloadService.DownloadListener listener : listeners) {
                    if (listener != null)
                        listener.onDownloadCompleted(item);
                }

                downloadManager.notifyChanged(1);
                downloadManager.notifyStatus(1);

                // 更新课程下载红点
                if (null != item && null != item.getDownloadInfo() && !TextUtils.isEmpty(item.getDownloadInfo().getCourseId())) {
                    // Long.parseLong throws on a non-numeric course id; the changed red points
                    // returned are posted on the default EventBus.
                    List<RedPointVo> mChangeVos = RedPointManager.addDownloadNotice(Long.parseLong(item.getDownloadInfo().getCourseId()));
                    EventBus.getDefault().post(new RedPointEvent(mChangeVos));
                }
            }

            public void onProgress(DownloadItem item, long current, long total) {
            }

            @Override
            public void onError(DownloadItem item) {
                // Errors only notify the manager; the item stays in pendingItems, and its stored
                // status is not changed here.
                downloadManager.notifyChanged(1);
                downloadManager.notifyStatus(1);
            }

            @Override
            public void onCanceled(DownloadItem item) {

            }
        });
    }

    /**
     * Implemented by binder clients; each registered listener is called once per completed
     * download.
     */
    public interface DownloadListener {
        void onDownloadCompleted(DownloadItem item);
    }
}
