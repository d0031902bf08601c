/*
 * Binds each course attachment to a list row, picks an icon by file type, and hides rows whose
 * item is null or of a type outside 1 to 5. Image items open a picture viewer straight from their
 * URL. Other files are matched by URL against the shared download manager's tasks, so the row
 * shows progress, shows a download button, or opens the stored file. Each bound row installs a
 * DownloadProgressListener as its task's callback; it posts view updates to the main thread and
 * calls notifyDataSetChanged, which runs bindView again. clearDownloadListeners detaches those
 * callbacks from status-0 tasks.
 */
package app.course.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import download.DownloadFileUtil;
import download.DownloadHelper;
import download.DownloadTask;
import download.DownloadTaskListener;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.FileOpener;
import app.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 课程的附件的Adapter
 */
public class FileEnclosureAdapter extends BaseListAdapter2<FileVo> {

    /**
     * Fetched once in the constructor and shared by every row and listener; tasks are looked up in
     * it by URL when binding and by path when opening.
     */
    private DownloadHelper.DownloadManager downloadManager;
    /**
     * Target folder handed to DownloadHelper.createDownloadInfo for every download this adapter
     * starts.
     */
    private String storageDir;
    /**
     * Set only through setPosition and passed to createDownloadInfo for new tasks; it is not the
     * row index that bindView receives.
     */
    private int position;

