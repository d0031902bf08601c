/*
 * Shows one circle topic: its author, text, pictures, attached courses and optional voice note,
 * plus like, favorite and reward actions, the users who liked it, and a paged comment list sorted
 * by newest or hottest. initViews registers for EventBus events, builds the list header in
 * initView, then reloadTopic loads the detail (loadTopicInfo, then bindTopic and loadUpUsers) and
 * the comments (selectHotTab or selectNewTab, then loadComments). Posting runs from CommentDialog
 * through CommentSubmitListener, optional image compression in ImageUploadCallback and per-image
 * uploads, into sendComment. sendComment picks sendTopicComment or sendCommentReply. initView
 * reads subjectId, so initData must have set it before initViews runs.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.config.ConfigUtils;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import app.exam.ui.AudioPlayer;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.event.UpdateEvent;
import app.ui.toast.ToastUtils;
import app.core.lib.module.circle.event.TopicDeleteEvent;
import app.util.AnonymousNameHelper;
import app.util.CommentContentChecker;
import app.util.CommentLimits;
import app.comment.adapter.AnswerItemListener;
import app.comment.adapter.CommentAdapter;
import comment.dialog.CommentDialog;
import app.comment.listener.CommentActionListener;
import app.core.common.module.comment.util.CommentSubmitter;
import app.util.CommentDraftStore;
import app.course.util.CourseJumpUtils;
import app.course.util.CourseUtils;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TextSizeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import download.image.ImageDownloader;
import shared.app.core.widget.reward.RewardDialog;
import app.upload.ImageUploader;
import app.upload.UploadListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The comment adapter calls back into this activity through onReply and onDelete. Views registered
 * with setOnClickListener(this) end up in onClick.
 */
public class CircleTopicInfoActivity extends BaseActivity2 implements CommentActionListener, AnswerItemListener {
    @BindView(id = R.id.ll_header)
    private V4_HeaderViewDark header;
    /**
     * Marked click = true, so tapping it reaches onClick, which opens a dialog for a new top-level
     * comment.
     */
    @BindView(click = true, id = R.id.mCommentHint)
    ColorTextView commentHint;
    @BindView(id = R.id.list_topic_desc)
    private RefreshListView listView;
    @BindView(id = R.id.mLayoutComment)
    private LinearLayout commentLayout;
    @BindView(id = R.id.mLayoutLike)
    private View likeLayout;
    @BindView(id = R.id.mIvLike)
    private View likeIcon;
    @BindView(id = R.id.mTvLikeNumber)
    private TextView likeNumberText;
    @BindView(click = true, id = R.id.mLayoutReward)
    private View rewardLayout;
    @BindView(id = R.id.mIvReward)
    private View rewardIcon;
    @BindView(id = R.id.mTvRewardNumber)
    private TextView rewardNumberText;
    @BindView(click = true, id = R.id.mLayoutCollect)
    private View collectLayout;
    @BindView(id = R.id.mIvCollect)
    private View collectIcon;
    /**
     * The header views below are not bound by annotation. initView finds them in the inflated list
     * header.
     */
    private TextView titleText;
    private ImageView avatarImage; // 用户头像
    private TextView nameText;
    private ImageView expertIcon;
    private TextView timeText;
    private TextView contentText;
    private View pictureLayout;
    /**
     * Nine slots, filled in initView in order mIvPic01 to mIvPic09. bindPictures relies on indices
     * 3 and 6 being the first slots of the second and third picture rows.
     */
    private List<ImageView> pictureViews;
    private View picLine02, picLine03;
    private LinearLayout attachCourseLayout, courseContainer;
    private TextView atUserText;
    private LinearLayout upUserLayout, upUserContainer;
    private View userRowView;
    private ImageView myHeadImage;
    /**
     * Liker avatar views created so far. bindUpUserAvatars reuses and appends to this list but
     * never removes from it. likeTopic hides its last entry when the row is full.
     */
    private List<ImageView> upUserAvatars = new ArrayList<ImageView>();
    private TextView commentCountText;
    private TextView fromCircleNameText; // 话题发布的圈子名称
    private boolean rewardEnabled;
    /**
     * Starts at 6 and is replaced by a width-based count once bindUpUserAvatars has measured the
     * layout. likeTopic compares the avatar count against it.
     */
    private int avatarMaxCount = 6; // 头像最大个数
    private LinearLayout newViewLayout, upViewLayout;
    private TextView newText, upText;
    private View newBottomView, upBottomView;
    private View newCourseTitleView;
    /**
     * Both colors are read in initView and swapped between the newest and hottest tab labels by
     * selectNewTab and selectHotTab.
     */
    private int selectedColor;
    private int unselectedColor;
    private View audioBar;
    private ImageView voicePlayButton;
    private SeekBar voiceSeekBar;
    private TextView hasPlayTimeText;
    private TextView allPlayTimeText;
    private String subjectId;
    /**
     * Shared by every request that shows the loading indicator. Each request shows the indicator
     * only when the flag is false. The first callback that finishes hides it and clears the flag,
     * even if another request started by reloadTopic is still pending.
     */
    private boolean loading = false;
    /**
     * Null until loadTopicInfo parses a response. Most action handlers return early while it is
     * null.
     */
    private TopicVo topic;
    private List<CommentVo2> comments = new ArrayList<CommentVo2>();
    private CommentAdapter commentAdapter = null;
    private CommentDialog commentDialog;
    /**
     * One-based page of comments. Load-more increments it, a failed load-more rolls it back, and
     * every tab switch or refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * "02" is the value selectHotTab sets and "01" the value selectNewTab sets, so a new screen
     * starts on the hottest tab.
     */
    private String sortType = "02";
    /**
     * 1 when the comment being sent is anonymous, otherwise 0. It is set just before sending and
     * reset to 0 after a successful post.
     */
    private int anonymousFlag = 0;
    /**
     * Server URLs returned by uploadImage, in the order the success callbacks arrive.
     * sendTopicComment attaches them to the comment.
     */
    private List<String> imageUrls = new ArrayList<String>();
    /**
     * Local paths produced by the image compression step. Its size is the number of uploads
     * uploadImage waits for before sending.
     */
    private List<String> uploadedUrls = new ArrayList<String>();
    /**
     * Total comment count, taken from the statusCode of the comments response. onDelete decrements
     * it.
     */
    private int commentCount = 0;
    private AudioPlayer audioPlayer;
    /**
     * handler and pendingRunnable hold the delayed audio pause scheduled in onPause. An
     * UpdateEvent removes that runnable before it fires.
     */
    private Handler handler;
    private Runnable pendingRunnable;


