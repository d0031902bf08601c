/*
 * Shows the user's course downloads in two tabs, finished items on the first and pending ones on
 * the second, and lets the user open, pause, resume, select and delete them. Once the storage
 * permission is granted, initDownloadViews builds the adapter over downloadItems and binds
 * DownloadService. When the binder arrives, registerDownloadListener fills the list through
 * reloadItems, which reads finished or pending items from the service depending on firstTab. Edit
 * mode keeps a selectedItems list that selectAll, startSelected, stopSelected and deleteSelected
 * act on; the last three end with toggleEditMode. Red point data in redPointList is adjusted by
 * EventBus events and drives the per-course dots on the first tab.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.OfflineCourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util.AppUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.ui.dialog.ConfirmDialog;
import app.holder.ViewHolder;
import app.util.PermissionHelper;
import app.net.http.DownloadController;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import download.DownloadCallback;
import app.util.DatabaseUtils;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.prefs.ModulePrefs;
import app.course.util.CourseReadTimeUtils;
import app.course.util.CourseUtils;
import app.notice.redpoint.RedPointManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的 - 下载
 */
public class DownloadActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelectorView;
    @BindView(id = R.id.mListView)
    public ListView listView;
    /**
     * Holds the select-all, start, stop and delete controls; toggleEditMode makes it visible on
     * entering edit mode and hides it on leaving.
     */
    @BindView(id = R.id.mLayoutMenu)
    public View layoutMenu;
    @BindView(id = R.id.mIvSelectAll)
    public ImageView ivSelectAll;
    @BindView(id = R.id.mTvSelectAll)
    public TextView tvSelectAll;
    @BindView(id = R.id.mTvStart)
    public TextView tvStart;
    @BindView(id = R.id.mTvStop)
    public TextView tvStop;
    @BindView(id = R.id.mTvDelete)
    public TextView tvDelete;

    // service
    public ServiceConnection connection;
    /**
     * Set in onServiceConnected and null until then, so each action method checks it first and
     * shows a toast instead of acting.
     */
    public DownloadService.DownloadBinder downloadService;
    /**
     * Kept so that onDestroy can remove the same listener instance that registerDownloadListener
     * added.
     */
    public DownloadService.DownloadListener downloadListener;
    // 列表
    public DownloadAdapter adapter;
    // 数据
    public List<DownloadItem> downloadItems;
    /**
     * Items ticked in edit mode, chosen by row taps or selectAll; toggleEditMode clears it in both
     * directions.
     */
    public List<DownloadItem> selectedItems;
    // 红点
    public List<RedPointVo> redPointList;

    /**
     * Created in initData; onRequestPermissionsResult forwards results to it so its callback can
     * run initDownloadViews.
     */
    public PermissionHelper permissionHelper;

    // 编辑标识
    public boolean editMode = false;
    // Tab
    public boolean firstTab = true;

    /**
     * Entry point for other screens; starts the activity with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    @Override
    public void setLayout() {
        setLayoutId(R.layout.download_activity);
    }

    @Override
    public void initData() {
        // The list, adapter and service binding are not set up here. initDownloadViews creates them only
        // after the storage permission is granted.
        super.initData();

        // Registered here and unregistered in onDestroy; the two onEventMainThread methods receive
        // RedPointEvent and BadgeEvent on the main thread.
        EventBus.getDefault().register(this);

        // 标题栏
        String moduleMainTitle = ModulePrefs.getModuleString("V4M059",
                getString(R.string.home_mine_fragment_005));
        // The right button starts with the same text that toggleEditMode restores when leaving
        // edit mode; a tap on the title scrolls the list to the top.
        header.setup(moduleMainTitle, getString(R.string.download_activity_002), new TitleBar2.HeaderListener() {

                    @Override
                    public void onLeftClick() {
                        DownloadActivity.this.onBackPressed();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        toggleEditMode();
                    }

                    @Override
                    public void onTitleClick() {
                        super.onTitleClick();
                        scrollToTop();
                    }
                });

        // 权限管理
        permissionHelper = new PermissionHelper(this);
        // initDownloadViews runs only from onGranted. If the user denies, the activity finishes through
        // the dialog. If the request is cancelled, initDownloadViews never runs, so downloadItems,
        // selectedItems and adapter stay null.
        permissionHelper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                initDownloadViews();
            }

            @Override
            public void onDenied() {
                showPermissionDenied();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Asks before deleting. With no bound service it shows a toast, with nothing selected it does
     * nothing, and only the dialog's confirm button reaches deleteSelected.
     */
    public final void showDeleteConfirm() {
        if (downloadService == null) {
            showToast(getString(R.string.download_activity_015));
            return;
        }

        if (selectedItems.isEmpty()) {
            return;
        }

        new ConfirmDialog(
                this, getString(R.string.download_activity_016), getString(R.string.download_activity_017),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        deleteSelected();
                    }

                }).show();
    }

    /**
     * 删除选中项
     */
    public final void deleteSelected() {
        if (downloadService == null) {
            showToast(getString(R.string.download_activity_015));
            return;
        }

        if (selectedItems.isEmpty()) {
            return;
        }

        // Every selected item is taken off the manager's queue, including items whose DownloadInfo
        // is null; the loop below still removes those from the lists before skipping them.
        for (DownloadItem item : selectedItems) {
            downloadService.getManager().removeFromQueue(item);
        }

        // Null results are replaced by empty local lists so the remove calls below need no null
        // checks.
        List<DownloadItem> pendingItems = downloadService.getPendingItems();
        List<DownloadItem> finishedItems = downloadService.getFinishedItems();
        if (pendingItems == null) {
            pendingItems = new ArrayList<>();
        }
        if (finishedItems == null) {
            finishedItems = new ArrayList<>();
        }

        // 删除内存及文件
        int runningCount = 0;
        // For each selected item, drops it from the shown list and both service lists, cancels its
        // controller if started, then deletes its folder and its DownloadInfo record. runningCount
        // counts the cancelled controllers; for example, deleting three items of which two were
        // started gives 2.
        for (DownloadItem item : selectedItems) {
            DownloadInfo info = item.getDownloadInfo();
            downloadItems.remove(item);
            pendingItems.remove(item);
            finishedItems.remove(item);

            if (info == null) {
                continue;
            }

            DownloadController downloadController = item.getDownloadController();
            if (downloadController != null && downloadController.isStarted()) {
                downloadController.cancel();
                runningCount++;
            }

            // 删除文件夹
            FileUtil.deleteRecursively(new File(info.getFolder()));
            // 删除数据库DownloadInfo
            DatabaseUtils.getDatabase().delete(info);
        }
        // The manager's running count is lowered by the number of cancelled downloads, and
        // scheduleNext gets that same number; with 2 cancelled, both calls receive 2.
        downloadService.getManager().reduceRunningCount(runningCount);
        downloadService.getManager().scheduleNext(runningCount);

        // 重新加载
        reloadItems();
        // 刷新列表
        if (editMode) {
            // Refreshes only in edit mode; toggleEditMode below then leaves edit mode, clears
            // selectedItems and refreshes again.
            refreshList();
        }

        // Runs whatever the mode; delete is reached from the menu that is visible only in edit
        // mode, so in practice this leaves edit mode.
        toggleEditMode();
    }

    /**
     * Handles a tap on a row's download control on the second tab by branching on the stored
     * status. Status 1 only redraws. Status 0 cancels the controller, saves status 2, dequeues the
     * item, lowers the running count by one and schedules. Status 2 or 3 saves status 4, resumes
     * through the service and schedules. Status 4 only schedules. Any other value shows a toast.
     * Every handled branch ends with updateItemProgress for the tapped row.
     */
    public final void handleItemClick(DownloadItem item, final ViewHolder holder) {
        if (downloadService == null) {
            showToast(getString(R.string.download_activity_011));
            return;
        }

        final DownloadInfo downloadInfo = item.getDownloadInfo();
        if (downloadInfo == null) {
            showToast(getString(R.string.download_activity_011));
            return;
        }

        int status = downloadInfo.getStatus();
        if (status == 1) {
            // 更新进度
            updateItemProgress(item, holder);
        } else if (status == 0) {
            // 停止下载
            DownloadController downloadController = item.getDownloadController();
            if (downloadController != null) {
                downloadController.cancel();
            }

            // 更新状态
            downloadInfo.setStatus(2);
            DatabaseUtils.saveDownloadInfo(downloadInfo);

            downloadService.getManager().removeFromQueue(item);
            // The count drops by exactly one because this branch handles a single item.
            downloadService.getManager().reduceRunningCount(1);
            downloadService.getManager().scheduleNext(1);

            // 更新进度
            updateItemProgress(item, holder);
        } else if (status == 2 || status == 3) {
            // 开始下载
            downloadInfo.setStatus(4);
            DatabaseUtils.saveDownloadInfo(downloadInfo);

            downloadService.resumeDownload(item);
            downloadService.getManager().scheduleNext(1);

            // 更新进度
            updateItemProgress(item, holder);
        } else if (status == 4) {
            downloadService.getManager().scheduleNext(1);

            // 更新进度
            updateItemProgress(item, holder);
        } else {
            showToast(getString(R.string.download_activity_012));
        }
    }

    /**
     * 更新进度
     */
    public final void updateItemProgress(final DownloadItem item, final ViewHolder holder) {
        if (item == null) {
            return;
        }

        final DownloadInfo info = item.getDownloadInfo();
        if (info == null) {
            return;
        }

        String itemTag = (String) holder.getTag(R.id.mLayoutRoot);
        if (!AppUtils.equalsSafe(itemTag, info.toString())) {
            return;
        }

        // 主线程执行
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                V4_RoundProgressView progressView = (V4_RoundProgressView) holder.getView(R.id.mProgressView);
                ImageView ivDownloadState = (ImageView) holder.getView(R.id.mIvDownloadState);
                ImageView ivDownloadError = (ImageView) holder.getView(R.id.mIvDownloadError);
                TextView tvProgress = (TextView) holder.getView(R.id.mTvProgress);

                // The ring takes info.getProgress() truncated to int, while the text below
                // recomputes a percentage from byte counts.
                progressView.setRoundProgress((int) info.getProgress());

                // Rounded percentage from bytes; for example, 512 of 2048 gives 25. With a
                // fileSize of 0, a current size of 0 gives NaN, which rounds to 0.
                int progress = Math.round(info.getCurrSize() * 100f / info.getFileSize());
                int status = info.getStatus();
                switch (status) {
                    // Status 0 shows a fixed string at 100 or more; otherwise it shows the
                    // percentage, with values below 1 clamped to 0. The pause icon is shown.
                    case 0:
                        if (progress >= 100) {
                            tvProgress.setText(getString(R.string.download_activity_008));
                        } else {
                            progress = progress < 1 ? 0 : progress;
                            tvProgress.setText(progress + "%");
                        }
                        progressView.setVisibility(View.VISIBLE);
                        ivDownloadState.setVisibility(View.VISIBLE);
                        ivDownloadError.setVisibility(View.GONE);
                        ivDownloadState.setImageResource(R.drawable.v4_pic_personal_icon_pause);
                        break;
                    // Status 2 shows the percentage with the wait icon. Status 4 shows a fixed
                    // string instead of a percentage, with the pause icon.
                    case 2:
                        tvProgress.setText(progress + "%");
                        progressView.setVisibility(View.VISIBLE);
                        ivDownloadState.setVisibility(View.VISIBLE);
                        ivDownloadError.setVisibility(View.GONE);
                        ivDownloadState.setImageResource(R.drawable.v4_pic_personal_icon_wait);
                        break;
                    case 4:
                        tvProgress.setText(getString(R.string.download_activity_009));
                        progressView.setVisibility(View.VISIBLE);
                        ivDownloadState.setVisibility(View.VISIBLE);
                        ivDownloadError.setVisibility(View.GONE);
                        ivDownloadState.setImageResource(R.drawable.v4_pic_personal_icon_pause);
                        break;
                    // Status 3 hides the ring and state icon and shows the error icon. Status 1
                    // and any other value fall to default and leave the views as they were.
                    case 3:
                        tvProgress.setText(progress + "%");
                        progressView.setVisibility(View.GONE);
                        ivDownloadState.setVisibility(View.GONE);
                        ivDownloadError.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 状态切换
     */
    public final void toggleEditMode() {
        // Both directions clear selectedItems and call refreshList, so convert redraws the check
        // marks and the delete label resets to a count of 0.
        if (editMode) {
            editMode = false;
            header.setRightText(getString(R.string.download_activity_002));

            selectedItems.clear();

            refreshList();

            layoutMenu.setVisibility(View.GONE);
        } else {
            editMode = true;
            header.setRightText(getString(R.string.download_activity_005));

            selectedItems.clear();

            refreshList();

            layoutMenu.setVisibility(View.VISIBLE);
            // The first tab lists finished items, so start and stop are hidden there. Both tab
            // switch methods leave edit mode before changing firstTab.
            if (firstTab) {
                tvStart.setVisibility(View.GONE);
                tvStop.setVisibility(View.GONE);
            } else {
                tvStart.setVisibility(View.VISIBLE);
                tvStop.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 全选
     */
    public final void selectAll() {
        // Works as a toggle. When fewer than all items are ticked it selects every item, and when
        // all are ticked it clears them; for example, 2 of 5 ticked becomes 5, and 5 of 5 becomes
        // 0. An empty list returns before anything changes.
        int totalSize = downloadItems.size();
        if (totalSize == 0) {
            return;
        }

        if (totalSize != selectedItems.size()) {
            selectedItems.clear();
            selectedItems.addAll(downloadItems);
        } else {
            selectedItems.clear();
        }

        refreshList();

        tvDelete.setText(getString(R.string.download_activity_010, selectedItems.size()));
    }

    /**
     * 开始下载
     */
    public final void startSelected() {
        // For each selected item that has info, saves status 4 and asks the service to resume it.
        // Items with null info are skipped, and this method makes no scheduleNext call itself.
        if (downloadService == null) {
            showToast(getString(R.string.download_activity_013));
            return;
        }

        if (selectedItems.isEmpty()) {
            return;
        }

        for (DownloadItem item : selectedItems) {
            DownloadInfo info = item.getDownloadInfo();
            if (info == null) {
                continue;
            }

            info.setStatus(4);
            DatabaseUtils.saveDownloadInfo(info);

            downloadService.resumeDownload(item);
        }

        reloadItems();

        toggleEditMode();
    }

    /**
     * 停止下载
     */
    public final void stopSelected() {
        if (downloadService == null) {
            showToast(getString(R.string.download_activity_014));
            return;
        }

        if (selectedItems.isEmpty()) {
            return;
        }

        // Dequeues every selected item first. The loop below cancels and counts started
        // controllers, and sets each item with info to status 2 unless its status is 1, so items
        // at status 1 keep it.
        for (DownloadItem item : selectedItems) {
            downloadService.getManager().removeFromQueue(item);
        }

        int runningCount = 0;
        for (DownloadItem item : selectedItems) {
            DownloadController downloadController = item.getDownloadController();
            if (downloadController != null && downloadController.isStarted()) {
                downloadController.cancel();
                runningCount++;
            }

            DownloadInfo info = item.getDownloadInfo();
            if (info != null && info.getStatus() != 1) {
                info.setStatus(2);
                DatabaseUtils.saveDownloadInfo(info);
            }
        }
        // Same accounting as deleteSelected: the running count drops by the number of cancelled
        // controllers, and scheduleNext gets that same number.
        downloadService.getManager().reduceRunningCount(runningCount);
        downloadService.getManager().scheduleNext(runningCount);

        reloadItems();

        toggleEditMode();
    }

    /**
     * Receives clicks from the five menu views registered in initDownloadViews; the select-all
     * icon and its label share one action. Row taps go through the adapter's own listeners
     * instead.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvSelectAll:
            case R.id.mTvSelectAll:
                selectAll();
                break;
            case R.id.mTvDelete:
                showDeleteConfirm();
                break;
            case R.id.mTvStart:
                startSelected();
                break;
            case R.id.mTvStop:
                stopSelected();
                break;
            default:
                break;
        }
    }

    /**
     * 更新已下载Tab红点
     */
    public final void updateRedPointTab() {
        // Shows tab 0's dot when RedPointManager returns any red point for this location value;
        // only the first tab's dot is set here.
        List<RedPointVo> downloadList = RedPointManager.getRedPointsByLocation(134217728L);
        boolean hasRedPoint = downloadList.size() > 0;
        tabSelectorView.setRedPointVisible(0, hasRedPoint);
    }

    /**
     * 权限通过后初始化视图
     */
    public final void initDownloadViews() {
        // Selecting a tab first clears that tab's dot through switchTab and then swaps the list
        // contents; reselecting the current tab only scrolls to the top.
        tabSelectorView.setTabs(new String[]{getString(R.string.download_activity_003), getString(R.string.download_activity_004)}, null,
                new V4_TabSelectorView_Second.TabSelectListener() {
                    @Override
                    public void onSelected(int index) {
                        switchTab(index);
                        if (index == 0) {// 已下载
                            showDownloadedTab();
                        } else {// 下载中
                            showDownloadingTab();
                        }
                    }

                    @Override
                    public void onReselected(int index) {
                        scrollToTop();
                    }
                });

        ivSelectAll.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvStop.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        // These points feed the per-course dots drawn in convert; RedPointEvent later adds to the
        // list and BadgeEvent removes from it.
        redPointList = RedPointManager.getRedPointsByLocation(268435456L);

        // Both lists are created here, so every method that reads them works only after the
        // permission has been granted.
        downloadItems = new ArrayList<>();
        selectedItems = new ArrayList<>();

        adapter = new DownloadAdapter(this, downloadItems);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.mEmptyView));

        // The loading indicator shown before binding is dismissed when the binder arrives, and the
        // first data load happens then through registerDownloadListener.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                dismissLoading();

                downloadService = (DownloadService.DownloadBinder) service;
                registerDownloadListener();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        showLoading();
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds with this
        // same connection object.
        bindService(new Intent(this, DownloadService.class), connection, BIND_AUTO_CREATE);

        // 更新 Tab 红点
        updateRedPointTab();

        // Starts on tab 0, matching firstTab's initial value of true, and clears that tab's red
        // point and location mask.
        switchTab(0);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only a press outside edit mode closes the screen.
        if (editMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 清除角标数量
        RedPointManager.clearLocationMask(503316480L);

        // 刷新首页消息和菜单角标
        EventBus.getDefault().post(new BadgeEvent(1, redPointList));

        EventBus.getDefault().unregister(this);
        // Removes the listener added in registerDownloadListener, so the service no longer calls
        // reloadItems on this destroyed activity.
        if (downloadService != null) {
            downloadService.removeListener(downloadListener);
        }
        // connection is null when initDownloadViews never ran, for example after a denied permission;
        // unbindService is then skipped.
        if (connection != null) {
            unbindService(connection);
        }

        CourseReadTimeUtils.uploadLocalRecords(null);
    }

    /**
     * 红点推送事件，加入本页红点数据
     *
     * @param event
     */
    public void onEventMainThread(final RedPointEvent event) {
        // Ignored until initDownloadViews has created redPointList. New points are appended, and
        // rows are redrawn only on the first tab because dots are drawn only there. Tab 0's dot is
        // then rechecked.
        if (event != null && redPointList != null && !AppUtils.isEmptyCollection(event.getRedPointList())) {
            redPointList.addAll(event.getRedPointList());

            if (firstTab) {
                adapter.notifyDataSetChanged();
            }

            // 更新 Tab 红点
            updateRedPointTab();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarded so that PermissionHelper can match the request and call the callback given in
        // initData.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 重新加载项目数据
     */
    public final void reloadItems() {
        // Rebuilds downloadItems from the service for the current tab, reversing finished items
        // from the service's order, then refreshes and writes both tab titles with their counts;
        // for example, 3 finished and 2 pending put 3 and 2 into the two labels. It reads
        // downloadService directly, so it needs a bound service.
        downloadItems.clear();

        List<DownloadItem> list = firstTab ? downloadService.getFinishedItems() : downloadService.getPendingItems();
        downloadItems.addAll(list);

        // 倒序显示
        if (firstTab) {
            Collections.reverse(downloadItems);
        }

        refreshList();

        String tab1 = getString(R.string.download_activity_006, downloadService.getFinishedItems().size());
        String tab2 = getString(R.string.download_activity_007, downloadService.getPendingItems().size());
        tabSelectorView.setTabText(0, tab1);
        tabSelectorView.setTabText(1, tab2);
    }

    /**
     * 刷新列表
     */
    public final void refreshList() {
        // Redraws the rows and syncs the select-all icon and the delete label. The icon shows as
        // selected only when the list is non-empty and every item is ticked, so an empty list
        // never shows selected.
        adapter.notifyDataSetChanged();

        int totalSize = downloadItems.size();
        if (totalSize > 0 && totalSize == selectedItems.size()) {
            ivSelectAll.setImageResource(R.drawable.v4_pic_course_icon_selected);
        } else {
            ivSelectAll.setImageResource(R.drawable.v4_pic_course_icon_unselected);
        }

        tvDelete.setText(getString(R.string.download_activity_010, selectedItems.size()));
    }

    /**
     * 切换Tab
     */
    public final void switchTab(int index) {
        // Indexes outside 0 and 1 are ignored. Only index 0 also clears its location mask and
        // posts a BadgeEvent of type 1 with a null list, which this activity's own registered
        // BadgeEvent handler also receives.
        if (index < 0 || index > 1) {
            return;
        }

        tabSelectorView.setRedPointVisible(index, false);

        if (index == 0) {
            RedPointManager.clearLocationMask(134217728L);
            EventBus.getDefault().post(new BadgeEvent(1, null));
        }
    }

    public final void scrollToTop() {
        AppUtils.scrollListToTop(listView);
    }

    /**
     * Courses that need study supervision get a single-button notice and do not open. Others open
     * OfflineCourseInfoActivity with the course id parsed to long, a fromdownload flag and the
     * DownloadInfo id. Long.parseLong throws NumberFormatException for a non-numeric course id.
     */
    public final void openCourse(DownloadItem item) {
        DownloadInfo info = item.getDownloadInfo();
        if (info == null) {
            return;
        }

        CourseVo course = info.getCourseByJson();
        if (course == null) {
            return;
        }

        if (course.isNeedStudySupervision()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context, getString(R.string.scho_tips), getString(R.string.download_activity_021), null);
            confirmDialog.setSingleButton();
            confirmDialog.show();
        } else {
            Intent intent = new Intent(this, OfflineCourseInfoActivity.class);
            intent.putExtra("courseId", Long.parseLong(course.getCourseId()));
            intent.putExtra("flag", "fromdownload");
            intent.putExtra("downloadInfoId", info.getId());
            startActivity(intent);
        }
    }

    /**
     * 注册下载监听
     */
    public final void registerDownloadListener() {
        // Completion events from the service reload the list on the UI thread. reloadItems is also
        // called once here to show the first data after binding.
        if (downloadService == null) {
            return;
        }

        downloadService.addListener(downloadListener = new DownloadService.DownloadListener() {

            @Override
            public void onDownloadCompleted(DownloadItem item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadItems();
                    }
                });
            }
        });

        reloadItems();
    }

    /**
     * Both buttons finish the activity; confirm first opens the app's settings page.
     */
    public final void showPermissionDenied() {
        String title = getString(R.string.scho_permission_001);
        String msg = getString(R.string.scho_permission_002, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(this, title, msg, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(activity);
                finish();
            }
        });
        dialog.setCancelOutside(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * Returns when already on the first tab. Otherwise it leaves edit mode while firstTab still
     * holds its old value, then switches and fills the list; reloadItems at the end clears and
     * refills downloadItems, so the shown list comes from that call.
     */
    public final void showDownloadedTab() {
        if (firstTab) {
            return;
        }

        if (editMode) {
            toggleEditMode();
        }

        firstTab = true;

        downloadItems.clear();

        List<DownloadItem> list = downloadService.getFinishedItems();
        if (list != null) {
            downloadItems.addAll(list);
            Collections.reverse(downloadItems);
        }
        reloadItems();
    }

    /**
     * Same steps as showDownloadedTab, but for pending items, which keep the service's order.
     */
    public final void showDownloadingTab() {
        if (!firstTab) {
            return;
        }

        if (editMode) {
            toggleEditMode();
        }

        firstTab = false;

        downloadItems.clear();

        List<DownloadItem> list = downloadService.getPendingItems();
        if (list != null) {
            downloadItems.addAll(list);
        }

        reloadItems();
    }

    /**
     * Second-level types whose red points the BadgeEvent handler removes from redPointList through
     * RedPointManager.filterBySecondLevelType.
     */
    public String[] noticeTypes = {
            "DOWNLOADED_NOTICE"
    };

    /**
     * For a type 1 event carrying red points, drops the points of the listed types from
     * redPointList and redraws the rows on the first tab. Every type 1 event then rechecks tab 0's
     * dot.
     */
    public void onEventMainThread(BadgeEvent event) {
        if (event != null) {
            if (event.getType() == 1) {
                // 首页消息角标或菜单角标
                if (!AppUtils.isEmptyCollection(event.getRedPointList())) {
                    List<RedPointVo> temps = RedPointManager.filterBySecondLevelType(
                            event.getRedPointList(), noticeTypes);
                    redPointList.removeAll(temps);

                    // 更新页面
                    if (firstTab) {
                        adapter.notifyDataSetChanged();
                    }
                }

                // 更新 Tab 红点
                updateRedPointTab();
            }
        }
    }

    /**
     * Binds each DownloadItem to a download_activity_item row using the activity's editMode,
     * firstTab, selectedItems and redPointList, so notifyDataSetChanged in refreshList is enough
     * to show any change to those fields.
     */
    public class DownloadAdapter extends BaseListAdapter2<DownloadItem> {

        public DownloadAdapter(Context context, List<DownloadItem> data) {
            super(context, data, R.layout.download_activity_item);
        }

        @Override
        public void convert(final ViewHolder holder, final DownloadItem item, int position) {
            View layoutRoot = holder.getView(R.id.mLayoutRoot);
            ImageView ivChecked = (ImageView) holder.getView(R.id.mIvChecked);
            ImageView ivImage = (ImageView) holder.getView(R.id.mIvImage);
            TextView tvTitle = (TextView) holder.getView(R.id.mTvTitle);
            TextView tvDesc = (TextView) holder.getView(R.id.mTvDesc);
            TextView tvSize = (TextView) holder.getView(R.id.mTvSize);
            View layoutDownloadMenu = holder.getView(R.id.mLayoutDownloadMenu);
            final ColorView mViewRedPoint = (ColorView) holder.getView(R.id.mViewRedPoint);

            DownloadInfo downloadInfo = item.getDownloadInfo();
            if (downloadInfo == null) {
                layoutRoot.setVisibility(View.GONE);
                return;
            }

            CourseVo course = downloadInfo.getCourseByJson();
            if (course == null) {
                layoutRoot.setVisibility(View.GONE);
                return;
            }

            layoutRoot.setVisibility(View.VISIBLE);

            // Check marks follow selectedItems membership through contains, which uses the equals
            // method of DownloadItem.
            if (editMode) {
                ivChecked.setVisibility(View.VISIBLE);
                if (selectedItems.contains(item)) {
                    ivChecked.setImageResource(R.drawable.v4_pic_course_icon_selected);
                } else {
                    ivChecked.setImageResource(R.drawable.v4_pic_course_icon_unselected);
                }
            } else {
                ivChecked.setVisibility(View.GONE);
            }

            ImageLoadUtils.loadImageDefault(ivImage, course.getMiddleIcon());

            tvTitle.setText(course.getTitle());
            CourseUtils.setCompetencyPathText(tvDesc, course.getColumnName(), course.getCompyVoLs());
            tvSize.setText(AppUtils.formatFileSize(downloadInfo.getFileSize()));

            // On the first tab only the size shows. On the second the download control shows, and
            // the row is tagged with the info's toString so updateItemProgress can tell whether
            // the holder still shows this item.
            if (firstTab) {
                tvSize.setVisibility(View.VISIBLE);
                layoutDownloadMenu.setVisibility(View.GONE);
            } else {
                tvSize.setVisibility(View.GONE);
                layoutDownloadMenu.setVisibility(View.VISIBLE);

                holder.setTag(R.id.mLayoutRoot, downloadInfo.toString());

                updateItemProgress(item, holder);
                // A listener tied to this holder is set on every bind. Progress, status and
                // failure events redraw the row, and completion reloads the whole list on the UI
                // thread.
                if (item.getDownloadCallback() != null) {
                    item.getDownloadCallback().setListener(new DownloadCallback.Listener() {
                        @Override
                        public void onCompleted(DownloadItem downloadItem) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reloadItems();
                                }
                            });
                        }

                        @Override
                        public void onProgress(DownloadItem downloadItem, long size, long total) {
                            updateItemProgress(item, holder);
                        }

                        @Override
                        public void onStatusChanged(DownloadItem downloadItem) {
                            updateItemProgress(item, holder);
                        }

                        @Override
                        public void onFailed(DownloadItem downloadItem) {
                            updateItemProgress(item, holder);
                        }
                    });
                }
            }

            // 课程红点
            boolean isRedPoint = false;
            // Dots are drawn only on the first tab. A course gets one when a red point has the
            // same object id and a location above 0, so points whose location a tap has set to 0
            // no longer count.
            if (firstTab) {
                for (RedPointVo vo : redPointList) {
                    if (Long.parseLong(course.getCourseId()) == vo.getObjId()
                            && vo.getLocation() > 0) {
                        isRedPoint = true;
                        break;
                    }
                }
            }

            // View.GONE为不可见，且不占用空间
            mViewRedPoint.setVisibility(isRedPoint ? View.VISIBLE : View.GONE);

            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap toggles the item's selection. Outside edit mode only the
                    // first tab reacts: it hides the dot, sets the matching red point's location
                    // to 0 in memory, and opens the course.
                    if (editMode) {
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item);
                        } else {
                            selectedItems.add(item);
                        }

                        refreshList();
                    } else {
                        // 点击后,移除mViewRedPoint红点
                        // 判断是第一个Tab
                        if (firstTab) {
                            mViewRedPoint.setVisibility(View.GONE);

                            // 清除点击课程的红点
                            for (RedPointVo vo : redPointList) {
                                if (item.getDownloadInfo() != null
                                        && item.getDownloadInfo().getCourseByJson() != null
                                        && Long.parseLong(item.getDownloadInfo().getCourseByJson().getCourseId())
                                        == vo.getObjId()) {
                                    vo.setLocation(0L);
                                    break;
                                }
                            }

                            openCourse(item);
                        }
                    }
                }
            });

            // The download control reacts only on the second tab, where handleItemClick acts on
            // the stored status.
            layoutDownloadMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅第二个tab(下载中)处理点击
                    if (!firstTab) {
                        handleItemClick(item, holder);
                    }
                }
            });
        }

    }
}