    public FileEnclosureAdapter(Context context, List<FileVo> list) {
        super(context, list, R.layout.lv_course_enclosure_item);
        storageDir = FileUtil.getFilePath();
        downloadManager = DownloadHelper.getDownloadManager();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 清除下载的监听
     */
    public void clearDownloadListeners() {
        // Checks every list file against every task by URL. Only tasks whose status is 0 lose
        // their callback; tasks in other states keep the listener that points at row views.
        List<DownloadTask> taskList = downloadManager.getTasks();
        for (FileVo file : list) {
            for (DownloadTask task : taskList) {
                DownloadInfoVo info = task.getDownloadInfo();
                // Null entries are skipped here, just as bindView hides them.
                if (file != null && file.getFileUrl().equals(info.getUrl()) && info.getStatus() == 0) {
                    task.getListener().setCallback(null);
                }
            }
        }
    }

    /**
     * 下载进度的监听
     */
    private class DownloadProgressListener implements DownloadTaskListener.DownloadCallback {
        private Context context;
        /**
         * The row views are looked up once, when the listener is created, so later callbacks
         * update the views of the holder that was passed in.
         */
        private View downloadIcon;
        private ViewHolder viewHolder;
        private TextView progressText;

        public DownloadProgressListener(Context context, ViewHolder viewHolder) {
            this.context = context;
            this.viewHolder = viewHolder;
            downloadIcon = viewHolder.getView(R.id.mIvDownload);
            progressText = viewHolder.getView(R.id.mTvDownloadProgress);
        }

        @Override
        public void onDownloadSuccess(final DownloadTask task) {
            // Posting to the main looper lets this callback touch views whatever thread it is
            // delivered on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressText.setVisibility(View.GONE);
                    // After success the row opens the stored file; the download icon's visibility
                    // is left unchanged here.
                    viewHolder.getRootView().setOnClickListener(new FileOpenListener(context, task.getDownloadInfo().getStorePath()));
                    // The path in the toast is built from a fixed folder plus the file name, not
                    // from getStorePath.
                    ToastUtils.showToast(context.getString(R.string.course_info_activity_083, "/Scho/File" + File.separator + task.getDownloadInfo().getFileName()));
                }
            });
        }


        @Override
        public void onDownloadPaused(DownloadTask task) {
            refreshProgress(task);
        }

        @Override
        public void onDownloadProgress(DownloadTask task, long currentSize, long totalSize) {
            refreshProgress(task);
        }

        @Override
        public void onDownloadFailed(DownloadTask task) {
            // The toast is shown on the calling thread; only the view refresh below is posted.
            ToastUtils.showToast(context.getString(R.string.course_info_activity_035));
            refreshProgress(task);
        }

        /**
         * Returns early if the task or its info is null. The percentage is computed inside the
         * posted runnable, so it reads the sizes as they are when it runs, e.g. currSize 512 of
         * fileSize 2048 gives "25%". Status 0 shows the text below 100 and hides it at 100 or
         * more, and hides the icon. Status 4 shows the text and leaves the icon alone. Statuses 2
         * and 3 hide the text and show the icon. Any other status changes no view.
         */
        private void refreshProgress(final DownloadTask task) {
            if (task == null) {
                return;
            }
            final DownloadInfoVo info = task.getDownloadInfo();
            if (info == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int currentProgress;
                    //刷新进度
                    currentProgress = Math.round(info.getCurrSize() * 100.0f / info.getFileSize());
                    switch (info.getStatus()) {
                        case 0:
                            if (currentProgress >= 100) {
                                progressText.setVisibility(View.GONE);
                            } else {
                                progressText.setVisibility(View.VISIBLE);
                                progressText.setText(currentProgress + "%");
                            }
                            downloadIcon.setVisibility(View.GONE);
                            break;
                        case 4:
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText(currentProgress + "%");
                            break;
                        case 2:
                        case 3:
                            progressText.setVisibility(View.GONE);
                            downloadIcon.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    // Rebinding runs bindView again, which finds the task by URL and installs a
                    // fresh callback on it.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 打开文件
     */
    private class FileOpenListener implements View.OnClickListener {
        private String storePath;
        private Context context;

        FileOpenListener(Context context, String path) {
            this.context = context;
            this.storePath = path;
        }

        @Override
        public void onClick(View view) {
            // Taps that AppUtils.isFastClick flags are ignored, so one double tap does not open
            // the file twice.
            if (AppUtils.isFastClick()) {
                return;
            }

            // Existence is checked at tap time, so a file deleted after the download finished
            // falls into the cleanup branch.
            if (new File(storePath).exists()) {
                FileOpener.open(context, storePath);
            } else {
                //如果文件不存在，则删除任务及记录
                DownloadTask task = downloadManager.findTaskByPath(storePath);
                if (task != null && task.getDownloadInfo() != null) {
                    downloadManager.getTaskList().remove(task); //去除任务列表中的任务
                    DownloadFileUtil.deleteFile(task.getDownloadInfo());    //删除下载记录
                }
                notifyDataSetChanged();
                ToastUtils.showToast(context.getString(R.string.course_info_activity_085));
            }
        }
    }

    /**
     * Both early returns hide the root, so the final setVisibility(VISIBLE) is what makes a row
     * visible again after an earlier bind hid it.
     */
    @Override
    public void bindView(ViewHolder holder, final FileVo file, int position) {
        //数据为空时，不显示条目布局
        if (file == null) {
            holder.getRootView().setVisibility(View.GONE);
            return;
        }
        ImageView ivIcon = holder.getView(R.id.mIvIcon);
        TextView nameText = holder.getView(R.id.mTvName);
        View ivDownload = holder.getView(R.id.mIvDownload);
        TextView progressText = holder.getView(R.id.mTvDownloadProgress);

        //根据类型设置图标
        switch (file.getFileType()) {
            case 1://图片
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_jpg);
                break;
            case 2://excel
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_excel);
                break;
            case 3://word
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_word);
                break;
            case 4://ppt
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_ppt);
                break;
            case 5://pdf
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_pdf);
                break;
            default:
                // Unknown types return before any listener is set or any text is filled in.
                holder.getRootView().setVisibility(View.GONE);
                return;
        }

        //设置名称
        nameText.setText(file.getFileName());

        // Only the image branch and the completed branch set a new row click, so rows that are in
        // progress, paused or have no task end up with no open action.
        holder.getRootView().setOnClickListener(null);  //先清除点击打开的监听

        //照片
        if (file.getFileType() == 1) {
            progressText.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerActivity.startSinglePictureWithDownload(context, file.getFileUrl(), true);
                }
            });
        } else {
            //附件（office或pdf)
            //首先是从下载管理器中查找该任务
            final DownloadTask task = downloadManager.findTaskByUrl(file.getFileUrl());
            if (task != null) {
                final DownloadInfoVo info = task.getDownloadInfo(); //下载信息
                //给新的任务绑定下载的监听（重新赋值了ImageView控件）
                if (task.getListener() == null) {
                    // A task without a listener gets a DownloadTaskListener that wraps it, so the
                    // setCallback on the next line has a target.
                    task.setListener(new DownloadTaskListener(task));
                }
                // Every bind replaces the callback, so progress always goes to the views of the
                // holder bound most recently.
                task.getListener().setCallback(new DownloadProgressListener(context, holder));  //绑定下载监听
                if (info.getStatus() == 0 || info.getStatus() == 4) { //下载中
                    // Same rounding as refreshProgress; statuses 0 and 4 both show the percentage
                    // at bind time.
                    int progress = Math.round(info.getCurrSize() * 100.0f / info.getFileSize());
                    ivDownload.setVisibility(View.GONE);
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(progress + "%");
                } else if (info.getStatus() == 1) {    //下载完成
                    progressText.setVisibility(View.GONE);
                    ivDownload.setVisibility(View.GONE);
                    holder.getRootView().setOnClickListener(new FileOpenListener(context, info.getStorePath()));
                } else { //下载暂停(失败)
                    ivDownload.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.GONE);
                }

                //绑定下载控件的监听
                ivDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        //只有失败或暂停状态下，才开启任务
                        if (info.getStatus() == 2 || info.getStatus() == 3) {
                            // Status 4 is set and saved before resumeTask. The rebind that follows
                            // takes the in-progress branch, showing the percentage and hiding the
                            // icon.
                            info.setStatus(4);
                            DatabaseUtils.getDatabase().save(info);
                            downloadManager.resumeTask(task);
                            ToastUtils.showToast(context.getString(R.string.course_info_activity_009));
                            //重新回调通知
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                //任务无法找到时，点击下载则开启任务
                ivDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        //创建下载任务
                        DownloadInfoVo info = DownloadHelper.createDownloadInfo(file.getFileUrl(), FileEnclosureAdapter.this.position, storageDir, file.getFileName());
                        if (info == null) {
                            return;
                        }
                        //开启下载
                        downloadManager.startDownload(info, new DownloadProgressListener(context, holder));
                    }
                });
                ivDownload.setVisibility(View.VISIBLE);
            }
        }
        holder.getRootView().setVisibility(View.VISIBLE);
    }
}
