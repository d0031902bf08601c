/*
 * Lets the user compose a vote post: a title, between two and twenty text choices, an end time, at
 * most one image and a target circle, then sends it with ApiRequests.postDiscussVote. Choice rows
 * are ChoiceItemView objects, and choiceItemViewList must stay in the same order as the children
 * of llChoices. Image picks and circle picks come back as EventBus events, which onEventMainThread
 * filters by pickerTag or applies directly. The vote mode comes back from
 * PostVoteChooseTypeActivity through onActivityResult. With an image, submitVote goes through
 * ImageDownloader, VoteImageUploadCallback and ImageUploadListener before sendVote; without one it
 * calls sendVote directly.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.ui.dialog.ListDialog;
import model.image.ImageUrls;
import download.image.ImageDownloader;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.ui.toast.ToastUtils;
import app.util.CommentContentChecker;
import app.shared.core.module.circle.event.CircleToggleEvent;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 发布投票
 *
 */
@SuppressLint("InflateParams")
public class PostVoteActivity extends BaseActivity2 {


    @BindView(id = R.id.normal_header) public V4_HeaderViewDark header;
    @BindView(id = R.id.ll_choices) public LinearLayout llChoices;
    @BindView(id = R.id.ll_add_choice, click = true) public LinearLayout llAddChoice;
    @BindView(id = R.id.edt_title) public EditText edtTitle;
    @BindView(id = R.id.rl_type, click = true) public View rlType;
    @BindView(id = R.id.tv_type) public TextView tvType;
    @BindView(id = R.id.ll_end_time, click = true) public View llEndTime;
    @BindView(id = R.id.tv_end_time) public TextView tvEndTime;
    @BindView(id = R.id.mSelectImage) public RelativeLayout mSelectImage;
    @BindView(id = R.id.mImageContent) public LinearLayout mImageContent;
    @BindView(id = R.id.mLayoutCircle) public LinearLayout mLayoutCircle;
    @BindView(id = R.id.mTvCircleName) public TextView mTvCircleName;

    // 发布到的圈子
    public MyCircleVo circle;

    /**
     * Deadline sent as epoch millis. It starts one day ahead and is only replaced by a picker
     * choice at least one minute in the future.
     */
    public DateTime endTime;

    /**
     * Prefix of the titles used to match ImageUrls events; ".PHOTO" and ".CAMERA" are appended per
     * source.
     */
    public String pickerTag = "PostVoteActivity";
    /**
     * Local paths or URLs of the chosen images; showImagePicker caps this at one entry.
     */
    public List<String> mSelectPhotos = new ArrayList<String>();

    /**
     * Holds the rows in the same order as their views in llChoices, so removeChoice can map a view
     * back to an index.
     */
    public List<ChoiceItemView> choiceItemViewList = new ArrayList<PostVoteActivity.ChoiceItemView>();

    /**
     * 1 means single choice, 2 means multiple choice; onActivityResult derives it from voteNum.
     */
    public int voteType = 1;
    /**
     * Number of choices a voter may pick; removeChoice clamps it to the current choice count.
     */
    public int voteNum = 1;

    /**
     * 打开发布投票界面
     *
     */
    public static void start(Context context, MyCircleVo circle) {
        Intent it = new Intent(context, PostVoteActivity.class);
        // The circle is read back as a Serializable in initData; null leaves the circle unset
        // until the user picks one.
        it.putExtra("circle", circle);
        context.startActivity(it);
    }

