/*
 * Loads one task item together with the user's progress on it, and lets the user change the
 * completion rate, remarks and photos, then submit them. initData reads the ids, loadDetail
 * fetches the item, and bindDetailViews fills the views and decides between editable and
 * read-only. On submit, the photos from the selector's compressed list are compressed, uploaded
 * one at a time by uploadPendingImages, and then submitFeedback writes the rate, remarks and
 * joined image URLs into taskItemUser and uploads taskItemVo. The seek bar listener and
 * submitFeedback both write into taskItemUser, which bindDetailViews took from taskItemVo.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.PhotoSelector;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskItemUserBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import download.image.ImageDownloader;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 填报反馈详情页（可编辑）
 */
public class TaskFeedbackDetailActivity extends BaseActivity2 implements SeekBar.OnSeekBarChangeListener {

    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark headerView;
    /**
     * 任务标题
     */
    @BindView(id = R.id.tv_feedback_title)
    public TextView tvFeedbackTitle;
    /**
     * 任务描述
     */
    @BindView(id = R.id.tv_task_description_content)
    public TextView tvTaskDescription;
    /**
     * 进度滑竿指示器 + 百分数
     */
    @BindView(id = R.id.progress_indicator)
    public TextView tvProgressIndicator;
    /**
     * 进度滑竿
     */
    @BindView(id = R.id.seekbar)
    public SeekBar seekBar;
    /**
     * 进度反馈
     */
    @BindView(id = R.id.tv_summarize_content)
    public EditText etSummarize;
    /**
     * 进度更新
     */
    @BindView(id = R.id.btn_submit, click = true)
    public ColorTextView btnSubmit;
    /**
     * 图片选择控件
     */
    @BindView(id = R.id.photo_selector)
    public PhotoSelector photoSelector;
    /**
     * 用于限定指示器位置的布局
     */
    @BindView(id = R.id.mLayoutRule)
    public View layoutRule;

    /**
     * 任务ID
     */
    public long taskId;
    /**
     * 任务小项ID
     */
    public long taskItemId;

    // 已选择的图片地址
    public List<String> selectedImages = new ArrayList<>();

    // 已上传的图片地址
    public List<String> uploadedUrls = new ArrayList<>();

    // 未上传的图片地址
    public List<String> pendingImagePaths = new ArrayList<>();

    /**
     * taskItemVo is set from the response in loadDetail. taskItemUser is taken from it in
     * bindDetailViews, and it is the object that the seek bar and submitFeedback modify.
     */
    public TaskDetailItemVo taskItemVo = null;
    public TaskItemUserBean taskItemUser = null;

    /**
     * 当前是否可编辑状态
     */
    public boolean editable = true;

    /**
     * 指示当前任务是否允许反馈进度
     */
    public boolean canFinishTaskItem = true;

    @Override
    public void initView() {
        headerView.setup(getString(R.string.task_feedback_detail_activity_001), new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // The listener is attached before the data arrives, so the setProgress call during binding
        // also runs onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);
        ColorThemeHelper.applyThemeColor(btnSubmit, ThemeUtils.getThemeColor(), false);
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_task_feedback_detail);
    }

    @Override
    public void initData() {
        // A missing id defaults to -1, and loadDetail rejects that value.
        taskId = getIntent().getLongExtra("taskId", -1);
        taskItemId = getIntent().getLongExtra("taskItemId", -1);
        // If the caller doesn't pass the flag, progress feedback is allowed.
        canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);