    /**
     * Receives the local paths for the pictures chosen in the comment dialog once ImageDownloader
     * finishes. It then starts the uploads that end in sendComment.
     */
    class ImageUploadCallback implements ImageDownloader.CompressCallback {
        final CommentSubmitListener submitListener;
        final boolean anonymous;

        public ImageUploadCallback(CommentSubmitListener submitListener, boolean anonymous) {
            this.submitListener = submitListener;
            this.anonymous = anonymous;
        }
        
        @Override
        public void onComplete(List<String> paths, int failedCount) {
            submitListener.activity.dismissLoading();
            // Any failed picture aborts the whole comment with a toast. Nothing is sent with only
            // part of the pictures.
            if (failedCount > 0 || paths == null || paths.isEmpty()) {
                submitListener.activity.showToast(submitListener.activity.getString(R.string.circle_topic_info_activity_007));
                return;
            }
            // The flag is written here because sendTopicComment and sendCommentReply read it from
            // the activity field rather than from a parameter.
            submitListener.activity.anonymousFlag = anonymous ? 1 : 0;
            if (AppUtils.isEmptyCollection(paths)) {
                submitListener.activity.sendComment(submitListener.comment);
            } else {
                // Keeping the paths in uploadedUrls tells uploadImage how many successful uploads
                // to count before sending. For example, three paths means the third success sends.
                submitListener.activity.uploadedUrls = paths;
                submitListener.activity.uploadImagesThenComment(submitListener.comment,
                        submitListener.activity.uploadedUrls.toArray(new String[submitListener.activity.uploadedUrls.size()]));
            }
        }
    }

    /**
     * Carries the comment being replied to. A null comment means a new comment on the topic
     * itself.
     */
    class CommentSubmitListener implements CommentDialog.OnSendListener {
        final CircleTopicInfoActivity activity;
        final CommentVo2 comment;

        public CommentSubmitListener(CircleTopicInfoActivity activity, CommentVo2 comment) {
            this.activity = activity;
            this.comment = comment;
        }

        /**
         * Only the length, the pictures and the anonymous choice are used here. The text, courses
         * and invited users are read again from the dialog at send time.
         */
        @Override
        public void onSend(String content, List<String> images, List<CourseItemBean> selectedCourses, List<Long> atUserIds, boolean isAnonymous) {
            // Length is counted in chars. "good" (4) is rejected by the first check, and anything
            // longer than CommentLimits.getMaxLength() is rejected by the second, which puts the
            // limit into its message.
            int length = content.length();
            int max = CommentLimits.getMaxLength();
            if (length < 5) {
                activity.showToast(activity.getString(R.string.circle_topic_info_activity_005));
            } else if (length > max) {
                activity.showToast(activity.getString(R.string.circle_topic_info_activity_006, max));
            } else {
                // The loading shown here is dismissed by the empty-content check, by the image
                // callbacks, or by the send callbacks.
                activity.showLoading();
                if (AppUtils.isEmptyCollection(images)) {
                    // 不需要先上传图片，直接发布评论
                    activity.anonymousFlag = isAnonymous ? 1 : 0;
                    activity.sendComment(comment);
                } else {
                    // Pictures go through ImageDownloader first. Its callback then uploads each
                    // result before the comment is sent.
                    new ImageDownloader(activity.context, images, new ImageUploadCallback(this, isAnonymous)).download();
                }
            }
        }
    }

