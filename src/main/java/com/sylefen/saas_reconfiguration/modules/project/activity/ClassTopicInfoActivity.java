/*
 * Shows one class interaction topic as a list page: a header with the topic's text, pictures,
 * attached courses, optional audio and like avatars, followed by a pageable comment list sorted by
 * one of two tabs. The ids come from the launch intent in initData, initialize builds the views in
 * initView, and reloadTopic then requests the detail and the first comment page together. Both
 * requests share the loading flag, so only one loading indicator is shown. Posting goes from
 * CommentDialog through CommentSubmitCallback, optional image processing and upload, and then
 * sendComment. A successful post reloads page one. Event bus messages can reload the page or
 * cancel a pending audio stop.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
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
import com.sylefen.saas_reconfiguration.function.list.RefreshListView.RefreshListener;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.TopicUpUserActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.EventPoster;
import app.util.TextSizeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import download.image.ImageDownloader;
import app.ui.dialog.ListDialog;
import app.ui.dialog.ListDialog.ActionSheetItemListener;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ConfirmDialog.ConfirmDialogListener;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.event.UpdateEvent;
import app.comment.adapter.AnswerItemListener;
import app.comment.adapter.CommentAdapter;
import comment.dialog.CommentDialog;
import app.util.CommentDraftStore;
import app.comment.listener.CommentActionListener;
import app.util.CommentContentChecker;
import app.util.CommentLimits;
import app.course.util.CourseJumpUtils;
import app.course.util.CourseUtils;
import app.exam.ui.AudioPlayer;
import app.project.events.EmptyHolder;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the reply and delete callbacks so that CommentAdapter can route row actions back to
 * this screen, where onReply opens the dialog and onDelete calls the delete API.
 */
public class ClassTopicInfoActivity extends BaseActivity2 implements CommentActionListener, AnswerItemListener {
    private LinearLayout upUserLayout;
    /**
     * Not the same view as upUserLayout: upUserLayout is the whole like row that gets shown or
     * hidden, while this one is the container that inflated avatar items are added to.
     */
    private LinearLayout UpUserLayout;
    private View rlUser;
    private TextView commentCountView;
    private LinearLayout newView;
    private LinearLayout upView;
    private View newBottom;
    private TextView newText;
    private View upBottom;
    private TextView upText;
    /**
     * Avatar views already added to UpUserLayout; renderAwesomeUsers reuses them on later renders
     * and only inflates views beyond this list's size, so the list grows but never shrinks.
     */
    private List<ImageView> upUserImgList = new ArrayList<>();
    /**
     * Starts at 6 and is recomputed from the laid-out row width in renderAwesomeUsers; toggleLike
     * compares the avatar count against it to decide whether the last avatar must make room for
     * the user's own.
     */
    private int maxUpUserShow = 6;
    private long classId;
    private long subjectId;
    /**
     * Shared by the detail, comment list and post requests so that showLoading runs only once
     * while several are in flight; whichever success clears it first also dismisses the indicator.
     */
    private boolean loading = false;
    private TextView titleView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;

    private View picturesLayout;
    private View picLine02;
    private View picLine03;
    private List<ImageView> pictureViews;
    /**
     * Server URLs returned by ImageUploader, appended as each upload finishes; sendComment
     * attaches them, and they are cleared before each new batch and after a successful post.
     */
    private List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Local paths from the image processing step; a batch counts as complete once
     * uploadedImageUrls reaches this list's size.
     */
    private List<String> pendingUploadPaths = new ArrayList<>();
    private LinearLayout attachCourseLayout;
    private LinearLayout courseContainer;
    private TextView atUserView;
    private View newCourseTitle;
    private int colorSelected;
    private int colorUnselected;
    /**
     * Current comment sort code sent to the list API; selectUpTab sets "02" and selectNewTab sets
     * "01", and reloadTopic picks the tab from this value.
     */
    private String orderType = "02";
    private ImageView myHead;
    /**
     * One-based page of the comment list; page 1 replaces the rows, while higher pages are
     * appended.
     */
    private int pageIndex = 1;
    /**
     * Also the load-more threshold: a response with at least this many rows enables loading
     * another page.
     */
    private int pageSize = 20;
    protected List<CommentVo2> list = new ArrayList<>();
    protected CommentAdapter adapter;
    //详情
    private ClassInteractVo interactVo;
    /**
     * Total comment count taken from the list response's resultCode and decremented locally after
     * a delete.
     */
    private int answersNumber = 0;