        this.loadDetail();
    }

    /**
     * 加载详情
     */
    public final void loadDetail() {
        // If either id is negative, for example because an extra is missing, a message is shown
        // and the screen closes without making a request.
        if (taskId < 0 || taskItemId < 0) {
            showMessage(getString(R.string.task_feedback_detail_activity_004));
            finish();
            return;
        }

        showLoading();

        // Both ids are sent as strings, with the item id first.
        ApiRequests.getTaskItem(taskItemId + "", taskId + "", new ResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();

                hideLoading();
            }

            @Override
            public void onBusinessError(int errorCode, String message) {
                super.onBusinessError(errorCode, message);
                showMessage(message);
            }

            @Override
            public void onObjectResultWithMessage(JSONObject data, String message) {
                // An empty JSON object counts as no item: the user sees a message and the screen
                // closes.
                if (data.length() <= 0) {
                    showMessage(getString(R.string.task_feedback_detail_activity_005));
                    finish();
                    return;
                }

                taskItemVo = JsonUtils.parseJson(data.toString(), TaskDetailItemVo.class);

                bindDetailViews();
            }
        });
    }

    /**
     * 绑定详情视图
     */
    public final void bindDetailViews() {
        tvFeedbackTitle.setText(taskItemVo.getObjName());
        tvTaskDescription.setText(taskItemVo.getObjContent());

        taskItemUser = taskItemVo.getTaskItemUserVo();

        // Without user progress data the view stays in its default editable layout with nothing
        // bound; submitting or dragging then leaves no progress data to update.
        if (taskItemUser == null) {
            return;
        }

        int completionRate = taskItemUser.getCompletionRate();

        // 必须是可执行任务且未完成才允许编辑，否则只读
        if (canFinishTaskItem) {
            // For example, with the flag true a rate of 60 stays editable, but a rate of 100 makes
            // the screen read-only.
            if (completionRate == 100) {
                editable = false;
            }
        } else {
            editable = false;
        }

        tvProgressIndicator.setText(completionRate + "%");
        seekBar.setProgress(completionRate);
        // Moves the percentage label so it sits over the thumb at the progress just set.
        updateProgressIndicator(seekBar, completionRate);
        etSummarize.setText(taskItemUser.getRemarks());

        // 加载图片
        if (!TextUtils.isEmpty(taskItemUser.getImageUrlSet())) {
            // A limit of -1 keeps trailing empty strings, so "a,b," gives three entries and the
            // last one is empty.
            String[] urls = taskItemUser.getImageUrlSet().split(",", -1);

            selectedImages = urls.length > 0 ? new ArrayList<String>(Arrays.asList(urls)) : selectedImages;
        }

        // The server URLs go into the selector's web list. submitFeedback reads that list back, so
        // a URL removed in the selector is left out of the submission.
        photoSelector.setWebList(selectedImages);

        if (editable) {
            seekBar.setEnabled(true);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(true);
            photoSelector.setEditable(true);
            etSummarize.setEnabled(true);
        }
        // 否则只读：隐藏提交按钮，禁用滑块、图片编辑和反馈输入
        else {
            seekBar.setEnabled(false);
            btnSubmit.setVisibility(View.GONE);
            photoSelector.setEditable(false);
            etSummarize.setEnabled(false);
            // The hint is cleared so a read-only field shows no placeholder.
            etSummarize.setHint("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 更新按钮
            case R.id.btn_submit:
                // Pictures from getCompressedList are compressed and uploaded before submitting.
                // If there are none, the feedback is submitted at once with only the web URLs.
                List<String> picList = photoSelector.getCompressedList();

                // This single loading indicator stays on through compression, each upload and the
                // submit, and every path that ends the chain hides it.
                showLoading();
                // 先上传图片，再去上传数据
                if (picList.size() > 0) {
                    ImageDownloader downloader = new ImageDownloader(context, picList, new ImageDownloader.CompressCallback() {
                        @Override
                        public void onComplete(List<String> filePaths, int failedSize) {
                            // If any compression fails or the result is empty, the whole submit
                            // stops: nothing is uploaded and nothing is submitted.
                            if (failedSize > 0 || filePaths == null || filePaths.isEmpty()) {
                                hideLoading();
                                showMessage(getString(R.string.task_feedback_detail_activity_002));
                                return;
                            }

                            //开始上传图片
                            uploadedUrls.clear();
                            // Both lists are cleared first, so a repeated tap starts over and the
                            // URLs from an earlier attempt are not sent twice.
                            pendingImagePaths.clear();
                            pendingImagePaths.addAll(filePaths);
                            uploadPendingImages();
                        }
                    });
                    downloader.download();
                } else {
                    submitFeedback();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateProgressIndicator(seekBar, progress);

        // Every change, including the one made by setProgress during binding, is written straight
        // into the user progress object that submitFeedback sends, once it has been loaded.
        if (taskItemUser != null) {
            taskItemUser.setCompletionRate(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 提交反馈
     */
    public final void submitFeedback() {
        // If no progress data was loaded, the only thing left to undo is the loading indicator.
        if (taskItemUser == null) {
            hideLoading();
            return;
        }

        // The address is always sent as an empty string.
        taskItemUser.setAddress("");
        taskItemUser.setRemarks(etSummarize.getText().toString());

        // The web list is read again so that removals made in the selector since binding are
        // applied.
        selectedImages = photoSelector.getWebList();

        StringBuilder sb = new StringBuilder();
        // The kept web URLs come first, then the newly uploaded ones, and each is followed by a
        // comma.
        for (String url : selectedImages) {
            sb.append(url);
            sb.append(",");
        }

        for (String url : uploadedUrls) {
            sb.append(url);
            sb.append(",");
        }

        // The one trailing comma is dropped, so web ["a"] plus uploaded ["b"] gives "a,b", and no
        // images gives "".
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }

        taskItemUser.setImageUrlSet(sb.toString());

        showLoading();

        // The whole taskItemVo is sent, so the server receives the changes written into
        // taskItemUser above.
        ApiRequests.uploadTaskDetail(taskItemVo, new ResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();

                hideLoading();
            }

            @Override
            public void onBusinessError(int errorCode, String message) {
                super.onBusinessError(errorCode, message);
                showMessage(message);
            }

            @Override
            public void onObjectResultWithMessage(JSONObject data, String message) {
                super.onObjectResultWithMessage(data, message);

                hideLoading();

                showMessage(getString(R.string.task_feedback_detail_activity_003));
                // The task item id is posted through EventPoster before the screen closes.
                EventPoster.postFeedId(taskItemId);
                finish();
            }
        });
    }

    /**
     * 更新进度滑竿指示器
     */
    public final void updateProgressIndicator(SeekBar seekBar, int progress) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvProgressIndicator.getLayoutParams();
        // This centers the label on the thumb. For example, a thumb center of 200 and a label
        // width of 60 give 170.
        int startX = seekBar.getThumb().getBounds().centerX() - tvProgressIndicator.getMeasuredWidth() / 2;
        // The label is kept between -15dp and the rule width minus the label width minus 15dp.
        // With 15dp as 45px, a width of 1000 and a label of 60, that range is -45 to 895.
        int maxX = layoutRule.getWidth() - tvProgressIndicator.getMeasuredWidth() - AppUtils.dpToPx(getBaseContext(), 15);
        int minX = -AppUtils.dpToPx(getBaseContext(), 15);

        if (startX < minX) {
            startX = minX;
        } else if (startX > maxX) {
            startX = maxX;
        }

        layoutParams.leftMargin = startX;

        tvProgressIndicator.setLayoutParams(layoutParams);
        tvProgressIndicator.setText(progress + "%");
    }

    /**
     * 上传图片
     */
    public final void uploadPendingImages() {
        if (pendingImagePaths.isEmpty()) {
            submitFeedback();
            return;
        }

        // Takes the head of the queue. Each success calls this method again, so uploads run one
        // after another in list order, and uploadedUrls keeps that order.
        String path = pendingImagePaths.remove(0);

        File file = new File(path);

        ImageUploader uploader = new ImageUploader(context, file, "7");
        uploader.start(new UploadListener() {
            @Override
            public void onProgress(long totalProgress, long total) {

            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure the chain stops here, so the feedback is not submitted and the
                // loading indicator is hidden.
                hideLoading();
                showMessage(message);
            }

            @Override
            public void onSuccess(String path) {
                // The returned server path is added, and the next file is uploaded. When the queue
                // is empty, submitFeedback runs.
                uploadedUrls.add(path);
                uploadPendingImages();
            }
        });
    }
}
