/*
 * Lists the attachment files of one app, given by appId. When showTypeHeaders is on and both kinds
 * exist, files not yet uploaded (id 0) and uploaded files (id > 0) are grouped under headers.
 * Images open in a picture viewer. A non-image file counts as remote when its id is above 0 or its
 * url starts with "http"; it is matched by url to a task in the download manager, and its row
 * shows a download icon, a percentage, or an open-file click according to the task status. Other
 * files open straight from their path. DownloadProgressCallback updates a row from download events
 * on the main thread. The boundUrls map tells it whether its holder still shows the same file; if
 * not, it falls back to a full refresh. Deletion goes through a confirm dialog, asks the server
 * first for uploaded files, then removes the item and tells DeleteListener.
 */
package app.workstation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentFileVo;

import app.ui.dialog.ConfirmDialog;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import download.DownloadFileUtil;
import download.DownloadHelper;
import download.DownloadTask;
import download.DownloadTaskListener;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.FileOpener;
import app.util.FileUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 工作台文件列表适配器
 */
public class WorkstationFileAdapter extends BaseListAdapter2<AppsAttachmentFileVo> {
    /**
     * Sent with the file id in the server delete request.
     */
    public long appId;

    /**
     * Optional; both delete paths check it for null before calling.
     */
    public DeleteListener deleteListener;

    /**
     * When false, bindView hides the delete icon and its label and sets no delete handler.
     */
    public boolean deletable = true;

    /**
     * Off by default, so no group headers are drawn unless a caller turns this on.
     */
    public boolean showTypeHeaders = false;

    /**
     * Cache for countTypeGroups; 0 means "not counted yet", and notifyDataSetChanged resets it.
     */
    public int cachedGroupCount = 0;


    // 下载管理器
    public String storageDir = FileUtil.getFilePath();

    /**
     * Kept as a field; the static getter and the open-file listener use this same instance to look
     * up and remove tasks.
     */
    public DownloadHelper.DownloadManager downloadManager = DownloadHelper.getDownloadManager();
    /**
     * Passed as-is to DownloadHelper.createDownloadInfo when a new download starts.
     */
    public int appType = 3;

    // 每个holder当前绑定的文件地址
    private final Map<ViewHolder, String> boundUrls = new WeakHashMap<>();
    // 已添加过回调的下载任务
    private final Set<DownloadTask> callbackTasks = Collections.newSetFromMap(new WeakHashMap<DownloadTask, Boolean>());


    /**
     * The cache is cleared before super runs. Any rebind triggered by the refresh then counts
     * groups again from the current items.
     */
    @Override
    public void notifyDataSetChanged() {
        cachedGroupCount = 0;
        super.notifyDataSetChanged();
    }

    /**
     * The appId is stored for the server delete call; the other options keep their field defaults
     * until their setters run.
     */
    public WorkstationFileAdapter(Context context, List<AppsAttachmentFileVo> items, long appId) {
        super(context, items, R.layout.lv_workstation_file_item);
        this.appId = appId;
    }

    /**
     * This getter and the other context getters below all return the same adapter context; they
     * differ only in where they are called from.
     */
    public static Context getActivityContext(WorkstationFileAdapter adapter) {
        return adapter.context;
    }

    public static Context getResourceContext(WorkstationFileAdapter adapter) {
        return adapter.context;
    }

    public static DeleteListener getDeleteListener(WorkstationFileAdapter adapter) {
        return adapter.deleteListener;
    }

    /**
     * Static entry to deleteItem; it removes at the given index with the same server or local
     * path.
     */
    public static void requestDelete(WorkstationFileAdapter adapter, int position) {
        adapter.deleteItem(position);
    }

    public static Context getPreviewContext(WorkstationFileAdapter adapter) {
        return adapter.context;
    }

    public static DownloadHelper.DownloadManager getDownloadManager(WorkstationFileAdapter adapter) {
        return adapter.downloadManager;
    }

    public static Context getToastContext(WorkstationFileAdapter adapter) {
        return adapter.context;
    }

    public static int getAppType(WorkstationFileAdapter adapter) {
        return adapter.appType;
    }

    public static String getStorageDir(WorkstationFileAdapter adapter) {
        return adapter.storageDir;
    }