    /**
     * Both ids travel as long extras under the keys read back by initData, where a missing extra
     * reads as 0.
     */
    public static void launch(Context context, long classId, long subjectId) {
        Intent intent = new Intent(context, ClassTopicInfoActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    /**
     * Registers for events before anything loads and unregisters in onDestroy. initView must run
     * before reloadTopic because the render callbacks write into the views that initView looks up.
     */
    @Override
    protected void initialize() {
        super.initialize();
        EventBus.getDefault().register(this);
        initView();
        reloadTopic();
    }

    /**
     * Handle comment reply action - show reply dialog.
     */
    @Override
    public void onReply(CommentVo2 vo) {
        showReplyDialog(vo);
    }

    /**
     * Handle main comment submit from dialog.
     */
    class CommentSubmitCallback implements CommentDialog.OnSendListener {
        private final ClassTopicInfoActivity activity;
        private final CommentVo2 vo;

        private CommentSubmitCallback(ClassTopicInfoActivity activity, CommentVo2 vo) {
            this.activity = activity;
            this.vo = vo;
        }

        /**
         * Length is checked before any network work. For example, a 4-character text is rejected
         * by the first check, and text longer than CommentLimits.getMaxLength() is rejected with
         * that limit shown in the message.
         */
        @Override
        public void onSend(String content, List<String> imageList, List<CourseItemBean> attachCourses, List<Long> selectedCourses, boolean isAnonymous) {
            int textLength = content.length();
            int maxLength = CommentLimits.getMaxLength();

            if (textLength < 5) {
                activity.showToast(activity.getString(R.string.circle_topic_info_activity_005));
                return;
            }

            if (textLength > maxLength) {
                activity.showToast(activity.getString(R.string.circle_topic_info_activity_006, maxLength));
                return;
            }

            // Without pictures, stale URLs from an earlier batch are cleared and the reply goes
            // out at once; with pictures, ImageDownloader prepares the files first and hands them
            // to ImageUploadCallback.
            activity.showLoading();
            if (AppUtils.isEmptyCollection(imageList)) {
                activity.uploadedImageUrls.clear();
                activity.sendReply(vo);
            } else {
                new ImageDownloader(activity.context, imageList, new ImageUploadCallback(this)).start();
            }
        }
    }

    /**
     * Handle completion of the image preparation step before uploading.
     */
    class ImageUploadCallback implements ImageDownloader.CompressCallback {
        private final CommentSubmitCallback submitCallback;

        private ImageUploadCallback(CommentSubmitCallback callback) {
            this.submitCallback = callback;
        }

        @Override
        public void onComplete(List<String> imageList, int errorCode) {
            // The plain loading indicator is dismissed here because uploadImages immediately shows
            // its own progress text.
            submitCallback.activity.dismissLoading();
            if (errorCode > 0 || imageList == null || imageList.isEmpty()) {
                submitCallback.activity.showToast(submitCallback.activity.getString(R.string.circle_topic_info_activity_007));
                return;
            }

            if (AppUtils.isEmptyCollection(imageList)) {
                submitCallback.activity.sendReply(submitCallback.vo);
            } else {
                // Stored on the activity so that each upload's success callback can compare its
                // count against the batch size.
                submitCallback.activity.pendingUploadPaths = imageList;
                uploadImages(submitCallback.vo,
                        submitCallback.activity.pendingUploadPaths.toArray(new String[submitCallback.activity.pendingUploadPaths.size()]));
            }
        }
    }

    /**
     * Show comment reply dialog.
     */
    private void showReplyDialog(CommentVo2 replyVo) {
        // Without loaded topic data there is nothing to reply to, so the dialog is not opened. A
        // new dialog replaces commentDialog on each call, and the other methods read the text,
        // anonymous flag and courses from this field.
        if (interactVo == null) {
            return;
        }

        commentDialog = new CommentDialog(this, new CommentSubmitCallback(this, replyVo));
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // On cancel, non-empty text is kept as a draft keyed by subjectId and empty text
                // clears it; the bottom comment bar, hidden while the dialog is open, is shown
                // again.
                String draftText = commentDialog.getContentText();
                if (TextUtils.isEmpty(draftText)) {
                    CommentDraftStore.clearDraft(String.valueOf(subjectId));
                } else {
                    CommentDraftStore.saveDraft(String.valueOf(subjectId), draftText);
                }
                CommentDraftStore.updateHint(commentHint, draftText);
                commentLayout.setVisibility(View.VISIBLE);
            }
        });

        // Picture, course and mention menus are offered only for top-level comments, not for
        // replies to a comment.
        if (replyVo == null) {
            commentDialog.enablePictureMenu().enableCourseMenu();
            commentDialog.enableAtMenu();
        }
        commentDialog.show();
        commentLayout.setVisibility(View.GONE);

        // The hint names the target only when its anonymous flag is 0; other flags leave the
        // default hint.
        if (replyVo != null && replyVo.getAnonymousFlag() == 0) {
            commentDialog.setHintText(getString(R.string.scho_reply) + replyVo.getUserName());
        }