    @Override
    public void initViews() {

        header.setup(getString(R.string.post_vote_activity_001),
                getString(R.string.post_vote_activity_002), new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                submitVote();
            }

        });
        // Needed for the ImageUrls and CircleToggleEvent handlers; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Must be set before any ChoiceItemView is built, because the constructor attaches this
        // listener once; a row created earlier would keep a null listener.
        choiceDeleteListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeChoice(v);
            }
        };

        // The two required rows are built with their delete icon hidden, and removeChoice also
        // refuses to remove index 0 or 1.
        ChoiceItemView item1 = new ChoiceItemView(false);
        ChoiceItemView item2 = new ChoiceItemView(false);
        item1.setHint(getString(R.string.post_vote_activity_003) + "1");
        item2.setHint(getString(R.string.post_vote_activity_003) + "2");
        llChoices.addView(item1.getItemView());
        llChoices.addView(item2.getItemView());
        choiceItemViewList.add(item1);
        choiceItemViewList.add(item2);

        // The default deadline is 24 hours from now, shown in 24-hour "yyyy-MM-dd HH:mm" form.
        endTime = new DateTime().plusDays(1);
        tvEndTime.setText(endTime.toString("yyyy-MM-dd HH:mm"));

        mSelectImage.setOnClickListener(this);
        mLayoutCircle.setOnClickListener(this);
        refreshCircleName();
    }

    @Override
    public void setLayout() {
        setLayoutRes(R.layout.act_post_vote);
    }

    public final void addChoice() {
        // Hard cap of 20 rows; the 21st attempt only shows a toast.
        if (choiceItemViewList.size() >= 20) {
            showToast(getString(R.string.post_vote_activity_020));
            return;
        }

        ChoiceItemView item = new ChoiceItemView(true);
        // Hints number rows from one, so with three rows the new row gets "…4".
        item.setHint(getString(R.string.post_vote_activity_003) + (choiceItemViewList.size() + 1));
        llChoices.addView(item.getItemView());
        choiceItemViewList.add(item);
    }

    public final void showImagePicker() {

        // Only one image is allowed, so the picker stays closed once a photo is held.
        if (mSelectPhotos.size() >= 1) {

            showToast(getString(R.string.post_vote_activity_004, 1));
            return;
        }

        ListDialog.OnActionSheetItemListener listener = new ListDialog.OnActionSheetItemListener() {

            @Override
            public void onItemClick(int which) {
                // Index 0 is the camera and index 1 is the album, matching the order of items
                // below. Each source gets its own tag suffix so onEventMainThread can tell them
                // apart.
                if (which == 0) {
                    PictureSelectActivity.startCapture(activity, pickerTag + ".CAMERA");
                } else if (which == 1) {
                    PictureSelectActivity.startMultiSelect(activity, 1, mSelectPhotos, pickerTag + ".PHOTO");
                }
            }
        };
        String[] items = new String[]{getString(R.string.take_picture_camara), getString(R.string.take_picture_album)};
        new ListDialog(context, items, listener).show();
    }

    /**
     * 提交投票贴
     *
     */
    public final void submitVote() {
        // 获取投票标题
        String title = edtTitle.getText().toString().trim();
        // Title checks run in order: empty, then shorter than five characters after trimming (for
        // example "Hi", with length 2, is rejected).
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.post_vote_activity_007));
            return;
        }

        if (title.length() < 5) {
            showToast(getString(R.string.post_vote_activity_008));
            return;
        }

        // 获取投票选项
        List<String> voteList = new ArrayList<String>();
        // Any blank choice aborts the whole submit. The list is rebuilt on each call, so a partly
        // filled voteList is simply discarded.
        int count = choiceItemViewList.size();
        for (int i = 0; i < count; i++) {
            String content = choiceItemViewList.get(i).getContent();
            voteList.add(content);
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.post_vote_activity_009));
                return;
            }
        }

        // 是否选择了圈子
        if (circle == null) {
            // Without a circle, the circle picker opens and submission stops here. A later
            // CircleToggleEvent whose isSubmit is true calls submitVote again from the start.
            AppUtils.hideKeyboard(edtTitle);
            PostSelectCircleActivity.start(context, "", true, 2);
            return;
        }
        String groupId = circle.getGroupId();

        // 对发布内容进行评论CD检查
        // 合并评论内容
        String tmp = title + JsonUtils.listToJson(voteList);
        if (CommentContentChecker.check(tmp)) {
            showToast(getString(R.string.post_vote_activity_011));
            return;
        }

        DiscussVoteSubjectPVo mVo = new DiscussVoteSubjectPVo();
        mVo.setEndTime(this.endTime.getMillis());
        mVo.setTitle(title);
        mVo.setVoteItems(voteList);
        mVo.setVoteType(voteType);
        mVo.setVoteNum(voteNum);
        // The image path shows loading here, so sendVote is later called with checkLoading false
        // to avoid a second loading indicator.
        if (mSelectPhotos != null && !mSelectPhotos.isEmpty()) {
            showLoading();
            new ImageDownloader(PostVoteActivity.this, mSelectPhotos, new VoteImageUploadCallback(this, mVo, groupId)).download();
        } else {
            sendVote(mVo, groupId, true);
        }
    }

    public final void openTypeChooser() {
        Intent it = new Intent(context, PostVoteChooseTypeActivity.class);
        // Passes the current voteNum and the live choice count; the chooser clamps its selection
        // to that count.
        it.putExtra("current", voteNum);
        it.putExtra("count", choiceItemViewList.size());
        startActivityForResult(it, 1);
    }

    /**
     * 显示投票截止时间选择器
     */
    public final void showEndTimePicker() {
        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                // Rejects any choice earlier than one minute from now. For example, at 10:00:00 a
                // pick of 10:00:30 is refused and endTime keeps its old value.
                DateTime mAfterDateTime = new DateTime().plusMinutes(1);
                DateTime selectDateTime = new DateTime(date);
                if (selectDateTime.isBefore(mAfterDateTime)) {
                    showToast(getString(R.string.post_vote_activity_023));
                    return;
                }
                endTime = selectDateTime;
                tvEndTime.setText(endTime.toString("yyyy-MM-dd HH:mm"));
            }

        };

        DateTime now = new DateTime();
        SlideDateTimePicker.Builder bd = new SlideDateTimePicker.Builder(getSupportFragmentManager());

        // The picker opens on the current deadline and is limited to the range from now to one
        // month ahead.
        bd.setInitialDate(this.endTime.toDate());
        bd.setListener(listener);
        bd.setMinDate(now.toDate());
        bd.setMaxDate(now.plusMonths(1).toDate());
        bd.setIs24HourTime(true);
        bd.build().show();

    }

    @Override
    public void initData() {

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            circle = (MyCircleVo) mBundle.getSerializable("circle");
        }

        // Appending the current millis makes the tag differ between instances, so image events
        // titled for another instance of this page don't match.
        pickerTag = getPageTag() + "(" + new DateTime().getMillis() + ")";

    }

    @Override
    public void onClick(View v) {
        if (v == llAddChoice) {
            addChoice();
        } else if (v == rlType) {
            openTypeChooser();
        } else if (v == llEndTime) {
            showEndTimePicker();
        } else if (v == mSelectImage) {
            AppUtils.hideKeyboard(edtTitle);
            showImagePicker();
        } else if (v == mLayoutCircle) {
            AppUtils.hideKeyboard(edtTitle);
            // The current group id is passed so the picker knows the circle already chosen; false
            // means this pick does not trigger a submit.
            PostSelectCircleActivity.start(context, (circle == null ? "" : circle.getGroupId()), false, 2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what initViews registered, so the bus does not keep delivering events to a
        // finished activity.
        EventBus.getDefault().unregister(PostVoteActivity.this);
    }

    public final boolean isSingleChoice() {
        return voteType == 1;
    }

    public final void refreshVoteTypeLabel() {
        if (isSingleChoice()) {
            tvType.setText(getString(R.string.post_vote_activity_021));
        } else {
            // The multiple-choice label is formatted with voteNum, the maximum number of picks.
            tvType.setText(getString(R.string.post_vote_activity_022, voteNum));
        }
    }

    public final void removePhoto(int index) {
        // Out-of-range indexes, including -1, are ignored without a refresh.
        if (index > -1 && index < mSelectPhotos.size()) {
            mSelectPhotos.remove(index);
            refreshPhotos();
        }
    }

    public final void previewPhoto(int index) {
        ShowImageActivity.launch(activity, index, mSelectPhotos, pickerTag + ".PHOTO");
    }

    public final void refreshPhotos() {
        mImageContent.removeAllViews();

        // Rebuilds every thumbnail from scratch. Each row captures its own index, so the preview
        // and delete taps act on the photo shown in that row.
        for (int i = 0; i < mSelectPhotos.size(); i++) {
            String item = mSelectPhotos.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView mIvItem = (ImageView) view.findViewById(R.id.mIvItem);
            ImageView mIvDelete = (ImageView) view.findViewById(R.id.mIvDelete);
            LinearLayout mAddLayout = (LinearLayout) view.findViewById(R.id.mAddLayout);
            mAddLayout.setVisibility(View.GONE);
            ImageLoadUtils.loadImageDefault(mIvItem, item);
            final int position = i;
            mIvItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    previewPhoto(position);
                }
            });
            mIvDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    removePhoto(position);
                }
            });
            mImageContent.addView(view);
        }

        // The container collapses when there are no photos.
        if (mSelectPhotos.size() > 0) {
            mImageContent.setVisibility(View.VISIBLE);
        } else {
            mImageContent.setVisibility(View.GONE);
        }

    }

    public final void refreshCircleName() {
        if (circle == null) {
            mTvCircleName.setText(getString(R.string.post_topic_activity_026));
        } else {
            mTvCircleName.setText(circle.getName());
        }
    }

    public void onEventMainThread(ImageUrls urls) {
        if (urls == null) {
            return;
        }
        // An album result replaces the whole selection, because the multi-select picker was given
        // mSelectPhotos as its starting set. A camera result is appended instead. Titles that
        // match neither suffix are ignored.
        if (AppUtils.equalsSafe(urls.getTitle(), pickerTag + ".PHOTO")) {
            // 选择图片
            mSelectPhotos.clear();
            mSelectPhotos.addAll(urls.getUrls());
            refreshPhotos();
        } else if (AppUtils.equalsSafe(urls.getTitle(), pickerTag + ".CAMERA")) {
            // 拍照
            mSelectPhotos.addAll(urls.getUrls());
            refreshPhotos();
        }
    }

    public void onEventMainThread(CircleToggleEvent event) {
        if (event == null || event.getCircle() == null) {
            return;
        }
        // Adopts the chosen circle, then resubmits only when the event asks for it.
        this.circle = event.getCircle();
        this.refreshCircleName();
        if (event.isSubmit()) {
            this.submitVote();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 pairs with openTypeChooser; a cancelled or other result falls through to
        // the superclass.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // "check" defaults to 2 if missing. A value of 3 gives voteNum 3 and voteType 2, while
            // a value of 1 gives single choice.
            voteNum = data.getIntExtra("check", 2);
            voteType = voteNum >= 2 ? 2 : 1;
            refreshVoteTypeLabel();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public View.OnClickListener choiceDeleteListener;

    public final void removeChoice(View v) {
        int count = choiceItemViewList.size();
        int removeIndex = -1;

        for (int i = 0; i < count; i++) {
            if (choiceItemViewList.get(i).isDeleteButton(v)) {
                removeIndex = i;
                break;
            }
        }
        // Index -1 (delete view not found) and indexes 0 and 1 (the required rows) are both left
        // alone.
        if (removeIndex < 2) {
            return;
        }
        llChoices.removeView(choiceItemViewList.get(removeIndex).getItemView());
        choiceItemViewList.remove(removeIndex);

        // 重排选项提示
        int newCount = count - 1;
        // Renumbers the hints after a removal. Removing "Option3" of four rows turns the old
        // "Option4" into "Option3".
        for (int i = 0; i < newCount; i++) {
            choiceItemViewList.get(i).setHint(getString(R.string.post_vote_activity_003) + (i + 1));
        }
        // If voteNum exceeds the rows left, it is clamped to that count; for example 5 with four
        // rows left becomes 4.
        if (voteNum > newCount) {
            voteNum = newCount;
            // 刷新投票方式
            this.refreshVoteTypeLabel();
        }
    }

    /**
     * One choice row: an inflated view with an EditText and a delete icon, which removeChoice
     * identifies by reference.
     */
    public class ChoiceItemView {

        public View itemView;

        public EditText edtContent;
        public View ivDelete;

        public ChoiceItemView(boolean showDelete) {
            itemView = getLayoutInflater().inflate(R.layout.act_post_vote_choice_item, null);
            ivDelete = itemView.findViewById(com.iflytek.aitrs.sdk.R.id.iv_delete);
            edtContent = (EditText) itemView.findViewById(R.id.edt_content);
            // INVISIBLE rather than GONE, so rows with and without a delete icon line up the same
            // way.
            ivDelete.setVisibility(showDelete ? View.VISIBLE : View.INVISIBLE);
            ivDelete.setOnClickListener(choiceDeleteListener);
        }

        public void setHint(String hint) {
            edtContent.setHint(hint);
        }

        public View getItemView() {
            return itemView;
        }

        public boolean isDeleteButton(View button) {
            return ivDelete == button;
        }

        public String getContent() {
            return edtContent.getText().toString().trim();
        }

    }

    public class VoteImageUploadCallback implements ImageDownloader.CompressCallback {
        public final PostVoteActivity activity;
        public final DiscussVoteSubjectPVo vo;
        public final String groupId;

        public VoteImageUploadCallback(PostVoteActivity activity, DiscussVoteSubjectPVo vo, String groupId) {
            this.activity = activity;
            this.vo = vo;
            this.groupId = groupId;
        }

        @Override
        public void onComplete(List<String> result, int failCount) {
            // Any failed or missing result aborts with a toast and clears the loading indicator.
            // Otherwise only the first result is uploaded, which matches the one-image limit.
            if (failCount > 0 || result == null || result.isEmpty()) {
                activity.dismissLoading();
                activity.showToast(activity.getString(R.string.post_vote_activity_012));
            } else {
                ImageUploader uploader = new ImageUploader(activity.context, new File(result.get(0)), "3");
                uploader.start(new ImageUploadListener(this));
            }
        }
    }

    /**
     * Final step of the image path: its success fills in the image URL and hands off to sendVote.
     */
    public class ImageUploadListener implements UploadListener {

        public final VoteImageUploadCallback callback;

        public ImageUploadListener(VoteImageUploadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(int code, String message) {
            callback.activity.showToast(message);
            callback.activity.dismissLoading();
        }

        @Override
        public void onProgress(long amountUploadByte, long amountTotalByte) {

        }

        @Override
        public void onSuccess(String url) {
            callback.vo.setImgURL(url);
            // checkLoading is false because submitVote already showed loading before the download
            // began.
            callback.activity.sendVote(callback.vo, callback.groupId, false);
        }
    }

    public final void sendVote(DiscussVoteSubjectPVo vo, String groupId, boolean checkLoading) {
        if (checkLoading) {
            ToastUtils.showLoading(context);
        }
        ApiRequests.postDiscussVote(groupId, vo, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int responsecode, String msg) {
                // On success a SendEvent(true) is posted on EventBus for other screens, then this
                // page closes.
                dismissLoading();
                // 通知刷新
                EventBus.getDefault().post(new SendEvent(true));
                showToast(getString(R.string.post_topic_activity_005));
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                // On error the page stays open, and CommentContentChecker.save is called before
                // the server message is shown.
                CommentContentChecker.save("", 0L);
                showToast(errorMsg);
            }
        });
    }
}
