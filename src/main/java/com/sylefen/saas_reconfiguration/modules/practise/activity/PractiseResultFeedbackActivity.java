/*
 * Collects feedback on one practice result and posts it against the resultId and questionResultId
 * passed to launch. On start it fetches opinion tags from the server and shows each one as a
 * toggle chip. The user must select at least one chip, can add a comment, and can attach images.
 * On submit, the selected chip labels and the comment go into an OpinionFeedbackVo. If images are
 * attached, they are passed through ImageDownloader and then uploaded one at a time by
 * uploadImages before postFeedback sends everything. The list imagePaths is shared: renderImages
 * draws it, removeImage shrinks it, and ImageUrls events from the picker and preview screens
 * replace or extend it.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.practise.bean.OpinionFeedbackVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.OpinionTagVo;

import app.ui.dialog.ListDialog;
import model.image.ImageUrls;
import download.image.ImageDownloader;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity must be registered on the event bus, which initView does, so that ImageUrls events
 * reach onEventMainThread.
 */
public class PractiseResultFeedbackActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLayoutOpinionType)
    public FlexboxLayout layoutOpinionType;
    @BindView(id = R.id.mEdtDescribe)
    public EditText edtDescribe;
    @BindView(id = R.id.mLayoutImage)
    public LinearLayout layoutImage;
    @BindView(id = R.id.mTvImageNum)
    public TextView tvImageNum;
    @BindView(id = R.id.mImageContent)
    public LinearLayout imageContent;
    @BindView(id = R.id.mImageScrollView)
    public HorizontalScrollView imageScrollView;
    @BindView(id = R.id.mTvSubmit)
    public TextView tvSubmit;

    /**
     * Both ids come from the launching intent, default to 0 if the extra is missing, and are sent
     * unchanged by postFeedback.
     */
    public long resultId;
    public long questionResultId;
    /**
     * Holds one TextView per rendered tag, in the same order as opinionTags; each chip's selected
     * flag is the only record of the user's choice.
     */
    public List<TextView> opinionTypeViews = new ArrayList<>();
    public List<OpinionTagVo> opinionTags = new ArrayList<>();
    /**
     * Holds local file paths or http URLs of attached images; the positions used by the thumbnails
     * index straight into this list.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * This value is static and mutable, so it is shared by every instance; it caps the picker and
     * decides whether the add tile is shown.
     */
    public static int maxImageCount = 9;

    public static void launch(Context context, long resultId, long questionResultId) {
        Intent intent = new Intent(context, PractiseResultFeedbackActivity.class);
        intent.putExtra("resultId", resultId);
        intent.putExtra("questionResultId", questionResultId);
        context.startActivity(intent);
    }

    @Override
    public void onSetContentView() {
        setContentLayout(R.layout.practise_result_feedback_activity);
    }

    @Override
    public void initData() {
        super.initData();
        resultId = getIntent().getLongExtra("resultId", 0L);
        questionResultId = getIntent().getLongExtra("questionResultId", 0L);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration has to happen before the picker is opened, or its ImageUrls result is lost.
        registerEventBus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(PractiseResultFeedbackActivity.this, true);
        }
        header.setHeader(getString(R.string.practise_result_feedback_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        tvSubmit.setOnClickListener(v -> PractiseResultFeedbackActivity.this.submitFeedback());
        // The request is asynchronous, so the chips appear only once the response arrives.
        loadOpinionTypes();
        layoutImage.setVisibility(View.GONE);
        if (layoutImage.getVisibility() == View.VISIBLE) {
            renderImages();
        }
    }

    public final void loadOpinionTypes() {
        showLoading();
        ApiRequests.getAiOpinionTags(new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int code, String message) {
                dismissLoading();
                // The parsed array replaces the whole list, and renderOpinionTypes rebuilds the
                // chips from scratch.
                opinionTags = JsonUtils.parseJsonArray(response, OpinionTagVo[].class);
                renderOpinionTypes();
            }

            @Override
            public void onError(int errorType, String errorMessage) {
                showToast(errorMessage);
                dismissLoading();
            }
        });
    }

    public final void renderOpinionTypes() {
        // Clearing both the list and the layout keeps opinionTypeViews matched to the chips on
        // screen, so views from an earlier render are never read at submit time.
        opinionTypeViews.clear();
        layoutOpinionType.removeAllViews();
        if (!AppUtils.isEmptyCollection(opinionTags)) {
            for (OpinionTagVo tag : opinionTags) {
                final View tagView = LayoutInflater.from(context).inflate(R.layout.opinion_type_item, null);
                TextView mTvOpinionType = (TextView) tagView.findViewById(R.id.mTvOpinionType);
                mTvOpinionType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click only flips the view's selected state; submitFeedback reads that
                        // state back later.
                        v.setSelected(!v.isSelected());
                    }
                });
                mTvOpinionType.setText(tag.getTagName());
                opinionTypeViews.add(mTvOpinionType);
                layoutOpinionType.addView(tagView);
            }
            layoutOpinionType.setVisibility(View.VISIBLE);
        } else {
            layoutOpinionType.setVisibility(View.GONE);
        }
    }

    public final void submitFeedback(){
        final List<String> tagName =new ArrayList<>();
        for(TextView textView:opinionTypeViews){
            if(textView.isSelected()){
                // The chip's displayed label, not the tag object, is what gets sent as the tag
                // name.
                tagName.add(textView.getText().toString());
            }
        }
        // With no chip selected, a toast is shown and nothing is sent.
        if(tagName.size()<1){
            showToast(getString(R.string.practise_result_feedback_activity_007));
            return;
        }
        final OpinionFeedbackVo feedback=new OpinionFeedbackVo();
        feedback.setTagName(tagName);
        // The comment is trimmed and may be empty; only the tags are required.
        feedback.setComment(edtDescribe.getText().toString().trim());
        feedback.setUserId(UserPrefs.getUserId());
        if (!AppUtils.isEmptyCollection(imagePaths)) {
            // When images are attached, they are first passed to ImageDownloader; if any image
            // fails or the callback returns no paths, the submit stops with a toast. Without
            // images, the feedback is posted directly.
            ImageDownloader downloader = new ImageDownloader(PractiseResultFeedbackActivity.this, imagePaths, new ImageDownloader.CompressCallback() {

                @Override
                public void onComplete(List<String> paths, int failedCount) {
                    if (failedCount > 0 || paths == null || paths.isEmpty()) {
                        dismissLoading();
                        showToast(getString(R.string.post_topic_activity_012));
                        return;
                    }
                    // The returned path list becomes the feedback's image list, which uploadImages
                    // then rewrites in place.
                    feedback.setImgURLs(paths);
                    uploadImages(feedback,0);
                }
            });
            downloader.download();
        } else {
            postFeedback(feedback);
        }
    }

    /**
     * Works through the images one at a time, calling itself recursively. An entry starting with
     * "http" is treated as already remote and skipped. Any other entry is uploaded as a File with
     * type "3", and on success its slot is replaced with the returned URL. For example, [local a,
     * http b, local c] uploads a, skips b, uploads c, then posts. A failed upload ends the chain,
     * so nothing is posted.
     */
    public final void uploadImages(final OpinionFeedbackVo feedback,final int index) {
        if (index < feedback.getImgURLs().size()) {
            if (AppUtils.startsWithText(feedback.getImgURLs().get(index), "http")) {
                uploadImages(feedback,index+1);
            } else {
                ImageUploader uploader = new ImageUploader(this, new File(feedback.getImgURLs().get(index)), "3");
                uploader.upload(new UploadListener() {

                    @Override
                    public void onSuccess(String uploadUrl) {
                        // The URL is written at the same index, which keeps the order of the
                        // images.
                        feedback.getImgURLs().set(index, uploadUrl);
                        uploadImages(feedback,index+1);
                    }

                    @Override
                    public void onProgress(long currentProgress, long totalProgress) {

                    }

                    @Override
                    public void onFailure(int errorType, String errorMessage) {
                        dismissLoading();
                        showToast(errorMessage);
                    }
                });
            }
        } else {
            // Once index reaches the list size, every entry is a URL and the feedback can be
            // posted.
            postFeedback(feedback);
        }
    }

    /**
     * On success the screen closes; on error it stays open with all input intact, so pressing
     * submit again rebuilds and resends the feedback.
     */
    public final void postFeedback(OpinionFeedbackVo feedback){
        ApiRequests.submitOpinionFeedback(resultId, questionResultId, feedback, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int code, String message) {
                dismissLoading();
                showToast(getString(R.string.practise_result_feedback_activity_008));
                finish();
            }

            @Override
            public void onError(int errorType, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
            }
        });
    }

    /**
     * Option 0 opens the camera and option 1 opens the album, passing the current paths and the
     * cap. Each result comes back as an ImageUrls event carrying the title given here.
     */
    public final void pickImage() {
        new ListDialog(context, new String[]{context.getString(R.string.take_picture_camara), context.getString(R.string.take_picture_album)}, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int index) {
                if(index==0){
                    PictureSelectActivity.startCapture(context, "PractiseResultFeedbackActivity.CAMERA");
                }else if(index==1){
                    PictureSelectActivity.startMultiSelect(context, maxImageCount, imagePaths,"PractiseResultFeedbackActivity.PHOTO");
                }
            }
        }).show();
    }

    public final void removeImage(int position){
        // A position outside the list is ignored.
        if(position<imagePaths.size()&&position>-1){
            imagePaths.remove(position);
            renderImages();
        }
    }

    public final void previewImage(int index){
        // The title passed here is the plain activity name, which onEventMainThread treats as a
        // full replacement of the list.
        ShowImageActivity.launch(context, index, imagePaths, "PractiseResultFeedbackActivity");
    }

    /**
     * Rebuilds the whole strip each time: one thumbnail per path with preview and delete actions,
     * then an add tile while below the cap. For example, 3 images give 3 thumbnails, an add tile,
     * and the counter "3/9".
     */
    public final void renderImages() {
        imageContent.removeAllViews();
        for (int i = 0; i < imagePaths.size(); i++) {
            // Each listener captures its index at render time; every removal re-renders the strip,
            // so these indexes stay in step with imagePaths.
            final int position = i;
            final String item = imagePaths.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.ll_select_image_item, null);
            ImageView mIvItem = (ImageView) view.findViewById(R.id.mIvItem);
            ImageView mIvDelete = (ImageView) view.findViewById(R.id.mIvDelete);
            LinearLayout mAddLayout = (LinearLayout) view.findViewById(R.id.mAddLayout);
            mAddLayout.setVisibility(View.GONE);
            ImageLoadUtils.loadImageDefault(mIvItem, item);
            mIvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage(position);
                }
            });
            mIvDelete.setVisibility(View.VISIBLE);
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(position);
                }
            });
            imageContent.addView(view);
        }
        // At the cap, for example 9 images, no add tile is drawn, so the picker cannot be opened
        // from this strip.
        if (imagePaths.size() < maxImageCount) {
            View view = LayoutInflater.from(context).inflate(R.layout.ll_select_image_item, null);
            ImageView mIvItem = (ImageView) view.findViewById(R.id.mIvItem);
            ImageView mIvDelete = (ImageView) view.findViewById(R.id.mIvDelete);
            LinearLayout mAddLayout = (LinearLayout) view.findViewById(R.id.mAddLayout);
            mIvDelete.setVisibility(View.GONE);
            mIvItem.setVisibility(View.GONE);
            mAddLayout.setVisibility(View.VISIBLE);
            mAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage();
                }
            });
            imageContent.addView(view);
        }
        imageScrollView.setVisibility(View.VISIBLE);
        tvImageNum.setText(imagePaths.size() + "/" + maxImageCount);
        tvImageNum.setVisibility(View.VISIBLE);
    }

    /**
     * Events are matched by title. The PHOTO title and the plain activity title replace the list,
     * while CAMERA appends to it. A null event or any other title is ignored.
     */
    public void onEventMainThread(ImageUrls event) {
        if (event == null)
            return;
        if (AppUtils.equalsSafe(event.getTitle(), "PractiseResultFeedbackActivity.PHOTO")) {
            imagePaths.clear();
            imagePaths.addAll(event.getUrls());
            renderImages();
        } else if (AppUtils.equalsSafe(event.getTitle(), "PractiseResultFeedbackActivity.CAMERA")) {
            imagePaths.addAll(event.getUrls());
            renderImages();
        } else if (AppUtils.equalsSafe(event.getTitle(), "PractiseResultFeedbackActivity")) {
            imagePaths.clear();
            imagePaths.addAll(event.getUrls());
            renderImages();
        }
    }
}
