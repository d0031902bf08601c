package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ObjectRelateActivityVo;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.LocaleUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.share.ShareHelper;
import app.event.UpdateEvent;
import app.ui.toast.ToastUtils;
import app.core.main.module.base.BaseActivity2;
import app.core.main.widget.dialog.ConfirmDialog;
import app.core.main.widget.permission.PermissionHelper;
import app.comment.adapter.AnswerItemListener;
import app.core.main.module.comment.helper.CommentApi;
import app.core.main.module.comment.helper.CommentDraftCache;
import app.core.main.module.activity.adapter.ActivityRelateAdapter;
import comment.dialog.CommentDialog;
import app.course.comment.FileEnclosureAdapter;
import app.course.util.CourseReadTimeUtils;
import app.course.util.StudyHeartbeat;
import app.course.util.SupervisionShotController;
import app.exam.ui.AudioPlayer;
import java.util.List;

/**
 * Course detail screen that drives video, audio, document and comment views for one course, and
 * reports reading time, heartbeats and comments back to the server.
 */
public class CourseInfoActivity extends BaseActivity2 implements AnswerItemListener {

    @BindView(id = R.id.mLayoutRoot)
    public View rootLayout;

    @BindView(id = R.id.mFullContainer)
    public RelativeLayout fullContainer;

    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;

    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mHeaderLeftSpace)
    public View headerLeftSpace;

    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView headerLeftIcon;

    @BindView(id = R.id.mTvTitle)
    public TextView titleText;

    @BindView(id = R.id.mHeaderIvRight)
    public ImageView headerRightIcon;

    @BindView(id = R.id.mIvReadProgress)
    public ImageView readProgressIcon;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mTvNext)
    public ColorTextView nextButton;

    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;

    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentCountText;

    public TextView hintView;
    public ServiceConnection serviceConnection;
    public TextView statusTextView;
    public GradeView gradeView;
    public StudyHeartbeat studyHeartbeat;
    public ColorTextView examButton;
    public LinearLayout examLayout;
    public V4_NoScrollListView chapterListView;
    public PermissionHelper permissionHelper;
    public LinearLayout catalogLayout;
    public View dividerView;
    public AudioPlayer audioPlayer;
    public LinearLayout controlLayout;
    public TextView durationView;
    public View finishedView;
    public int currentStep;
    public TextView timeView;
    public TextView courseTitleText;
    public PPTRecord pptRecord;
    public TextView clickCountText;
    public FileEnclosureAdapter courseAdapter;
    public PowerManager.WakeLock wakeLock;
    public TextView completeTextView;
    public TextView bottomHintView;
    public LinearLayout mediaHeaderLayout;
    public TextView courseStateText;
    public CourseLongImageView longImageView;
    public TextView allTabTextView;
    public TextView commentTabView;
    public ViewPager pdfPager;
    public TextView pageIndexView;
    public String courseName;
    public SupervisionShotController shotController;
    public TextView pptNumText;
    public RelativeLayout pptGuideLayout;
    public ConstraintLayout videoLayout;
    public View emptyView;
    public RelativeLayout bottomPanel;
    public TextView recordTimeView;
    public TXVideoPlayer videoPlayer;
    public ImageView coverImage;
    public TextView doExercisesText;
    public TextView chapterView;
    public Runnable pendingRunnable;
    public LinearLayout chapterLayout;
    public CommentDialog presenter;
    public ImageView audioPlayIcon;
    public CourseVo course;
    public SeekBar progressBar;
    public TextView audioCurrentText;
    public long courseId;
    public TextView audioDurationText;
    public View bottomBar;
    public ImageView statusIconView;
    public LinearLayout commentListLayout;
    public TextView collectNumberView;
    public LinearLayout fullTipsLayout;
    public ColorTextView bottomTabButton;
    public LinearLayout bottomLayout;
    public V4_NoScrollListView commentListView;
    public long taskItemId;
    public LinearLayout relatedActivityLayout;
    public int selectedIndex;
    public boolean downloadEnabled = false;
    public int pageIndex = 1;
    public int pageSize = 20;
    public int sortType = 2;
    public int ratingValue = 0;
    public long currentSectionId = -1L;
    public boolean examAllowed = false;
    public Boolean lastCompletedFlag = null;
    public boolean isFullScreen = false;
    public boolean canReply = false;

    /**
     * When the comment dialog is showing, every activity result goes to it first, so a result it
     * started is never read as a tab change here.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        CommentDialog dialog = this.presenter;
        if (dialog != null && dialog.isShowing()) {
            this.presenter.handleActivityResult(i, i2, intent);
        } else if (i == 1001 && i2 == -1) {
            selectFirstTab(this.finishedView, true);
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * Tab views are checked by identity before the id switch, because those tab views are plain
     * fields and not bound ids.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.dividerView || view == this.finishedView) {
            selectFirstTab(view, true);
        } else if (view == this.bottomHintView || view == this.courseStateText) {
            selectSecondTab(view, true);
        } else if (view == this.allTabTextView || view == this.commentTabView || view == this.pageIndexView) {
            selectTab(view, true);
        } else {
            switch (view.getId()) {
                case R.id.mCommentHint:
                    // When downloadEnabled is set, the comment hint shows a notice instead of
                    // opening the comment dialog.
                    if (this.downloadEnabled) {
                        showNotice(getString(R.string.course_info_activity_084));
                        return;
                    } else {//评论
                        showCommentDialog(null);
                        return;
                    }
                case R.id.mHeaderIvLeft:
                    handleExit();
                    return;
                case R.id.mHeaderIvRight:
                    ShareHelper.shareCourse(this, course);
                    return;
                case R.id.mIvReadProgress:
                    openReadProgress();
                    return;
                case R.id.mLayoutCollect:
                    toggleFavorite();
                    return;
                // The tab change is posted so it runs after the list has scrolled to the catalog
                // layout; done at once, it would act on a list that has not moved yet.
                case R.id.mLayoutComment:
                    scrollToView(this.catalogLayout);
                    this.listView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Selects the tab whose id is 1004; indexOf gives -1 if that id is not
                            // among the selected ids.
                            getTabSelector(CourseInfoActivity.this).setCurrentTab(getSelectedIds(CourseInfoActivity.this).indexOf(1004), false);
                        }
                    });
                    return;
                case R.id.mLayoutDownload:
                    this.downloadResource();
                    return;
                case R.id.mLayoutLike:
                    submitAppraisal();
                    return;
                case R.id.mTvDoExercises:
                    loadExamResult();
                    return;
                case R.id.mTvLast:
                    navigatePage(0);
                    return;
                case R.id.mTvNext:
                    navigatePage(1);
                    return;
                case R.id.mTvSubmitGrade:
                    submitStarRating(this.gradeView.getGradeScore());
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Releases everything the screen holds. Each field is null-checked, since a screen for one
     * resource type only creates some of these objects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SupervisionShotController controller = this.shotController;
        if (controller != null) {
            controller.release();
        }
        CourseLongImageView headerImageView = this.longImageView;
        if (headerImageView != null) {
            headerImageView.recycleBitmaps();
        }
        ServiceConnection serviceConnection2 = this.serviceConnection;
        if (serviceConnection2 != null) {
            unbindService(serviceConnection2);
        }
        TXVideoPlayer videoPlayer2 = this.videoPlayer;
        if (videoPlayer2 != null) {
            videoPlayer2.stopPlayback(true);
            this.videoPlayer.release();
        }
        // A last heartbeat is reported before further beats are cancelled, so time studied since
        // the previous beat is still counted.
        StudyHeartbeat heartbeat = this.studyHeartbeat;
        if (heartbeat != null) {
            heartbeat.reportHeartbeat();
            this.studyHeartbeat.cancelNext();
        }
        AudioPlayer player = this.audioPlayer;
        // The audio player is released only while it is playing; a paused player is left as it is.
        if (player != null && player.isPlaying()) {
            this.audioPlayer.release();
        }
        PowerManager.WakeLock wakeLock2 = this.wakeLock;
        if (wakeLock2 != null) {
            wakeLock2.release();
        }
        FileEnclosureAdapter adapter = this.courseAdapter;
        if (adapter != null) {
            adapter.clearDownloadListeners();
        }
        CourseVo courseVo = this.course;
        // The read timer is stopped only for a loaded course with a section id above zero; -1
        // means no section was opened.
        if (!(courseVo == null || this.currentSectionId <= 0)) {
            CourseReadTimeUtils.stopReadTimer(courseVo.getCourseId(), this.currentSectionId);
        }
        ToastUtils.dismissLoading();
        trackEvent("课程详情", "页面关闭");
    }

    /**
     * Marks that an update event arrived. onStop reads this flag to keep audio playing, and
     * onResume clears it again.
     */
    public void onEventMainThread(UpdateEvent event) {
        this.examAllowed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(this.titleText);
        SupervisionShotController controller = this.shotController;
        if (controller != null) {
            controller.pauseCamera();
        }
        TXVideoPlayer videoPlayer2 = this.videoPlayer;
        if (videoPlayer2 != null && videoPlayer2.isPlaying()) {
            this.videoPlayer.pausePlayback();
        }
        // The read timer is paused for every resource type except 1, 9 and 6, and only once a
        // section is open. onResume uses the same test so pause and resume stay paired.
        CourseVo courseVo = this.course;
        if (courseVo != null && this.currentSectionId > 0 && !courseVo.getResTypeId().equals(String.valueOf(1)) && !this.course.getResTypeId().equals(String.valueOf(9)) && !this.course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.pauseReadTimer(this.course.getCourseId(), this.currentSectionId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        PermissionHelper helper = this.permissionHelper;
        if (helper != null) {
            helper.handlePermissionResult(i, strArr, iArr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SupervisionShotController controller = this.shotController;
        if (controller != null) {
            controller.resumeCamera();
        }
        // Cleared on each resume, so only an UpdateEvent that arrives after this point keeps audio
        // going in the next onStop.
        this.examAllowed = false;
        CourseVo courseVo = this.course;
        if (courseVo != null && this.currentSectionId > 0 && !courseVo.getResTypeId().equals(String.valueOf(1)) && !this.course.getResTypeId().equals(String.valueOf(9)) && !this.course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.resumeReadTimerInPlace(this.course.getCourseId(), this.currentSectionId);
        }
        refreshStatusBar();
    }

    /**
     * Audio of resource type 9 is paused when the screen stops, unless an UpdateEvent has set
     * examAllowed since the last resume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!this.examAllowed) {
            CourseVo courseVo = this.course;
            if (courseVo != null && courseVo.getResTypeId().equals(String.valueOf(9))) {
                AudioPlayer player = this.audioPlayer;
                if (player != null && player.isPlaying()) {
                    this.audioPlayer.pause();
                }
            }
        }
    }

    /**
     * Status bar styling is applied again whenever the window gets focus back, since dialogs and
     * full screen can change it.
     */
    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            refreshStatusBar();
        }
    }

    /**
     * Leaves full screen by moving the player view from the full-screen container back into the
     * bottom panel; it is removed first, because a view can have only one parent.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void exitFullScreen() {
        this.isFullScreen = false;
        AppUtils.setFullScreen(getWindow(), false);
        // The light status bar is set again only if a value was stored; a null value leaves the
        // current style.
        Boolean bool = this.lastCompletedFlag;
        if (bool != null) {
            AppUtils.setActivityLightStatusBar(this, bool);
        }
        this.videoFullContainer.removeView(this.videoPlayer);
        this.bottomPanel.addView(this.videoPlayer);
        this.fullContainer.setVisibility(View.GONE);
        // Orientation 0 is landscape and 1 is portrait; a landscape request is turned back to
        // portrait, and anything else is kept.
        if (getRequestedOrientation() == 0) {
            setRequestedOrientation(1);
        }
        // Gestures are off in the small player and on only in full screen.
        this.videoPlayer.setGestureEnable(false);
        trackEvent("视频播放", "小屏");
    }

    /**
     * Posts the dialog's text and mentioned user ids together with the three given values. On
     * completion it clears the stored draft, closes the dialog if it is still open and updates two
     * views.
     */
    public final void submitComment(String str, String str2, String str3) {
        ToastUtils.showLoading(this.context);
        CommentApi.postComment(this, this.presenter.getContentText(), str, str2, str3, this.presenter.getUserIdArray(), new CommentApi.CommentCallback() {
            @Override
            public void onComplete() {
                CommentDraftCache.clearDraft(String.valueOf(getCourseStartTime(CourseInfoActivity.this)));
                CourseInfoActivity.this.dismissLoading();
                if (!(getPresenter(CourseInfoActivity.this) == null || !getPresenter(CourseInfoActivity.this).isShowing())) {
                    getPresenter(CourseInfoActivity.this).clearContent();
                    getPresenter(CourseInfoActivity.this).cancel();
                }
                applyViewStateE(CourseInfoActivity.this, getSubtitleView(CourseInfoActivity.this), false);
                applyViewStateD(CourseInfoActivity.this, getDividerView(CourseInfoActivity.this), true);
            }
        });
    }

    /**
     * Back and the header back icon both end up here. Full screen is left first, then the finish
     * prompt may stop the exit, and only after that is the dialog closed and the screen finished.
     */
    public final void handleExit() {
        if (this.videoPlayer != null && this.videoPlayer.isFullScreen()) {
            exitFullScreen();
            // The player's own flag is cleared after exitFullScreen has moved the view, so both
            // agree the player is small.
            this.videoPlayer.setFullScreen(false);
            return;
        }
        CourseVo courseVo = this.course;
        // With the UserPrefs flag on and the course not read, leaving asks for confirmation first,
        // unless ratingValue is 7.
        if (courseVo != null && UserPrefs.isResetDue55() && !courseVo.isHasReaded()) {
            if (this.ratingValue != 7) {
                checkFinishPrompt(-1);
                return;
            }
        }
        // Clearing the content before cancel means the cancel listener finds empty text and clears
        // the draft instead of saving it.
        Dialog dialog = this.presenter;
        if (dialog != null && dialog.isShowing()) {
            this.presenter.clearContent();
            this.presenter.cancel();
        }
        finish();
    }

    /**
     * Writes each session value as its own cookie for the given URL, then syncs so a web view
     * loading that URL sends them. CookieSyncManager must be created before its instance is used.
     */
    public void syncCookies(String str) {
        String str2 = "userId=" + UserPrefs.getUserId();
        String str3 = "orgId=" + CompanyPrefs.getCompanyStatus();
        String str4 = "authToken=" + UserPrefs.getAuthToken();
        String str5 = "accessToken=" + UserPrefs.getAccessToken();
        String str6 = "orgCode=" + CompanyPrefs.getCompanyId();
        String str7 = "lang=" + LocaleUtils.getLanguageTag();
        CookieSyncManager.createInstance(this.context);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        instance.setCookie(str, str2);
        instance.setCookie(str, str3);
        instance.setCookie(str, str4);
        instance.setCookie(str, str5);
        instance.setCookie(str, str6);
        instance.setCookie(str, str7);
        CookieSyncManager.getInstance().sync();
        String cookie = instance.getCookie(str);
        // The cookie holds session tokens, so only its presence is logged.
        if (!TextUtils.isEmpty(cookie)) {
            // the cookie holds session tokens, so only its presence is logged
            Log.d("webview-coo", "cookies synced");
        }
    }

    public final void loadCourseInfo() {
        ApiRequests.fetchTaskItem(String.valueOf(this.taskItemId), new JsonResponseCallback() {
            @Override
            public void onError(int i, String str) {
                showMessageM(CourseInfoActivity.this, str);
            }

            @Override
            public void onSuccess(String str, int i1, String msg) {
                EventPoster.postFeedId(getCurrentStep(CourseInfoActivity.this));
            }
        });
    }

    /**
     * Shows a count, capped for display: 0 or less gives empty text, 1 to 9999 is shown as is, and
     * anything larger shows "9999+" (for example 12000 gives "9999+").
     */
    public final void setCountText(TextView mTvCount22, int i) {
        if (i > 0) {
            if (i > 9999) {
                mTvCount22.setText(9999+"+");
            } else {
                mTvCount22.setText(""+i);
            }
            return;
        }
        mTvCount22.setText("");
    }

    /**
     * Enters full screen by moving the player view from the bottom panel into the full-screen
     * container. The order mirrors exitFullScreen.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void enterFullScreen() {
        this.isFullScreen = true;
        AppUtils.setFullScreen(getWindow(), true);
        this.bottomPanel.removeView(this.videoPlayer);
        this.videoFullContainer.addView(this.videoPlayer);
        this.fullContainer.setVisibility(View.VISIBLE);
        // Turns to landscape only for a video that is not portrait while the screen is in
        // portrait; portrait videos keep the current orientation.
        if (!this.videoPlayer.isPortrait() && getRequestedOrientation() == 1) {
            setRequestedOrientation(0);
        }
        this.videoPlayer.setGestureEnable(true);
        trackEvent("视频播放", "全屏");
    }

    /**
     * Builds a new comment dialog on each call. A null newCommentVo means a new top-level comment
     * or question; otherwise it is a reply to that comment.
     */
    public final void showCommentDialog(final NewCommentVo newCommentVo) {
        (this.presenter = new CommentDialog(this, new CommentDialog.OnSendListener() {
            @Override
            public void onSend(String str, List<String> list, List<CourseItemBean> list2, List<Long> list3, boolean z) {
                if (newCommentVo == null) {
                    if (getCourse(CourseInfoActivity.this) != null) {
                        // With question mode on, the text goes out as a question; otherwise it is
                        // sent as a comment with "0" as its parent.
                        if (getPresenter(CourseInfoActivity.this).isQuestionModeOn()) {
                            CourseInfoActivity.applyMessage(CourseInfoActivity.this, str);
                        } else {
                            CourseInfoActivity courseInfoActivity = CourseInfoActivity.this;
                            CourseInfoActivity.applyCourseInfo(courseInfoActivity, "1", getCourse(courseInfoActivity).getCourseId(), "0");
                        }
                    } else {
                        CourseInfoActivity courseInfoActivity = CourseInfoActivity.this;
                        CourseInfoActivity.showDeleteError(courseInfoActivity, courseInfoActivity.getString(R.string.course_info_activity_004));
                    }
                } else if (getCourse(CourseInfoActivity.this) != null) {
                    CourseInfoActivity courseInfoActivity = CourseInfoActivity.this;
                    // A reply passes the target comment's id as the parent in place of "0".
                    CourseInfoActivity.applyCourseInfo(courseInfoActivity, "1", getCourse(courseInfoActivity).getCourseId(), newCommentVo.getCommentId());
                } else {
                    CourseInfoActivity courseInfoActivity2 = CourseInfoActivity.this;
                    CourseInfoActivity.showTipMessage(courseInfoActivity2, courseInfoActivity2.getString(R.string.course_info_activity_004));
                }
            }
        })).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                String contentText = CourseInfoActivity.getPresenter(CourseInfoActivity.this).getContentText();
                if (TextUtils.isEmpty(contentText)) {
                    CommentDraftCache.clearDraft(String.valueOf(CourseInfoActivity.getCourseStartTime(CourseInfoActivity.this)));
                } else {
                    CommentDraftCache.saveDraft(String.valueOf(CourseInfoActivity.getCourseStartTime(CourseInfoActivity.this)), contentText);
                }
                CommentDraftCache.saveDraftHint(CourseInfoActivity.getCommentHintView(CourseInfoActivity.this), contentText);
            }
        });
        // Set before show so the dialog opens with these options already in place.
        this.presenter.setFriendKey("-1");
        this.presenter.enableCourseMenu();
        // Question mode is offered only for new comments when canReply is set. It starts selected
        // if the course title view is selected.
        if (newCommentVo == null && this.canReply) {
            this.presenter.setQuestionModeEnabled(true);
            if (this.courseTitleText.isSelected()) {
                this.presenter.setQuestionDefault(true);
            }
        }
        this.presenter.show();
        // The reply hint is set after show, and a stored draft then fills the content.
        if (newCommentVo != null) {
            this.presenter.setHintText(getString(R.string.scho_reply) + newCommentVo.getUserName());
        }
        String loadDraft = CommentDraftCache.loadDraft(String.valueOf(this.courseId));
        if (!TextUtils.isEmpty(loadDraft)) {
            this.presenter.setContentText(loadDraft);
        }
    }

    /**
     * Lists related activities for this course under object type "KC". The list view is hidden on
     * error and when the result is empty, so an empty section is never shown.
     */
    public final void loadRelatedActivities() {
        ApiRequests.reportEnterObject("KC", String.valueOf(this.courseId), new JsonResponseCallback() {
            @Override
            public void onError(int i, String str) {
                getCommentListView(CourseInfoActivity.this).setVisibility(View.GONE);
                showFailureMessage(CourseInfoActivity.this, str);
            }

            @Override
            public void onSuccess(String str, int i1, String msg) {
                ObjectRelateActivityVo relateVo = JsonUtils.parseJson(str, ObjectRelateActivityVo.class);
                if (relateVo == null || AppUtils.isEmptyCollection(relateVo.getObjActVoLs())) {
                    getCommentListView(CourseInfoActivity.this).setVisibility(View.GONE);
                    return;
                }
                BaseAdapter commonAdapter = new ActivityRelateAdapter(getContext(CourseInfoActivity.this),relateVo);
                getCommentListView(CourseInfoActivity.this).setAdapter(commonAdapter);
                commonAdapter.notifyDataSetChanged();
                getCommentListView(CourseInfoActivity.this).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * On confirm the screen closes only when the object id is 0; otherwise the dialog just closes.
     */
    public final void showFinishDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.course_info_activity_023, new Object[]{this.courseName}), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                if (getObjId(CourseInfoActivity.this) == 0) {
                    CourseInfoActivity.this.finish();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setOutsideCancelable(true);
        dialog.init();
        dialog.show();
    }

    /**
     * Loads one page of comments. When downloadEnabled is set, only the bottom bar is refreshed
     * and no request is made.
     */
    public final void loadComments() {
        if (this.downloadEnabled) {
            refreshBottomBar();
        } else {
            ApiRequests.loadObjectComments(this.courseId, this.pageIndex, this.pageSize, this.sortType, new JsonResponseCallback() {
                @Override
                public void onError(int i, String str) {
                    // A failed page after the first one moves pageIndex back, so the next
                    // load-more asks for the same page again.
                    if (getPageIndex(CourseInfoActivity.this) > 1) {
                        decrementPageIndex(CourseInfoActivity.this);
                    }
                    showAddError(CourseInfoActivity.this, str);
                    reloadData(CourseInfoActivity.this);
                }

                @Override
                public void onSuccess(String str, int code, String message) {
                    // Page 1 is a full reload, so the old items are cleared before the new ones
                    // are added.
                    if (getPageIndex(CourseInfoActivity.this) == 1) {
                        getQuestionItems(CourseInfoActivity.this).clear();
                        getSectionItems(CourseInfoActivity.this).clear();
                    }
                    setPageIndex2(CourseInfoActivity.this, code);
                    List<NewCommentVo> parseJsonArray = JsonUtils.parseJsonArray(str, NewCommentVo[].class);
                    // Load-more stays on only while a full page arrives. With pageSize 20, a page
                    // of 20 allows another load and a page of 12 ends the list.
                    getListView(CourseInfoActivity.this).setLoadMoreAble(parseJsonArray.size() >= getPageSize(CourseInfoActivity.this));
                    updateCountText(CourseInfoActivity.this, getCommentCountText(CourseInfoActivity.this), getPageIndex2(CourseInfoActivity.this));
                    updateCountText(CourseInfoActivity.this, getStatusTextView(CourseInfoActivity.this), getPageIndex2(CourseInfoActivity.this));
                    getQuestionItems(CourseInfoActivity.this).addAll(parseJsonArray);
                    getQuestionAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                    reloadData(CourseInfoActivity.this);
                }
            });
        }
    }

    /**
     * Either choice closes the screen. Confirm closes it and also opens the system settings page
     * for this app, so the permission can be granted there.
     */
    public final void showPermissionDialog() {
        String string = getString(R.string.scho_permission_001);
        ConfirmDialog dialog = new ConfirmDialog(this, string, getString(R.string.scho_permission_010, new Object[]{getString(com.alivc.ffmpeg.R.string.app_name)}), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                CourseInfoActivity.this.finish();
                AppUtils.openAppSettings(getActivity(CourseInfoActivity.this));
            }

            @Override
            public void onCancel() {
                CourseInfoActivity.this.finish();
            }
        });
        dialog.setOutsideCancelable(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }
}