    public static Context getOpenContext(WorkstationFileAdapter adapter) {
        return adapter.context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(ViewHolder holder, AppsAttachmentFileVo item, int position) {
        // This must run first, because the DownloadProgressCallback constructor reads this entry
        // as its url. Its isBound check later compares against whatever this map holds for the
        // holder.
        boundUrls.put(holder, item.getUrl());
        //找到分类布局
        LinearLayout mLayoutType = (LinearLayout) holder.findView(R.id.mLayoutType);
        TextView mTvType = (TextView) holder.findView(R.id.mTvType);
        ImageView mIvFileIcon = (ImageView) holder.findView(R.id.mIvFileIcon);
        TextView mTvFileName = (TextView) holder.findView(R.id.mTvFileName);
        TextView mTvFileSize = (TextView) holder.findView(R.id.mTvFileSize);
        ImageView mIvDownload = (ImageView) holder.findView(R.id.mIvDownload);
        TextView mTvDownloadProgress = (TextView) holder.findView(R.id.mTvDownloadProgress);
        ImageView mIvDelete = (ImageView) holder.findView(R.id.mIvDelete);

        // 隐藏类型布局
        mLayoutType.setVisibility(View.GONE);

        // 如果需要显示类型头部且有多种类型
        if (showTypeHeaders && countTypeGroups() > 1) {
            // 如果是第一条数据
            if (position == 0) {
                // 设置类型描述
                if (item.getId() == 0L) {
                    // The first row always gets a header for its own kind when headers are active.
                    mTvType.setText(context.getString(R.string.upload_file_activity_010)); // 未上传
                } else {
                    mTvType.setText(context.getString(R.string.upload_file_activity_011)); // 已上传
                }
                mLayoutType.setVisibility(View.VISIBLE);
            } else {
                // 上一条如果和这一条类型不同，显示分类
                if (item.getId() == 0L) {
                    // A header is drawn only where the kind changes from the previous row. For
                    // example, ids [0, 0, 5, 7] give an "unuploaded" header at 0 and an "uploaded"
                    // header at 2. Unsorted ids such as [0, 5, 0] would draw a header at every
                    // change.
                    if (getItem(position - 1).getId() > 0L) {
                        mTvType.setText(context.getString(R.string.upload_file_activity_010));
                        mLayoutType.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getItem(position - 1).getId() == 0L) {
                        mTvType.setText(context.getString(R.string.upload_file_activity_011));
                        mLayoutType.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        // 根据文件类型设置图标
        String fileType = item.getFileType().toLowerCase();
        // Set only by the image cases in the switch; it decides which click behaviour the row gets
        // below.
        boolean isImageFile = false;

        // The type is lowercased first, so "PNG" and "png" match the same case. Any unlisted type
        // gets the generic icon.
        switch (fileType) {
            case "jpg":
            case "png":
            case "jpeg":
                isImageFile = true;
                mIvFileIcon.setImageResource(R.drawable.worktable_details_icon_pic);
                break;
            case "ppt":
            case "pptx":
                mIvFileIcon.setImageResource(R.drawable.v4_pic_course_details_ppt);
                break;
            case "xls":
            case "xlsx":
                mIvFileIcon.setImageResource(R.drawable.v4_pic_course_details_excel);
                break;
            case "doc":
            case "docx":
                mIvFileIcon.setImageResource(R.drawable.v4_pic_course_details_word);
                break;
            case "pdf":
                mIvFileIcon.setImageResource(R.drawable.v4_pic_course_details_pdf);
                break;
            default:
                mIvFileIcon.setImageResource(R.drawable.worktable_details_icon_other);
        }

        // 设置文件名和大小
        mTvFileName.setText(item.getName());
        // The raw length is passed to AppUtils.formatFileSize for display.
        mTvFileSize.setText(AppUtils.formatFileSize(item.getLength()));

        // 设置删除按钮
        if (deletable) {
            mIvDelete.setVisibility(View.VISIBLE);
            // The listener keeps the row index from this bind; a confirmed delete removes the item
            // at that index.
            mIvDelete.setOnClickListener(new DeleteClickListener(position));
        } else {
            mIvDelete.setVisibility(View.GONE);
        }

        // 设置下载状态和点击事件
        if (isImageFile) {
            // 图片文件不显示下载图标
            mIvDownload.setVisibility(View.GONE);

            // The viewer gets the url plus whether it starts with "http", so remote and local
            // images are both handled there.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerActivity.startSinglePictureWithDownload(getPreviewContext(WorkstationFileAdapter.this),
                            item.getUrl(), item.getUrl().startsWith("http"));
                }
            });
        } else {
            // 非图片文件
            // 判断是否为网络文件
            if (item.getId() > 0L || item.getUrl().startsWith("http")) {

                // Cleared first, because only the completed-status branch below sets an open-file
                // click again.
                holder.getItemView().setOnClickListener(null);


                // 在线文件，需要检查下载状态
                DownloadTask task = downloadManager.findTask(item.getUrl());
                // A null task means this url has never been queued, so the else branch offers a
                // fresh download.
                if (task != null) {
                    DownloadInfoVo info = task.getInfo();

                    // 添加回调
                    if (task.getListener() == null) {
                        // A listener is attached lazily to tasks that have none, so addCallback
                        // below always has a target.
                        task.setListener(new DownloadTaskListener(task));
                    }
                    // The weak set's add returns true only the first time a task is seen, so each
                    // task gets a single progress callback even though rows are rebound many
                    // times.
                    if (callbackTasks.add(task)) {
                        task.getListener().addCallback(new DownloadProgressCallback(context, holder));
                    }

                    // 根据下载状态设置UI
                    if (info.getStatus() == 0
                            || info.getStatus() == 4) {
                        // 下载中或等待中
                        int progress = Math.round((float) info.getCurrSize() * 100 / info.getFileSize());
                        // The percent is computed in float. For example, currSize 512 of fileSize
                        // 2048 gives 25. With fileSize 0 the division gives infinity or NaN, which
                        // Math.round turns into Integer.MAX_VALUE or 0.
                        mTvDownloadProgress.setText(progress + "%");
                        mIvDownload.setVisibility(View.GONE);
                        mTvDownloadProgress.setVisibility(View.VISIBLE);
                    } else if (info.getStatus() == 1) {
                        // 下载完成，设置点击打开文件
                        holder.getItemView().setOnClickListener(new OpenFileClickListener(context, info.getStorePath()));
                        // For a finished file both the percent and the icon are hidden; the row
                        // click opens the stored path instead.
                        mTvDownloadProgress.setVisibility(View.GONE);
                        mIvDownload.setVisibility(View.GONE);
                    } else {
                        // 其他状态，显示下载按钮
                        mIvDownload.setVisibility(View.VISIBLE);
                        mTvDownloadProgress.setVisibility(View.GONE);
                    }


                    // 设置下载按钮点击事件
                    mIvDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // AppUtils.isFastClick drops rapid repeat taps, so one tap sends at
                            // most one resume.
                            if (AppUtils.isFastClick()) return;

                            // 切换下载状态
                            if (info.getStatus() == 2
                                    || info.getStatus() == 3) {
                                // Only statuses 2 and 3 react to a tap. They move to 4, which is
                                // saved to the database before resuming, so the stored state
                                // matches the queued task. Any other status ignores the tap.
                                info.setStatus(4);
                                DatabaseUtils.getDatabase().save(info);
                                downloadManager.resumeTask(task);
                                ToastUtils.showToast(getToastContext(WorkstationFileAdapter.this).getString(R.string.course_info_activity_009));
                                // The refresh rebinds the row, which now falls into the status-4
                                // branch and shows a percent instead of the icon.
                                notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    // 任务不存在，创建新任务
                    mIvDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.isFastClick()) return;

                            // The task is created only on tap. If createDownloadInfo returns null,
                            // the click does nothing.
                            DownloadInfoVo info = DownloadHelper.createDownloadInfo(
                                    item.getUrl(), appType, storageDir, item.getName());
                            if (info == null) return;

                            // The new task goes straight into callbackTasks, so a later bind of
                            // this url finds it and does not add a second callback.
                            callbackTasks.add(downloadManager.startDownload(info,
                                    new DownloadProgressCallback(getOpenContext(WorkstationFileAdapter.this), holder)));
                        }
                    });
                    // The icon is shown only in the no-task case here; the task branch sets
                    // visibility by status.
                    mIvDownload.setVisibility(View.VISIBLE);
                }
            } else {
                // 本地文件，不需要下载
                mIvDownload.setVisibility(View.GONE);

                // 设置点击打开文件
                holder.getItemView().setOnClickListener(new OpenFileClickListener(context, item.getUrl()));
            }
        }
        // each button's word shows with its icon
        holder.findView(R.id.mTvDownload).setVisibility(mIvDownload.getVisibility());
        // Both labels are copied after every branch has set the icons, so each label ends in its
        // icon's final state.
        holder.findView(R.id.mTvDelete).setVisibility(mIvDelete.getVisibility());
    }

    /**
     * 计算要显示的类型分组数量
     */
    public int countTypeGroups() {
        // A cached count is reused. An empty list counts 0 and is therefore recounted on every
        // call.
        if (cachedGroupCount != 0) return cachedGroupCount;

        boolean hasUnuploaded = false;
        boolean hasUploaded = false;

        // Each item counts as not uploaded when its id is 0 and as uploaded otherwise.
        for (AppsAttachmentFileVo vo : items) {
            if (vo.getId() == 0L) {
                hasUnuploaded = true;
            } else {
                hasUploaded = true;
            }
        }

        // The result is 0, 1 or 2. For example, ids [0, 3] set both flags and give 2, so headers
        // show; ids [4, 9] give 1, so they do not.
        if (hasUnuploaded) {
            cachedGroupCount++;
        }

        if (hasUploaded) {
            cachedGroupCount++;
        }

        return cachedGroupCount;
    }

    /**
     * 设置是否可删除
     */
    public void setDeletable(boolean deletable) {
        // bindView reads this on each bind, so call notifyDataSetChanged for a change to show on
        // rows already bound.
        this.deletable = deletable;
    }

    /**
     * 设置删除监听器
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        // Replaces any earlier listener; null disables the delete notification.
        this.deleteListener = deleteListener;
    }

    /**
     * 删除选项点击监听
     */
    public class DeleteClickListener implements View.OnClickListener {
        /**
         * The row index from the bind that created this listener.
         */
        public final int position;

        public DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Nothing is removed until the user confirms; cancel is a no-op.
            new ConfirmDialog(getActivityContext(WorkstationFileAdapter.this), getResourceContext(WorkstationFileAdapter.this).getString(R.string.file_element_view_holder_013), new DeleteConfirmCallback()).show();
        }

        public class DeleteConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
            @Override
            public void onConfirm() {
                // Uses the outer listener's stored position.
                deleteItem(position);
            }

            @Override
            public void onCancel() {
            }
        }
    }

    /**
     * 删除列表项
     */

    public final void deleteItem(final int position) {
        // The item is read before any removal, so its id chooses the server or local path.
        final AppsAttachmentFileVo item = getItem(position);

        // 如果是网络文件，需要通知服务器删除
        if (item.getId() > 0L) {
            // A loading indicator is shown; both server callbacks dismiss it.
            ToastUtils.showLoading(context);

            // The list changes only after the server reports success. On error the message is
            // toasted and the items stay as they were.
            ApiRequests.deleteWorkbenchAttachment(appId, item.getId(), new JsonResponseCallback() {
                @Override
                public void onSuccess(String data, int companyId, String platform) {
                    ToastUtils.dismissLoading();
                    // Removes by the position captured at call time, then refreshes so group
                    // counts and headers are recomputed.
                    items.remove(position);
                    notifyDataSetChanged();

                    // The listener hears about the deletion after the list and views are updated.
                    if (getDeleteListener(WorkstationFileAdapter.this) != null) {
                        getDeleteListener(WorkstationFileAdapter.this).onDelete(position);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(errorMessage);
                }
            });
        } else {
            // 本地文件直接删除
            items.remove(position);
            // Local files skip the server; removal and refresh happen right away.
            notifyDataSetChanged();

            // 通知删除监听器
            if (deleteListener != null) {
                // Same notification as the server path, with the removed index.
                deleteListener.onDelete(position);
            }
        }
    }

    /**
     * 打开文件
     */
    public class OpenFileClickListener implements View.OnClickListener {
        public Context context;
        /**
         * The path checked and opened on click: a task's store path or a local url.
         */
        public String filePath;

        public OpenFileClickListener(Context context, String filePath) {
            this.context = context;
            this.filePath = filePath;
        }

        @Override
        public void onClick(View v) {
            // AppUtils.isFastClick drops quick repeat taps before any file check.
            if (AppUtils.isFastClick()) return;

            File file = new File(filePath);
            // A missing file is treated as a stale download. The task found by this path is taken
            // out of the manager's list and its stored file info is deleted. The refresh then
            // finds no task for the url, so the row shows the download icon again.
            if (file.exists()) {
                FileOpener.openFile(context, filePath);
            } else {
                // 文件不存在，移除对应的下载任务
                DownloadTask task = getDownloadManager(WorkstationFileAdapter.this).findTaskByPath(filePath);
                if (task != null && task.getInfo() != null) {
                    getDownloadManager(WorkstationFileAdapter.this).getTasks().remove(task);
                    DownloadFileUtil.deleteFile(task.getInfo());
                }
                // Runs whether or not a task was found, followed by a toast.
                notifyDataSetChanged();
                ToastUtils.showToast(context.getString(R.string.course_info_activity_085));
            }
        }
    }

    /**
     * 下载任务回调
     */
    public class DownloadProgressCallback implements DownloadTaskListener.DownloadCallback {
        public Context context;
        /**
         * The holder this callback was created for; a later bind may point it at another file,
         * which isBound detects.
         */
        public ViewHolder holder;
        public TextView progressText;
        public ImageView downloadIcon;
        public String url;

        /**
         * The url is a snapshot of what the holder showed at creation; the two views are looked up
         * once here and reused.
         */
        public DownloadProgressCallback(Context context, ViewHolder holder) {
            this.context = context;
            this.holder = holder;
            this.url = boundUrls.get(holder);
            downloadIcon = (ImageView) holder.findView(R.id.mIvDownload);
            progressText = (TextView) holder.findView(R.id.mTvDownloadProgress);
        }

        @Override
        public void onComplete(DownloadTask task) {
            // If the holder still shows this file, the percent is hidden and its row click opens
            // the finished file.
            if (isBound()) {
                // INVISIBLE keeps the text's layout space, unlike the GONE used elsewhere.
                progressText.setVisibility(View.INVISIBLE);
                holder.getItemView().setOnClickListener(new OpenFileClickListener(context, task.getInfo().getStorePath()));
            } else {
                // The row moved to another holder; a redraw lets bindView show the finished file.
                notifyDataSetChanged();
            }

            // The toast is shown in both cases; the shown path joins a fixed folder with the
            // task's file name.
            ToastUtils.showToast(context.getString(R.string.course_info_activity_083, "/Sample/File" + File.separator + task.getInfo().getFileName()));
        }

        @Override
        public void onStatusChanged(DownloadTask task) {
            // Status changes and progress events both go through updateProgress.
            updateProgress(task);
        }

        @Override
        public void onProgress(DownloadTask task, long totalSize, long downloadSize) {
            updateProgress(task);
        }

        @Override
        public void onError(DownloadTask task) {
            // The error toast comes first, then the row is redrawn from the task's current status.
            ToastUtils.showToast(context.getString(R.string.course_info_activity_035));
            updateProgress(task);
        }

        private boolean isBound() {
            // A null url counts as unbound. The check is true only while the holder is still
            // mapped to the same url.
            return url != null && url.equals(boundUrls.get(holder));
        }

        public final void updateProgress(DownloadTask task) {
            // Tasks or infos that are null are ignored, and nothing is posted to the main thread.
            if (task == null) return;

            final DownloadInfoVo info = task.getInfo();
            if (info == null) return;

            // 使用Handler确保UI更新在主线程
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The percent is computed on the main thread when the runnable runs, so it
                    // reflects the values at that moment, not at the event.
                    int progress = Math.round((float) info.getCurrSize() * 100 / info.getFileSize());

                    // If the holder now shows another file, only a full refresh runs, so this
                    // callback never writes into another row's views.
                    if (!isBound()) {
                        notifyDataSetChanged();
                        return;
                    }

                    // Status 0 shows the percent until it reaches 100 and hides the icon. Statuses
                    // 2 and 3 show the icon. Status 4 shows the percent and leaves the icon as it
                    // is. Any other status changes no view here and only triggers the refresh.
                    switch (info.getStatus()) {
                        case 0:
                            if (progress >= 100) {
                                // 下载完成
                                progressText.setVisibility(View.GONE);
                            } else {
                                // 显示进度
                                progressText.setVisibility(View.VISIBLE);
                                progressText.setText(progress + "%");
                            }

                            // 隐藏下载按钮
                            downloadIcon.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                            progressText.setVisibility(View.GONE);
                            downloadIcon.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText(progress + "%");
                            break;
                    }

                    // 刷新列表
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 删除回调接口
     */
    public interface DeleteListener {
        /**
         * Called after the item has left the list, with the index it had before removal.
         */
        void onDelete(int position);
    }


}