        // Restore draft content
        String savedDraft = CommentDraftStore.getDraft(String.valueOf(subjectId));
        // The draft is keyed only by subjectId, so the same saved text is restored whether the
        // dialog opens for a reply or for a top-level comment.
        if (!TextUtils.isEmpty(savedDraft)) {
            commentDialog.setContentText(savedDraft);
        }
    }

    /**
     * Render topic detail information on the page.
     */
    private void renderTopicDetail(final ClassInteractVo data) {
        // A null detail leaves the previous content on screen and only shows a toast.
        if (data == null) {
            showToast(getString(R.string.circle_topic_info_activity_016));
            return;
        }

        // Load avatar and name
        if (data.getUser() != null) {
            ImageLoadUtils.loadAvatar(avatarView, data.getUser().getAvasterURL(), data.getUser().getSex());
            nameView.setText(data.getUser().getNickName());
        } else {
            // These views are reused across reloads, so a topic without a user explicitly resets
            // the avatar and clears the name.
            ImageLoadUtils.loadAvatar(avatarView, "", 0);
            nameView.setText("");
        }

        // Render text content with emoji support
        if (TextUtils.isEmpty(data.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(data.getContent());
            SmileUtils.transSmils(context, contentView);
            contentView.setVisibility(View.VISIBLE);
        }
        // The mention line is always hidden in this render.
        atUserView.setVisibility(View.GONE);

        // Like button and count
        mLayoutLike.setOnClickListener(this);
        // The like icon's selected state mirrors whether the current user has already liked the
        // topic; clicks on the like layout reach onClick, which calls toggleLike.
        mIvLike.setSelected(data.isDoYouAwesomed());
        mTvLikeNumber.setText(AppUtils.formatBadgeCount(data.getAwesomeCount()));

        // Timestamp
        timeView.setText(TimeUtils.formatTimeAgo(context, data.getCreateDate()));

        // Render pictures
        List<String> imageUrls = data.getImgURLs();
        renderImages(imageUrls);

        // Render attached courses
        renderAttachCourses(data);

        // Update like state
        if (data.isDoYouAwesomed()) {
            mIvLike.setSelected(true);
        }

        // Title
        if (TextUtils.isEmpty(data.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(data.getTitle());
        }

        // The list is made visible here, once detail data has arrived.
        mListView.setVisibility(View.VISIBLE);

        // Initialize audio player
        if (!AppUtils.isEmptyString(data.getAudioUrl())) {
            // A fresh AudioPlayer is built on each render; reloadTopic releases the previous one
            // before requesting new detail. When playback completes, the button returns to its
            // play state.
            mAudioBar.setVisibility(View.VISIBLE);
            audioPlayer = new AudioPlayer(mVoiceSeekBar, allPlayTime, hasPlayTime, mVoicePlay);
            audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onAudioStop();
                }
            });

            // The total time is shown only for a positive duration; otherwise the label keeps
            // whatever it showed before.
            if (data.getAudioDuration() > 0) {
                allPlayTime.setText(TimeUtils.formatSlashClock(data.getAudioDuration()));
            }

            mVoiceSeekBar.setOnSeekBarChangeListener(new AudioSeekListener());

            mVoicePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Audio state 2, and states 3 or 4, block playback, each with its own message;
                    // other states fall through to play.
                    int audioState = data.getAudioState();
                    if (audioState == 2) {
                        showToast(getString(R.string.circle_topic_info_activity_020));
                        return;
                    }
                    if (audioState == 3 || audioState == 4) {
                        showToast(getString(R.string.circle_topic_info_activity_021));
                        return;
                    }

                    // While the player reports loading, the first tap loads the URL and switches
                    // the button to pause; later taps toggle between pause and play.
                    if (audioPlayer.loading) {
                        audioPlayer.showLoading();
                        audioPlayer.load(data.getAudioUrl());
                        onAudioStart();
                        return;
                    }

                    if (audioPlayer.isPlaying()) {
                        onAudioStop();
                        audioPlayer.pause();
                    } else {
                        onAudioStart();
                        audioPlayer.play();
                    }
                }
            });
        } else {
            mAudioBar.setVisibility(View.GONE);
        }

        newCourseTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Remembers the latest progress value and seeks only when the user releases the thumb, so
     * dragging does not cause repeated seeks.
     */
    class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {

        private int progress;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Uses the last value stored by onProgressChanged, which also tracks progress changes
            // not made by the user.
            audioPlayer.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress;
        }

    }

    /** Playing: the button offers pause. */
    private void onAudioStart() {
        audioPlayer.showPauseState();
    }

    /** Stopped or paused: the button offers play. */
    private void onAudioStop() {
        audioPlayer.showPlayState();
    }

    /**
     * Does nothing when no player exists or nothing is playing; the delayed runnable posted from
     * onPause calls it.
     */
    private void stopPlayingAudio() {
        if (audioPlayer == null || !audioPlayer.isPlaying()) {
            return;
        }

        onAudioStop();
        audioPlayer.pause();
    }

    @Override
    protected void setLayout() {
        this.setContentLayout(R.layout.class_topic_info_activity);
    }

    /**
     * The position is captured when the request is made; on success that index is removed from the
     * shared list, and the adapter redraws from the list.
     */
    @Override
    public void onDelete(final int position) {
        // Delete a comment
        ApiRequests.deleteComment(list.get(position).getCommentId(), new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int resultCode, String des) {
                showToast(getString(R.string.circle_topic_info_activity_022));
                list.remove(position);
                // Prefix decrement, so the label already shows the reduced total; for example, 12
                // becomes 11.
                commentCountView.setText(getString(R.string.answer_detail_activity_004, --answersNumber));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void finish() {
        // The keyboard is hidden through the header view before the activity closes, covering both
        // back paths and the delete flow.
        AppUtils.hideKeyboard(header);
        super.finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra reads as 0, and that value is then used in the API requests.
        classId = getIntent().getLongExtra("classId", 0);
        subjectId = getIntent().getLongExtra("subjectId", 0);
    }

    /**
     * Sets up the title bar actions, inflates the list header and looks up its views, then wires
     * the adapter and the refresh callbacks.
     */
    public void initView() {
        header.setup(getString(R.string.circle_topic_info_activity_001), new HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                if (interactVo == null) {
                    return;
                }
                // The items and colors arrays are parallel, one color per item.
                String[] items = {
                        getString(R.string.circle_topic_info_activity_002),
                        getString(R.string.circle_topic_info_activity_003)
                };
                Integer[] colors = {
                        R.color.v4_text_111111,
                        R.color.v4_sup_fb4e4e
                };
                new ListDialog(context, items, colors, new ActionSheetItemListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Position 0 opens the edit screen with the loaded topic; any other
                        // position asks for confirmation and then calls deleteTopicRequest.
                        if (position == 0) {
                            if (interactVo != null) {
                                ClassPostTopicActivity.startWithTopic(context, classId, interactVo);
                            }
                        } else {
                            new ConfirmDialog(context, getString(R.string.circle_topic_info_activity_004), new ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    deleteTopicRequest();
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        }
                    }
                }).show();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                AppUtils.scrollListToTop(mListView);
            }
        });
        //headView
        View headView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.class_question_info_head, null);
        // The header views looked up here are the targets of every render method; renderImages
        // relies on the nine picture slots being added in order.
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        avatarView = (ImageView) headView.findViewById(R.id.iv_avatar);
        nameView = (TextView) headView.findViewById(com.iflytek.aitrs.sdk.R.id.tv_name);
        timeView = (TextView) headView.findViewById(R.id.tv_time);
        contentView = (TextView) headView.findViewById(R.id.tv_content);
        picturesLayout = headView.findViewById(R.id.mLayoutPicture);
        picLine02 = headView.findViewById(R.id.mLayoutPicLine02);
        picLine03 = headView.findViewById(R.id.mLayoutPicLine03);
        pictureViews = new ArrayList<>();
        pictureViews.add((ImageView) headView.findViewById(R.id.mIvPic01));
        pictureViews.add((ImageView) headView.findViewById(R.id.mIvPic02));
        pictureViews.add((ImageView) headView.findViewById(R.id.mIvPic03));
        pictureViews.add((ImageView) headView.findViewById(R.id.mIvPic04));
        pictureViews.add((ImageView) headView.findViewById(R.id.mIvPic05));
        pictureViews.add((ImageView) headView.findViewById(R.id.mIvPic06));
        pictureViews.add((ImageView) headView.findViewById(R.id.mIvPic07));
        pictureViews.add((ImageView) headView.findViewById(R.id.mIvPic08));
        pictureViews.add((ImageView) headView.findViewById(R.id.mIvPic09));
        attachCourseLayout = (LinearLayout) headView.findViewById(R.id.rl_attach_course);
        courseContainer = (LinearLayout) headView.findViewById(R.id.ll_course_container);
        atUserView = (TextView) findView(headView, R.id.mTvAtUser);
        newCourseTitle = headView.findViewById(R.id.new_course_title);
        mAudioBar = headView.findViewById(R.id.mAudioBar);
        mVoicePlay = (ImageView) headView.findViewById(R.id.mVoicePlay);
        mVoiceSeekBar = (SeekBar) headView.findViewById(R.id.mVoiceSeekBar);
        hasPlayTime = (TextView) headView.findViewById(R.id.mHasPlayTime);
        allPlayTime = (TextView) headView.findViewById(R.id.mAllPlayTime);
        upUserLayout = (LinearLayout) headView.findViewById(R.id.ll_up_user);
        rlUser = headView.findViewById(R.id.rl_user);
        // The user row, avatar, name and both sort tabs all route to this activity's onClick
        // switch.
        rlUser.setOnClickListener(this);
        UpUserLayout = (LinearLayout) headView.findViewById(R.id.lv_up_user);
        myHead = (ImageView) headView.findViewById(R.id.iv_my_head);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);

        commentCountView = (TextView) headView.findViewById(R.id.tv_comment_count);

        newView = (LinearLayout) headView.findViewById(R.id.new_view);
        upView = (LinearLayout) headView.findViewById(R.id.up_view);
        newView.setOnClickListener(this);
        upView.setOnClickListener(this);
        newText = (TextView) headView.findViewById(R.id.new_text);
        upText = (TextView) headView.findViewById(R.id.up_text);
        newBottom = headView.findViewById(R.id.new_bottom_view);
        upBottom = headView.findViewById(R.id.up_bottom_view);
        colorSelected = getResources().getColor(R.color.v4_sup_373d49);
        colorUnselected = getResources().getColor(R.color.v4_text_999999);

        // The stored text size level becomes a global offset before the title and content views
        // are enlarged by it.
        int textSizeLevel = UserPrefs.getUserInt("V4U034", 0);
        TextSizeUtils.setTextSizeOffset(textSizeLevel);

        TextSizeUtils.increaseTextSize(titleView);
        TextSizeUtils.increaseTextSize(contentView);

        mListView.addHeaderView(headView, null, false);

        // The bottom hint starts out reflecting any saved draft for this subject.
        CommentDraftStore.initHint(commentHint, String.valueOf(subjectId));

        // The adapter shares the list instance, so every change to list is followed by
        // notifyDataSetChanged.
        adapter = new CommentAdapter(context, list, String.valueOf(subjectId), classId);
        adapter.setReplyListener(this);
        adapter.setDeleteListener(this);
        mListView.setAdapter(adapter);
        mListView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh resets to page one and reloads both the detail and the comments.
                pageIndex = 1;
                reloadTopic();
            }

            @Override
            public void onLoadMore() {
                // The page index goes up before the request, and loadComments rolls it back when
                // the request fails.
                pageIndex++;
                loadComments(subjectId, orderType);
            }
        });
        mListView.setEmptyView(2);
    }

    /**
     * Restyles the tabs, then reloads from page one; the old rows stay until a page-1 response
     * replaces them.
     */
    private void selectUpTab() {
        newText.setTextColor(colorUnselected);
        newBottom.setVisibility(View.INVISIBLE);
        upBottom.setVisibility(View.VISIBLE);
        upText.setTextColor(colorSelected);
        pageIndex = 1;
        orderType = "02";
        loadComments(subjectId, orderType);
    }

    private void selectNewTab() {
        newText.setTextColor(colorSelected);
        upBottom.setVisibility(View.INVISIBLE);
        newBottom.setVisibility(View.VISIBLE);
        upText.setTextColor(colorUnselected);
        pageIndex = 1;
        orderType = "01";
        loadComments(subjectId, orderType);
    }

    // Submit reply after images are uploaded
    private void sendReply(CommentVo2 replyVo) {
        // The text is read from the dialog at send time; a top-level comment uses an empty target
        // id.
        if (commentDialog == null) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_023));
            return;
        }
        if (replyVo != null) {
            sendComment(commentDialog.getContentText(), replyVo.getCommentId());
        } else {
            sendComment(commentDialog.getContentText(), "");
        }
    }

    /**
     * All uploads start at once and finish independently, so the batch is tracked only by
     * comparing counts.
     */
    private void uploadImages(CommentVo2 replyVo, String[] imagePaths) {
        showLoadingText(getString(R.string.circle_topic_info_activity_027));
        uploadedImageUrls.clear();
        for (String imagePath : imagePaths) {
            uploadImage(replyVo, imagePath);
        }
    }

    /**
     * URLs are appended in the order uploads finish, which can differ from the order of the
     * selected paths. On failure, the URLs already collected remain until the next batch clears
     * them.
     */
    private void uploadImage(final CommentVo2 replyVo, final String imagePath) {
        new ImageUploader(context, new File(imagePath), "3").upload(new UploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                uploadedImageUrls.add(imageUrl);
                // Only the upload that brings the count up to the batch size sends the comment;
                // for example, with three paths the third success triggers sendReply.
                if (uploadedImageUrls.size() == pendingUploadPaths.size()) {
                    try {
                        dismissLoading();
                        sendReply(replyVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                dismissLoading();
            }
        });
    }

    /**
     * On success a class refresh event is posted and the page closes, so the loading indicator is
     * dismissed only on error.
     */
    private void deleteTopicRequest() {
        showLoading();
        ApiRequests.deleteClassInteract(subjectId, 1, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int resultCode, String des) {
                showToast(getString(R.string.class_question_info_activity_013));
                EventPoster.postClassRefresh();
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                dismissLoading();
            }
        });
    }

    /**
     * onBackPressed goes through here, so the back key closes through finish and hides the
     * keyboard.
     */
    public void closePage() {
        finish();
    }

    /**
     * Load comments list from server.
     */
    private void loadComments(long topicId, String sortOrder) {
        // topicId is the subjectId. The page requested is whatever pageIndex holds when this is
        // called.
        if (!loading) {
            showLoading();
            loading = true;
        }

        ApiRequests.getInteractComments(topicId, sortOrder, pageIndex, pageSize, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int resultCode, String des) {
                if (!AppUtils.isEmptyString(data)) {
                    // The response's resultCode is taken as the total comment count for the header
                    // label.
                    answersNumber = resultCode;
                    List<CommentVo2> comments = JsonUtils.parseJsonArray(data, CommentVo2[].class);
                    // Page 1 replaces the rows and higher pages append. For example, 20 rows on
                    // page 2 with pageSize 20 keep load-more enabled, while 13 rows disable it.
                    if (ClassTopicInfoActivity.this.pageIndex == 1) {
                        list.clear();
                    }
                    mListView.setLoadMoreAble(comments.size() >= pageSize);
                    list.addAll(comments);
                    adapter.notifyDataSetChanged();
                    commentCountView.setText(getString(R.string.answer_detail_activity_004, answersNumber));
                } else {
                    // Empty data disables further paging but leaves the current rows in place.
                    mListView.setLoadMoreAble(false);
                }
                refreshListViews();

                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Undoes the increment made in onLoadMore so that a retry asks for the same page;
                // page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(errorMessage);
                refreshListViews();
                dismissLoading();
                loading = false;
            }
        });
    }

    /**
     * Results from the course picker are forwarded only while the comment dialog is showing;
     * otherwise they are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleCoursePickResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * Dispatches clicks for every view registered with this activity as listener, including the
     * comment hint bound through its annotation.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_avatar:
            case com.iflytek.aitrs.sdk.R.id.tv_name:
                if (interactVo != null && interactVo.getUser() != null) {
                    intent = new Intent(this, PersonInfoActivity.class);
                    // The user id is passed as a string extra, together with the nickname.
                    intent.putExtra("userId", "" + interactVo.getUser().getUserId());
                    intent.putExtra("name", interactVo.getUser().getNickName());
                    startActivity(intent);
                }
                break;
            case R.id.mCommentHint:
                showReplyDialog(null);
                break;
            case R.id.mLayoutLike:
                toggleLike();
                break;
            case R.id.up_view:
                selectUpTab();
                break;
            case R.id.new_view:
                selectNewTab();
                break;
            case R.id.rl_user:
                intent = new Intent(this, TopicUpUserActivity.class);
                intent.putExtra("topicId", String.valueOf(interactVo.getInteractId()));
                // The type value is passed as given to the like users screen, together with the
                // topic id as a string.
                intent.putExtra("type", 1002);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Stops and releases the player, then unregisters from the event bus that initialize
     * registered with.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            onAudioStop();
            audioPlayer.pause();
            audioPlayer.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EmptyHolder event reloads the detail and the comments.
     */
    public void onEventMainThread(EmptyHolder object) {
        if (object != null) reloadTopic();
    }

    /**
     * Playing audio is stopped 500 ms after the pause rather than at once; an UpdateEvent arriving
     * in that window removes the runnable and keeps playback going.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer == null || !audioPlayer.isPlaying()) {
            return;
        }
        // A new Handler and runnable are stored on each qualifying pause, so the UpdateEvent
        // handler can cancel exactly this one.
        delayHandler = new Handler();
        delayHandler.postDelayed(delayedRunnable = new Runnable() {
            @Override
            public void run() {
                stopPlayingAudio();
            }
        }, 500);
    }

    /**
     * Playing audio is rewound and paused before the player is released, and renderTopicDetail
     * builds a new one when the detail arrives.
     */
    private void reloadTopic() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.seekTo(0);
                audioPlayer.pause();
                onAudioStop();
            }
            audioPlayer.release();
        }

        // Load subject detail
        loadTopicDetail();

        // Load comments
        if ("02".equals(orderType)) {
            selectUpTab();
        } else {
            selectNewTab();
        }
    }

    /**
     * Load topic detail from server.
     */
    private void loadTopicDetail() {
        // The detail request and the comment request from reloadTopic run concurrently and share
        // the loading flag.
        if (!loading) {
            showLoading();
            loading = true;
        }

        ApiRequests.getInteractDetail(subjectId, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
                // A failed detail load closes the page.
                finish();
            }

            @Override
            public void onSuccess(String data, int resultCode, String des) {
                // The parsed topic is kept in interactVo for the menus, replies, likes and clicks
                // that need it.
                interactVo = JsonUtils.parseJson(data, ClassInteractVo.class);
                if (interactVo == null) {
                    showToast(getString(R.string.class_question_info_activity_006));
                    return;
                }

                renderTopicDetail(interactVo);
                updateOwnerMenu();
                loadAwesomeUsers();
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }
        });
    }

    /**
     * Load like users list.
     */
    private void loadAwesomeUsers() {
        // Requests the first page of ten like users; on error the whole like row is hidden.
        if (interactVo == null) {
            return;
        }
        ApiRequests.getAwesomeUsersOfInteractSubject(interactVo.getInteractId(), 1, 10, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int resultCode, String des) {
                List<AwesomeUserVo> awesomeUsers = JsonUtils.parseJsonArray(data, AwesomeUserVo[].class);
                renderAwesomeUsers(awesomeUsers);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                upUserLayout.setVisibility(View.GONE);
                showToast(errorMessage);
            }
        });
    }

    /**
     * Render attached courses.
     */
    private void renderAttachCourses(ClassInteractVo data) {
        // The course rows are rebuilt from scratch on each render by removing the old views first.
        final List<CourseItemBean> courses = data.getAttachCourses();
        if (courses != null && !courses.isEmpty()) {
            attachCourseLayout.setVisibility(View.VISIBLE);
            courseContainer.removeAllViews();

            String userId = UserPrefs.getUserId();
            String companyId = CompanyPrefs.getCompanyStatus();
            int courseSize = courses.size();
            for (int i = 0; i < courseSize; i++) {
                final CourseItemBean course = courses.get(i);
                View courseView = getLayoutInflater().inflate(R.layout.item_topic_course, null);
                ImageView courseIcon = (ImageView) courseView.findViewById(R.id.iv_icon);
                TextView courseName = (TextView) courseView.findViewById(com.iflytek.aitrs.sdk.R.id.tv_name);

                ImageLoadUtils.loadImageDefault(courseIcon, course.getSmallIcon());
                courseName.setText(course.getTitle());

                // Set color based on course status
                String courseId = course.getCourseId() + "";
                // Courses the current user has completed get the 999999 text color; others get
                // 666666.
                if (CourseUtils.isCourseRecordCompleted(userId, companyId, courseId)) {
                    courseName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                } else {
                    courseName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                }

                courseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("flag", "topic");
                        CourseJumpUtils.openCourse(context, intent, course);
                    }
                });

                courseContainer.addView(courseView);
            }
        } else {
            attachCourseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Update owner actionbar menu - show option menu for topic creator.
     */
    private void updateOwnerMenu() {
        // The more icon is set only when the logged-in user id matches the topic creator's id.
        if (interactVo != null && interactVo.getUser() != null) {
            if (UserPrefs.getUserId().equals(String.valueOf(interactVo.getUser().getUserId()))) {
                header.setRightImage(R.drawable.v4_pic_circle_icon_more);
            }
        }
    }

    /**
     * Render photo gallery with up to 9 images.
     */
    private void renderImages(final List<String> imageUrls) {
        // Nine fixed slots arranged in rows of three: slot 3 starts row two and slot 6 starts row
        // three. Unused slots are made invisible so the rows keep their layout, while unused rows
        // are removed.
        if (imageUrls == null || imageUrls.isEmpty()) {
            picturesLayout.setVisibility(View.GONE);
            return;
        }

        picturesLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < pictureViews.size(); i++) {
            if (i < imageUrls.size()) {
                pictureViews.get(i).setVisibility(View.VISIBLE);
                final int position = i;
                pictureViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureViewerActivity.startPictureList(activity, imageUrls, position);
                    }
                });
                ImageLoadUtils.loadImage(pictureViews.get(i), imageUrls.get(i));
                // For example, with 5 URLs slots 0 to 4 are shown; slot 3 makes row two visible,
                // and slot 6 falls in the else branch, which hides row three.
                if (i == 3) {
                    picLine02.setVisibility(View.VISIBLE);
                } else if (i == 6) {
                    picLine03.setVisibility(View.VISIBLE);
                }
            } else {
                pictureViews.get(i).setVisibility(View.INVISIBLE);
                if (i == 3) {
                    picLine02.setVisibility(View.GONE);
                } else if (i == 6) {
                    picLine03.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Render like users avatars.
     */
    private void renderAwesomeUsers(final List<AwesomeUserVo> awesomeUsers) {
        // An empty result hides the whole like row.
        if (AppUtils.isEmptyCollection(awesomeUsers)) {
            upUserLayout.setVisibility(View.GONE);
            return;
        }

        // Shows again the last avatar, which toggleLike may have hidden, because this list
        // replaces the user's own temporary avatar.
        if (!AppUtils.isEmptyCollection(upUserImgList)) {
            ImageView lastAvatar = upUserImgList.get(upUserImgList.size() - 1);
            lastAvatar.setVisibility(View.VISIBLE);
        }

        myHead.setVisibility(View.GONE);
        upUserLayout.setVisibility(View.VISIBLE);

        // Posted so that the row has been measured before its width is read.
        upUserLayout.post(new Runnable() {
            @Override
            public void run() {
                // Integer division: the width left after a 130 dp margin, divided by 35 dp per
                // avatar. For example, a 360 dp row gives 230 / 35 = 6 avatars.
                maxUpUserShow = (upUserLayout.getWidth() - AppUtils.dpToPx(context, 130.0f))
                        / AppUtils.dpToPx(context, 35.0f);
                int showUserCount = maxUpUserShow > awesomeUsers.size() ? awesomeUsers.size() : maxUpUserShow;
                for (int i = 0; i < upUserImgList.size(); i++) {
                    ImageLoadUtils.loadAvatar(upUserImgList.get(i), awesomeUsers.get(i).getAvatarUrl(), awesomeUsers.get(i).getGender());
                }

                // Inflates only the slots beyond the existing views, up to the smaller of the
                // capacity and the number of users.
                for (int i = upUserImgList.size(); i < showUserCount; i++) {
                    LinearLayout rlImg = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lv_up_user_item1, null);
                    ImageView ivImg = (ImageView) rlImg.findViewById(R.id.iv_head_portrait);
                    ImageLoadUtils.loadAvatar(ivImg, awesomeUsers.get(i).getAvatarUrl(), awesomeUsers.get(i).getGender());
                    UpUserLayout.addView(rlImg);
                    upUserImgList.add(ivImg);
                }
            }
        });
    }

    /**
     * Finish the list's refresh and load-more states.
     */
    public void refreshListViews() {
        // Ends both the pull-to-refresh and the load-more indicators and lets the list show its
        // empty view.
        mListView.finishRefresh();
        mListView.finishLoadMore();
        mListView.showEmptyView();
    }

    /**
     * Send comment reply to server.
     */
    private void sendComment(String replyContent, String targetCommentId) {
        // The dialog's current text is checked by CommentContentChecker, and a rejected text stops
        // the send with a toast.
        if (CommentContentChecker.isInvalid(commentDialog.getContentText())) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));
            return;
        }

        if (!loading) {
            showLoadingText(getString(R.string.class_question_info_activity_009));
            loading = true;
        }

        CircleCommentVo replyVo = new CircleCommentVo();
        replyVo.setContent(replyContent);
        // Anonymous posting is sent as the string "1", and named posting as "0".
        replyVo.setAnonymousFlag(String.valueOf(commentDialog.isAnonymous() ? 1 : 0));
        replyVo.setSubjectId(String.valueOf(subjectId));
        replyVo.setUserId(UserPrefs.getUserId());
        replyVo.setAttachCourses(commentDialog.getSelectedCourses());
        // Image URLs are attached only when this batch uploaded at least one.
        if (uploadedImageUrls != null && uploadedImageUrls.size() != 0) {
            replyVo.setImgURLs(AppUtils.toStringArray(uploadedImageUrls));
        }

        String jsonString = JsonUtils.objectToJson(replyVo);
        ApiRequests.postComment(subjectId, targetCommentId, jsonString, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                dismissLoading();
                loading = false;
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String data, int resultCode, String des) {
                // After a successful post, the uploads, rows and draft are cleared and page one of
                // the current sort order is reloaded.
                showToast(getString(R.string.class_question_info_activity_010));

                if (loading) {
                    dismissLoading();
                    loading = false;
                }

                // Clear upload list
                uploadedImageUrls.clear();

                // Clear comment list
                list.clear();

                // Clear draft
                CommentDraftStore.clearDraft(String.valueOf(subjectId));

                // Reload comment list
                pageIndex = 1;
                loadComments(subjectId, orderType);

                // Dismiss dialog
                if (commentDialog != null && commentDialog.isShowing()) {
                    // The content is cleared before cancel so the cancel listener sees empty text
                    // and clears the draft instead of saving the sent comment.
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
            }
        });
    }

    /**
     * Like the topic.
     */
    private void toggleLike() {
        // The request only ever marks the topic as liked. The response body is taken as the new
        // like count, and the user's own avatar is shown at the front of the like row.
        ApiRequests.postAwesomeToInteract(subjectId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String data, int resultCode, String des) {
                showToast(getString(R.string.circle_topic_info_activity_012));
                mIvLike.setSelected(true);
                mTvLikeNumber.setText(AppUtils.formatBadgeCount(Integer.parseInt(data)));
                if (interactVo != null) {
                    interactVo.setDoYouAwesomed(true);
                }

                // Show current user's avatar in like list
                ImageLoadUtils.loadAvatar(myHead, UserPrefs.getAvatar(), UserPrefs.getGender());
                upUserLayout.setVisibility(View.VISIBLE);
                myHead.setVisibility(View.VISIBLE);

                // Hide last avatar if list is full
                if (upUserImgList.size() >= maxUpUserShow && upUserImgList.get(upUserImgList.size() - 1) != null) {
                    upUserImgList.get(upUserImgList.size() - 1).setVisibility(View.GONE);
                }
            }
        });
    }

    // Audio player
    private SeekBar mVoiceSeekBar;
    /**
     * Replaced in each renderTopicDetail that has audio, and released in reloadTopic and
     * onDestroy.
     */
    private AudioPlayer audioPlayer;
    private ImageView mVoicePlay;
    private TextView hasPlayTime;
    private TextView allPlayTime;
    private View mAudioBar;

    /**
     * These fields are filled from the annotated ids. mCommentHint is the only binding marked
     * click = true, and onClick handles its id by opening the comment dialog.
     */
    @BindView(id = R.id.mHeader)
    private V4_HeaderViewDark header;

    @BindView(id = R.id.mListView)
    private RefreshListView mListView;

    @BindView(id = R.id.mLayoutComment)
    private LinearLayout commentLayout;

    @BindView(id = R.id.mCommentHint, click = true)
    private ColorTextView commentHint;

    @BindView(id = R.id.mLayoutLike)
    private View mLayoutLike;
    @BindView(id = R.id.mIvLike)
    private View mIvLike;

    @BindView(id = R.id.mTvLikeNumber)
    private TextView mTvLikeNumber;
    //评论对话框
    private CommentDialog commentDialog;

    /**
     * Holds the pending audio stop posted in onPause, so onEventMainThread(UpdateEvent) can remove
     * it.
     */
    private Handler delayHandler;
    private Runnable delayedRunnable;

    /**
     * Cancels a pending delayed audio stop, if one was posted from onPause.
     */
    public void onEventMainThread(UpdateEvent event) {
        if (delayHandler != null && delayedRunnable != null) {
            delayHandler.removeCallbacks(delayedRunnable);
        }
    }
}
