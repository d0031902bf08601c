/*
 * Shows a downloaded course offline. The course record is read from a stored DownloadInfo, and one
 * header view inside a list is filled with the player or viewer that matches the course's numeric
 * resource type. Startup runs onInit, then initData (wake lock, intent extras, loadCourseInfo),
 * then initPage, initView, loadCourse and bindCourseInfo, so the header views stay null until
 * initPage reaches initView. Reading time goes through CourseReadTimeUtils, keyed by the course id
 * plus the shared startReadTime; it is started by startReadRecord and paused or resumed by
 * lifecycle methods, player callbacks and event-bus handlers. Full-screen video moves the player
 * view between two containers and changes orientation, and list scroll callbacks drive the title,
 * the tab bar and the floating comment bar.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.pingan.xueyuan.res.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.util.LocaleUtils;
import app.util.NetworkUtils;
import app.util.TextSizeUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.ZipUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import app.ui.dialog.ConfirmDialog;
import app.web.WebConfig;
import ui.player.PlayerView;
import app.share.ShareHelper;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.event.UpdateEvent;
import app.ui.toast.ToastUtils;
import app.course.comment.PhotoPagerAdapter;
import app.course.comment.QuestionCommentAdapter;
import d.n.a.f.e.progress.CourseLabel;
import d.n.a.f.e.progress.CourseTag2;
import d.n.a.f.e.progress.StringIntEvent;
import d.n.a.f.e.progress.StringIntSelectEvent;
import app.course.util.CourseReadTimeUtils;
import app.course.util.CourseUtils;
import app.course.util.VideoWatchUtils;
import app.exam.ui.AudioPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class OfflineCourseInfoActivity extends BaseActivity2 {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView backButton;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;
    @BindView(id = R.id.mLayoutTab)
    public LinearLayout tabLayout;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelectorView;
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout bottomLayout;
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;
    @BindView(id = R.id.mFullContainer)
    public RelativeLayout fullContainer;
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoPlayFullContainer;
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;

    /**
     * Read from the "courseTagId" intent extra with a default of 0. bindCourseInfo passes null
     * instead of the competency list only when this equals -1.
     */
    public long courseTagId;
    /**
     * Read from the "courseId" extra in initData. A value below 1, including the default 0 when
     * the extra is missing, makes initPage show an error toast and finish. It is also the key for
     * the offline-file lookup and is compared with StringIntSelectEvent keys as a decimal string.
     */
    public long courseIdLong;
    /**
     * Starts true, but initPage overwrites it with module pref "V4M118". When false, seeking in
     * video and audio stays locked unless the course is already marked read or a matching
     * CourseLabel event unlocks it.
     */
    public boolean allowSwitchProgress = true;
    /**
     * Loaded from module pref "V4M138" in initData, before initPage uses it to show or hide
     * commentLayout.
     */
    public boolean hideComment = false;

    /**
     * These views live in the inflated header layout and are assigned in initView, so they are
     * null until initPage has called it.
     */
    public LinearLayout courseLayout, courseContentLayout, titleContentLayout, watchJumpLayout, audioLayout, reviewLayout;
    public ConstraintLayout videoLayout, pdfLayout, pptLayout;
    public LinearLayout webViewContainer;
    public WebView webView;
    public RelativeLayout pdfGuide, pptGuide, videoPlayContainer;
    public ViewPager pdfPager, pptPager;
    public ImageView videoBgImage, audioPlayIcon;
    public TextView pdfNumText, pptNumText, videoDurationText, audioCurrentText, contentText;
    public SeekBar audioSeekBar;
    public CourseLongImageView longImageView;
    public TXVideoPlayer videoPlayer;
    public AudioPlayer audioPlayer;
    public View videoPlayLayout;
    public TextView timeText, tagText, courseTitleText;
    public TextView subTitleText;

    public View headView, linkLayout, tabCommentLayout, tabQuestionLayout;
    public LinearLayout exercisesLayout, commentHeadLayout;
    public View emptyHeaderView, tabCommentIndicator, tabQuestionIndicator;
    public TextView audioDurationText;
    public ImageView linkImage;
    /**
     * tabIds and tabTitles are parallel lists: index i in one matches index i in the other. Ids
     * 1001 to 1004 pick the header section a tab scrolls to, and fewer than two entries means no
     * tab bar.
     */
    public List<Integer> tabIds = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    public LinearLayout recommendLayout;
    public ViewGroup floatComment, floatCommentParent;
    public View commentHeadFilterLayout;
    public TextView filterHotText, filterNewText, filterAllText, filterHasAnswerText, filterNoAnswerText;
    public ColorTextView submitGradeText;
    public QuestionCommentAdapter commentAdapter;
    public List<Object> commentList = new ArrayList<>();
    public List<Object> questionList = new ArrayList<>();

    /**
     * Rebuilt from the DownloadInfo's stored JSON in loadCourseInfo. Several setup methods replace
     * its resUrl with a local path once an offline file is found, so later getResUrl calls may
     * return that path instead of the remote one.
     */
    public CourseVo course;
    /**
     * Millisecond clock value when reading first started, or -1 before that. startReadRecord and
     * the link click set it only while it is negative. It is passed with the course id to every
     * CourseReadTimeUtils call, including findRecord, so the same value identifies the read record
     * for the whole page session.
     */
    public long startReadTime = -1L;
    /**
     * Reset to 0 by each startReadRecord call and sent whenever a session is started or restarted.
     */
    public long readDuration = -1L;
    /**
     * True while the video is full screen. restoreFullScreen reapplies the window flags from it
     * after resume or when focus returns.
     */
    public boolean isFullScreen = false;
    /**
     * Null until onInit runs on Lollipop or newer, where it becomes TRUE. exitFullScreen restores
     * the light status bar only when it is set.
     */
    public Boolean statusBarBackup = null;
    /**
     * Created in initData without reference counting, so one release() undoes any number of
     * acquire() calls. Audio onPrepared and onStart acquire it; pause, completion and onDestroy
     * release it.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Last-viewed page record, shared by the PDF and PPT pagers. It is looked up and created with
     * the user id and the current resUrl.
     */
    public PPTRecord pptRecord;
    /**
     * Page image URLs for whichever of PDF or PPT is showing. Both binders clear and refill it,
     * and their page listeners read its size for the counter.
     */
    public List<String> pageUrls = new ArrayList<>();
    /**
     * Set by an UpdateEvent and cleared on each onResume. While it is set, onStop leaves audio
     * playing.
     */
    public boolean pendingUpdate = false;
    /**
     * Pixel line of the pinned header area: 40dp plus one, so 81 at density 2.0. Section tops are
     * measured against it when scrolling.
     */
    public int headerOffset;
    /**
     * Set when a tab click scrolls the list, so that the scroll callback it causes does not select
     * a tab from the scroll position.
     */
    public boolean scrollLocked = false;

    /**
     * On Lollipop and newer, sizes the status bar spacer to the system bar and switches to a light
     * status bar. initExtras then runs before initData, which loads the course and builds the
     * page.
     */
    @Override
    public void onInit() {
        super.onInit();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
            // Records that the light status bar was applied, so exitFullScreen can restore it
            // after clearing the full-screen flags.
            statusBarBackup = Boolean.TRUE;
            AppUtils.setActivityLightStatusBar(this, true);
        }

        initExtras();
        initData();
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.course_info_activity);
    }

    /**
     * Inflates the course header layout, which loadCourse later adds to the list, and looks up its
     * views. Many lookups are kept only as locals, so only the fields can be reached after this
     * returns. The back button, both comment tabs and the five filter labels are given this
     * activity as their click listener.
     */
    public final void initView() {
        backButton.setOnClickListener(this);

        headView = LayoutInflater.from(context).inflate(R.layout.course_info_activity_head, null);
        courseLayout = (LinearLayout) findView(headView, R.id.mLayoutCourse);
        courseContentLayout = (LinearLayout) findView(headView, R.id.mLayoutCourseContent);
        titleContentLayout = (LinearLayout) findView(headView, R.id.mLayoutTitleContent);
        courseTitleText = (TextView) findView(headView, R.id.mTvCourseTitle);
        tagText = (TextView) findView(headView, R.id.mTvTag);
        timeText = (TextView) findView(headView, R.id.mTvTime);
        subTitleText = (TextView) findView(headView, R.id.mTvSubTitle);
        contentText = (TextView) findView(headView, R.id.mTvContent);
        webViewContainer = (LinearLayout) findView(headView, R.id.mWebViewContainer);
        webView = (WebView) findView(headView, R.id.mWebView);
        longImageView = (CourseLongImageView) findView(headView, R.id.mCourseLongImageView);
        pdfLayout = (ConstraintLayout) findView(headView, R.id.mLayoutPDF);
        pdfPager = (ViewPager) findView(headView, R.id.mViewPagerPDF);
        pdfNumText = (TextView) findView(headView, R.id.mTvPDFNum);
        pdfGuide = (RelativeLayout) findView(headView, R.id.mLayoutPDFGuide);
        pptLayout = (ConstraintLayout) findView(headView, R.id.mLayoutPPT);
        pptPager = (ViewPager) findView(headView, R.id.mViewPagerPPT);
        pptNumText = (TextView) findView(headView, R.id.mTvPPTNum);
        pptGuide = (RelativeLayout) findView(headView, R.id.mLayoutPPTGuide);
        videoLayout = (ConstraintLayout) findView(headView, R.id.mLayoutVideo);
        RelativeLayout videoContentLayout = (RelativeLayout) findView(headView, R.id.mLayoutVideoContent);
        videoPlayContainer = (RelativeLayout) findView(headView, R.id.mVideoPlayContainer);
        videoPlayer = (TXVideoPlayer) findView(headView, R.id.mTXVideoPlayer);
        videoBgImage = (ImageView) findView(headView, R.id.mIvVideoBg);
        videoPlayLayout = findView(headView, R.id.mLayoutVideoPlay);
        ImageView videoPlayIcon = (ImageView) findView(headView, R.id.mIvVideoPlay);
        videoDurationText = (TextView) findView(headView, R.id.mTvVideoDuration);
        watchJumpLayout = (LinearLayout) findView(headView, R.id.mLayoutWatchJump);
        audioLayout = (LinearLayout) findView(headView, R.id.mLayoutAudio);
        audioPlayIcon = (ImageView) findView(headView, R.id.mIvAudioPlay);
        audioSeekBar = (SeekBar) findView(headView, R.id.mSeekBarAudio);
        audioCurrentText = (TextView) findView(headView, R.id.mTvAudioCurrent);
        audioDurationText = (TextView) findView(headView, R.id.mTvAudioDuration);
        linkLayout = findView(headView, R.id.mLayoutLink);
        linkImage = (ImageView) findView(headView, R.id.mIvLinkImage);

        V4_NoScrollListView activityList = (V4_NoScrollListView) findView(headView, R.id.mActivityList);
        reviewLayout = (LinearLayout) findView(headView, R.id.mLayoutReview);
        TextView reviewContent = (TextView) findView(headView, R.id.mTvReviewContent);
        exercisesLayout = (LinearLayout) findView(headView, R.id.mLayoutExercises);
        ColorTextView doExercisesText = (ColorTextView) findView(headView, R.id.mTvDoExercises);
        LinearLayout enclosureLayout = (LinearLayout) findView(headView, R.id.mLayoutEnclosure);
        V4_NoScrollListView enclosureList = (V4_NoScrollListView) findView(headView, R.id.mEnclosureList);
        LinearLayout scoreLayout = (LinearLayout) findView(headView, R.id.mLayoutScore);
        TextView courseScoreText = (TextView) findView(headView, R.id.mCourseScore);
        GradeView gradeView = (GradeView) findView(headView, R.id.mGradeView);
        submitGradeText = (ColorTextView) findView(headView, R.id.mTvSubmitGrade);
        ColorThemeHelper.applyTextColor(submitGradeText, ThemeUtils.getThemeColor(), false);
        TextView gradingText = (TextView) findView(headView, R.id.mTvGrading);
        recommendLayout = (LinearLayout) findView(headView, R.id.mLayoutRecommend);
        V4_NoScrollListView recommendList = (V4_NoScrollListView) findView(headView, R.id.mRecommendList);
        commentHeadLayout = (LinearLayout) findView(headView, R.id.mLayoutCommentHead);
        floatCommentParent = (ViewGroup) findView(headView, R.id.mLayoutFloatCommentParent);
        floatComment = (ViewGroup) findView(headView, R.id.mLayoutFloatComment);
        tabCommentLayout = findView(headView, R.id.mLayoutTabComment);
        TextView tabCommentText = (TextView) findView(headView, R.id.mTvTabComment);
        TextView tabCommentCountText = (TextView) findView(headView, R.id.mTvTabCommentCount);
        tabCommentIndicator = findView(headView, R.id.mViewTabCommentIndicator);
        tabQuestionLayout = findView(headView, R.id.mLayoutTabQuestion);
        TextView tabQuestionText = (TextView) findView(headView, R.id.mTvTabQuestion);
        TextView tabQuestionCountText = (TextView) findView(headView, R.id.mTvTabQuestionCount);
        tabQuestionIndicator = findView(headView, R.id.mViewTabQuestionIndicator);
        filterHotText = (TextView) findView(headView, R.id.mTvTabFilterHot);
        filterNewText = (TextView) findView(headView, R.id.mTvTabFilterNew);
        commentHeadFilterLayout = findView(headView, R.id.mLayoutCommentHeadFilter);
        filterAllText = (TextView) findView(headView, R.id.mTvQuestionFilterAll);
        filterHasAnswerText = (TextView) findView(headView, R.id.mTvQuestionFilterHasAnswer);
        filterNoAnswerText = (TextView) findView(headView, R.id.mTvQuestionFilterNoAnswer);

        // Builds a 50dp white spacer with list-item layout params and keeps it in emptyHeaderView.
        emptyHeaderView = new View(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 50.0F));
        emptyHeaderView.setLayoutParams(params);
        emptyHeaderView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));

        tabCommentLayout.setOnClickListener(this);
        tabQuestionLayout.setOnClickListener(this);
        filterHotText.setOnClickListener(this);
        filterNewText.setOnClickListener(this);
        filterAllText.setOnClickListener(this);
        filterHasAnswerText.setOnClickListener(this);
        filterNoAnswerText.setOnClickListener(this);
    }

    public final void initPage() {
        commentLayout.setVisibility(hideComment ? View.GONE : View.VISIBLE);
        // Reloads the seek permission before any player is set up, because setupVideo and
        // setupAudio read allowSwitchProgress.
        allowSwitchProgress = ModulePrefs.getModuleBoolean("V4M118", true);

        trackEvent("课程详情", "" + courseIdLong);

        // A missing or non-positive course id ends the page before any header view is inflated.
        if (courseIdLong < 1) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }

        initView();

        // The text size offset comes from user pref "V4U034" (default 0) and is applied to the
        // title, subtitle and content text before the course is bound.
        TextSizeUtils.setTextSizeOffset(UserPrefs.getUserInt("V4U034", 0));
        TextSizeUtils.increaseTextSize(courseTitleText);
        TextSizeUtils.increaseTextSize(subTitleText);
        TextSizeUtils.increaseTextSize(contentText);

        loadCourse();
    }

    /**
     * Binds the course into the header first, then adds the header to the list and attaches the
     * comment adapter. Refresh and load-more are turned off, and the bottom bar and comment head
     * are hidden. A null course only shows a toast and leaves the list hidden.
     */
    public final void loadCourse() {
        if (course != null) {
            bindCourseInfo();

            bottomLayout.setVisibility(View.GONE);
            commentHeadLayout.setVisibility(View.GONE);
            listView.addHeaderView(headView);
            commentAdapter = new QuestionCommentAdapter(activity, commentList, questionList);
            listView.setAdapter(commentAdapter);
            listView.setRefreshAble(false);
            listView.setLoadMoreAble(false);

            // A course already recorded as complete is marked complete again through CourseUtils
            // with its id.
            if (course.isHasReaded()) {
                CourseUtils.markCourseCompleted(course.getCourseId());
            }

            listView.setVisibility(View.VISIBLE);
            showToast(getString(R.string.course_info_activity_103));
        } else {
            showToast(getString(R.string.course_info_activity_010));
        }
    }

    /**
     * Starts a new read-time session and keeps the first start time. startReadTime is taken from
     * the clock only while it is still negative, so a video played twice makes two startNewSession
     * calls with the same start time and a duration of 0.
     */
    public final void startReadRecord() {
        if (course == null) {
            return;
        }
        if (startReadTime < 0L) {
            startReadTime = new DateTime().getMillis();
        }
        readDuration = 0L;
        CourseReadTimeUtils.startNewSession(course.getCourseId(), course.getUuid(), startReadTime, readDuration);
    }

    /**
     * Fills the titles, tag, time and descriptions, hides every resource viewer, then switches on
     * the numeric resource type to set up exactly one viewer. Static types 2, 3, 4, 5, 7 and 8
     * start the read record at once; video (1), audio (9) and link (6) start it on play or click.
     * An empty or unknown type shows a toast and finishes, and a non-numeric type makes
     * Integer.parseInt throw NumberFormatException.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindCourseInfo() {
        titleText.setText(course.getTitle());
        courseTitleText.setText(course.getTitle());
        if (commentAdapter != null) {
            // The answer menu shows only when the author id, turned into a string, equals the
            // logged-in user id.
            commentAdapter.setShowAnswerMenu(AppUtils.equalsSafe("" + course.getCourseAuthorId(), UserPrefs.getUserId()));
        }

        String tagLabel = course.getColumnName();
        // A tag id of -1 passes null instead of the competency list, so only the column name is
        // used.
        CourseUtils.setCompetencyPathText(tagText, tagLabel, courseTagId == -1 ? null : course.getCompyVoLs());

        // With module pref "V4M112" on, the publish time is used first and the modify time second.
        // When both are 0, the time label is hidden, and it is always hidden when the pref is off.
        if (ModulePrefs.getModuleBoolean("V4M112", true)) {
            if (course.getPubTime() != 0) {
                timeText.setText(TimeUtils.formatTimeAgo(activityContext, course.getPubTime()));
            } else if (course.getModTime() != 0) {
                timeText.setText(TimeUtils.formatTimeAgo(activityContext, course.getModTime()));
            } else {
                timeText.setVisibility(View.GONE);
            }
        } else {
            timeText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(course.getDescription())) {
            subTitleText.setText(course.getDescription());
            subTitleText.setVisibility(View.VISIBLE);
        } else {
            subTitleText.setVisibility(View.GONE);
        }

        // Content text shows only when contents are non-empty and the type is set and not 8. Type
        // 8 renders the same contents as HTML in loadRichText instead.
        if (!TextUtils.isEmpty(course.getContents()) && !AppUtils.isEmptyString(course.getResTypeId()) && Integer.parseInt(course.getResTypeId()) != 8) {
            contentText.setText(course.getContents());
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        // Every viewer is hidden first, so only the one chosen by the switch below becomes
        // visible.
        videoLayout.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);
        longImageView.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        pptLayout.setVisibility(View.GONE);
        linkLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);

        if (!AppUtils.isEmptyString(course.getResTypeId())) {
            switch (Integer.parseInt(course.getResTypeId())) {
                case 1:
                    setupVideo();
                    break;
                case 2:
                    loadLongImage();
                    startReadRecord();
                    break;
                case 3:
                    loadPdf();
                    startReadRecord();
                    break;
                case 4:
                    loadPpt();
                    startReadRecord();
                    break;
                case 5:
                    loadWebPage();
                    startReadRecord();
                    break;
                case 6:
                    setupLink();
                    break;
                case 7:
                    startReadRecord();
                    break;
                case 8:
                    loadRichText();
                    startReadRecord();
                    break;
                case 9:
                    setupAudio();
                    break;
                // An unknown type ends the page and returns before the tabs, scroll listener and
                // watermark listener are set up.
                default:
                    showToast(getString(R.string.course_info_activity_025));
                    finish();
                    return;
            }

            // Only the course-content id 1001 is added here. With one entry, setupTabs hides the
            // tab bar and onListScroll only toggles the title.
            tabIds.clear();
            tabTitles.clear();
            tabIds.add(1001);
            tabTitles.add(getString(R.string.course_info_activity_080));

            reviewLayout.setVisibility(View.GONE);

            setupTabs();
            setupScrollListener();

            // Any touch on the watermark overlay resets the hang-up timer. Returning false leaves
            // the event unconsumed, so normal touch handling goes on.
            watermarkView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CourseReadTimeUtils.resetHangUpTime();
                    return false;
                }
            });

            courseLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(getString(R.string.course_info_activity_025));
            finish();
        }
    }

    /**
     * Creates the wake lock and reads the prefs and intent extras, then loads the stored course.
     * initPage runs only when loadCourseInfo found a course; otherwise that method has already
     * finished the activity.
     */
    @SuppressLint("InvalidWakeLockTag")
    public final void initData() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "AUDIO");
        wakeLock.setReferenceCounted(false);

        hideComment = ModulePrefs.getModuleBoolean("V4M138", false);
        // For example, at density 3.0, 40dp is 120 pixels and headerOffset is 121.
        headerOffset = AppUtils.dpToPx(context, 40.0F) + 1;
        courseTagId = getIntent().getLongExtra("courseTagId", 0L);
        courseIdLong = getIntent().getLongExtra("courseId", 0L);
        if (loadCourseInfo()) {
            initPage();
        }
    }

    /**
     * Looks for an offline copy before binding pages. Both callbacks end in bindPdfPages, so pages
     * come from the remote resUrl on error or when no offline file exists. An empty resUrl hides
     * the PDF block and skips the lookup.
     */
    public final void loadPdf() {
        if (!TextUtils.isEmpty(course.getResUrl())) {
            CourseUtils.getOfflineFile(context, courseIdLong, new CourseUtils.OfflineCallback() {
                @Override
                public void onError() {
                    bindPdfPages();
                }

                @Override
                public void onResult(boolean isAlreadyOffline, String playPath) {
                    // The offline file is a zip extracted into its own directory. Only when
                    // extraction returns entries does resUrl switch to the cache path
                    // "offline/<courseId>", for example cacheDir/offline/42. An IOException is
                    // printed and the previous resUrl is kept.
                    if (isAlreadyOffline) {
                        try {
                            File file = new File(playPath);
                            if (!AppUtils.isEmptyCollection(ZipUtils.extractZipEntries(file.getAbsoluteFile(), file.getParent(), ""))) {
                                String offlinePath = FileUtil.getCacheDir() + "/offline" + File.separator + courseIdLong;
                                course.setResUrl(offlinePath);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    bindPdfPages();
                }
            });
        } else {
            pdfLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one image URL per page as resUrl/<n>.jpg, with n counting from 1. For example, pages
     * "3" gives .../1.jpg, .../2.jpg and .../3.jpg, with the counter at "1/3". Tapping a page
     * opens DisplayImageActivity at that position with the read start time and the watermark flag.
     * The pages string must parse as an integer.
     */
    public final void bindPdfPages() {
        pageUrls.clear();
        for (int i = 0; i < Integer.parseInt(course.getPages()); i++) {
            pageUrls.add(course.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pdfNumText.setText(String.format("%d/%d", 1, pageUrls.size()));
        final PhotoPagerAdapter pdfAdapter = new PhotoPagerAdapter(context, pageUrls);
        pdfAdapter.setOnImageClickListener(new PhotoPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                Intent intent = new Intent(context, DisplayImageActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", startReadTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("resType", course.getResTypeId());
                intent.putExtra("pages", course.getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pdfPager.setAdapter(pdfAdapter);
        pdfPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is position plus one over the page count, so index 2 of 3 shows
                // "3/3".
                pdfNumText.setText(String.format("%d/%d", position + 1, pageUrls.size()));

                // The shared record is created on the first page change when none was found while
                // binding.
                if (pptRecord == null) {
                    pptRecord = new PPTRecord(UserPrefs.getUserId(), course.getResUrl(), position);
                }
                pptRecord.setPage(position);
                // With 3 pages, selecting index 2 saves page 0, so the next visit opens on the
                // first page.
                if (position == pageUrls.size() - 1) {
                    pptRecord.setPage(0);  // 跳转到最后一页时，重置页码
                }
                DatabaseUtils.getDatabase().save(pptRecord);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Restores the saved page. A value of 0 or one outside the current page count is ignored
        // and the pager stays on page one. The listener is already attached, so a restored page
        // change goes through onPageSelected and updates the counter and record.
        pptRecord = DatabaseUtils.findPptRecord(UserPrefs.getUserId(), course.getResUrl());
        if (pptRecord != null) {
            int page = pptRecord.getPage();
            if (page > 0 && page < pageUrls.size()) {
                pdfPager.setCurrentItem(page, false);
            }
        }

        // The guide overlay shows until tapped once. User pref "V4U058" is shared with the PPT
        // guide, so dismissing either one hides both on later visits.
        if (UserPrefs.getUserBoolean("V4U058", true)) {
            pdfGuide.setVisibility(View.VISIBLE);
            pdfGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserPrefs.putUserBoolean("V4U058", false);
                    pdfGuide.setVisibility(View.GONE);
                }
            });
        } else {
            pdfGuide.setVisibility(View.GONE);
        }

        pdfLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same offline lookup as loadPdf, ending in bindPptPages on every path. An empty resUrl hides
     * the PPT block.
     */
    public final void loadPpt() {
        if (!TextUtils.isEmpty(course.getResUrl())) {
            CourseUtils.getOfflineFile(context, courseIdLong, new CourseUtils.OfflineCallback() {
                @Override
                public void onError() {
                    bindPptPages();
                }

                @Override
                public void onResult(boolean isAlreadyOffline, String playPath) {
                    // The extraction and path switch follow the same rule as for PDF: resUrl
                    // changes only when the zip yields entries.
                    if (isAlreadyOffline) {
                        try {
                            File file = new File(playPath);
                            if (!AppUtils.isEmptyCollection(ZipUtils.extractZipEntries(file.getAbsoluteFile(), file.getParent(), ""))) {
                                String offlinePath = FileUtil.getCacheDir() + "/offline" + File.separator + courseIdLong;
                                course.setResUrl(offlinePath);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    bindPptPages();
                }
            });
        } else {
            pptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors bindPdfPages on the PPT views and shares pageUrls, pptRecord and the guide pref with
     * it. The type switch sets up only one of the two for a course.
     */
    public final void bindPptPages() {
        pageUrls.clear();
        for (int i = 0; i < Integer.parseInt(course.getPages()); i++) {
            pageUrls.add(course.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pptNumText.setText(String.format("%d/%d", 1, pageUrls.size()));
        final PhotoPagerAdapter pptAdapter = new PhotoPagerAdapter(context, pageUrls);
        pptAdapter.setOnImageClickListener(new PhotoPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                Intent intent = new Intent(context, DisplayImageActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", startReadTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("resType", course.getResTypeId());
                intent.putExtra("pages", course.getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pptPager.setAdapter(pptAdapter);
        pptPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pptNumText.setText(String.format("%d/%d", position + 1, pageUrls.size()));

                if (pptRecord == null) {
                    pptRecord = new PPTRecord(UserPrefs.getUserId(), course.getResUrl(), position);
                }
                pptRecord.setPage(position);
                if (position == pageUrls.size() - 1) {
                    pptRecord.setPage(0);  // 跳转到最后一页时，重置页码
                }
                DatabaseUtils.getDatabase().save(pptRecord);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Restore rule as for PDF: only a saved page above 0 and below the page count moves the
        // pager.
        pptRecord = DatabaseUtils.findPptRecord(UserPrefs.getUserId(), course.getResUrl());
        if (pptRecord != null) {
            int page = pptRecord.getPage();
            if (page > 0 && page < pageUrls.size()) {
                pptPager.setCurrentItem(page, false);
            }
        }

        if (UserPrefs.getUserBoolean("V4U058", true)) {
            pptGuide.setVisibility(View.VISIBLE);
            pptGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserPrefs.putUserBoolean("V4U058", false);
                    pptGuide.setVisibility(View.GONE);
                }
            });
        } else {
            pptGuide.setVisibility(View.GONE);
        }

        pptLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the DownloadInfo by the int extra "downloadInfoId" (default -1) and rebuilds the
     * course from it. A missing record or a null course shows the same toast, finishes and returns
     * false. Otherwise the read flag is refreshed from the completion record for this user,
     * company status and course id.
     */
    public final boolean loadCourseInfo() {
        DownloadInfo downloadInfo = DatabaseUtils.findDownloadInfoById(getIntent().getIntExtra("downloadInfoId", -1));
        if (downloadInfo == null) {
            showToast(getString(R.string.course_info_activity_001));
            finish();
            return false;
        }

        course = downloadInfo.getCourseByJson();
        if (course != null) {
            course.setHasReaded(CourseUtils.isCourseRecordCompleted(UserPrefs.getUserId(), CompanyPrefs.getCompanyStatus(), course.getCourseId()));
            return true;
        } else {
            showToast(getString(R.string.course_info_activity_001));
            finish();
            return false;
        }
    }

    /**
     * Unlike PDF and PPT, the offline path itself becomes resUrl, with no extraction step. An
     * empty resUrl hides the long image.
     */
    public final void loadLongImage() {
        if (!TextUtils.isEmpty(course.getResUrl())) {
            CourseUtils.getOfflineFile(context, courseIdLong, new CourseUtils.OfflineCallback() {
                @Override
                public void onError() {
                    bindLongImage();
                }

                @Override
                public void onResult(boolean isAlreadyOffline, String playPath) {
                    if (isAlreadyOffline) {
                        course.setResUrl(playPath);
                    }
                    bindLongImage();
                }
            });
        } else {
            longImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without binding when isInvalid() reports true, because it runs from the offline-file
     * callback. Otherwise it loads the image from resUrl and opens ShowImgActivity on tap, passing
     * the read start time and the watermark flag.
     */
    public final void bindLongImage() {
        if (isInvalid()) {
            return;
        }
        longImageView.loadImage(course.getResUrl());
        longImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowImgActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", startReadTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        longImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the WebView to fit the page width with zoom off, then loads resUrl/<resName>.html. For
     * example, resUrl ".../c1" and resName "index" give ".../c1/index.html". Cookies are written
     * before loadUrl so the first request can carry them.
     */
    public final void loadWebPage() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and newer, mixed http content inside https pages loads in compatibility
            // mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // An SSL error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebConfig webConfig = new WebConfig(url);
                    webConfig.setLoading(true);
                    WebActivity.start(context, webConfig);
                }
                return true;
            }
        });
        String url = course.getResUrl() + "/" + course.getResName() + ".html";
        syncCookies(url);
        webView.loadUrl(url);
        webViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the course contents string as HTML with no base URL and no cookie sync. Link clicks
     * follow the same rule as loadWebPage: http and https open WebActivity, and nothing navigates
     * in place.
     */
    public final void loadRichText() {
        webView.getSettings();
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebConfig webConfig = new WebConfig(url);
                    webConfig.setLoading(true);
                    WebActivity.start(context, webConfig);
                }
                return true;
            }
        });

        webView.loadDataWithBaseURL(null, course.getContents(), "text/html", "utf-8", null);
        webViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Wires an AudioPlayer to the seek bar, time labels and play icon, and ties the read timer and
     * wake lock to its callbacks. The audio source is resolved on the first tap of the play icon,
     * not here.
     */
    public final void setupAudio() {
        audioPlayer = new AudioPlayer(audioSeekBar, audioDurationText, audioCurrentText, audioPlayIcon);
        audioPlayer.setPlayerListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                super.onStart();

                // Resuming playback resumes the read timer and keeps the screen awake.
                CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);
                if (wakeLock != null) {
                    wakeLock.acquire();
                }

                trackEvent("课程详情", "音频继续");
            }

            @Override
            public void onPause() {
                super.onPause();

                // Pausing saves the read time and releases the wake lock. Because the lock is not
                // reference counted, this one release clears both the onPrepared and onStart
                // acquires.
                CourseReadTimeUtils.pauseReadTimerAndSave(course.getCourseId(), startReadTime);
                if (wakeLock != null) {
                    wakeLock.release();
                }

                trackEvent("课程详情", "音频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();

                CourseReadTimeUtils.pauseReadTimerAndSave(course.getCourseId(), startReadTime);
                if (wakeLock != null) {
                    wakeLock.release();
                }

                trackEvent("课程详情", "音频结束");
            }

            @Override
            public void onPrepared() {
                // First playback creates the read session, reusing any startReadTime set earlier.
                startReadRecord();
                if (wakeLock != null) {
                    wakeLock.acquire();
                }

                trackEvent("课程详情", "播放音频");
            }

            @Override
            public void onProgress(int position, int duration) {
                super.onProgress(position, duration);

                // Each progress tick resets the hang-up timer, so audio that is playing counts as
                // activity.
                CourseReadTimeUtils.resetHangUpTime();
            }

            @Override
            public void onRelease() {
                super.onRelease();

                CourseReadTimeUtils.pauseReadTimerAndSave(course.getCourseId(), startReadTime);
            }
        });
        // Seeking is enabled when the module allows it or the course is already read. Otherwise
        // the touch listener carries the course_info_activity_024 message.
        if (allowSwitchProgress || course.isHasReaded()) {
            audioPlayer.bindTouchListener(true, "");
        } else {
            audioPlayer.bindTouchListener(false, getString(R.string.course_info_activity_024));
        }
        // The duration label is filled from the course's audio time only when it is positive.
        if (course.getAudioTime() > 0) {
            audioDurationText.setText(TimeUtils.formatSlashClock(course.getAudioTime()));
        }
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // slideProgress keeps the last progress reported. The player seeks to it only when the
            // finger lifts, not on every drag step.
            public int slideProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                slideProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioPlayer.seekTo(slideProgress);

                trackEvent("课程详情", "调整视频进度");
            }
        });
        audioPlayIcon.setOnClickListener(new View.OnClickListener() {
            // started belongs to this listener. The first tap checks for an offline file; later
            // taps toggle with course.getResUrl(), which by then holds the local path if one was
            // found.
            public boolean started = false;

            @Override
            public void onClick(View view) {
                if (started) {
                    toggleAudio(course.getResUrl());
                    trackEvent("课程详情", "在线音频");
                } else {
                    started = true;
                    CourseUtils.getOfflineFile(context, courseIdLong, new CourseUtils.OfflineCallback() {
                        @Override
                        public void onError() {
                            toggleAudio(course.getResUrl());
                            trackEvent("课程详情", "在线音频");
                        }

                        @Override
                        public void onResult(boolean isAlreadyOffline, String playPath) {
                            if (isAlreadyOffline) {
                                course.setResUrl(playPath);
                                toggleAudio(playPath);
                                trackEvent("课程详情", "离线音频");
                            } else {
                                toggleAudio(course.getResUrl());
                                trackEvent("课程详情", "在线音频");
                            }
                        }
                    });
                }
            }
        });

        audioLayout.setVisibility(View.VISIBLE);
    }

    public final void toggleAudio(String url) {
        // While audioPlayer.loading is true, this shows the spinner and loads url. After that, the
        // same call pauses a playing track or plays a paused one.
        if (audioPlayer.loading) {
            audioPlayer.showLoading();
            audioPlayer.load(url);
        } else if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    /**
     * Shows the link cover and opens the course in WebActivity on tap. Course type 3 first asks
     * the server for the address through sendObjAction and appends schoPlatform=1 to the returned
     * data. Other types open resUrl directly. Both paths set startReadTime on the first tap and
     * pass it as the WebConfig timeout, with the course id as tag. No read session starts here,
     * and lifecycle timers skip type 6.
     */
    public final void setupLink() {
        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (course.getCourseType() == 3) {
                    showLoading();
                    ApiRequests.sendObjAction(1, Long.parseLong(course.getCourseId()), "", new JsonResponseCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            // A failed request only hides the spinner and shows the server
                            // message; startReadTime stays unset.
                            dismissLoading();
                            showToast(msg);
                        }

                        @Override
                        public void onSuccess(String data, int num, String other) {
                            dismissLoading();
                            if (startReadTime < 0) {
                                startReadTime = new DateTime().getMillis();
                            }
                            String url = AppUtils.appendUrlParam(data, "schoPlatform", "1");
                            WebConfig webConfig = new WebConfig(url, course.getTitle());
                            webConfig.setRefreshable(true);
                            webConfig.setVersion("0");
                            webConfig.setTag(course.getCourseId());
                            webConfig.setTimeout(startReadTime);
                            WebActivity.start(context, webConfig);
                        }
                    });
                } else {
                    if (startReadTime < 0) {
                        startReadTime = new DateTime().getMillis();
                    }
                    WebConfig webConfig = new WebConfig(course.getResUrl(), course.getTitle());
                    webConfig.setRefreshable(true);
                    webConfig.setVersion("0");
                    webConfig.setTag(course.getCourseId());
                    webConfig.setTimeout(startReadTime);
                    WebActivity.start(context, webConfig);
                }
            }
        });

        linkLayout.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadImageDefault(linkImage, course.getMiddleIcon());
        CourseUtils.setCoverScaleType(linkImage);
    }

    /**
     * Sets the video box ratio from the resource size: 1080 high by 720 wide gives 345:450, and
     * anything not taller than wide gives 345:194. The player stays hidden behind the cover image
     * until the play layout is tapped.
     */
    public final void setupVideo() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(videoLayout);
        if (course.getResHeight() > course.getResWidth()) {
            constraintSet.setDimensionRatio(R.id.mLayoutVideoContent, "345:450");
        } else {
            constraintSet.setDimensionRatio(R.id.mLayoutVideoContent, "345:194");
        }
        constraintSet.applyTo(videoLayout);

        videoPlayer.setVisibility(View.GONE);
        videoPlayer.setGestureEnable(false);
        videoPlayer.setSpeedVisible(true);
        // The same seek rule as audio applies. A blocked seek reports onSeekStart, which shows the
        // lock toast.
        videoPlayer.setCanSwitchProgress(allowSwitchProgress || course.isHasReaded());
        videoPlayer.setVideoCallback(new TXVideoPlayer.PlayerCallback() {
            @Override
            public void onSeekStart() {
                super.onSeekStart();

                showToast(getString(R.string.course_info_activity_024));
            }

            @Override
            public void onPause() {
                super.onPause();

                CourseReadTimeUtils.pauseReadTimerAndSave(course.getCourseId(), startReadTime);
                // Pause stores the current playback time times 1000 under the video URL, and
                // showWatchJump reads it back. Completion stores 0, so a finished video offers no
                // jump.
                VideoWatchUtils.saveWatchTime(videoPlayer.getVideoResourcesUrl(), videoPlayer.getCurrentPlaybackTime() * 1000);

                trackEvent("课程详情", "视频暂停");
            }

            @Override
            public void onResume() {
                super.onResume();

                CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);

                trackEvent("课程详情", "视频继续");
            }

            @Override
            public void onComplete() {
                super.onComplete();

                CourseReadTimeUtils.pauseReadTimerAndSave(course.getCourseId(), startReadTime);
                VideoWatchUtils.saveWatchTime(videoPlayer.getVideoResourcesUrl(), 0);

                trackEvent("课程详情", "视频结束");
            }

            @Override
            public void onSpeedChanged(float currentSpeed, float maxSpeed) {
                super.onSpeedChanged(currentSpeed, maxSpeed);

                CourseReadTimeUtils.updateSpeed(course.getCourseId(), startReadTime, maxSpeed);

                trackEvent("视频播放", "切换倍速 " + maxSpeed);
            }

            @Override
            public void onPlay() {
                // Every play event restarts the read session and offers the jump prompt for this
                // URL.
                startReadRecord();
                showWatchJump(videoPlayer.getVideoResourcesUrl());
                trackEvent("课程详情", "播放视频");
            }
        });
        videoPlayer.setTXVideoPlayerListener(new PlayerView.PlayerListener() {
            @Override
            public boolean onFullScreenToggle(boolean isFullScreen) {
                // The full-screen button is handled by moving the player view between containers
                // in enterFullScreen and exitFullScreen.
                if (isFullScreen) {
                    enterFullScreen();
                } else {
                    exitFullScreen();
                }
                return true;
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
            }
        });
        videoPlayLayout.setOnClickListener(new View.OnClickListener() {
            // started belongs to this listener. On the first tap, an offline file plays at once
            // and is stored in resUrl; otherwise playback goes through playOnlineVideo and its
            // Wi-Fi check. Later taps call playVideoUrl directly, without that check.
            public boolean started = false;

            @Override
            public void onClick(View view) {
                if (started) {
                    playVideoUrl(CourseUtils.getResourceUrl(course));
                } else {
                    started = true;
                    CourseUtils.getOfflineFile(context, courseIdLong, new CourseUtils.OfflineCallback() {
                        @Override
                        public void onError() {
                            playOnlineVideo(CourseUtils.getResourceUrl(course));
                        }

                        @Override
                        public void onResult(boolean isAlreadyOffline, String playPath) {
                            if (isAlreadyOffline) {
                                course.setResUrl(playPath);
                                playVideoUrl(playPath);
                                trackEvent("课程详情", "离线视频");
                            } else {
                                playOnlineVideo(CourseUtils.getResourceUrl(course));
                            }
                        }
                    });
                }
            }
        });
        ImageLoadUtils.loadImageDefault(videoBgImage, course.getMiddleIcon());
        videoBgImage.setVisibility(View.VISIBLE);

        // The duration label shows only when media seconds are positive, formatted by
        // formatMinuteSecond.
        long mediaSecond = course.getMediaSecond();
        if (mediaSecond > 0) {
            videoDurationText.setVisibility(View.VISIBLE);
            videoDurationText.setText(TimeUtils.formatMinuteSecond(mediaSecond));
        } else {
            videoDurationText.setVisibility(View.GONE);
        }

        videoPlayLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 上次观看进度超过15秒时显示跳转提示，10秒后自动隐藏
     */
    public final void showWatchJump(String url) {
        // The stored value divided by 1000 is the seek target, so 20000 seeks to 20. At exactly
        // 15000 or less, no prompt is shown.
        final int watchTime = VideoWatchUtils.getWatchTime(url);
        if (watchTime > 15000) {
            watchJumpLayout.setVisibility(View.VISIBLE);
            fullWatchJumpLayout.setVisibility(View.VISIBLE);
            View.OnClickListener jumpListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoPlayer != null) {
                        videoPlayer.seekTo(watchTime / 1000);
                    }
                    watchJumpLayout.setVisibility(View.GONE);
                    fullWatchJumpLayout.setVisibility(View.GONE);
                }
            };
            watchJumpLayout.setOnClickListener(jumpListener);
            fullWatchJumpLayout.setOnClickListener(jumpListener);
            // The hide runnable is posted on the calling thread's looper and is not cancelled, so
            // it also runs after the prompt was already tapped away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    watchJumpLayout.setVisibility(View.GONE);
                    fullWatchJumpLayout.setVisibility(View.GONE);
                }
            }, 10000L);
        }
    }

    /**
     * Swaps the cover and play button for the player and starts url. It is used both for offline
     * paths and for confirmed online play.
     */
    public final void playVideoUrl(String url) {
        videoPlayLayout.setVisibility(View.GONE);
        videoBgImage.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.playVideo(url, null);
    }

    /**
     * In full screen, back only leaves full screen, and setFullScreen(false) keeps the player's
     * own flag in line with the layout. Otherwise audio is released before the activity finishes.
     */
    public final void handleBack() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            exitFullScreen();
            videoPlayer.setFullScreen(false);
        } else {
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Removes the player from its inline container before adding it to the full-screen one, since
     * a view can have only one parent. Orientation turns landscape only for a non-portrait video
     * while the activity is requested portrait. Gestures are enabled only in full screen.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void enterFullScreen() {
        isFullScreen = true;
        AppUtils.setFullScreen(getWindow(), true);
        videoPlayContainer.removeView(videoPlayer);
        videoPlayFullContainer.addView(videoPlayer);
        fullContainer.setVisibility(View.VISIBLE);
        if (!videoPlayer.isPortrait() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        videoPlayer.setGestureEnable(true);
        trackEvent("视频播放", "全屏");
    }

    /**
     * Clears the full-screen flags, restores the light status bar if onInit set it, and moves the
     * player back inline with the same remove-then-add order.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void exitFullScreen() {
        isFullScreen = false;
        AppUtils.setFullScreen(getWindow(), false);
        if (statusBarBackup != null) {
            AppUtils.setActivityLightStatusBar(this, statusBarBackup);
        }
        videoPlayFullContainer.removeView(videoPlayer);
        videoPlayContainer.addView(videoPlayer);
        fullContainer.setVisibility(View.GONE);
        // Only a landscape request is turned back to portrait; any other requested orientation is
        // left as it is.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        videoPlayer.setGestureEnable(false);
        trackEvent("视频播放", "小屏");
    }

    /**
     * Off Wi-Fi, asks for confirmation before playing. Cancel does nothing and the cover stays
     * shown; a later tap on the play layout then calls playVideoUrl without asking.
     */
    public final void playOnlineVideo(final String url) {
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context, getString(R.string.course_info_activity_030), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    playVideoUrl(url);

                    trackEvent("课程详情", "在线视频");
                }

                @Override
                public void onCancel() {
                }
            });
            confirmDialog.setMessage(getString(R.string.course_info_activity_031));
            confirmDialog.show();
        } else {
            playVideoUrl(url);

            trackEvent("课程详情", "在线视频");
        }
    }

    /**
     * Hides the keyboard and pauses video. The read timer is paused and saved only after reading
     * started and only for types other than 1, 9 and 6; video and audio drive it from player
     * callbacks, and links never start a session here.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(titleText);
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
        if (course != null && startReadTime > 0 && !course.getResTypeId().equals(String.valueOf(1)) && !course.getResTypeId().equals(String.valueOf(9)) && !course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.pauseReadTimerAndSave(course.getCourseId(), startReadTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pendingUpdate = false;
        // Mirrors onPause: resumes the read timer for the same types, then reapplies full-screen
        // flags if needed.
        if (course != null && startReadTime > 0 && !course.getResTypeId().equals(String.valueOf(1)) && !course.getResTypeId().equals(String.valueOf(9)) && !course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);
        }
        restoreFullScreen();
    }

    /**
     * An UpdateEvent makes the next onStop leave audio playing; onResume clears the mark.
     */
    public void onEventMainThread(UpdateEvent event) {
        pendingUpdate = true;
    }

    /**
     * Only audio courses pause on stop, and only when no UpdateEvent arrived since the last
     * resume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!pendingUpdate) {
            if (course != null && course.getResTypeId().equals(String.valueOf(9))) {
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
            }
        }
    }

    /**
     * Frees the long-image bitmaps, both players and the wake lock. The read timer is stopped and
     * saved only if reading ever started, that is when startReadTime is positive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (longImageView != null) {
            longImageView.recycleBitmaps();
        }

        if (videoPlayer != null) {
            videoPlayer.stopPlayback(true);
            videoPlayer.release();
        }

        if (audioPlayer != null) {
            audioPlayer.release();
        }

        if (wakeLock != null) {
            wakeLock.release();
        }

        if (course != null) {
            if (startReadTime > 0) {
                CourseReadTimeUtils.stopReadTimerAndSave(course.getCourseId(), startReadTime);
            }
        }

        ToastUtils.dismissLoading();

        trackEvent("课程详情", "页面关闭");
    }

    /**
     * Reapplies the full-screen window flags whenever isFullScreen is set, and is called from
     * onResume and on focus gain.
     */
    public final void restoreFullScreen() {
        if (isFullScreen) {
            AppUtils.setFullScreen(getWindow(), true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            restoreFullScreen();
        }
    }

    /**
     * The back arrow takes the same path as the system back key; the right header id shares the
     * course.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mHeaderIvLeft:
                handleBack();
                break;
            case R.id.mHeaderIvRight:
                ShareHelper.shareCourse(this, course);
                break;
            default:
                break;
        }
    }

    /**
     * Matches a tag label built by joining the course id and startReadTime as strings, so id "42"
     * with start 5000 gives "425000". A match starts a new session when no record exists for that
     * pair, or otherwise resumes the timer.
     */
    public void onEventMainThread(CourseTag2 courseTag) {
        if (course != null && startReadTime > 0 && courseTag.getTagLabel().equals(course.getCourseId() + startReadTime)) {
            if (CourseReadTimeUtils.findRecord(course.getCourseId(), startReadTime) == null) {
                CourseReadTimeUtils.startNewSession(course.getCourseId(), course.getUuid(), startReadTime, readDuration);
            } else {
                CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);
            }
        }
    }

    /**
     * When the label title equals this course id, the course counts as read and seeking is
     * unlocked on the player for its type: video for 1, audio for 9.
     */
    public void onEventMainThread(CourseLabel courseLabel) {
        if (course != null && !AppUtils.isEmptyString(this.course.getCourseId()) && courseLabel.getTitle().equals(this.course.getCourseId())) {
            if (!TextUtils.isEmpty(course.getResTypeId())) {
                int resType = Integer.parseInt(course.getResTypeId());
                if (resType == 1) {
                    videoPlayer.setCanSwitchProgress(true);
                } else if (resType == 9) {
                    audioPlayer.bindTouchListener(true, "");
                }
            }
            course.setHasReaded(true);
        }
    }

    /**
     * When the key equals the course id, moves the PDF (type 3) or PPT (type 4) pager to the
     * event's page index without animation. Other types ignore it.
     */
    public void onEventMainThread(StringIntEvent event) {
        if (event != null && course != null) {
            if (event.getKey().equals(course.getCourseId())) {
                if (!AppUtils.isEmptyString(course.getResTypeId())) {
                    switch (Integer.parseInt(course.getResTypeId())) {
                        case 3:
                            pdfPager.setCurrentItem(event.getValue(), false);
                            break;
                        case 4:
                            pptPager.setCurrentItem(event.getValue(), false);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * The key is compared with courseIdLong as a decimal string, and the event is ignored until
     * reading has started. Value 1001 pauses both players and saves the read timer; 1002 resumes
     * both. Link courses return after the player calls and leave the timer untouched.
     */
    public void onEventMainThread(StringIntSelectEvent event) {
        if (event != null && event.getKey().equals(String.valueOf(courseIdLong))) {
            if (course != null && startReadTime > 0) {
                if (event.getValue() == 1001) {
                    if (videoPlayer != null) {
                        videoPlayer.pausePlayback();
                    }
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                    }

                    if (course.getResTypeId().equals(String.valueOf(6))) {
                        return;
                    }

                    CourseReadTimeUtils.pauseReadTimerAndSave(course.getCourseId(), startReadTime);
                } else if (event.getValue() == 1002) {
                    if (videoPlayer != null) {
                        videoPlayer.resumePlayback();
                    }
                    if (audioPlayer != null) {
                        audioPlayer.play();
                    }

                    if (course.getResTypeId().equals(String.valueOf(6))) {
                        return;
                    }

                    CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);
                }
            }
        }
    }

    /**
     * 初始化滚动监听器
     */
    public final void setupScrollListener() {
        // onScroll fires for each scroll step and layout pass, updating the title and tabs before
        // the floating comment bar.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScroll();

                // 更新浮动评论条
                updateFloatComment();
            }
        });
    }

    /**
     * Compares the window Y of the header slot with that of the pinned container. Once the slot is
     * above the container's top, the comment bar moves into the pinned container; when it scrolls
     * back below, the bar returns. The child-count checks make each move happen once. It does
     * nothing while the comment head is hidden, which loadCourse sets.
     */
    public final void updateFloatComment() {
        if (commentHeadLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        int[] coordinate = new int[2];
        floatCommentParent.getLocationInWindow(coordinate);
        int y = coordinate[1];
        floatCommentContainer.getLocationInWindow(coordinate);
        if (y < coordinate[1]) {
            if (floatCommentParent.getChildCount() > 0) {
                floatCommentParent.removeAllViews();
                floatCommentContainer.addView(floatComment);
            }
        } else {
            if (floatCommentContainer.getChildCount() > 0) {
                floatCommentContainer.removeAllViews();
                floatCommentParent.addView(floatComment);
            }
        }
    }

    /**
     * 处理页面滚动
     */
    public final void onListScroll() {
        if (tabIds.size() < 2) { // 无分栏
            // The threshold is headerOffset minus the title block height: with 81 and 120 it is
            // -39, so a headView top of -50 shows the title.
            if (headView.getTop() < (headerOffset - titleContentLayout.getHeight())) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.INVISIBLE);
            }

            scrollLocked = false;
            return;
        }

        if (headView.getTop() < (headerOffset - titleContentLayout.getHeight())) { // 上滑
            if (tabLayout.getVisibility() == View.GONE) { // 显示分栏
                AlphaAnimation appearAnimation = new AlphaAnimation(0.0f, 1.0f);
                appearAnimation.setDuration(100);
                tabLayout.startAnimation(appearAnimation);
                tabLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
            }

            if (scrollLocked) { // 防止滚动点击对齐时滚动监听引起的分栏选中
                scrollLocked = false;
                return;
            }

            // 根据当前滚动位置进行分栏选中
            int offset;
            // Walks the tabs from last to first and selects the first whose section top has passed
            // the header line, so the lowest section already under it wins. offset is section top
            // plus headView top minus headerOffset: 600 + (-700) - 81 = -181 selects that tab.
            for (int i = tabIds.size() - 1; i > -1; i--) {
                boolean found = false;
                int id = tabIds.get(i);
                switch (id) {
                    case 1001: // 课程内容
                        offset = courseContentLayout.getTop() + headView.getTop() - headerOffset;
                        if (offset < 0) {
                            tabSelectorView.setTabSelected(i, false);
                            found = true;
                        }
                        break;
                    case 1002: // 巩固练习
                        offset = exercisesLayout.getTop() + headView.getTop() - headerOffset;
                        if (offset < 0) {
                            tabSelectorView.setTabSelected(i, false);
                            found = true;
                        }
                        break;
                    case 1003: // 推荐课程
                        offset = recommendLayout.getTop() + headView.getTop() - headerOffset;
                        if (offset < 0) {
                            tabSelectorView.setTabSelected(i, false);
                            found = true;
                        }
                        break;
                    case 1004: // 评论
                        offset = commentHeadLayout.getTop() + headView.getTop() - headerOffset;
                        if (offset < 0) {
                            tabSelectorView.setTabSelected(i, false);
                            found = true;
                        }
                        break;
                    default:
                        break;
                }
                if (found) {
                    break;
                }
            }
        } else {
            if (tabLayout.getVisibility() == View.VISIBLE) { // 隐藏分栏
                AlphaAnimation appearAnimation = new AlphaAnimation(1.0f, 0.0f);
                appearAnimation.setDuration(100);
                tabLayout.startAnimation(appearAnimation);
                tabLayout.setVisibility(View.GONE);
                titleText.setVisibility(View.INVISIBLE);
            }

            scrollLocked = false;
        }
    }

    /**
     * Places list position 1 so that the section's top sits just under the pinned header. For
     * example, a top of 500 with headerOffset 81 gives 420 and setSelectionFromTop(1, -420). A top
     * of 0 or less is used unchanged.
     */
    public final void scrollToView(View view) {
        int height = 0;
        int offset = view.getTop();
        if (offset > 0) {
            height = headerOffset - 1;
            offset -= height;
        }
        listView.setSelectionFromTop(1, -offset);
    }

    /**
     * 初始化分栏
     */
    public final void setupTabs() {
        // With two or more tabs, a tab selection sets scrollLocked before scrolling so the scroll
        // callback it causes does not reselect a tab; an unknown id clears the lock. An
        // out-of-range position is ignored, and onTabClick reuses the same path.
        if (tabIds.size() < 2) { // 无分栏
            tabLayout.setVisibility(View.GONE);
            return;
        }

        tabSelectorView.setTabs(AppUtils.toStringArray(tabTitles), null, new V4_TabSelectorView_Second.TabSelectorListener() {
            @Override
            public void onTabSelected(int position) {
                if (position < 0 || position >= tabIds.size()) {
                    return;
                }

                scrollLocked = true;
                int id = tabIds.get(position);
                switch (id) {
                    case 1001: // 课程内容
                        scrollToView(courseContentLayout);
                        break;
                    case 1002: // 巩固练习
                        scrollToView(exercisesLayout);
                        break;
                    case 1003: // 推荐课程
                        scrollToView(recommendLayout);
                        break;
                    case 1004: // 评论
                        scrollToView(commentHeadLayout);
                        break;
                    default:
                        scrollLocked = false;
                        break;
                }
            }

            @Override
            public void onTabClick(int position) {
                onTabSelected(position);
            }
        });
    }

    /**
     * Writes user, organisation, token, org code and language cookies for url, with values read
     * from prefs at call time. createInstance must come before CookieSyncManager.getInstance,
     * which throws IllegalStateException when no instance exists. The final sync pushes the
     * cookies to storage before loadUrl runs.
     */
    public void syncCookies(String url) {
        String userId = UserPrefs.getUserId();
        String orgId = CompanyPrefs.getCompanyStatus();
        String authToken = UserPrefs.getAuthToken();
        String accessToken = UserPrefs.getAccessToken();
        String orgCode = CompanyPrefs.getCompanyId();
        String language = LocaleUtils.getLanguageTag();

        String cookieUserId = "userId=" + userId;
        String cookieOrgId = "orgId=" + orgId;
        String cookieToken = "authToken=" + authToken;
        String cookieAccessToken = "accessToken=" + accessToken;
        String cookieOrgCode = "orgCode=" + orgCode;
        String cookieLang = "lang=" + language;

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookieUserId);
        cookieManager.setCookie(url, cookieOrgId);
        cookieManager.setCookie(url, cookieToken);
        cookieManager.setCookie(url, cookieAccessToken);
        cookieManager.setCookie(url, cookieOrgCode);
        cookieManager.setCookie(url, cookieLang);
        CookieSyncManager.getInstance().sync();
    }
}