    /**
     * Rebuilds the attached-course rows from the topic, or hides the section when there are none.
     */
    private void bindAttachCourses(TopicVo topic) {
        List<CourseItemBean> courses = topic.getAttachCourses();
        if (courses == null || courses.isEmpty()) {
            attachCourseLayout.setVisibility(View.GONE);
        } else {
            attachCourseLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps a reload from stacking a second set of rows under the old ones.
            courseContainer.removeAllViews();
            // User and company ids are read once and reused for every course's completion check.
            String uid = UserPrefs.getUserId();
            String cid = CompanyPrefs.getCompanyStatus();
            for (int i = 0, size = courses.size(); i < size; i++) {
                final CourseItemBean course = courses.get(i);
                View v = getLayoutInflater().inflate(R.layout.item_topic_course, null);
                ImageView icon = (ImageView) v.findViewById(R.id.iv_icon);
                TextView title = (TextView) v.findViewById(com.iflytek.aitrs.sdk.R.id.tv_name);
                ImageLoadUtils.loadImageDefault(icon, course.getSmallIcon());
                title.setText(course.getTitle());
                // Courses the user has finished get the lighter 999999 title color, the rest get
                // 666666.
                if (CourseUtils.isCourseRecordCompleted(uid, cid, course.getCourseId() + ""))
                    title.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                else
                    title.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));

                // Each row opens its course with the course id and a "topic" flag in the intent.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("flag", "topic");
                        CourseJumpUtils.openCourse(context, intent, course);
                    }
                });
                courseContainer.addView(v);
            }
        }
    }

    /**
     * The more icon appears only when the topic author's id equals the logged-in user's id. Its
     * tap opens the edit/delete sheet in the title bar listener.
     */
    private void showMoreIconIfOwner() {
        if (topic != null && topic.getUser() != null && topic.getUser().getUserId().equals(UserPrefs.getUserId()))
            header.setRightImage(R.drawable.v4_pic_circle_icon_more);
    }

    /**
     * Registers with EventBus before loading so SendEvent and UpdateEvent are received. onDestroy
     * unregisters.
     */
    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        initView();
        reloadTopic();
    }

    /**
     * Keeps the latest progress and seeks only when the user lets go of the thumb, so dragging
     * does not seek on every change.
     */
    class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            audioPlayer.seekTo(progress);
        }
    }

    /**
     * Shows slot i only when i is below the picture count. Example: with 4 URLs, slots 0 to 3
     * load, slot 3 turns picLine02 visible, slots 4 to 8 become INVISIBLE, and slot 6 hides
     * picLine03, giving two rows. URLs beyond the ninth are not shown in the grid.
     */
    private void bindPictures(final List<String> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            pictureLayout.setVisibility(View.GONE);
        } else {
            pictureLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < pictureViews.size(); i++) {
                if (i < imageUrls.size()) {
                    pictureViews.get(i).setVisibility(View.VISIBLE);
                    final int index = i;
                    pictureViews.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer gets the whole list plus the tapped index, so it can page
                            // through all pictures starting at the one tapped.
                            PictureViewerActivity.startPictureList(hostActivity, imageUrls, index);
                        }
                    });
                    ImageLoadUtils.loadImage(pictureViews.get(i), imageUrls.get(i));
                    if (i == 3)
                        picLine02.setVisibility(View.VISIBLE);
                    else if (i == 6)
                        picLine03.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slots' space, so the remaining
                    // pictures in a row keep their width.
                    pictureViews.get(i).setVisibility(View.INVISIBLE);
                    if (i == 3)
                        picLine02.setVisibility(View.GONE);
                    else if (i == 6)
                        picLine03.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the liker row from the first page of likers, or hides it when the list is null or
     * empty.
     */
    private void bindUpUserAvatars(final List<AwesomeUserVo> users) {
        if (!AppUtils.isEmptyCollection(users)) {
            // Undoes likeTopic, which may have hidden the last avatar to make room for the user's
            // own head image.
            if (!AppUtils.isEmptyCollection(upUserAvatars))
                upUserAvatars.get(upUserAvatars.size() - 1).setVisibility(View.VISIBLE);
            // The user's own head image is shown only by likeTopic after a like in this session. A
            // fresh bind hides it again.
            myHeadImage.setVisibility(View.GONE);
            upUserLayout.setVisibility(View.VISIBLE);
            //动态显示和点赞用户头像数量
            upUserLayout.post(new Runnable() {
                // The count is (row width − 130dp) / 35dp, with integer division. At 3x density a
                // 1000px row gives (1000 − 390) / 105 = 5, and with 10 likers maxNumber is min(5,
                // 10) = 5.
                @Override
                public void run() {
                    // 宽度减去"点赞用户"等几个字符串的宽度，除以头像宽度，是可以放的用户头像数量(已减去个人)
                    avatarMaxCount = (upUserLayout.getWidth() - AppUtils.dpToPx(context, 130f)) / AppUtils.dpToPx(context, 35f);
                    // 有最大限制
                    int maxNumber = avatarMaxCount > users.size() ? users.size() : avatarMaxCount;
                    // Existing avatar views are refreshed first, up to the smaller of the view
                    // count and the liker count.
                    for (int i = 0; i < upUserAvatars.size() && i < users.size(); i++) {
                        ImageLoadUtils.loadAvatar(upUserAvatars.get(i), users.get(i).getAvatarUrl(), users.get(i).getGender());
                    }

                    // New views are added only from the current view count up to maxNumber. Views
                    // already created past maxNumber stay in the container.
                    for (int i = upUserAvatars.size(); i < maxNumber; i++) {
                        LinearLayout ll_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lv_up_user_item1, null);
                        ImageView iv_head = (ImageView) ll_layout.findViewById(R.id.iv_head_portrait);
                        ImageLoadUtils.loadAvatar(iv_head, users.get(i).getAvatarUrl(), users.get(i).getGender());
                        upUserContainer.addView(ll_layout);
                        upUserAvatars.add(iv_head);
                    }
                }
            });

        } else {
            upUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载结束后界面底部上拉"loading"结束
     */
    protected void finishRefreshing() {
        // Ends both the pull-to-refresh and the load-more states. The list then decides whether to
        // show its empty view.
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * Posts a top-level comment using the dialog's current text, anonymity, selected courses,
     * invited users and any uploaded picture URLs.
     */
    private void sendTopicComment() {
        final String content = commentDialog.getContentText();
        // 检查内容是否为空
        if (CommentContentChecker.isEmptyContent(content)) {
            // This path must dismiss the loading that onSend already showed before returning.
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));
            return;
        }

        // Skips showing a second indicator if another request still holds the loading flag.
        if (!loading) {
            showLoading(getString(R.string.scho_loading));
            loading = true;
        }

        CircleCommentVo cVo = new CircleCommentVo();
        cVo.setContent(content);
        cVo.setAnonymousFlag(String.valueOf(anonymousFlag));
        cVo.setSubjectId(String.valueOf(subjectId));
        cVo.setUserId(UserPrefs.getUserId());
        cVo.setAttachCourses(commentDialog.getSelectedCourses());
        cVo.setInviteeUserIds(commentDialog.getUserIdArray());
        // The image field is set only when uploads produced URLs, so a text-only comment carries
        // no image array.
        if (imageUrls != null && imageUrls.size() != 0) {
            cVo.setImgURLs(imageUrls.toArray(new String[imageUrls.size()]));
        }
        String postJson = JsonUtils.objectToJson(cVo);

        // On success the sent state is cleared, the draft for this subject is dropped, and the
        // list switches to newest.
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onSuccess(String json, int statusCode, String msg) {
                showToast(getString(R.string.circle_topic_info_activity_025));
                // Resetting the flag and URLs keeps the next comment from inheriting this one's
                // anonymity or pictures.
                anonymousFlag = 0;
                imageUrls.clear();
                CommentDraftStore.clearDraft(subjectId);
                // The detail is reloaded only when the loaded topic showed fewer than one comment.
                // For example, a countOfComments of "0" triggers it.
                if (topic != null && Integer.parseInt(topic.getCountOfComments()) < 1)
                    loadTopicInfo(subjectId);
                // selectNewTab sets page 1 and sortType "01", then reloads, so the list comes back
                // sorted by newest.
                selectNewTab();
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
                // 如果loading没有消失，要消失
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }

            // The dialog stays open on failure, so the typed text is not lost.
            @Override
            public void onError(int errorCode, String msg) {
                CommentContentChecker.setPendingState("", 0);
                showToast(msg);
                // 如果loading没有消失，要消失
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }
        };

        ApiRequests.postCommentBody(subjectId, postJson, callback);
    }

    /**
     * Replies to one comment by id through CommentSubmitter. Pictures and attached courses are not
     * passed on this path.
     */
    private void sendCommentReply(String output, String commentId) {
        // 检查内容是否为空
        if (CommentContentChecker.isEmptyContent(output)) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));
            return;
        }

        if (!loading) {
            ToastUtils.showLoading(this);
            loading = true;
        }

        // Invited user ids are read from the dialog even though the @ menu is enabled only for
        // top-level comments.
        CommentSubmitter.submitReply(this, output, commentId, subjectId,
                anonymousFlag, commentDialog.getUserIdArray(), new CommentSubmitter.SubmitCallback() {

            @Override
            public void onSuccess() {
                // 如果loading没有消失，要消失
                if (loading) {
                    ToastUtils.dismissLoading();
                    loading = false;
                }
                anonymousFlag = 0;
                imageUrls.clear();

                // The list is emptied and page reset before reloading. sortType "01" reloads the
                // newest tab and anything else reloads the hottest tab.
                comments.clear();
                CommentDraftStore.clearDraft(subjectId);
                page = 1;
                if (sortType.equals("01"))
                    selectNewTab();
                else
                    selectHotTab();

                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
            }
        });
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.circle_topic_info_activity);
    }

    /**
     * Sends a like for the subject and updates the icon, the count and the liker row locally
     * instead of reloading.
     */
    private void likeTopic() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int statusCode, String message) {
                showToast(getString(R.string.circle_topic_info_activity_012));
                likeIcon.setSelected(true);
                // The response body is the new like count as a number. For example, "12" is parsed
                // and formatted as a badge.
                likeNumberText.setText(AppUtils.formatBadgeCount(Integer.parseInt(json)));
                if (topic != null)
                    topic.setDoYouAwesomed(true);
                ImageLoadUtils.loadAvatar(myHeadImage, UserPrefs.getAvatar(), UserPrefs.getGender());
                upUserLayout.setVisibility(View.VISIBLE);
                myHeadImage.setVisibility(View.VISIBLE);
                // When the row already holds avatarMaxCount avatars, the last one is hidden so the
                // user's head image fits. With a max of 5 and 5 avatars, the fifth is hidden.
                if (upUserAvatars.size() >= avatarMaxCount && upUserAvatars.get(upUserAvatars.size() - 1) != null)
                    upUserAvatars.get(upUserAvatars.size() - 1).setVisibility(View.GONE);
            }

        };

        ApiRequests.postSubjectAction(subjectId, callback);
    }

    /**
     * Uploads one compressed picture with type "3". The success callback appends its URL, and the
     * last success sends the comment.
     */
    private void uploadImage(final CommentVo2 comment, String url) {
        new ImageUploader(context, new File(url), "3").start(new UploadListener() {
            @Override
            public void onProgress(long progress, long max) {
            }

            @Override
            public void onSuccess(String url) {
                imageUrls.add(url);
                // The comment is sent once the number of URLs equals the number of compressed
                // paths. With three pictures, only the third success calls sendComment.
                if (imageUrls.size() == uploadedUrls.size()) {
                    // An exception from sending is printed and swallowed, so it does not end up in
                    // the upload library's callback.
                    try {
                        dismissLoading();
                        sendComment(comment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // After one failure the URL count can no longer reach the target, so the other uploads
            // finish without sending.
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                dismissLoading();
            }
        });
    }

    /**
     * Starts one upload per path. The URL list is cleared first so the completion count starts
     * from zero.
     */
    private void uploadImagesThenComment(CommentVo2 comment, String[] photoFile) {
        showLoading(getString(R.string.circle_topic_info_activity_027));
        imageUrls.clear();
        for (String url : photoFile) {
            uploadImage(comment, url);
        }
    }

    /**
     * A null comment opens a dialog for the topic itself, and a non-null one opens a reply to that
     * comment.
     */
    private void showCommentDialog(final CommentVo2 comment) {

        // Nothing opens before the topic has loaded, because the dialog setup reads its publish
        // type and group.
        if (topic == null)
            return;

        commentDialog = new CommentDialog(this, new CommentSubmitListener(this, comment));
        // For publish types "OPB01" and "OPV02", the dialog gets the topic's group id as friend
        // key and a course picker menu.
        if (topic.getPublishType().equals("OPB01") || topic.getPublishType().equals("OPV02")) {
            commentDialog.setFriendKey(topic.getGroupId());
            commentDialog.enableCourseMenu();
        }

        // On cancel, non-empty text is saved as this subject's draft and empty text clears it. The
        // bottom hint is then updated and shown again.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String content = commentDialog.getContentText();

                if (TextUtils.isEmpty(content)) {
                    // 清除草稿
                    CommentDraftStore.clearDraft(subjectId);
                } else {
                    // 备份草稿
                    CommentDraftStore.saveDraft(subjectId, content);
                }
                CommentDraftStore.updateHint(commentHint, content);
                commentLayout.setVisibility(View.VISIBLE);
            }
        });

        // The anonymous and @ menus are offered only for new top-level comments, not for replies.
        if (comment == null) {
            commentDialog.enableAnonymousMenu();//匿名菜单
            commentDialog.enableAtMenu();//@菜单
        }

        // The picture menu depends on rewardEnabled, which initData reads from module flag V4M035
        // (default true).
        if (rewardEnabled)
            commentDialog.enablePictureMenu();

        commentDialog.show();
        // The bottom comment bar is hidden while the dialog is open. The cancel listener shows it
        // again.
        commentLayout.setVisibility(View.GONE);

        // A reply to a named commenter gets a "reply + name" hint. Anonymous targets keep the
        // default hint.
        if (comment != null && comment.getAnonymousFlag() == 0)
            commentDialog.setHintText(getString(R.string.scho_reply) + comment.getUserName());

        // 设置草稿
        String saved = CommentDraftStore.getDraft(subjectId);
        // The saved draft is restored after show so the user continues where they left off.
        if (!TextUtils.isEmpty(saved)) {
            commentDialog.setContentText(saved);
        }
    }

    /**
     * 打开打赏对话框
     */
    private void showRewardDialog() {
        // Guards in order: topic not loaded, already rewarded, no author, or the author is the
        // current user. Each guard returns before a dialog is built.
        if (topic == null)
            return;
        if (topic.isDoYouOffered()) {
            showToast(getString(R.string.award_activity_006));
            return;
        }
        User receiver = topic.getUser();
        if (receiver == null)
            return;
        if (UserPrefs.getUserId().equals(String.valueOf(receiver.getUserId()))) {
            showToast(getString(R.string.answer_detail_activity_014));//不能打赏自己
            return;
        }

        RewardDialog dialog = new RewardDialog(context);
        dialog.setUserInfo(receiver.getAvasterURL(), receiver.getNickName(), receiver.getRemark(), receiver.getSex());
        // The reward type is "DSHT", and the repeat limit comes from ConfigUtils. The subject id
        // and title identify what is being rewarded.
        dialog.setRewardInfo(ConfigUtils.getMaxRepeatCount(), "DSHT", topic.getSubjectId(), topic.getTitle());
        dialog.setRewardListener(new RewardDialog.RewardListener() {
            @Override
            public void onReward(int number) {
                if (topic != null) {
                    topic.setDoYouOffered(true);
                    rewardIcon.setSelected(true);
                    // Adds the amount just given to the loaded total. With an offered count of
                    // "10" and a reward of 5, the badge shows 15.
                    int rewardNumber = AppUtils.parseIntOrDefault(topic.getOfferedCoinNums(), 0);
                    rewardNumberText.setText(AppUtils.formatBadgeCount(rewardNumber + number));
                }
            }
        });
        dialog.show();
    }

    /**
     * Fills the list header from the topic, or only shows a toast when it is null.
     */
    private void bindTopic(final TopicVo V2) {
        if (V2 == null) {
            showToast(getString(R.string.circle_topic_info_activity_016));
        } else {
            // 如果是匿名用户
            if (V2.getAnonymousFlag() == 1) {
                // Anonymous topics get an avatar and name from AnonymousNameHelper keyed by the
                // topic id, and never show the expert badge.
                AnonymousNameHelper.AnonymousUserInfo info = AnonymousNameHelper.getAnonymousInfo(context, V2.getId());
                avatarImage.setImageResource(info.getAvatarResId());
                nameText.setText(info.getName());
                expertIcon.setVisibility(View.GONE);
            } else {
                if (V2.getUser() != null) {
                    ImageLoadUtils.loadAvatar(avatarImage, V2.getUser().getAvasterURL(), V2.getUser().getSex());
                    nameText.setText(V2.getUser().getNickName());
                } else {
                    ImageLoadUtils.loadAvatar(avatarImage, "", 0);
                    nameText.setText("");
                }
                expertIcon.setVisibility(V2.getUser() != null && V2.getUser().isCircleExpert() ? View.VISIBLE : View.GONE);
            }

            if (TextUtils.isEmpty(V2.getContent())) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setText(V2.getContent());
                SmileUtils.transSmils(context, contentText);//加载表情
                contentText.setVisibility(View.VISIBLE);
            }
            // Builds "@A  @B" from the invited users. The loop leaves two trailing spaces, which
            // the delete then removes: "@A  @B  " becomes "@A  @B".
            if (AppUtils.isEmptyCollection(V2.getInviteeUsers())) {
                atUserText.setVisibility(View.GONE);
            } else {
                StringBuilder sb = new StringBuilder();
                for (UserInfo3rdVo vo : V2.getInviteeUsers()) {
                    sb.append("@");
                    sb.append(vo.getNickName());
                    sb.append("  ");
                }
                sb.delete(sb.length() - 2, sb.length());
                if (TextUtils.isEmpty(sb.toString())) {
                    atUserText.setVisibility(View.GONE);
                } else {
                    atUserText.setText(sb.toString());
                    atUserText.setVisibility(View.VISIBLE);
                }
            }


            fromCircleNameText.setText(V2.getGroupName() != null ? V2.getGroupName() : "null");

            // The like tap listener is attached only here, so tapping like before the topic loads
            // does nothing.
            likeLayout.setOnClickListener(this);
            // The like state first follows isDoYouAwesomed. Further down, isHasAppraised can also
            // force the icon to selected.
            likeIcon.setSelected(V2.isDoYouAwesomed());
            likeNumberText.setText(AppUtils.formatBadgeCount(AppUtils.parseIntOrDefault(V2.getAwasomCount(), 0)));

            // Module flag V4M036 (default on) controls the favorite button. Its state reads the
            // topic field, which loadTopicInfo assigns before calling bindTopic.
            if (ModulePrefs.getModuleBoolean("V4M036", true)) {// 一级收藏人数如果打开
                collectLayout.setVisibility(View.VISIBLE);
                collectIcon.setSelected(topic != null && topic.isDoYouFavorite());
            } else {// 如果收藏人数关闭
                collectLayout.setVisibility(View.GONE);
            }

            timeText.setText(TimeUtils.formatTimeAgo(context, V2.getCreateDate()));
            // Reward count and state are shown only when module flag V4M033 is on (default off).
            if (ModulePrefs.getModuleBoolean("V4M033", false)) {
                rewardLayout.setVisibility(View.VISIBLE);
                rewardIcon.setSelected(V2.isDoYouOffered());
                rewardNumberText.setText(AppUtils.formatBadgeCount(AppUtils.parseIntOrDefault(V2.getOfferedCoinNums(), 0)));
            } else {
                rewardLayout.setVisibility(View.GONE);
            }
            bindPictures(V2.getImgURLs());
            bindAttachCourses(V2);
            // 是否点过赞
            if (V2.isHasAppraised())
                likeIcon.setSelected(true);
            // 标题
            if (TextUtils.isEmpty(V2.getTitle())) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(V2.getTitle());
            }
            listView.setVisibility(View.VISIBLE);

            // Without an audio URL the bar is hidden and no player is created. The later audio
            // calls all check for a null player.
            if (AppUtils.isEmptyString(V2.getAudioUrl())) {
                audioBar.setVisibility(View.GONE);
            } else {
                audioBar.setVisibility(View.VISIBLE);
                // A new player is made on every bind. reloadTopic pauses and resets the old one
                // before the detail is fetched again.
                audioPlayer = new AudioPlayer(voiceSeekBar, allPlayTimeText, hasPlayTimeText, voicePlayButton);
                audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						hideAudioLoading();
					}
				});
                // The total time is shown up front only for a positive duration. Otherwise the
                // text stays as the player leaves it.
                if (V2.getAudioDuration() > 0)
                    allPlayTimeText.setText(TimeUtils.formatSlashClock(V2.getAudioDuration()));
                voiceSeekBar.setOnSeekBarChangeListener(new AudioSeekListener());
                voicePlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Audio states 2, 3 and 4 only show a toast. Any other state plays the
                        // voice note.
                        switch (V2.getAudioState()) {
                            case 2:
                                showToast(getString(R.string.circle_topic_info_activity_020));
                                break;
                            case 3:
                            case 4:
                                showToast(getString(R.string.circle_topic_info_activity_021));
                                break;
                            default:
                                // While the player's loading flag is set, a tap starts loading the
                                // URL. Otherwise it toggles between pause and play, hiding or
                                // showing the spinner to match.
                                if (audioPlayer.loading) {
                                    audioPlayer.showLoading();
                                    audioPlayer.load(V2.getAudioUrl());
                                    showAudioLoading();
                                } else {
                                    if (audioPlayer.isPlaying()) {
                                        hideAudioLoading();
                                        audioPlayer.pause();
                                    } else {
                                        showAudioLoading();
                                        audioPlayer.play();
                                    }
                                }
                                break;
                        }
                    }
                });
            }

            // 显示"最新话题"那几个字的横线
            newCourseTitleView.setVisibility(View.VISIBLE);
        }
    }

    /** Spins the loading circle on the voice note's play button. */
    private void showAudioLoading() {
        audioPlayer.showLoading();
    }

    /** Stops the loading circle on the voice note's play button. */
    private void hideAudioLoading() {
        audioPlayer.playButton.clearAnimation();
    }

    /**
     * Pauses only if playing, and clears the spinner first. onPause calls this through a delayed
     * runnable.
     */
    private void stopAudioPlayback() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                // 停止状态顺带隐藏圆圈
                hideAudioLoading();
                audioPlayer.pause();
            }
        }
    }

    /**
     * Adds the topic to favorites with type "4". The icon is re-derived from the topic flag after
     * success.
     */
    private void favoriteTopic() {
        if (topic == null)
            return;

        ApiRequests.addFavorite(topic.getSubjectId(), "4", new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int statusCode, String msg) {
                showToast(msg);
                if (topic != null) {
                    topic.setDoYouFavorite(true);
                }
                collectIcon.setSelected(topic != null && topic.isDoYouFavorite());
            }
        });
    }

    @Override
    public void onDelete(final int pos) {
        // pos is the list index captured when delete was tapped. On success that index is removed
        // and the count decremented, for example from 8 to 7.
        ApiRequests.deleteSubjectComment(comments.get(pos).getCommentId(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int statusCode, String msg) {
                showToast(getString(R.string.circle_topic_info_activity_022));
                comments.remove(pos);
                commentCountText.setText(getString(R.string.answer_detail_activity_004, --commentCount));
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onReply(CommentVo2 comment) {
        showCommentDialog(comment);
    }

    /**
     * Hides the soft keyboard through the title bar view before closing, so it does not stay up
     * over the previous screen.
     */
    @Override
    public void finish() {
        AppUtils.hideKeyboard(header);
        super.finish();
    }

    /**
     * Reads the topic id from the "SubjectId" extra and the module flag that gates the comment
     * picture menu.
     */
    @Override
    public void initData() {
        super.initData();
        subjectId = getIntent().getStringExtra("SubjectId");
        rewardEnabled = ModulePrefs.getModuleBoolean("V4M035", true);
    }

    /**
     * Sets up the title bar, inflates the list header, finds its views, and wires the adapter and
     * refresh callbacks. Loading itself starts afterwards in reloadTopic.
     */
    protected void initView() {

        /**
         * 界面头部
         */
        // 标题栏
        header.setTitle(getString(R.string.circle_topic_info_activity_001),
                new TitleBar2.HeaderListener() {

                    // Tapping the title scrolls the list back to the top.
                    @Override
                    public void onTitleClick() {
                        super.onTitleClick();
                        AppUtils.scrollListToTop(listView);
                    }

                    // The right icon opens a sheet where item 0 edits the topic in
                    // PostTopicActivity and item 1 asks to confirm, then deletes.
                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        if (topic == null)
                            return;
                        ListDialog dialog = new ListDialog(context, new String[]{
                                getString(R.string.circle_topic_info_activity_002),
                                getString(R.string.circle_topic_info_activity_003)}, new Integer[]{
                                R.color.v4_text_111111, R.color.v4_sup_fb4e4e},
                                new ListDialog.ActionSheetItemListener() {

                                    @Override
                                    public void onItemClick(int pos) {
                                        if (pos == 0) {
                                            if (topic != null) {
                                                Intent intent = new Intent(CircleTopicInfoActivity.this, PostTopicActivity.class);
                                                intent.putExtra("topic", topic);
                                                startActivity(intent);
                                            }
                                            return;
                                        }
                                        ConfirmDialog confirm = new ConfirmDialog(context, getString(R.string.circle_topic_info_activity_004), new ConfirmDialog.ConfirmDialogListener() {

                                            @Override
                                            public void onConfirm() {
                                                deleteTopic(subjectId);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                        confirm.show();
                                    }
                                });
                        dialog.show();
                    }

                    @Override
                    public void onLeftClick() {
                        finish();
                    }
                });

        // 列表头部
        View header = LayoutInflater.from(getApplicationContext()).inflate(R.layout.circle_topic_inco_activity_head, null);

        // From here on, the local variable header (the inflated list header) hides the title bar
        // field of the same name.
        fromCircleNameText = (TextView) header.findViewById(R.id.tv_from_circle_name);

        titleText = (TextView) header.findViewById(R.id.tv_title);
        avatarImage = (ImageView) header.findViewById(R.id.iv_avatar);
        nameText = (TextView) header.findViewById(com.iflytek.aitrs.sdk.R.id.tv_name);
        expertIcon = (ImageView) header.findViewById(R.id.mIvExpert);
        timeText = (TextView) header.findViewById(R.id.tv_time);
        contentText = (TextView) header.findViewById(R.id.tv_content);
        pictureLayout = header.findViewById(R.id.mLayoutPicture);
        picLine02 = header.findViewById(R.id.mLayoutPicLine02);
        picLine03 = header.findViewById(R.id.mLayoutPicLine03);
        pictureViews = new ArrayList<ImageView>();
        pictureViews.add((ImageView) header.findViewById(R.id.mIvPic01));
        pictureViews.add((ImageView) header.findViewById(R.id.mIvPic02));
        pictureViews.add((ImageView) header.findViewById(R.id.mIvPic03));
        pictureViews.add((ImageView) header.findViewById(R.id.mIvPic04));
        pictureViews.add((ImageView) header.findViewById(R.id.mIvPic05));
        pictureViews.add((ImageView) header.findViewById(R.id.mIvPic06));
        pictureViews.add((ImageView) header.findViewById(R.id.mIvPic07));
        pictureViews.add((ImageView) header.findViewById(R.id.mIvPic08));
        pictureViews.add((ImageView) header.findViewById(R.id.mIvPic09));
        attachCourseLayout = (LinearLayout) header.findViewById(R.id.rl_attach_course);
        courseContainer = (LinearLayout) header.findViewById(R.id.ll_course_container);
        // Unlike its neighbors, this view is looked up through findViewIn.
        atUserText = (TextView) findViewIn(header, R.id.mTvAtUser);

        newCourseTitleView = header.findViewById(R.id.new_course_title);
        // 音频相关
        audioBar = header.findViewById(R.id.mAudioBar);
        voicePlayButton = (ImageView) header.findViewById(R.id.mVoicePlay);
        voiceSeekBar = (SeekBar) header.findViewById(R.id.mVoiceSeekBar);
        hasPlayTimeText = (TextView) header.findViewById(R.id.mHasPlayTime);
        allPlayTimeText = (TextView) header.findViewById(R.id.mAllPlayTime);

        upUserLayout = (LinearLayout) header.findViewById(R.id.ll_up_user);
        userRowView = header.findViewById(R.id.rl_user);
        // Taps on the user row, the avatar and the name all go to onClick. The row opens the liker
        // list, and the avatar and name open the author's page.
        userRowView.setOnClickListener(this);
        upUserContainer = (LinearLayout) header.findViewById(R.id.lv_up_user);
        myHeadImage = (ImageView) header.findViewById(R.id.iv_my_head);
        avatarImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        commentCountText = (TextView) header.findViewById(R.id.tv_comment_count);

        newViewLayout = (LinearLayout) header.findViewById(R.id.new_view);
        upViewLayout = (LinearLayout) header.findViewById(R.id.up_view);
        newViewLayout.setOnClickListener(this);
        upViewLayout.setOnClickListener(this);
        newText = (TextView) header.findViewById(R.id.new_text);
        upText = (TextView) header.findViewById(R.id.up_text);
        newBottomView = header.findViewById(R.id.new_bottom_view);
        upBottomView = header.findViewById(R.id.up_bottom_view);

        // These two colors mark the active and inactive sort tab labels.
        selectedColor = getResources().getColor(R.color.v4_sup_373d49);
        unselectedColor = getResources().getColor(R.color.v4_text_999999);

        // 文字偏移量
        int fontOffset = UserPrefs.getUserInt("V4U034", 0);

        // 文字偏移量
        TextSizeUtils.setTextSizeOffset(fontOffset);

        // 相应的字体需要修改大小
        TextSizeUtils.increaseTextSize(titleText);
        // Only the title and content are enlarged, by the offset read from user preference V4U034
        // (default 0).
        TextSizeUtils.increaseTextSize(contentText);

        // The header scrolls with the comments as the list's first row.
        listView.addHeaderView(header, null, false);

        // 草稿提示
        CommentDraftStore.bindHint(commentHint, subjectId);

        // The adapter shares the comments list, so loadComments and onDelete change it in place
        // and then notify.
        commentAdapter = new CommentAdapter(context, comments, subjectId);
        commentAdapter.setReplyListener(this);
        commentAdapter.setDeleteListener(this);
        listView.setAdapter(commentAdapter);
        // Pull-to-refresh resets to page 1 and reloads detail plus comments. Load-more increments
        // page and fetches with the current sort.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                reloadTopic();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadComments(subjectId, sortType);
            }
        });

        listView.setEmptyView(2);
    }

    /**
     * 根据回调判断界面改变
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the dialog only while it is showing, for the course picker it
        // opened.
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleCoursePickResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back goes through exitActivity and then finish, so the keyboard is hidden there as well.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Routes taps from bound and registered views to their actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLayoutLike:
                likeTopic();
                break;
            case R.id.mLayoutCollect:
                if (topic != null) {
                    // Favorite works as a toggle: an already-favorited topic is unfavorited and
                    // otherwise favorited.
                    if (topic.isDoYouFavorite())//已经点过收藏时，再次点击进行取消收藏操作
                        unfavoriteTopic();
                    else//没有点过收藏
                        favoriteTopic();
                }
                break;
            case R.id.mLayoutReward:
                showRewardDialog();
                break;
            case R.id.mCommentHint:
                showCommentDialog(null);
                break;
            case R.id.iv_avatar:
            case com.iflytek.aitrs.sdk.R.id.tv_name:
                if (topic != null && topic.getUser() != null) {
                    // Anonymous authors open nothing. Experts open the teacher page by teacher id,
                    // and other users open the person page with user id and nickname.
                    if (topic.getAnonymousFlag() != 1) {
                        if (topic.getUser().isCircleExpert()) {
                            TeacherDetailInfoActivity.launch(context, topic.getUser().getTeacherId());
                        } else {
                            Intent intent = new Intent(this, PersonInfoActivity.class);
                            intent.putExtra("userId", topic.getUser().getUserId()); //跳转到个人信息的界面
                            intent.putExtra("name", topic.getUser().getNickName());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.rl_user:
                // Opens the liker list with the subject id and type 1001.
                Intent intent = new Intent(this, TopicUpUserActivity.class);
                intent.putExtra("topicId", topic.getSubjectId());//需要传入话题id
                intent.putExtra("type", 1001);
                startActivity(intent);
                break;
            case R.id.new_view:
                selectNewTab();
                break;
            case R.id.up_view:
                selectHotTab();
                break;

            default:
                break;
        }
    }

    /**
     * Stops and resets the voice note, then unregisters from EventBus, matching the registration
     * in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            hideAudioLoading();
            audioPlayer.pause();
            audioPlayer.reset();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * A successful send reported from elsewhere reloads both the detail and the comments.
     */
    public void onEventMainThread(SendEvent event) {
        if (event.isSucceed()) { // 只要评论发送成功，就刷新列表和详情
            reloadTopic();
        }
    }

    /**
     * An UpdateEvent cancels the delayed pause scheduled in onPause, so playback keeps going.
     */
    public void onEventMainThread(UpdateEvent event) {
        if(handler != null && pendingRunnable != null) 
            handler.removeCallbacks(pendingRunnable);
    }

    /**
     * If audio is playing, the pause is scheduled 500 ms later instead of immediately. That window
     * lets an UpdateEvent cancel it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            handler = new Handler();
            pendingRunnable = new Runnable() {
				@Override
				public void run() {
					stopAudioPlayback();
				}
			};
			handler.postDelayed(pendingRunnable, 500);
        }
    }

	/**
	 * Removes the topic from favorites with type "4". The icon is then re-derived from the topic
	 * flag.
	 */
	private void unfavoriteTopic() {
        if (topic == null)
            return;
        ApiRequests.cancelCollect(topic.getSubjectId(), "4", new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int statusCode, String msg) {
                showToast(msg);
                if (topic != null) {
                    topic.setDoYouFavorite(false);
                }
                collectIcon.setSelected(topic != null && topic.isDoYouFavorite());
            }
        });
    }

    /**
     * 选择热门标签
     */
    private void selectHotTab() {
        // Marks the hottest tab as selected, resets to page 1 with sortType "02", and fetches.
        newText.setTextColor(unselectedColor);
        newBottomView.setVisibility(View.INVISIBLE);
        upBottomView.setVisibility(View.VISIBLE);
        upText.setTextColor(selectedColor);
        page = 1;
        sortType = "02";
        loadComments(subjectId, sortType);
    }

    /**
     * 选择最新标签
     */
    private void selectNewTab() {
        // Marks the newest tab as selected, resets to page 1 with sortType "01", and fetches.
        newText.setTextColor(selectedColor);
        upBottomView.setVisibility(View.INVISIBLE);
        newBottomView.setVisibility(View.VISIBLE);
        upText.setTextColor(unselectedColor);
        page = 1;
        sortType = "01";
        loadComments(subjectId, sortType);
    }

    /**
     * Sends a reply when a target comment is given, otherwise a topic comment. Without a dialog
     * there is no text to read, so it stops with a toast.
     */
    private void sendComment(CommentVo2 comment) {
        if (commentDialog == null) {//编辑框为null时
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_023));
            return;
        }
        if (comment != null) {
            sendCommentReply(commentDialog.getContentText(), comment.getCommentId());
        } else {
            sendTopicComment();
        }
    }

    /**
     * On success, posts a TopicDeleteEvent carrying the id on EventBus and closes this screen. On
     * failure it shows the message and stays.
     */
    private void deleteTopic(final String subjectId) {
        ToastUtils.showLoading(CircleTopicInfoActivity.this);
        ApiRequests.deleteGroupSubject(subjectId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String json, int statusCode, String msg) {
                // 发送删除事件
                TopicDeleteEvent event = new TopicDeleteEvent(subjectId);
                EventBus.getDefault().post(event);
                finish();
                ToastUtils.dismissLoading();
            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
                ToastUtils.dismissLoading();
            }
        });
    }

    protected void exitActivity() {
        finish();
    }

    /**
     * 获取话题的评论列表
     */
    protected void loadComments(String subjectId, String sortType) {

        // Uses the page field for paging, not a parameter. The sort and subject come from the
        // arguments.
        if (!loading) {
            ToastUtils.showLoading(this);
            loading = true;
        }

        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                // A failed load-more rolls page back, so the next load-more asks for the same page
                // again. For example, page 3 fails, becomes 2, and the retry requests 3.
                if (page > 1) {
                    page--;
                }
                showToast(msg);
                finishRefreshing();
                // 如果loading没有消失，要消失
                if (loading) {
                    ToastUtils.dismissLoading();
                    loading = false;
                }
            }

            @Override
            public void onSuccess(String json, int statusCode, String msg) {
                if (!AppUtils.isEmptyString(json)) {
                    // The response reports the total comment count in statusCode, which feeds the
                    // count text.
                    commentCount = statusCode;
                    List<CommentVo2> list = JsonUtils.parseJsonArray(json,
                            CommentVo2[].class);

                    // Page 1 replaces the list, and later pages append to it.
                    if (1 == page) {
                        comments.clear();
                    }

                    int size = list.size();
                    // With pageSize 20, a page of 13 turns load-more off and a full page of 20
                    // turns it on.
                    if (size < pageSize) {
                        listView.setLoadMoreAble(false);
                    } else if (size == pageSize) {
                        listView.setLoadMoreAble(true);
                    }
                    comments.addAll(list);
                    commentAdapter.notifyDataSetChanged();
                    commentCountText.setText(getString(R.string.answer_detail_activity_004, commentCount));
                } else {
                    // An empty body leaves the list unchanged and stops further load-more.
                    listView.setLoadMoreAble(false);
                }

                finishRefreshing();
                // 如果loading没有消失，要消失
                if (loading) {
                    ToastUtils.dismissLoading();
                    loading = false;
                }
            }


        };
        ApiRequests.getSubjectCommentsV3(sortType, subjectId, page, pageSize, callback);
    }

    /**
     * Rewinds, pauses and resets any voice note. It then fetches the detail and the first comment
     * page for the current tab: "02" means hottest, anything else newest.
     */
    protected void reloadTopic() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.seekTo(0);
                audioPlayer.pause();
                hideAudioLoading();
            }
            audioPlayer.reset();
        }
        loadTopicInfo(subjectId);
        // Both requests run together, and whichever finishes first clears the shared loading flag.
        if ("02".equals(sortType))
            selectHotTab();
        else
            selectNewTab();
    }

    /**
     * 获取话题的详情
     */
    private void loadTopicInfo(String subjectId) {

        // Fetches the topic detail. Success binds the header, the owner icon and the likers, and
        // any error closes the screen.
        if (!loading) {
            ToastUtils.showLoading(this);
            loading = true;
        }

        ApiRequests.getSubjectNewDetail(subjectId, new JsonResponseCallback() {

            @Override
            public void onSuccess(String json, int statusCode, String msg) {
                // The parsed topic replaces the field before bindTopic, which reads both the
                // argument and the field.
                topic = JsonUtils.parseJson(json, TopicVo.class);
                bindTopic(topic);
                showMoreIconIfOwner();
                loadUpUsers();
                // 如果loading没有消失，要消失
                if (loading) {
                    ToastUtils.dismissLoading();
                    loading = false;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
                // 如果loading没有消失，要消失
                if (loading) {
                    ToastUtils.dismissLoading();
                    loading = false;
                }
                // Without topic data the screen has nothing to show, so it closes after the toast.
                finish();
            }
        });

    }

    /*
     * 显示点赞人的头像
     */
    private void loadUpUsers() {
        // Loads the first page of up to 10 likers for the header row. It does nothing while the
        // topic is null.
        if (topic == null)
            return;
        ApiRequests.getAwesomeUsersOfSubject(topic.getSubjectId(), 1, 10,
                new JsonResponseCallback() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        // 隐藏点赞栏
                        upUserLayout.setVisibility(View.GONE);
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String json, int statusCode,
                                          String message) {
                        // The parsed list goes to bindUpUserAvatars, which hides the row when it
                        // is null or empty.
                        List<AwesomeUserVo> list = JsonUtils.parseJsonArray(json, AwesomeUserVo[].class);
                        // 绑定赞同/点赞人头像
                        bindUpUserAvatars(list);

                    }
                });
    }

}
