/*
 * Shows one course and runs the study session around it, picking the resource view from resTypeId:
 * video, slides, document pages, long image, web page, link, timed-only or audio. Start-up goes
 * init, readIntentExtras, ensureLoginThenLoad (straight to initCourseView while the company flag
 * is off), initCourseView and refreshCourse. From there requestStudyProgress fetches progress,
 * requestCourseInfo fetches the course, and setupCourse renders the header, bottom bar, comment or
 * question list, related activities and lottery. Reading time is kept by CourseReadTimeUtils and a
 * StudyHeartbeat keyed by course id and currentSectionId; the players, lifecycle callbacks and bus
 * events start, pause and resume them. Switching items goes through loadSectionItem and
 * resetState, which tear the page down and load it again. Many views and values sit under several
 * field names, and the static helpers let anonymous callbacks reach them.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ServiceConnection;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.pingan.xueyuan.res.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;
import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.comment.adapter.AnswerItemListener;
import app.course.comment.FileEnclosureAdapter;
import app.course.comment.QuestionCommentAdapter;
import app.course.util.StudyHeartbeat;
import app.course.util.SupervisionShotController;
import app.exam.ui.AudioPlayer;
import java.util.ArrayList;
import java.util.List;
import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemExtendVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import comment.dialog.CommentDialog;
import app.course.util.CourseReadTimeUtils;
import download.DownloadCallback;
import org.joda.time.DateTime;
import android.graphics.Typeface;
import android.view.MotionEvent;
import androidx.core.content.ContextCompat;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;
import app.prefs.UserPrefs;
import app.client.core.module.comment.action.CommentActions;
import app.course.util.CourseUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import android.content.ComponentName;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import app.util.DatabaseUtils;
import app.util.PopupUtils;
import app.util.TextSizeUtils;
import app.util.ZipUtils;
import app.util.FileUtil;
import app.web.WebConfig;
import activities.jump.ActivityJumpUtils;
import app.util.CommentDraftStore;
import app.recommend.adapter.RecommendCourseAdapter;
import app.util.DownloadPathUtils;
import java.io.File;
import java.io.IOException;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import androidx.constraintlayout.widget.ConstraintSet;
import app.util.ImageLoadUtils;
import app.ui.dialog.BaseDialog;
import ui.player.PlayerView;
import app.course.util.VideoWatchUtils;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.lottery.LotteryDialog;
import app.core.kit.modules.lottery.util.LotteryButtonStyle;
import app.util.NetworkUtils;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;
import java.text.DecimalFormat;
import android.view.animation.AlphaAnimation;
import app.course.comment.PhotoPagerAdapter;
import common.core.app.module.raffle.util.RaffleViewAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import androidx.annotation.NonNull;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ObjectRelateActivityVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import app.util.EventPoster;
import app.util.LocaleUtils;
import app.share.ShareHelper;
import app.event.UpdateEvent;
import app.ui.toast.ToastUtils;
import app.core.main.module.comment.helper.CommentApi;
import activities.adapter.ActivityListAdapter;
import android.os.Handler;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseExamResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import lib.common.app.module.course.dialog.ExerciseTipDialog;
import lib.common.app.module.course.event.CourseRefreshEvent;
import d.n.a.f.e.progress.CourseLabel;
import d.n.a.f.e.progress.ProgressStatus;
import d.n.a.f.e.progress.StringIntEvent;
import d.n.a.f.e.progress.StringIntSelectEvent;
import d.n.a.f.e.progress.CourseProgressEntry;
import d.n.a.f.e.progress.CourseTag2;
import app.event.NetworkChangeEvent;
import lib.common.app.widget.dialog.CountdownDialog;
import lib.common.app.widget.dialog.TipDialog;

/**
 * 课程、课件 详情
 */
/**
 * <pre>
 *     desc   : 课程详情页
 * </pre>
 */
/**
 * 课程（在线课程/视频课程/音频课程/图文课程/直播课程）
 *
 */
/**
 * 课程详情
 */
public class CourseInfoActivity extends BaseActivity2 implements AnswerItemListener {

    // Invoked once the requested permission has been granted
    public interface PermissionCallback {
        void onGranted();
    }
    /**
     * Shares its view id with collectIcon, the field that toggleFavorite and setupActionButtons
     * update when the favorite state changes.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvCollect)
    public ColorImageView mIvCollect;
    public TextView mTvGradeTitle;
    public ServiceConnection mServiceConnection;
    /**
     * Shares its view id with downloadLayout, the field that setupActionButtons shows, hides and
     * wires to onDownloadClick.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutDownload)
    public LinearLayout mLayoutDownload;
    public TextView mTvGradeResult;
    public DownloadService.DownloadBinder mDownloadBinder;
    /**
     * onDownloadClick reads this icon's selected state to refuse a second download.
     * setupActionButtons and downloadCourse set that state through downloadIcon, which is bound to
     * the same view id.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvDownload)
    public ColorImageView mIvDownload;
    public GradeView mGradeView;
    public StudyHeartbeat mStudyHeartbeat;
    /**
     * The lottery button. loadHdLottery and loadKcLottery reach it through getRaffleLayout to give
     * it its click handler and enabled look. markCourseRead starts its animation when it is
     * visible, and resetState cancels the animation and hides it.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutRaffle)
    public RelativeLayout mLayoutRaffle;
    public ColorTextView mTvGradeSubmit;
    /**
     * Shares its view id with fullContainer, which enterFullScreen shows and exitFullScreen hides.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mFullContainer)
    public RelativeLayout mFullContainer;
    public LinearLayout mLayoutRecommend;
    /**
     * Shares its view id with videoFullContainer, the parent the video player moves into while in
     * full screen.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mVideoPlayFullContainer)
    public RelativeLayout mVideoPlayFullContainer;
    public V4_NoScrollListView mLvRecommend;
    public PermissionHelper mPermissionHelper;
    /**
     * The full-screen copy of the resume-position offer. showWatchJump shows it beside
     * layoutWatchJump and hides both after a tap or after 10 s.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutFullWatchJump)
    public LinearLayout mLayoutFullWatchJump;
    public LinearLayout mLayoutCommentHeader;
    /**
     * Shares its view id with watermarkView, whose touch listener resets the read timer's hang-up
     * time.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mWatermarkView)
    public WatermarkView mWatermarkView;
    public ViewGroup mCommentTabContainer;
    public View mHeaderView;
    public ViewGroup mFloatTabContainer;
    public View mHeaderContentView;
    public View mTabComment;
    public AudioPlayer mAudioPlayer;
    public LinearLayout mLayoutInfo;
    public TextView mTvTabComment;
    public LinearLayout mLayoutTags;
    public TextView mTvTabCommentCount;
    public LinearLayout mLayoutAuthor;
    public View mTabDivider;
    public TextView mTvCourseName;
    public View mTabQuestion;
    public int mCourseIndex;
    public TextView mTvAuthor;
    public TextView mTvTabQuestion;
    /**
     * The saved page of the document or slide viewer for this user and resource url.
     * setupPdfViewer and setupPptViewer load it, and their page listeners create, update and save
     * it.
     */
    public PPTRecord mPptRecord;
    public TextView mTvStudyCount;
    public TextView mTvTabQuestionCount;
    public FileEnclosureAdapter mFileAdapter;
    public TextView mTvDuration;
    public View mTabNote;
    public PowerManager.WakeLock mWakeLock;
    public TextView mTvDescription;
    public TextView mTvTabNote;
    public LinearLayout mLayoutContent;
    public TextView mTvTabNoteCount;
    public WebView mWebView;
    public View mTabSort;
    public CourseLongImageView mLongImageView;
    public TextView mTvSortLatest;
    /**
     * Comment total as reported by the last loadComments page. onDelete lowers it by one after
     * each deleted comment and writes it into both comment counters.
     */
    public int mRemainingCount;
    public ConstraintLayout mLayoutPdf;
    public TextView mTvSortHot;
    public ViewPager mPdfPager;
    public TextView mTvSortMine;
    public TextView mTvPdfPage;
    public String mCourseTitle;
    public boolean mExamAllowed;
    public RelativeLayout mLayoutPdfGuide;
    public SupervisionShotController mShotController;
    public ConstraintLayout mLayoutPpt;
    public boolean mIsUploading;
    public long mStartTime;
    public ConfirmDialog mConfirmDialog;
    public ViewPager mPptPager;
    public String mActivityCode;
    public TextView mTvPptPage;
    public StudyingCourseProgressVo mProgressVo;
    public RelativeLayout mLayoutPptGuide;
    /**
     * Shares its view id with rootLayout and rootView; the progress popup is positioned against
     * rootView.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutRoot)
    public View mLayoutRoot;
    public ConstraintLayout mLayoutVideo;
    public PopupWindow mPopupWindow;
    // 标题栏
    @BindView(id = com.sylefen.manager_puyi.R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    public View mVideoMask;
    public V4_RoundProgressView mDownloadProgressView;
    @BindView(id = com.sylefen.manager_puyi.R.id.mHeaderIvLeft)
    public ImageView mHeaderIvLeft;// 标题栏左边图标
    public RelativeLayout mLayoutVideoPlayer;
    public TextView mTvDownloadCount;
    @BindView(id = com.sylefen.manager_puyi.R.id.mHeaderLeftSpace)
    public View mHeaderLeftSpace;// 标题栏左边空白
    public TXVideoPlayer mVideoPlayer;
    public TextView mTvDownloadState;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvTitle)
    public TextView mTvTitle;// 标题栏中间文字
    public ImageView mIvVideoCover;
    public QuestionCommentAdapter mCommentAdapter;
    public TextView mTvDownloadSize;
    /**
     * Shares its view id with readProgressIcon. The progress paths set its image to the finished
     * or unfinished clock, and a tap on it opens the progress popup.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvReadProgress)
    public ImageView mIvReadProgress;
    public TextView mTvVideoTip;
    public Runnable mHideTask;
    @BindView(id = com.sylefen.manager_puyi.R.id.mHeaderIvRight)
    public ImageView mHeaderIvRight;
    public LinearLayout mLayoutWatchJump;
    /**
     * Shares its view id with listView. resetState, scrollToSection and scrollToView move the list
     * through this field, while the loading code uses listView.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mListView)
    public RefreshListView mListView;
    public LinearLayout mLayoutAudio;
    public QuestionCommentAdapter mCommentListAdapter;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutFloatCommentContainer)
    public ViewGroup mLayoutFloatCommentContainer;
    public ImageView mIvAudioPlay;
    /**
     * The loaded course, written together with course by setCourse. resetState clears only this
     * field, and toggleFavorite answers a null value with a toast instead of sending a request.
     */
    public CourseVo mCourseVo;
    /**
     * The floating tab bar. updateTabVisibility fades it in and out as the header scrolls under
     * the top bar, and scrollToSection adds its height to the scroll offset while it is visible.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutTab)
    public LinearLayout mLayoutTab;
    public SeekBar mAudioSeekBar;
    /**
     * Shares its view id with tabSelector. setupTabs fills the tabs through tabSelector, and
     * updateTabVisibility uses this field to select the tab of the area scrolled under the bar.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mTabSelectorView)
    public V4_TabSelectorView_Second mTabSelectorView;
    public TextView mTvAudioCurrent;
    /**
     * Set together with courseId by resetState when another section item opens.
     */
    public long mCourseId;
    /**
     * The previous/next bar. showControlLayout fades it in or out, following the list's scroll
     * direction.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutControl)
    public RelativeLayout mLayoutControl;
    public TextView mTvAudioDuration;
    public long mClassId;
    /**
     * With click binding on, a tap reaches onClick, which calls prepareLoadItem(0) for the
     * previous item. updateChapterButtons sets its enabled state and its label.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvLast, click = true)
    public ColorTextView mTvLast;// 上一章
    public View mAudioDivider;
    /**
     * With click binding on, onClick calls prepareLoadItem(1) for the next item. Audio completion
     * offers the next item only while this button is enabled.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvNext, click = true)
    public ColorTextView mTvNext;// 下一章
    public ImageView mIvAudioCover;
    public long mItemId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutBottom)
    public LinearLayout mLayoutBottom;
    public V4_NoScrollListView mLvAttachment;
    public String mFlag;
    /**
     * Shares its view id with commentHintView. resetState binds the saved draft of the new course
     * to its hint.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mCommentHint)
    public TextView mCommentHint;
    public LinearLayout mLayoutAttachment;
    public int mCourseType = 0;
    /**
     * The bottom comment entry. A tap scrolls to the comment head and selects tab 1004, and
     * updateTabVisibility measures its top for area 1004.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutComment)
    public LinearLayout mLayoutComment;
    public TextView mTvAttachmentTitle;
    public String mObjType;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvCommentNumber)
    public TextView mTvCommentNumber;
    public LinearLayout mLayoutExam;
    /**
     * Section id handed to resetState; a positive value makes the favorite button visible.
     */
    public long mSectionId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutLike)
    public LinearLayout mLayoutLike;
    public ColorTextView mTvExam;
    public long mCourseItemId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvLike)
    public ColorImageView mIvLike;
    public LinearLayout mLayoutRelated;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvLikeNumber)
    public TextView mTvLikeNumber;
    public V4_NoScrollListView mLvRelated;
    public long mResourceId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutCollect)
    public LinearLayout mLayoutCollect;
    public LinearLayout mLayoutGrade;
    public int mCourseCount;
    public boolean mIsFirstLoad = true;
    public boolean mIsFirstResume = true;
    public boolean mIsLoading = false;
    public boolean mHasLoaded = false;
    public List<Integer> mUnlockIndexes = new ArrayList<>();
    public List<String> mItemIds = new ArrayList<>();
    /**
     * Page number used by loadComments and loadQuestions, starting at 1. The static page helpers
     * read and change this field, not pageIndex.
     */
    public int mPageIndex = 1;
    public int mPageSize = 20;
    public List<Object> mCommentList = new ArrayList<>();
    public int mSortType = 2;
    public int mCommentType = 0;
    public int mItemIndex = 0;
    public boolean mAutoPlay = true;
    public boolean mContinued = true;
    public long mCurrentSectionId = -1L;
    public long mCurrentCourseId = -1L;
    public long mLastPosition = 0L;
    public boolean mCompleted = false;
    public List<String> mDownloadedIds = new ArrayList<>();
    public boolean mIsFullScreen = false;
    public boolean mIsFirstSection = false;
    public boolean mIsLastSection = false;
    public Boolean mLastCompleted = null;
    public boolean mHasNext = false;
    public int mCachedCount = 0;
    public boolean mIsFinished = false;
    public List<Object> mPendingItems = new ArrayList<>();
    public boolean mExercisesFinished = false;

    /**
     * The static helpers from here on let the anonymous callbacks reach the activity's fields and
     * methods. Helpers named show...FailToast pass their message to showToast, and those named
     * show...Dialog pass a title and message to showDialog, so they differ only by name. presenter
     * is the CommentDialog built by showCommentDialog and stays null until the first one opens.
     */
    public static CommentDialog getPresenter(CourseInfoActivity activity) {
        return activity.presenter;
    }

    public static long courseIdOf(CourseInfoActivity activity) {
        return activity.courseId;
    }

    /** Shows a message under its title, with one button that closes it. */
    public void showDialog(String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog(this, title, message, null);
        dialog.setSingleButton();
        dialog.show();
    }

    public static TextView getCommentHint(CourseInfoActivity activity) {
        return activity.mCommentHint;
    }

    public static void showLikeFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Offers to resume the video at its saved position; see showWatchJump.
     */
    public static void callShowSkipButton(CourseInfoActivity activity, String value) {
        activity.showWatchJump(value);
    }

    /**
     * Runs initCourseView, the full set-up and load of the course page.
     */
    public static void callConfirmStartStudy(CourseInfoActivity activity) {
        activity.initCourseView();
    }

    public static TextView getNoteCountText(CourseInfoActivity activity) {
        return activity.mTvTabNoteCount;
    }

    public static long getLastPosition(CourseInfoActivity activity) {
        return activity.mLastPosition;
    }

    public static void showLikeDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static AudioPlayer getAudioPlayer(CourseInfoActivity activity) {
        return activity.mAudioPlayer;
    }

    public static ImageView getReadProgressIcon(CourseInfoActivity activity) {
        return activity.mIvReadProgress;
    }

    /**
     * Like the other set... helpers here, it returns the value it stores, so a caller can assign
     * and use the value in one expression.
     */
    public static long setLastPosition(CourseInfoActivity activity, long position) {
        activity.mLastPosition = position;
        return position;
    }

    /**
     * Returns currentSectionId, the study session id (a time in ms), not mCurrentSectionId. It
     * stays -1 until startStudyTimer or a link course opens a session.
     */
    public static long getCurrentSectionId(CourseInfoActivity activity) {
        return activity.currentSectionId;
    }

    public static V4_TabSelectorView_Second getTabSelectorView(CourseInfoActivity activity) {
        return activity.mTabSelectorView;
    }

    public static void callUpdateSortState(CourseInfoActivity activity, View view, boolean flag) {
        activity.selectSortTab(view, flag);
    }

    public static boolean setCompleted(CourseInfoActivity activity, boolean completed) {
        activity.mCompleted = completed;
        return completed;
    }

    /**
     * Writes the session id read by the timer and lifecycle code. The link course sets it to the
     * current time when the user starts studying.
     */
    public static long setCurrentSectionId(CourseInfoActivity activity, long sectionId) {
        activity.currentSectionId = sectionId;
        return sectionId;
    }

    public static void showCollectDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static View getCommentTab(CourseInfoActivity activity) {
        return activity.mTabComment;
    }

    /**
     * Starts the exercise flow; startExam opens the results page instead when the exercise is
     * already done.
     */
    public static void callStartExam(CourseInfoActivity activity) {
        activity.startExam();
    }

    public static void showDownloadDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    /**
     * Loads, plays or pauses the audio at the given url; see togglePlayback.
     */
    public static void callTogglePlayback(CourseInfoActivity activity, String value) {
        activity.togglePlayback(value);
    }

    /**
     * Same as callSelectTab: switches the list between the comment and question tabs.
     */
    public static void callUpdateTabState(CourseInfoActivity activity, View view, boolean flag) {
        activity.selectTab(view, flag);
    }

    public static void showCollectFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showCommentErrorDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static void showExamDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static TextView getSortLatestText(CourseInfoActivity activity) {
        return activity.mTvSortLatest;
    }

    public static void showDownloadFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showGradeDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static Context getCommentContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    public static void callSelectTab(CourseInfoActivity activity, View view, boolean flag) {
        activity.selectTab(view, flag);
    }

    public static void showCommentFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showRecordDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static void showPermissionDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static View getQuestionTab(CourseInfoActivity activity) {
        return activity.mTabQuestion;
    }

    /**
     * Passes the course show flag and the price text to handleCourseStatus, which either sets up
     * the course or shows the status dialog.
     */
    public static void callHandleCourseStatus(CourseInfoActivity activity, String value, String value2) {
        activity.handleCourseStatus(value, value2);
    }

    public static void showReplyFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showSectionDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static void showDeleteFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showReportFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Loads the current comment page; the caller sets the page index first.
     */
    public static void callLoadComments(CourseInfoActivity activity) {
        activity.loadComments();
    }

    public static void showNextCourseDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static void showShareFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static Activity getHostActivity(CourseInfoActivity activity) {
        return activity.mActivity;
    }

    /**
     * Moves the video player into the full-screen container and turns gestures on.
     */
    public static void callEnterFullScreen(CourseInfoActivity activity) {
        activity.enterFullScreen();
    }

    public static LinearLayout getRelatedLayout(CourseInfoActivity activity) {
        return activity.mLayoutRelated;
    }

    public static void showGradeFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showExamFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Plays the url in the inline player without any network check.
     */
    public static void callPlayVideo(CourseInfoActivity activity, String value) {
        activity.playVideo(value);
    }

    public static FileEnclosureAdapter getFileAdapter(CourseInfoActivity activity) {
        return activity.mFileAdapter;
    }

    public static void showLoadFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showPlayFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static Context getPlayerContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    public static FileEnclosureAdapter setFileAdapter(CourseInfoActivity activity, FileEnclosureAdapter adapter) {
        activity.mFileAdapter = adapter;
        return adapter;
    }

    /**
     * Opens the comment dialog, as a reply to the given comment when one is passed.
     */
    public static void callShowCommentDialog(CourseInfoActivity activity, NewCommentVo vo) {
        activity.showCommentDialog(vo);
    }

    /**
     * Loads the long image into mLongImageView and wires a tap on it to the full-screen viewer.
     */
    public static void callSetupImageView(CourseInfoActivity activity) {
        activity.setupImageView();
    }

    public static long getResourceId(CourseInfoActivity activity) {
        return activity.mResourceId;
    }

    public static long getCourseId(CourseInfoActivity activity) {
        return activity.mCourseId;
    }

    public static Context getExamContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    public static int getPageIndex(CourseInfoActivity activity) {
        return activity.mPageIndex;
    }

    public static int getRemainingCount(CourseInfoActivity activity) {
        return activity.mRemainingCount;
    }

    public static void showRecordFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showUploadDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    /**
     * Returns progressVo, the progress stored by the last requestStudyProgress or
     * CourseProgressEntry, not mProgressVo.
     */
    public static StudyingCourseProgressVo getProgressVo(CourseInfoActivity activity) {
        return activity.progressVo;
    }

    public static void showUploadFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static int setRemainingCount(CourseInfoActivity activity, int count) {
        activity.mRemainingCount = count;
        return count;
    }

    /**
     * Runs requestExamResult, which starts the exercise or opens its result.
     */
    public static void callLoadExamResult(CourseInfoActivity activity) {
        activity.requestExamResult();
    }

    /**
     * Plays the url online, asking first when the device is not on Wi-Fi.
     */
    public static void callPlayOnlineVideo(CourseInfoActivity activity, String value) {
        activity.playOnlineVideo(value);
    }

    public static V4_NoScrollListView getRelatedListView(CourseInfoActivity activity) {
        return activity.mLvRelated;
    }

    public static boolean isLoading(CourseInfoActivity activity) {
        return activity.mIsLoading;
    }

    /**
     * Post-decrement: lowers the comment count and returns the count it had before.
     */
    public static int decrementRemainingCount(CourseInfoActivity activity) {
        return activity.mRemainingCount--;
    }

    public static ViewGroup getCommentTabContainer(CourseInfoActivity activity) {
        return activity.mCommentTabContainer;
    }

    public static LinearLayout getWatchJumpLayout(CourseInfoActivity activity) {
        return activity.mLayoutWatchJump;
    }

    /**
     * Stores the progress in progressVo; requestStudyProgress calls it even when the parse result
     * is null.
     */
    public static StudyingCourseProgressVo setProgressVo(CourseInfoActivity activity, StudyingCourseProgressVo progressVo) {
        activity.progressVo = progressVo;
        return progressVo;
    }

    public static List getItemIds(CourseInfoActivity activity) {
        return activity.mItemIds;
    }

    /** The question tab's count, found into countTextView when the header is set up. */
    public static TextView getQuestionCountText(CourseInfoActivity activity) {
        return activity.countTextView;
    }

    public static Context getDownloadContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    public static LinearLayout getFullWatchJumpLayout(CourseInfoActivity activity) {
        return activity.mLayoutFullWatchJump;
    }

    public static void showPermissionFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Sets the page for the next comment or question request; every reload path sets it to 1.
     */
    public static int setPageIndex(CourseInfoActivity activity, int pageIndex) {
        activity.mPageIndex = pageIndex;
        return pageIndex;
    }

    public static void showSectionFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static View getSortTab(CourseInfoActivity activity) {
        return activity.mTabSort;
    }

    public static void showExitDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static ColorTextView getGradeSubmitText(CourseInfoActivity activity) {
        return activity.mTvGradeSubmit;
    }

    /**
     * Reloads progress and then course info; see refreshCourse.
     */
    public static void callRefreshCourse(CourseInfoActivity activity) {
        activity.refreshCourse();
    }

    public static void showCourseFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showProgressFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Re-evaluates the top bar title and the floating tabs for the current scroll position.
     */
    public static void callUpdateTabVisibility(CourseInfoActivity activity) {
        activity.updateTabVisibility();
    }

    public static void showPptFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static boolean setExercisesFinished(CourseInfoActivity activity, boolean finished) {
        activity.mExercisesFinished = finished;
        return finished;
    }

    public static String getObjType(CourseInfoActivity activity) {
        return activity.mObjType;
    }

    public static int getCachedCount(CourseInfoActivity activity) {
        return activity.mCachedCount;
    }

    /**
     * With flag true only the question count is refreshed; with false the page in mPageIndex is
     * loaded into the list.
     */
    public static void callLoadQuestions(CourseInfoActivity activity, boolean flag) {
        activity.loadQuestions(flag);
    }

    public static TextView getGradeTitleText(CourseInfoActivity activity) {
        return activity.mTvGradeTitle;
    }

    public static LinearLayout getTagsLayout(CourseInfoActivity activity) {
        return activity.mLayoutTags;
    }

    public static RelativeLayout getRaffleLayout(CourseInfoActivity activity) {
        return activity.mLayoutRaffle;
    }

    public static void showPdfFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static Context getShareContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    public static TextView getGradeResultText(CourseInfoActivity activity) {
        return activity.mTvGradeResult;
    }

    /**
     * Scrolls the list so the view's top sits just under the top bar; see scrollToView.
     */
    public static void callScrollToView(CourseInfoActivity activity, View view) {
        activity.scrollToView(view);
    }

    public static Context getGradeContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    public static void showVideoFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Builds the slide pager from the course's page images.
     */
    public static void callSetupPptViewer(CourseInfoActivity activity) {
        activity.setupPptViewer();
    }

    public static GradeView getGradeView(CourseInfoActivity activity) {
        return activity.mGradeView;
    }

    public static LinearLayout getExamLayout(CourseInfoActivity activity) {
        return activity.mLayoutExam;
    }

    public static void showAudioFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Reloads the comment page through loadComments, the same call as callLoadComments.
     */
    public static void callReloadPanel(CourseInfoActivity activity) {
        activity.loadComments();
    }

    public static Context getRecordContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    public static void showSubmitFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static LinearLayout getCommentHeaderLayout(CourseInfoActivity activity) {
        return activity.mLayoutCommentHeader;
    }

    public static void showRefreshFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static boolean setExamAllowed(CourseInfoActivity activity, boolean allowed) {
        activity.mExamAllowed = allowed;
        return allowed;
    }

    public static void showSubmitDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    /**
     * Shows the recommended courses and adds their tab; see showRecommendations.
     */
    public static void callUpdateRecommendList(CourseInfoActivity activity, List list) {
        activity.showRecommendations(list);
    }

    /**
     * Post-increment: advances the page for a load-more and returns the page number before the
     * step.
     */
    public static int incrementPageIndex(CourseInfoActivity activity) {
        return activity.mPageIndex++;
    }

    public static void showNetworkFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static boolean isUploading(CourseInfoActivity activity) {
        return activity.mIsUploading;
    }

    public static List getDownloadedIds(CourseInfoActivity activity) {
        return activity.mDownloadedIds;
    }

    public static LinearLayout getRecommendLayout(CourseInfoActivity activity) {
        return activity.mLayoutRecommend;
    }

    /**
     * Builds the document pager from the course's page images.
     */
    public static void callSetupPdfViewer(CourseInfoActivity activity) {
        activity.setupPdfViewer();
    }

    public static void showImageFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static boolean setUploading(CourseInfoActivity activity, boolean uploading) {
        activity.mIsUploading = uploading;
        return uploading;
    }

    public static TextView getPdfPageText(CourseInfoActivity activity) {
        return activity.mTvPdfPage;
    }

    /**
     * Moves the comment head panel between its place in the list and the pinned container; see
     * adjustCommentPanel.
     */
    public static void callAdjustCommentPanel(CourseInfoActivity activity) {
        activity.adjustCommentPanel();
    }

    public static Context getSectionContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    /**
     * Asks for the camera permission, then runs callback, or resumes the supervision camera when
     * callback is null.
     */
    public static void callRequestCameraPermission(CourseInfoActivity activity, CameraCallback callback) {
        activity.requestCameraPermission(callback);
    }

    public static PPTRecord getPptRecord(CourseInfoActivity activity) {
        return activity.mPptRecord;
    }

    /**
     * Post-decrement: a failed page load uses it to step back, so the next load-more asks for the
     * same page again.
     */
    public static int decrementPageIndex(CourseInfoActivity activity) {
        return activity.mPageIndex--;
    }

    public static void showCameraFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showFileFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static PPTRecord setPptRecord(CourseInfoActivity activity, PPTRecord record) {
        activity.mPptRecord = record;
        return record;
    }

    /**
     * Launches the page for one section item. The flag "study" matches none of readIntentExtras's
     * cases, so entryType stays 0, as it would with no flag. courseId is the extra that
     * readIntentExtras reads.
     */
    public static void start(Context context, boolean isFirstSection, boolean isLastSection, long sectionId, long courseId, int courseCount, int courseIndex) {
        Intent intent = new Intent(context, CourseInfoActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("isFirstSection", isFirstSection);
        intent.putExtra("isLastSection", isLastSection);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseCount", courseCount);
        intent.putExtra("courseIndex", courseIndex);
        intent.putExtra("flag", "study");
        context.startActivity(intent);
    }

    /**
     * Same as callRefreshCourse.
     */
    public static void callLoadCourse(CourseInfoActivity activity) {
        activity.refreshCourse();
    }

    public static void showLinkFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static Context getNoteContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    public static RelativeLayout getPdfGuideLayout(CourseInfoActivity activity) {
        return activity.mLayoutPdfGuide;
    }

    public static View getHeaderView(CourseInfoActivity activity) {
        return activity.mHeaderView;
    }

    /**
     * Loads the section item at index (onClick passes 0 for previous and 1 for next); flag becomes
     * fromLast in resetState.
     */
    public static void callLoadItemDetail(CourseInfoActivity activity, int index, boolean flag) {
        activity.loadSectionItem(index, flag);
    }

    public static void showDataFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Reports completion on the entry's channel and unlocks seeking; see markCourseRead.
     */
    public static void callMarkAsRead(CourseInfoActivity activity) {
        activity.markCourseRead();
    }

    /**
     * Fades the previous/next bar in or out, with no animation when the bar already has the
     * requested state.
     */
    public static void callSetControlVisible(CourseInfoActivity activity, boolean visible) {
        activity.showControlLayout(visible);
    }

    public static void showTimeoutToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Loads the activities linked to the course into commentListView.
     */
    public static void callLoadRelatedActivities(CourseInfoActivity activity) {
        activity.loadRelatedActivities();
    }

    public static Context getRelatedContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    /**
     * Shares its view id with mIvCollect. toggleFavorite and setupActionButtons mark it selected
     * while the course is a favorite.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvCollect)
    public ColorImageView collectIcon; // 收藏
    public ServiceConnection serviceConnection;
    /**
     * The download service's binder, stored by onServiceConnected. downloadCourse shows the
     * failure toast while it is null.
     */
    public DownloadService.DownloadBinder downloadBinder;
    // 下载
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvDownload)
    public ColorImageView downloadIcon; // 离线
    /**
     * Created in initCourseView for the course id. The players, page listeners and lifecycle
     * report through it and schedule or cancel the next beat. NetworkChangeEvent is ignored while
     * it is null.
     */
    public StudyHeartbeat studyHeartbeat;
    @BindView(id = com.sylefen.manager_puyi.R.id.mFullContainer)
    public RelativeLayout fullContainer;
    // 视频跳转
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;
    /**
     * Alias of finishedView, the question tab; loadQuestions makes it visible once any question
     * response arrives.
     */
    public View questionContainer;
    public View headerView;
    public TextView mineFilterText;
    public TextView summaryText;
    public LinearLayout infoLayout;
    /**
     * Top bar height in px, 40 dp plus 1. readIntentExtras sets it before initView copies it into
     * mTopBarHeight.
     */
    public int headerOffset;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    public TextView descText;
    public PowerManager.WakeLock wakeLock;
    public TextView subTitleText;
    public TextView questionCountLabel;
    public LinearLayout webContainer;
    // 网页
    public WebView webView;
    public TextView firstSortTab;
    /**
     * loadQuestions writes the question count only while this is 0, its initial value.
     */
    public int tabIndex;
    public TextView secondSortTab;
    public TextView thirdSortTab;
    public String companyId;
    public SupervisionShotController supervisionShotController;
    /**
     * The courseTagId extra, 0 when absent. renderCourseDetail passes courseTagId >= 0 to the link
     * writer and leaves the competency list out of the path text when it is -1.
     */
    public long courseTagId;
    public ConfirmDialog confirmDialog;
    public TextView noticeText;
    /**
     * The latest study progress. requestStudyProgress and the CourseProgressEntry event replace
     * it; startStudyTimer, markCourseRead, the progress popup and showExitDialog read its
     * durations and done flags.
     */
    public StudyingCourseProgressVo progressVo;
    public RelativeLayout playerLayout;
    /**
     * Shares its view id with mLayoutRoot and rootView.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutRoot)
    public View rootLayout;
	/** 学习进度弹窗 */
    public PopupWindow popupWindow;
    /**
     * Shares its view id with mViewStatusBarSpace; init sets its height to the status bar height
     * on API 21 and later.
     */
    @BindView(id = com.sylefen.manager_puyi.R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public ConstraintLayout videoLayout;
    public TextView durationText;
    // 视频播放
    public TXVideoPlayer videoPlayer;
    public TextView progressText;
    // 视频封面
    public ImageView coverImage;
    public QuestionCommentAdapter questionAdapter;
    public TextView tipText;
    public TextView playTimeText;
    public Runnable pendingRunnable;
    public LinearLayout audioLayout;
    // 外层滚动控件
    @BindView(id = com.sylefen.manager_puyi.R.id.mListView)
    public RefreshListView listView;
    public LinearLayout audioControlLayout;
    /**
     * showExitDialog hides this dialog's keyboard and cancels it when the dialog is showing.
     */
    public CommentDialog commentDialog;
    public ImageView audioPlayButton;
	/** 课程实例 */
    /**
     * 课程基本信息
     */
    public CourseVo course;
    public SeekBar audioSeekBar;
    public TextView audioCurrentText;
	/** 课程id */
    /**
     * 课程ID
     */
    public long courseId;
    public TextView audioTotalText;
    /**
     * Section item id sent with loadSectionItem's request. Audio completion offers the next item
     * only while it is positive, and a failed buyCourse or showFinishDialog's confirm close the
     * page only when it is 0.
     */
    public long currentItemId;
    public View dividerView;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvNext)
    public ColorTextView nextButton;
    public ImageView arrowImage;
    /**
     * From the classmanager entry; setupCourse and markCourseRead report reading with it.
     */
    public long courseItemId;
    public V4_NoScrollListView chapterListView;
    /**
     * enterObjType, enterObjId and activityId come from the fromactivity entry and go to
     * recordActivityAction. activityId also keys the HD lottery.
     */
    public String enterObjType;
    /**
     * 成绩
     */
    public LinearLayout examLayout;
    public String enterObjId;
    public TextView examText;
    public String activityId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvCommentNumber)
    public TextView commentCountText;// 评论数
    public LinearLayout attachmentLayout;
    /**
     * classId and eventResId come from the smartClass entry and are sent by finishItemIfRequested.
     */
    public long classId;
    public ColorTextView doExercisesText;
    public long eventResId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvLike)
    public ColorImageView likeIcon; // 喜欢
    public LinearLayout exerciseLayout;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvLikeNumber)
    public TextView likeCountText; // 喜欢数量
    public V4_NoScrollListView attachmentListView;
    /**
     * taskItemId, taskState and canFinishTaskItem come from the fromTask entry. A taskState of 2
     * keeps the task from being reported finished.
     */
    public long taskItemId;
    public LinearLayout attachmentListLayout;
    public int taskState;
    /**
     * True only when module V4M012 is "M"; the rating area then shows and the like button hides.
     */
    public boolean v4m012Enabled = true;
    public boolean v4m138Enabled = false;
    public boolean hasLoaded = false;
	/** 标签id集合，eg. 1001,1002 之类 */
    public List<Integer> selectedIds = new ArrayList<>();
    public int pageIndex = 1;
    public int pageSize = 20;
    public List<Object> dataList = new ArrayList<>();
    /**
     * Question type sent with every question request.
     */
    public int questionType = 2;
    /**
     * Question total from the last loadQuestions page; onDelete lowers it after each deleted
     * question.
     */
    public int pendingCount = 0;
    /**
     * How the page was opened, from the flag extra: 0 default, 1 classmanager, 2 fromTask, 4
     * fromactivity, 5 topic, 6 smartClass, 7 SuperviseStudy. It picks the completion channel, the
     * lottery kind, and whether leaving an unread course asks first.
     */
    public int entryType = 0;
    public boolean firstLoad = true;
    public boolean canFinishTaskItem = true;
    public long studyStartTime = -1L;
    /**
     * Required study duration in ms, copied from progressVo when the timer starts.
     */
    public long requireDuration = -1L;
    /**
     * Module V4M143. When it is on, setupAudioPlayer presses play itself as soon as the player is
     * built.
     */
    public boolean v4m143Enabled = false;
    /**
     * null until init sets it on API 21 and later; exitFullScreen restores the light status bar
     * only when it is set.
     */
    public Boolean lightStatusBar = null;
    public boolean fullScreen = false;
    /**
     * 2 is the hot ordering and 1 the newest; it is sent with every comment request.
     */
    public int sortType = 2;
    public boolean questionsReady = false;
    public List<Object> questionList = new ArrayList<>();

    /**
     * Continues after the course brief check. ensureLoginThenLoad runs it instead of
     * initCourseView when one is given.
     */
    public interface CourseLoadedCallback {
        void onComplete();
    }

    // 供内部类访问的静态方法

    public static RefreshListView getListView(CourseInfoActivity activity) {
        return activity.listView;
    }

    public static void showItemMissing(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static Context getContextOf(CourseInfoActivity activity) {
        return activity.context;
    }

    /**
     * Passes page and action to trackEvent, the same call the players use for their events.
     */
    public static void showTipText(CourseInfoActivity activity, String page, String action) {
        activity.trackEvent(page, action);
    }

    /** The comment rows of the list's adapter, cleared with the questions on a first page. */
    public static List getDataList(CourseInfoActivity activity) {
        return activity.commentList;
    }

    /**
     * Switches the page to another section item through resetState; fromLast is stored in
     * mIsFromLast.
     */
    public static void callStartPlayback(CourseInfoActivity activity, boolean checkFirst, boolean checkLast, long sectionId, long courseId, int total, int current,
            boolean fromLast) {
        activity.resetState(checkFirst, checkLast, sectionId, courseId, total, current, fromLast);
    }

    public static void showToastMessage(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Called by onServiceConnected; until then downloadCourse shows the failure toast.
     */
    public static DownloadService.DownloadBinder setDownloadBinder(CourseInfoActivity activity, DownloadService.DownloadBinder binder) {
        activity.downloadBinder = binder;
        return binder;
    }

    /** The question rows of the list's adapter. */
    public static List getQuestionList(CourseInfoActivity activity) {
        return activity.pendingItems;
    }

    /** Asks for the camera, then enters the course: the callback if given, else the course page. */
    public static void proceedToCourse(final CourseInfoActivity activity, final CourseLoadedCallback callback) {
        activity.requestCameraPermission(new CameraCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                } else {
                    activity.initCourseView();
                }
            }
        });
    }

    /**
     * Runs the brief course check for id, then callback, or initCourseView when callback is null.
     */
    public static void callLoadCourseInfo(CourseInfoActivity activity, long id, CourseLoadedCallback callback) {
        activity.ensureLoginThenLoad(id, callback);
    }

    /**
     * Ends the list's refresh and load-more state through refreshBottomBar.
     */
    public static void callUpdateBottomBar(CourseInfoActivity activity) {
        activity.refreshBottomBar();
    }

    public static TextView getNoticeText(CourseInfoActivity activity) {
        return activity.noticeText;
    }

    public static int getPendingCount(CourseInfoActivity activity) {
        return activity.pendingCount;
    }

    public static void showSectionError(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static RelativeLayout getPlayerLayout(CourseInfoActivity activity) {
        return activity.playerLayout;
    }

    public static int setPendingCount(CourseInfoActivity activity, int count) {
        activity.pendingCount = count;
        return count;
    }

    public static void toastMessage(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static Context getBaseContextOf(CourseInfoActivity activity) {
        return activity.context;
    }

    public static Context contextOf(CourseInfoActivity activity) {
        return activity.context;
    }

    /**
     * Post-decrement: lowers the question total and returns the value it had before.
     */
    public static int decrementPendingCount(CourseInfoActivity activity) {
        return activity.pendingCount--;
    }

    public static void showTextToast(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static ConfirmDialog getConfirmDialog(CourseInfoActivity activity) {
        return activity.confirmDialog;
    }

    public static Context getPageContext(CourseInfoActivity activity) {
        return activity.context;
    }

    public static int getPageSize(CourseInfoActivity activity) {
        return activity.pageSize;
    }

    public static TextView getLikeCountText(CourseInfoActivity activity) {
        return activity.likeCountText;
    }

    public static PopupWindow getPopupWindow(CourseInfoActivity activity) {
        return activity.popupWindow;
    }

    public static void displayToast(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static TextView getCommentCountText(CourseInfoActivity activity) {
        return activity.commentCountText;
    }

    public static ColorImageView getLikeIcon(CourseInfoActivity activity) {
        return activity.likeIcon;
    }

    public static Runnable setPendingRunnable(CourseInfoActivity activity, Runnable runnable) {
        activity.pendingRunnable = runnable;
        return runnable;
    }

    public static Context getActivityContext(CourseInfoActivity activity) {
        return activity.context;
    }

    /**
     * Writes a count into view through setCountText, which caps it at 9999+ and clears it at 0.
     */
    public static void callUpdateCountText(CourseInfoActivity activity, TextView view, int count) {
        activity.setCountText(view, count);
    }

    public static void displayMessage(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static V4_NoScrollListView getChapterListView(CourseInfoActivity activity) {
        return activity.chapterListView;
    }

    public static Context obtainContext(CourseInfoActivity activity) {
        return activity.context;
    }

    public static TextView getSummaryText(CourseInfoActivity activity) {
        return activity.summaryText;
    }

    public static void postMessage(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void notifyMessage(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static WebView getWebView(CourseInfoActivity activity) {
        return activity.webView;
    }

    public static CourseVo getCourse(CourseInfoActivity activity) {
        return activity.course;
    }

    public static ColorImageView getCollectIcon(CourseInfoActivity activity) {
        return activity.collectIcon;
    }

    public static void callHandleResult(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static LinearLayout getWebContainer(CourseInfoActivity activity) {
        return activity.webContainer;
    }

    public static QuestionCommentAdapter getQuestionAdapter(CourseInfoActivity activity) {
        return activity.questionAdapter;
    }

    public static void showNotice(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Re-runs setupActionButtons, which re-evaluates the download icon along with the rest of the
     * bottom bar.
     */
    public static void callRefreshDownloadState(CourseInfoActivity activity) {
        activity.setupActionButtons();
    }

    public static List getSelectedIds(CourseInfoActivity activity) {
        return activity.selectedIds;
    }

    /**
     * Stores vo in both course and mCourseVo, so code reading either field sees the same course.
     */
    public static CourseVo setCourse(CourseInfoActivity activity, CourseVo vo) {
        activity.mCourseVo = activity.course = vo;
        return vo;
    }

    public static void showHint(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void showPrompt(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void showInfo(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Ends refresh and load-more through refreshBottomBar; the page loaders call it after each
     * response.
     */
    public static void callStopRefreshing(CourseInfoActivity activity) {
        activity.refreshBottomBar();
    }

    public static void showStatusText(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static long getCurrentItemId(CourseInfoActivity activity) {
        return activity.currentItemId;
    }

    public static PowerManager.WakeLock getWakeLock(CourseInfoActivity activity) {
        return activity.wakeLock;
    }

    public static void showResultText(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static TXVideoPlayer getVideoPlayer(CourseInfoActivity activity) {
        return activity.videoPlayer;
    }

    public static void displayTip(CourseInfoActivity activity, String page, String action) {
        activity.trackEvent(page, action);
    }

    public static CommentDialog getCommentDialog(CourseInfoActivity activity) {
        return activity.commentDialog;
    }

    /**
     * Loads the lottery through initPlaybackState, which acts only on its first call.
     */
    public static void callUpdatePlayState(CourseInfoActivity activity) {
        activity.initPlaybackState();
    }

    public static boolean isFullScreen(CourseInfoActivity activity) {
        return activity.fullScreen;
    }

    public static void showTipMessage(CourseInfoActivity activity, String page, String action) {
        activity.trackEvent(page, action);
    }

    public static void callHandleError(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Reloads questions with loadQuestions(false), the same request as the full list.
     */
    public static void callLoadMyQuestions(CourseInfoActivity activity) {
        activity.loadQuestions(false);
    }

    /**
     * Refreshes progress without the initial-load handling; a denied camera permission calls it.
     */
    public static void callUpdateProgress(CourseInfoActivity activity) {
        activity.requestStudyProgress(false, "");
    }

    public static void postTip(CourseInfoActivity activity, String page, String action) {
        activity.trackEvent(page, action);
    }

    /**
     * Posts the comment dialog's text as a comment or a reply; see the three-argument
     * submitComment.
     */
    public static void callSubmitAnswer(CourseInfoActivity activity, String objType, String objId, String parentId) {
        activity.submitComment(objType, objId, parentId);
    }

    public static Activity activityOf(CourseInfoActivity activity) {
        return activity.mActivity;
    }

    public static TextView getMineFilterText(CourseInfoActivity activity) {
        return activity.mineFilterText;
    }

    public static void presentTip(CourseInfoActivity activity, String page, String action) {
        activity.trackEvent(page, action);
    }

    public static void showFeedback(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void showDownloadStarted(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Starts timing the study session; the audio and video players call it when they first play.
     */
    public static void callStartStudyTimer(CourseInfoActivity activity) {
        activity.startStudyTimer();
    }

    public static boolean isV4m143Enabled(CourseInfoActivity activity) {
        return activity.v4m143Enabled;
    }

    public static void showMessageText(CourseInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static ColorImageView getDownloadIcon(CourseInfoActivity activity) {
        return activity.downloadIcon;
    }

    public static StudyHeartbeat getStudyHeartbeat(CourseInfoActivity activity) {
        return activity.studyHeartbeat;
    }

    public static ColorTextView getNextButton(CourseInfoActivity activity) {
        return activity.nextButton;
    }

    /** 按序号加载章节条目，加载完成后开始播放 */
    public final void loadSectionItem(int index, boolean timeFinished) {
        // On success the loading indicator stays up, because resetState goes on into
        // refreshCourse, which shows loading again.
        showLoading();
        // The request asks for the item at index relative to currentItemId in this course. onClick
        // passes 0 for the previous and 1 for the next button, and audio completion passes 1.
        ApiRequests.getSectionCourse(currentItemId, courseId, index, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                CourseInfoActivity.this.hideLoading();
                CourseInfoActivity.showSectionError(CourseInfoActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String responseObj, int total, String message) {
                CourseSectionItemExtendVo extendVo = JsonUtils.parseJson(responseObj, CourseSectionItemExtendVo.class);
                // Both the wrapper and its item must be present; otherwise loading is hidden and
                // toast 043 shows below.
                if (extendVo != null && extendVo.getItemVo() != null) {
                    CourseSectionItemVo itemVo = extendVo.getItemVo();
                    if (itemVo == null) {
                        CourseInfoActivity.this.hideLoading();
                        CourseInfoActivity activity = CourseInfoActivity.this;
                        CourseInfoActivity.showItemMissing(activity,
                                activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_043));
                        return;
                    }
                    // The new item's course goes through the brief check before resetState
                    // switches to it, passing the begin and end flags, total, index and
                    // timeFinished.
                    CourseInfoActivity.callLoadCourseInfo(CourseInfoActivity.this, itemVo.getObjId(), new CourseLoadedCallback() {
                        @Override
                        public void onComplete() {
                            CourseInfoActivity.callStartPlayback(CourseInfoActivity.this, extendVo.isBeginFlag(), extendVo.isEndFlag(),
                                    itemVo.getSectionId(), itemVo.getObjId(), extendVo.getTotal(), extendVo.getIndex(), timeFinished);
                        }
                    });
                    return;
                }
                CourseInfoActivity.this.hideLoading();
                CourseInfoActivity activity = CourseInfoActivity.this;
                activity.showToast(activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_043));
            }
        });
    }

    /** 添加课程下载 */
    public void downloadCourse(CourseVo vo) {
        // A null course or a binder that is not yet connected both end at the failure toast at the
        // bottom.
        if (vo != null) {
            DownloadService.DownloadBinder binder = downloadBinder;
            if (binder != null) {
                // addCourseDownload returns null when the download is not queued, which shows the
                // failure toast. Otherwise toast 037 shows and the icon is selected at once,
                // before the listener reports.
                if (binder.addCourseDownload(vo, new DownloadCallback.Listener() {
                    @Override
                    public void onSuccess(DownloadItem item) {
                        // The listener may report after the page has closed. Finishing pages are
                        // skipped, and the UI work moves onto the main thread.
                        if (!CourseInfoActivity.this.isFinishing()) {
                            CourseInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CourseInfoActivity activity = CourseInfoActivity.this;
                                    CourseInfoActivity.showDownloadStarted(activity,
                                            activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_036));
                                    CourseInfoActivity.getDownloadIcon(CourseInfoActivity.this).setSelected(true);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(DownloadItem item) {
                        if (!CourseInfoActivity.this.isFinishing()) {
                            CourseInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CourseInfoActivity activity = CourseInfoActivity.this;
                                    activity.showToast(activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_035));
                                    CourseInfoActivity.getDownloadIcon(CourseInfoActivity.this).setSelected(false);
                                }
                            });
                        }
                    }

                    // Progress and cancel reports are not shown on this page.
                    @Override
                    public void onProgress(DownloadItem item, long writeSize, long speed) {}

                    @Override
                    public void onCancel(DownloadItem item) {}
                }) == null) {
                    showToast(getString(com.sylefen.manager_puyi.R.string.course_info_activity_035));
                    return;
                }
                showToast(getString(com.sylefen.manager_puyi.R.string.course_info_activity_037));
                downloadIcon.setSelected(true);
                return;
            }
        }
        showToast(getString(com.sylefen.manager_puyi.R.string.course_info_activity_035));
    }

    /** 读取启动参数与模块开关 */
    @SuppressLint("InvalidWakeLockTag")
    public final void readIntentExtras() {
        (wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(268435482, "AUDIO")).setReferenceCounted(false);
        // The wake lock created just above is not reference counted, so one release frees it
        // however many times acquire ran. The release can come from audio pause or completion, or
        // from onDestroy.
        companyId = CompanyPrefs.getCompanyId();
        // Module V4M138 defaults to false, which keeps comments open.
        downloadEnabled = ModulePrefs.getBoolean("V4M138", false);
        // True only when V4M012 equals "M". With the default "A" the like button shows instead of
        // the rating.
        v4m012Enabled = AppUtils.equalsSafe("M", ModulePrefs.getString("V4M012", "A"));
        v4m143Enabled = ModulePrefs.getBoolean("V4M143", false);
        // For example, when dp2px gives 120 for 40 dp at three times density, headerOffset is 121.
        headerOffset = AppUtils.dp2px(context, 40.0F) + 1;
        hasLoaded = false;
        // Missing extras give 0 for courseTagId and courseId; initCourseView rejects a courseId
        // below 1.
        courseTagId = getIntent().getLongExtra("courseTagId", 0L);
        String flag = getIntent().getStringExtra("flag");
        courseId = getIntent().getLongExtra("courseId", 0L);
        // initCourseView runs this method a second time, so each value is read again and a new
        // wake lock object replaces the first.
        if (TextUtils.isEmpty(flag)) {
            entryType = 0;
        } else {
            // Each flag sets entryType and reads only the extras that entry carries; any other
            // flag falls to 0.
            switch (flag) {
                case "SuperviseStudy":
                    entryType = 7;
                    break;
                case "smartClass":
                    entryType = 6;
                    classId = getIntent().getLongExtra("classId", 0L);
                    eventResId = getIntent().getLongExtra("eventResId", 0L);
                    break;
                case "fromTask":
                    entryType = 2;
                    canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);
                    taskItemId = getIntent().getLongExtra("taskItemId", 0L);
                    taskState = getIntent().getIntExtra("taskState", 0);
                    break;
                case "classmanager":
                    entryType = 1;
                    courseItemId = getIntent().getLongExtra("courseItemId", 0L);
                    break;
                case "topic":
                    entryType = 5;
                    break;
                case "fromactivity":
                    entryType = 4;
                    enterObjType = getIntent().getStringExtra("enterObjType");
                    enterObjId = getIntent().getStringExtra("enterObjId");
                    activityId = getIntent().getStringExtra("activityId");
                    break;
                default:
                    entryType = 0;
                    break;
            }
        }
    }

    /** 开始学习计时 */
    public final void startStudyTimer() {
        if (course == null) {
            return;
        }
        // The session id is the current time in ms and is set only when none exists. Repeated
        // calls from the players and renderCourseDetail therefore keep one session.
        if (currentSectionId < 0L) {
            currentSectionId = new DateTime().getMillis();
        }
        // progressVo must be set here. On the initial load, requestStudyProgress stores it before
        // requestCourseInfo runs setupCourse.
        requireDuration = progressVo.getRequireDuration();
        CourseReadTimeUtils.startReadTimer(course.getCourseId(), course.getUuid(), currentSectionId, requireDuration);
        // An immediate beat, then the next one scheduled.
        studyHeartbeat.reportHeartbeat();
        studyHeartbeat.scheduleNext();
        SupervisionShotController controller = supervisionShotController;
        if (controller != null) {
            // Durations go to the controller in seconds: for example, 90000 ms accumulated and
            // 600000 ms required become 90 and 600.
            controller.startVerification(currentSectionId, progressVo.getVsCumulativeDuration() / 1000, requireDuration / 1000L);
        }
    }

    /**
     * The order matters: initViews, then readIntentExtras for courseId and the module flags, then
     * the brief check that leads to initCourseView.
     */
    @Override
    public void init() {
        super.init();
        // On API 21 and later the spacer takes the status bar height, and the light bar is
        // remembered in lightStatusBar for exitFullScreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
            lightStatusBar = Boolean.TRUE;
            AppUtils.setActivityLightStatusBar(this, true);
        }
        initViews();
        readIntentExtras();
        // There is no callback, so with the company flag off initCourseView runs at once.
        ensureLoginThenLoad(courseId, null);
    }

    /** 加载问答列表；countOnly 为 true 时只刷新数量 */
    public final void loadQuestions(boolean countOnly) {
        // The request uses the current mPageIndex, questionType and the question filter that is
        // marked (All 0, Answered 1, Unanswered 2; sortType keeps only the comments' Hot/Newest).
        // Callers set mPageIndex before calling.
        int answerState = commentTabView.isSelected() ? 1 : pageIndexView.isSelected() ? 2 : 0;
        // The request carries mPageIndex, not pageIndex, and pageSize, which starts at 20.
        ApiRequests.listCourseQuestions(courseId, questionType, answerState, mPageIndex, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed later page steps back, for example from 3 to 2, so the next load-more
                // asks for page 3 again. Page 1 stays at 1.
                if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) > 1) {
                    CourseInfoActivity.decrementPageIndex(CourseInfoActivity.this);
                }
                CourseInfoActivity.this.hideLoading();
                CourseInfoActivity.this.showToast(errorMessage);
                CourseInfoActivity.callStopRefreshing(CourseInfoActivity.this);
            }

            @Override
            public void onSuccess(String responseObj, int total, String message) {
                // A count-only call shows the question tab and its count and leaves both lists
                // untouched.
                if (countOnly) {
                    AppUtils.setVisibleOrGone(CourseInfoActivity.this.questionContainer, true);
                    if (CourseInfoActivity.this.tabIndex == 0) {
                        CourseInfoActivity activity = CourseInfoActivity.this;
                        CourseInfoActivity.callUpdateCountText(activity, CourseInfoActivity.getQuestionCountText(activity), total);
                    }
                    return;
                }
                // A first page replaces the lists: the comment rows and the question rows are both
                // emptied before the new rows are added.
                if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) == 1) {
                    CourseInfoActivity.getDataList(CourseInfoActivity.this).clear();
                    CourseInfoActivity.getQuestionList(CourseInfoActivity.this).clear();
                }
                List list = JsonUtils.parseJsonArray(responseObj, CourseQuestionVo[].class);
                // Load-more stays on only after a full page: 20 rows with pageSize 20 keeps it on,
                // while 7 rows turn it off.
                CourseInfoActivity.getListView(CourseInfoActivity.this)
                        .setLoadMoreAble(list.size() >= CourseInfoActivity.getPageSize(CourseInfoActivity.this));
                // The response total feeds onDelete's question counter.
                CourseInfoActivity.setPendingCount(CourseInfoActivity.this, total);
                if (CourseInfoActivity.this.tabIndex == 0) {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    CourseInfoActivity.callUpdateCountText(activity, CourseInfoActivity.getQuestionCountText(activity), total);
                }
                // Question rows go into pendingItems, the adapter's second list.
                CourseInfoActivity.getQuestionList(CourseInfoActivity.this).addAll(list);
                CourseInfoActivity.getQuestionAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                AppUtils.setVisibleOrGone(CourseInfoActivity.this.questionContainer, true);
                CourseInfoActivity.callStopRefreshing(CourseInfoActivity.this);
            }
        });
    }

    /** Empties the question lists before a reload, so the list shows nothing stale meanwhile. */
    public final void clearQuestions() {
        dataList.clear();
        questionList.clear();
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
    }

    /** Empties the comment and question lists before a pull-to-refresh reload. */
    public final void resetListData() {
        commentList.clear();
        pendingItems.clear();
        // chapterAdapter and questionAdapter are the same adapter, built in initCommentList over
        // commentList and pendingItems.
        if (chapterAdapter != null) {
            chapterAdapter.notifyDataSetChanged();
        }
    }

    /** 切换排序标签，reload 为 true 时重新加载第一页 */
    public final void selectSortTab(View view, boolean reload) {
        // Any view other than the second or third tab, including the first tab, selects filter
        // 0.
        int filter;
        if (view == commentTabView) {
            filter = 1;
        } else if (view == pageIndexView) {
            filter = 2;
        } else {
            filter = 0;
        }
        // Exactly one tab is marked selected, namely the one matching the filter.
        allTabTextView.setSelected(filter == 0);
        commentTabView.setSelected(filter == 1);
        pageIndexView.setSelected(filter == 2);
        if (reload) {
            clearQuestions();
            // The 130 ms delay matches the one in selectTab and selectSort.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.setPageIndex(CourseInfoActivity.this, 1);
                    CourseInfoActivity.this.showLoading();
                    // The "mine" filter state decides which request reloads the list. The filtered
                    // path and the full list path both start again from page 1. The page's layout
                    // has no "mine" filter, so nothing assigns it and it counts as not selected.
                    TextView mine = CourseInfoActivity.getMineFilterText(CourseInfoActivity.this);
                    if (mine != null && mine.isSelected()) {
                        CourseInfoActivity.callLoadMyQuestions(CourseInfoActivity.this);
                    } else {
                        CourseInfoActivity.callLoadQuestions(CourseInfoActivity.this, false);
                    }
                }
            }, 130L);
        }
    }

    /**
     * Shares its view id with mIvReadProgress. renderCourseDetail sets it from the course's read
     * flag and shows it.
     */
    @BindView(id = R.id.mIvReadProgress)
    public ImageView readProgressIcon;
    /**
     * Shares its view id with mCommentHint; selectTab and setupActionButtons set its hint text.
     */
    @BindView(id = R.id.mCommentHint)
    public TextView commentHintView; // 评论View
    /**
     * Shown and hidden together with the share icon in setupActionButtons.
     */
    @BindView(id = R.id.mHeaderLeftSpace)
    public View headerLeftSpace; // 顶部bar中间间隔View
    /**
     * Its touch listener, set in renderCourseDetail, resets the read timer's hang-up time and
     * returns false, so the touch still reaches the views below.
     */
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;

    public boolean autoPlayEnabled = true;
    /**
     * Same instance as questionAdapter.
     */
    public QuestionCommentAdapter chapterAdapter;
    /**
     * The question tab container; selectTab and onClick compare the clicked view with it.
     */
    public View finishedView;
    /**
     * A 50 dp white footer, added under the list only when collectableId is positive.
     */
    public View placeholderView;
    /**
     * Read from module V4M118 in initCourseView. When it is false, an unread course cannot be
     * seeked in the audio or the video player.
     */
    public boolean canSwitchProgress = true;// false不支持改变进度
    /** The company closes course comments (module V4M138, HIDE_COURSE_COMMENT). */
    public boolean downloadEnabled = false;
	/** 标签标题集合 */
    public List<String> pendingIds = new ArrayList<String>();
    // 评论列表
    public List<Object> commentList = new ArrayList<Object>();
    // 问题列表
    public List<Object> pendingItems = new ArrayList<Object>();
    /**
     * Only the PNCR status turns it off. While it is on, an unread course asks before leaving or
     * switching items, and finished audio offers the next item.
     */
    public boolean autoRecordEnabled = true;
    /**
     * A positive value adds placeholderView as the list footer in initCommentList.
     */
    public long collectableId;
    /**
     * The course's exercise, from getExamId when the course has one. startExam loads its detail,
     * and the ProgressStatus event compares it with the event's position.
     */
    public long exerciseId = 0L;
    public boolean exercisesFinished = false;
	/** 评论输入提示 */
    public String courseTitle;
    public boolean finishing = false;
    /**
     * pdf课程
     */
    public ConstraintLayout headerLayout;
    public LinearLayout chapterLayout;
    /**
     * 标题内容布局
     */
    public LinearLayout bottomLayout;
    /**
     * 课程名称
     */
    public TextView courseTitleText;
    /**
     * Shown only while the comment tab is selected.
     */
    public View commentTabIndicator;
    public TextView competencyText;
    public TextView timeView;
    public TextView speedView;
    public TextView contentsText;
    public TextView completeTextView;
    public TextView courseCommentText;
    public ConstraintLayout bottomContainer;
    /**
     * 课程布局
     */
    public LinearLayout courseLayout;
    /**
     * 图文
     */
    public LinearLayout controlLayout;
    // 长图
    public CourseLongImageView longImageView; // 只显示大图
    public ImageView audioPlayIcon;
    public SeekBar progressBar;
    public TextView audioDurationText;
    // 音频播放
    public AudioPlayer audioPlayer;
    /**
     * The link course's start area (mLayoutLink), which setupStartButton shows and wires.
     */
    public View emptyView;
    /**
     * The current comment dialog, replaced on each showCommentDialog. onActivityResult,
     * submitComment and handleExit use it while it is showing.
     */
    public CommentDialog presenter;
    /**
     * Shows the average star score, or placeholder text 026 when the average is 0.
     */
    public TextView collectNumberView;
    /**
     * Shown once the user has rated, in place of the submit button.
     */
    public TextView downloadCountView;
    public ConfirmDialog courseStore;
    /**
     * The star picker, selectable only until the user has rated.
     */
    public GradeView gradeView;
    /**
     * The rating submit button (mTvSubmitGrade), enabled while the picker's score is at least 1.
     */
    public ColorTextView questionTab;
    public View listHeader;
    /**
     * The hot/newest filter row, shown only on the comment tab.
     */
    public View commentFilterLayout;
    /**
     * Holds the course's comment text; its block hides when that text is empty.
     */
    public TextView chapterView;
    /**
     * The comment tab's count, kept equal to the comment counter in the bottom bar.
     */
    public TextView pageView;
    /**
     * The exercise block (mLayoutExercises), shown when the course has an exercise; area 1002
     * scrolls to it.
     */
    public LinearLayout chapterListLayout;
    public View chapterTab;
    public TextView chapterTabTitle;
    public TextView chapterTabCount;
    /**
     * The comment tab's title. Its selected state decides whether reloads fetch comments or
     * questions.
     */
    public TextView commentTab;
    public TextView commentTabTitle;
    public TextView commentTabCount;
    public View tabSwitch;
    public V4_RoundProgressView roundProgressView;

    /**
     * On failure, the tab id 1004 and its label are added only while comments are open, as on
     * success. Tabs are redrawn in either case.
     */
    public final void loadRecommendCourses() {
        // On success showRecommendations appends tab 1003 when there are courses, then 1004 under
        // the same rule as below, and redraws the tabs.
        ApiRequests.getRecommendCourseList(courseId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // With no recommendations the section is hidden.
                CourseInfoActivity.this.fullTipsLayout.setVisibility(View.GONE);
                if (!CourseInfoActivity.this.downloadEnabled) {
                    getSelectedIds(CourseInfoActivity.this).add(1004);
                    CourseInfoActivity.this.pendingIds.add(getString(R.string.course_info_activity_082));
                }
                CourseInfoActivity.this.setupTabs();
            }

            @Override
            public void onSuccess(String responseString, int errCode, String errMsg) {
                CourseInfoActivity.this.showRecommendations(JsonUtils.parseJsonArray(responseString, RecommendCourseVo[].class));
            }
        });
    }
    /**
     * Switches the list between comments (dividerView) and questions (finishedView). It marks the
     * chosen tab's title and count, shows its indicator and filter row, and sets the comment hint.
     * With refresh it also scrolls to the list and reloads page 1 of the chosen tab.
     */
    public final void selectTab(View view, boolean refresh) {
        // Any view other than the question tab, including dividerView, leaves the question tab
        // unmarked.
        durationView.setSelected(view == finishedView);
        countTextView.setSelected(view == finishedView);
        AppUtils.setVisibleOrGone(speedDivider, view == finishedView);

        // The comment tab title's selected state set here is what the reload paths test
        // afterwards.
        commentTab.setSelected(view == dividerView);
        pageView.setSelected(view == dividerView);
        AppUtils.setVisibleOrGone(commentFilterLayout, view == dividerView);
        // the question filters (all, answered, unanswered) sort the question tab only
        AppUtils.setVisibleOrGone((View) allTabTextView.getParent(), view == finishedView);

        AppUtils.setVisibleOrGone(commentTabIndicator, view == dividerView);

        // When comments are closed, the comment hint is left as it is.
        if (!downloadEnabled) {
            if (view == dividerView) {
                // The comment tab shows hint comment_dialog_006; any other view puts courseTitle
                // back.
                commentHintView.setHint(getString(R.string.comment_dialog_006));
            } else {
                commentHintView.setHint(courseTitle);
            }
        }

        // Both this method and selectSort reload from page 1 after a 130 ms delay, giving
        // scrollToSection time to settle before the list content changes. As a pull-to-refresh
        // does, the lists are emptied and the selected tab's list alone reloads.
        if (refresh) {
            scrollToSection();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPageIndex(CourseInfoActivity.this,1);
                    resetListData();
                    if (CourseInfoActivity.this.commentTab.isSelected()) {
                        callLoadComments(CourseInfoActivity.this);
                    } else {
                        callLoadQuestions(CourseInfoActivity.this, false);
                    }
                }
            }, 130L);
        }
    }
    /**
     * Builds the audio player over the header's seek bar, time texts and play icon, and wires its
     * events to the read timer, heartbeat and wake lock. audioPlayer and mAudioPlayer both hold
     * it.
     */
    public final void setupAudioPlayer() {
        mAudioPlayer = audioPlayer = new AudioPlayer(progressBar, audioDurationText, audioCurrentText, audioPlayIcon);
        audioPlayer.setPlayerListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onPrepared() {
                // First playback starts the session timer and acquires the wake lock.
                callStartStudyTimer(CourseInfoActivity.this);
                if (getWakeLock(CourseInfoActivity.this) != null)
                    getWakeLock(CourseInfoActivity.this).acquire();
                CourseInfoActivity.this.trackEvent("课程详情","播放音频");
            }

            @Override
            public void onStart() {
                // Resumed playback resumes the timer, beats at once and schedules the next beat.
                super.onStart();
                CourseReadTimeUtils.resumeReadTimer(getCourse(CourseInfoActivity.this).getCourseId(),getCurrentSectionId(CourseInfoActivity.this));
                getStudyHeartbeat(CourseInfoActivity.this).reportHeartbeat();
                getStudyHeartbeat(CourseInfoActivity.this).scheduleNext();
                if (getWakeLock(CourseInfoActivity.this) != null) {
                    getWakeLock(CourseInfoActivity.this).acquire();
                }
                CourseInfoActivity.this.trackEvent("课程详情","音频继续");
            }

            @Override
            public void onPause() {
                // Pausing pauses the timer, sends a last beat, stops the schedule and releases the
                // wake lock; completion below does the same.
                super.onPause();
                CourseReadTimeUtils.pauseReadTimer(getCourse(CourseInfoActivity.this).getCourseId(),getCurrentSectionId(CourseInfoActivity.this));
                getStudyHeartbeat(CourseInfoActivity.this).reportHeartbeat();
                getStudyHeartbeat(CourseInfoActivity.this).cancelNext();
                if(getWakeLock(CourseInfoActivity.this) !=null) getWakeLock(CourseInfoActivity.this).release();
                CourseInfoActivity.this.trackEvent("课程详情","音频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                CourseReadTimeUtils.pauseReadTimer (getCourse(CourseInfoActivity.this).getCourseId(),getCurrentSectionId(CourseInfoActivity.this));
                getStudyHeartbeat(CourseInfoActivity.this).reportHeartbeat();
                getStudyHeartbeat(CourseInfoActivity.this).cancelNext();
                if(getWakeLock(CourseInfoActivity.this) !=null) getWakeLock(CourseInfoActivity.this).release();
                CourseInfoActivity.this.trackEvent("课程详情","音频结束");
                // Offers the next item only when auto-record is on, currentItemId is positive and
                // the next button is enabled.
                if(CourseInfoActivity.this.autoRecordEnabled&& CourseInfoActivity.this.currentItemId >0&& getNextButton(CourseInfoActivity.this).isEnabled())
                    showNextResourceTip();
            }

            @Override
            public void onProgress(int currentSecond, int totalSecond) {
                super.onProgress(currentSecond, totalSecond);
                // Any progress counts as activity, so the hang-up timer restarts.
                CourseReadTimeUtils.resetHangUpTime();
            }

            @Override
            public void onRelease() {
                // Releasing the player pauses the timer for the session.
                super.onRelease();
                CourseReadTimeUtils.pauseReadTimer (getCourse(CourseInfoActivity.this).getCourseId(),getCurrentSectionId(CourseInfoActivity.this));
            }
        });
        // Seeking is locked, with message 024, only while progress switching is off and the course
        // is unread; markCourseRead unlocks it.
        if (!canSwitchProgress && !course.isHasReaded()) {
            audioPlayer.bindTouchListener(false, getString(R.string.course_info_activity_024));
        } else {
            audioPlayer.bindTouchListener(true, "");
        }

        // A known duration is shown before the audio loads; 0 leaves the text as laid out.
        if (course.getAudioTime() > 0) {
            audioDurationText.setText(TimeUtils.formatSlashClock(course.getAudioTime()));
        }

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last value reported while dragging; the seek happens only when the finger
            // lifts.
            public int progress = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CourseInfoActivity.this.audioPlayer.seekTo(progress);
                CourseInfoActivity.this.trackEvent("课程详情", "调整视频进度");
            }
        });

        audioPlayIcon.setOnClickListener(new View.OnClickListener() {
            // False until the first tap, which looks for a downloaded file.
            public boolean started = false;

            @Override
            public void onClick(View v) {
                if (started) {
                    // After a successful lookup resUrl already holds the local path, so later taps
                    // keep playing the local file.
                    callTogglePlayback(CourseInfoActivity.this,getCourse(CourseInfoActivity.this).getResUrl());
                    CourseInfoActivity.this.trackEvent("课程详情", "在线音频");
                } else {
                    // first tap looks for a downloaded copy before falling back to the online url
                    started = true;
                    CourseUtils.getOfflineFile(getContextOf(CourseInfoActivity.this),courseIdOf(CourseInfoActivity.this),new CourseUtils.OfflineCallback() {
                        @Override
                        public void onResult(boolean success, String filePath) {
                            if (success) {
                                // The local path replaces resUrl for the rest of this page's life.
                                getCourse(CourseInfoActivity.this).setResUrl(filePath);
                                callTogglePlayback(CourseInfoActivity.this,filePath);
                                CourseInfoActivity.this.trackEvent("课程详情", "离线音频");
                            } else {
                                callTogglePlayback(CourseInfoActivity.this,getCourse(CourseInfoActivity.this).getResUrl());
                                CourseInfoActivity.this.trackEvent("课程详情", "在线音频");
                            }
                        }

                        @Override
                        public void onError() {
                            // A failed lookup falls back to the online url.
                            callTogglePlayback(CourseInfoActivity.this,getCourse(CourseInfoActivity.this).getResUrl());
                            CourseInfoActivity.this.trackEvent("课程详情", "在线音频");
                        }
                    });
                }
            }
        });

        // When the company plays audio courses on their own (V4M143), playback starts at once through
        // the same tap path, including the offline lookup.
        if (v4m143Enabled) {
            audioPlayIcon.performClick();
        }
        audioLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Selects hot or newest for comments and marks the two filter tabs. With refresh it also
     * reloads page 1 of the selected tab.
     */
    public final void selectSort(View view, boolean refresh) {
        // 2 means the hot ordering and 1 the newest. Any view other than the hot tab selects 1.
        sortType = view == bottomHintView ? 2 : 1;
        bottomHintView.setSelected(sortType == 2);
        courseStateText.setSelected(sortType == 1);
        if (refresh) {
            scrollToSection();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPageIndex(CourseInfoActivity.this,1);
                    resetListData();
                    if (CourseInfoActivity.this.commentTab.isSelected()) {
                        callLoadComments(CourseInfoActivity.this);
                    } else {
                        callLoadQuestions(CourseInfoActivity.this, false);
                    }
                }
            }, 130);
        }
    }
    /**
     * Builds the single adapter for both lists over commentList and pendingItems, wires its like,
     * delete and refresh handlers, and attaches the header to the list.
     */
    public final void initCommentList() {
        questionAdapter = chapterAdapter = new QuestionCommentAdapter(this, commentList, pendingItems);
        // The adapter's like action opens the reply dialog for that comment.
        chapterAdapter.setCommentActionListener(new CommentActions.CommentActionListener() {
            @Override
            public void onLike(NewCommentVo commentVo) {
                callShowCommentDialog(CourseInfoActivity.this,commentVo);
            }
        });
        // Deletes arrive in onDelete with the row position.
        chapterAdapter.setDeleteListener(this); // 设置监听
        chapterAdapter.setShowTime(false);
        // The header must be added before setAdapter so it is part of the wrapped adapter, and
        // only once: a reload renders the page again. The footer placeholder appears only when a
        // collectable id is positive.
        listView.removeHeaderView(contentView);
        listView.addHeaderView(contentView);
        if (collectableId > 0L) {
            listView.addFooterView(placeholderView);
        }
        listView.setAdapter(chapterAdapter);
        listView.setEmptyView(2);
        listView.setEmptyViewBackgroundColor(R.color.v4_sup_ffffff);
        // Pull-to-refresh restarts at page 1, and load-more advances the page; both pick comments
        // or questions by the comment tab's selection.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                setPageIndex(CourseInfoActivity.this,1);
                CourseInfoActivity.this.resetListData();
                if (CourseInfoActivity.this.commentTab.isSelected()) {
                    callLoadComments(CourseInfoActivity.this);
                } else {
                    callLoadQuestions(CourseInfoActivity.this, false);
                }
            }

            @Override
            public void onLoadMore() {
                incrementPageIndex(CourseInfoActivity.this);
                if (CourseInfoActivity.this.commentTab.isSelected()) {
                    callLoadComments(CourseInfoActivity.this);
                } else {
                    callLoadQuestions(CourseInfoActivity.this, false);
                }
            }
        });
    }
    /**
     * selection is 0 for the previous and 1 for the next item. A full-screen video is brought back
     * first and the tap ends there; a video that is not full screen is paused.
     */
    public final void prepareLoadItem(int selection) {
        if (videoPlayer != null) {
            if (videoPlayer.isFullScreen()) {
                exitFullScreen();
                return;
            } else {
                videoPlayer.pausePlayback();
            }
        }

        // An unread course with auto-record on and the UserPrefs flag set asks first, through
        // showExitDialog with the same selection.
        if (autoRecordEnabled && course != null && UserPrefs.isResetDue55() && !course.isHasReaded()) {
            showExitDialog(selection);
        } else {
            if (audioPlayer != null) {
                // Otherwise the audio is released and an open comment dialog is emptied and closed
                // before the item loads.
                audioPlayer.release();
            }
            if (presenter != null && presenter.isShowing()) {
                presenter.clearContent();
                presenter.cancel();
            }

            loadSectionItem(selection,false);
        }
    }
    /**
     * Fills the header from course: titles, competency text, time, tag and contents. It then shows
     * the one resource view that matches resTypeId, rebuilds the tab ids, and starts the
     * attachment, rating and recommendation loads. An unknown or empty type closes the page.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void renderCourseDetail() {
        titleText.setText(course.getTitle());
        courseTitleText.setText(course.getTitle());

        // the comment list is made first, so that its adapter learns whether the user answers
        initCommentList();
        if (chapterAdapter != null) {
            // The answer menu shows only when the course's author id equals the current user id.
            chapterAdapter.setShowAnswerMenu(AppUtils.equalsSafe( String.valueOf(course.getCourseAuthorId()), UserPrefs.getUserId()));
        }

        competencyText.setText("");
        // With curOrgFlag 1 and module V4M110 on, competencies are written as links. Otherwise
        // they are written as a path, with the competency list left out when courseTagId is -1.
        if (course.getCurOrgFlag() == 1 && ModulePrefs.getModuleBoolean("V4M110", true)) {
            CourseUtils.appendCompetencyLinks(appContext, course, competencyText, courseTagId >= 0);
        } else {
            CourseUtils.setCompetencyPathText(competencyText, course.getColumnName(), courseTagId == -1 ? null : course.getCompyVoLs());
        }

        // With module V4M112 on, the publish time is used, the modify time when the publish time
        // is 0, and the line hides when both are 0.
        if (ModulePrefs.getModuleBoolean("V4M112", true)) {
            if (course.getPubTime() != 0L) {
                timeView.setText(TimeUtils.formatTimeAgo(context, course.getPubTime()));
            } else if (course.getModTime() != 0L) {
                timeView.setText(TimeUtils.formatTimeAgo(context, course.getModTime()));
            } else {
                timeView.setVisibility(View.GONE);
            }
        } else {
            timeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(course.getDescription())) {
            speedView.setText(course.getDescription());
            speedView.setVisibility(View.VISIBLE);
        } else {
            speedView.setVisibility(View.GONE);
        }

        // Contents show for any set type except 8.
        if (!TextUtils.isEmpty(course.getContents()) && !AppUtils.isEmptyString(course.getResTypeId()) && Integer.parseInt(course.getResTypeId()) != 8) {
            contentText.setText(course.getContents());
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        // Every resource container is hidden first, so only the one chosen below appears. This
        // matters when the page renders again for another item.
        videoLayout.setVisibility(View.GONE);
        completeTextView.setVisibility(View.GONE);
        longImageView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);

        // Inside the switch, types 2 to 5, 7 and 8 start the timer at once, video (1) and audio
        // (9) start it on first play, and link type 6 does not call it.
        if (!AppUtils.isEmptyString(course.getResTypeId())) {
            switch (Integer.parseInt(course.getResTypeId())) {
                case 1:
                    initVideoPlayer();
                    break;
                case 2:
                    loadPpt();
                    startStudyTimer();
                    break;
                case 3:
                    loadDocument();
                    startStudyTimer();
                    break;
                case 4:
                    loadLongImage();
                    startStudyTimer();
                    break;
                case 5:
                    initWebView();
                    startStudyTimer();
                    break;
                case 6:
                    setupStartButton();
                    break;
                case 7:
                    startStudyTimer();
                    break;
                case 9:
                    setupAudioPlayer();
                    break;
                case 8:
                    setupStartButton();
                    startStudyTimer();
                    break;
                default:
                    showToast(getString(R.string.course_info_activity_025));
                    finish();
                    return;
            }

            // Tabs start over on each render: 1001 always, 1002 when the course has an exercise,
            // and 1003 and 1004 later from loadRecommendCourses.
            selectedIds.clear();
            pendingIds.clear();
            selectedIds.add(1001);
            pendingIds.add(getString(R.string.course_info_activity_080));
            if (TextUtils.isEmpty(course.getCourseComment())) {
                chapterLayout.setVisibility(View.GONE);
            } else {
                chapterView.setText(course.getCourseComment());
                chapterLayout.setVisibility(View.VISIBLE);
            }
            // An exercise flag of 1 shows the exercise block. joinFlag 1 marks the exercise done,
            // so the exercise button opens the result instead.
            if (course.getHasExamFlag() == 1) {
                exerciseId = course.getExamId();
                doExercisesText.setOnClickListener(this);
                chapterListLayout.setVisibility(View.VISIBLE);
                exerciseDone = course.getJoinFlag() == 1;
                selectedIds.add(Integer.valueOf(1002));
                pendingIds.add(getString(R.string.course_info_activity_072));
            }
            loadAttachments();

            setupRating();
            loadRecommendCourses();
            watermarkView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CourseReadTimeUtils.resetHangUpTime();
                    return false;
                }
            });

            courseLayout.setVisibility(View.VISIBLE);
            readProgressIcon.setImageResource(course.isHasReaded() ? R.drawable.course_icon_time_finished : R.drawable.course_icon_time_unfinished);
            readProgressIcon.setVisibility(View.VISIBLE);
            // Unread courses are timed whatever their type. startStudyTimer keeps a session id
            // made by an earlier call, so the session is not restarted.
            if (!course.isHasReaded()) {
                startStudyTimer();
            }
        } else {
            showToast(getString(R.string.course_info_activity_025));
            finish();
        }
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.course_info_activity);
    }

    /**
     * Fetches the course's attachment files into the enclosure list, hiding the block on error or
     * when there are none.
     */
    public final void loadAttachments() {
        ApiRequests.getCourseResourceFiles(courseId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                CourseInfoActivity.this.showErrorMessage(errMsg);
                CourseInfoActivity.this.enclosureLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String responseString, int errCode, String errMsg) {
                List<FileVo> courseWareVoList = JsonUtils.parseJsonArray(responseString, FileVo[].class);
                if (AppUtils.isEmptyCollection(courseWareVoList)) {
                    CourseInfoActivity.this.enclosureLayout.setVisibility(View.GONE);
                } else {
                    setFileAdapter(CourseInfoActivity.this,new FileEnclosureAdapter(getContextOf(CourseInfoActivity.this), courseWareVoList));
                    // The adapter is given position 1 before it is attached to the list.
                    getFileAdapter(CourseInfoActivity.this).setPosition(1);
                    getChapterListView(CourseInfoActivity.this).setAdapter(getFileAdapter(CourseInfoActivity.this));
                    CourseInfoActivity.this.enclosureLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * When the V4M012 scoring (v4m012Enabled) is off, the whole rating area is hidden and nothing
     * else here runs. An average of 0 is shown as a grey placeholder text instead of a number.
     */
    public final void setupRating() {
        if (v4m012Enabled) {
            if (course.getAvgStar() == 0) {
                collectNumberView.setTextColor(ContextCompat.getColor(appContext, R.color.v4_text_999999));
                collectNumberView.setTextSize(14);
                collectNumberView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                collectNumberView.setText(getString(R.string.course_info_activity_026));
            } else {
                collectNumberView.setTextColor(ThemeUtils.getThemeColor());
                collectNumberView.setTextSize(20);
                collectNumberView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                collectNumberView.setText(String.valueOf(course.getAvgStar()));
            }

            // A non-zero markStarNum means the user already rated. The stars show it read-only,
            // and the grading text replaces the submit button.
            if (course.getMarkStarNum()!=0) {
                gradeView.setNormalStars(course.getMarkStarNum());
                gradeView.setCanSelect(false);
                questionTab.setVisibility(View.GONE);
                downloadCountView.setVisibility(View.VISIBLE);
            } else {
                // Not rated yet: the submit button stays disabled until a score of at least 1 is
                // picked.
                gradeView.setNormalStars(0);
                questionTab.setEnabled(false);
                questionTab.setOnClickListener(this);
                questionTab.setVisibility(View.VISIBLE);
                downloadCountView.setVisibility(View.GONE);
                gradeView.setOnScoreChangeListener(new GradeView.OnScoreChangeListener() {
                    @Override
                    public void onScoreChanged(int score) {
                        if (score < 1) {
                            CourseInfoActivity.this.questionTab.setEnabled(false);
                        } else {
                            CourseInfoActivity.this.questionTab.setEnabled(true);
                        }
                    }
                });
            }

            examLayout.setVisibility(View.VISIBLE);
        } else {
            examLayout.setVisibility(View.GONE);
        }
    }

	/** 下载服务连接 */
	public ServiceConnection connection;
	/**
	 * Shares its view id with mLayoutDownload.
	 */
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutDownload)
	public LinearLayout downloadLayout;
	public TextView extraInfoText;
	public StudyHeartbeat downloadManager;
    /**
     * 相关课程
     */
	public LinearLayout fullTipsLayout;
    // 视频播放器全屏
	@BindView(id = com.sylefen.manager_puyi.R.id.mVideoPlayFullContainer)
	public RelativeLayout videoFullContainer;
	/**
	 * The recommended course list; showRecommendations fills it.
	 */
	public V4_NoScrollListView listRelatedActivities;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutFullWatchJump)
	public LinearLayout layoutFullWatchJump;
	/**
	 * The comment head area, hidden together with the comment bar when comments are closed.
	 */
	public LinearLayout commentAreaLayout;
	public LinearLayout mContentCourseDesc;
	public TextView mTvCourseTitle;
	public TextView mTvVideoTime;
	public TextView mTvPlayPosition;
	public TextView mTvCourseCount;
	public WebView mFragmentCourseWebView; // 展示h5的webview
	/**
	 * The document pager, also held as imagePager and mPdfViewPager.
	 */
	public ViewPager pdfPager;
	public TextView pdfNumText;
    /**
     * 是否可以播放
     */
	public boolean canPlay;
	public RelativeLayout pdfGuideLayout;
	/**
	 * The slide pager, also held as mPptViewPager; StringIntEvent moves it for type 4.
	 */
	public ViewPager pptPager;
	/** 学习进度 */
	public StudyingCourseProgressVo readProgress;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutRoot)
	public View rootView; // 根视图
	public ConstraintLayout imagesContainer;
	@BindView(id = com.sylefen.manager_puyi.R.id.mViewStatusBarSpace)
	public View viewStatusBarSpace; // 顶部bar
	/**
	 * Built with the progress popup in showReadProgressPopup, as are the three texts below.
	 */
	public V4_RoundProgressView readProgressView;
	public RelativeLayout rlNoVideo;
	public TextView readProgressText;
	public TextView readStateText;
	public TextView getCreditsText;
	/** 关闭学习进度弹窗的任务 */
	public Runnable popupDismissTask;
	@BindView(id = com.sylefen.manager_puyi.R.id.mHeaderIvRight)
	public ImageView headerIvRight; // 顶部bar右侧分享ImageView
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutTab)
	public LinearLayout tabLayout; // tab view container
	@BindView(id = com.sylefen.manager_puyi.R.id.mTabSelectorView)
	public V4_TabSelectorView_Second tabSelector;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutControl)
	public RelativeLayout controlBar;
	@BindView(id = com.sylefen.manager_puyi.R.id.mTvLast)
	public ColorTextView tvLast;
	@BindView(id = com.sylefen.manager_puyi.R.id.mTvNext)
	public ColorTextView tvNext;
    public View bottomBar;
	public String chapterName;
    // 评论和点赞布局
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutComment)
	public LinearLayout commentLayout; // 评论容器
	public String activityCode;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutLike)
	public LinearLayout likeLayout;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutCollect)
	public LinearLayout collectLayout;
	public int pageIndex3;
	public int ratingValue = 0;
	public boolean marshalParent = true;
	/**
	 * True when the course shows questions (flag 1) and module V4M163 is off; the comment dialog
	 * then offers question mode.
	 */
	public boolean canReply = false;

	/**
	 * Runs once the course is loaded. It renders the detail and sets up the bottom bar. It loads
	 * the selected tab's list and the related activities, and builds the supervision camera when
	 * allowed. For a read course it also reports reading for the entry, and it loads the lottery.
	 */
	public final void setupCourse() {
		if (course != null) {
			renderCourseDetail();
			// a course of a type that the page cannot show has closed it: nothing more is set up
			if (isFinishing()) {
				return;
			}
			setupActionButtons();
			// the list of the tab shown: the comments when the page opens, the questions when a
			// course read through reloads the page on its question tab
			if (commentTab.isSelected()) {
				loadComments();
			} else {
				loadQuestions(false);
			}
			loadRelatedActivities();

			// canPlay starts false in ensureLoginThenLoad, and the supervision controller is built
			// only when it is true. The controller closes the page on onClose. On a passed check
			// it shows the video controls and resumes play when isPaused is set.
			if (canPlay) {
				// 监督截屏
				mShotController = supervisionShotController = shotController = new SupervisionShotController(this, courseId, new SupervisionShotController.SupervisionListener() {
					@Override
					public void onClose() {
						CourseInfoActivity.this.finish(); // 关闭页面
					}

					@Override
					public void onSupervisionPassed() {
						if (getVideoPlayer(CourseInfoActivity.this) != null) {
							getVideoPlayer(CourseInfoActivity.this).setShowControllerView(true);
							if (CourseInfoActivity.this.isPaused) {
								getVideoPlayer(CourseInfoActivity.this).resumePlayback();
							}
						}
					}
				});
			}
			// V4M163 defaults to true, which keeps question mode off.
			boolean readAudio = ModulePrefs.getModuleBoolean("V4M163", true);
			canReply = course.getShowCourseQuestion() == 1 && !readAudio;
			if(canReply){
				// Only the question count is fetched here.
				loadQuestions(true);
			}
			// Runs only for a course that has already been read. entryType selects the follow-up
			// action: 1 marks the item read, 2 reports the task item (unless taskState is 2 or
			// canFinishTaskItem is false), 4 records the activity action, and 6 finishes the item. Any
			// other value does nothing.
			if (course.isHasReaded()) {
				switch (entryType) {
				case 1:
					app.course.helper.CourseUtils.markCourseRead("" + courseItemId, 2, course.getCourseId(), UserPrefs.getUserId(), course);
					break;
				case 2:
					if (canFinishTaskItem && taskState != 2)
						loadCourseInfo();
					break;
				case 4:
					ActivityJumpUtils.recordActivityAction(enterObjType, enterObjId, activityId, "", true, null);
					break;
				case 6:
					finishItemIfRequested();
					break;
				default:
					break;
				}
			}
			// The lottery is loaded only on the first call; see initPlaybackState.
			initPlaybackState();
			if (course.isHasReaded()) {
				// A read course is also recorded as completed locally.
				CourseUtils.markCourseCompleted(course.getCourseId());
			}
			// resetState hid the list while the next item loaded; it shows again here.
			listView.setVisibility(View.VISIBLE);
		} else {
			// No course: toast 010, and the list stays as it is.
			showToast(getString(com.sylefen.manager_puyi.R.string.course_info_activity_010));
		}
	}

	/**
	 * 初始化课程
	 */
	public final void initCourseView() {
		// When the company closes comments, the comment bar is hidden before anything loads.
		commentLayout.setVisibility(downloadEnabled ? View.GONE : View.VISIBLE);
		// The heartbeat is keyed by the course id as text.
		studyHeartbeat = new StudyHeartbeat("" + courseId);

		canSwitchProgress = ModulePrefs.getModuleBoolean("V4M118", true);
		recordPageEvent("课程详情", "" + courseId);
		// A missing or zero courseId ends the page with the data-error toast.
		if (courseId < 1L) {
			showToast(getString(com.sylefen.manager_puyi.R.string.scho_data_error));
			finish();
			return;
		}
		// initView builds the list header and its views, which the later steps need.
		initView();
		// 设置字体偏好
		TextSizeUtils.setTextSizeOffset(UserPrefs.getUserInt("V4U034", 0));
		TextSizeUtils.increaseTextSize(mTvCourseTitle);
		TextSizeUtils.increaseTextSize(mTvPlayPosition);
		TextSizeUtils.increaseTextSize(mTvCourseCount);
		// 读取传递参数
		readIntentExtras();
		setupScrollListener();
		bindDownloadService();
		// 刷新课程
		refreshCourse();

	}

	/** 连接下载服务 */
	public final void bindDownloadService() {
		// The binder arrives asynchronously in onServiceConnected; a disconnect leaves the stored
		// binder as it was.
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				setDownloadBinder(CourseInfoActivity.this, (DownloadService.DownloadBinder) service);
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		// 绑定service
		bindService(new Intent(this, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 加载长图
	 */
	public final void loadLongImage() {
		// A downloaded file, when found, replaces resUrl. Every outcome, including an error, ends
		// in setupImageView.
		if (!TextUtils.isEmpty(course.getResUrl())) {
			CourseUtils.getOfflineFile(mContext, courseId, new CourseUtils.OfflineCallback() {
				@Override
				public void onError() {
					CourseInfoActivity.this.setupImageView();
				}

				@Override
				public void onResult(boolean success, String path) {
					if (success) {
						getCourse(CourseInfoActivity.this).setResUrl(path);
					}
					CourseInfoActivity.this.setupImageView();
				}
			});
		} else {
			longImageView.setVisibility(View.GONE);
		}
	}

	// 初始化底部栏
	public final void setupActionButtons() {
		// downloadEnabled closes comments. The hint becomes string 084, both comment areas hide,
		// load-more turns off, and a tap on the hint shows that string as a notice.
		if (downloadEnabled) {
			courseTitle = getString(com.sylefen.manager_puyi.R.string.course_info_activity_084);
			commentHintView.setHint(getString(com.sylefen.manager_puyi.R.string.course_info_activity_084));
			commentLayout.setVisibility(View.GONE);
			commentAreaLayout.setVisibility(View.GONE);
			commentHintView.setOnClickListener(this);
			listView.setLoadMoreAble(false);
		} else {
			// Comments open: the input hint is shown, both areas and the hint are clickable, and a
			// saved draft for this course id replaces the hint.
			courseTitle = getString(com.sylefen.manager_puyi.R.string.scho_comment_input_hint);
			commentHintView.setHint(getString(com.sylefen.manager_puyi.R.string.scho_comment_input_hint));
			commentLayout.setVisibility(View.VISIBLE);
			commentAreaLayout.setVisibility(View.VISIBLE);
			commentLayout.setOnClickListener(this);
			commentHintView.setOnClickListener(this);
			CommentDraftStore.bindHint(commentHintView, String.valueOf(courseId));
		}

		// With rating on (v4m012Enabled) the like button hides; otherwise module V4M014 decides
		// whether it shows.
		if (v4m012Enabled) {
			// 隐藏喜欢
			likeLayout.setVisibility(View.GONE);
		} else {
			if (ModulePrefs.getModuleBoolean("V4M014", true)) {
				likeLayout.setVisibility(View.VISIBLE);
				likeLayout.setOnClickListener(this);
				likeIcon.setSelected(course.isHasAppraised());
				// appraiseNum is a decimal string, parsed to the like count.
				setCountText(likeCountText, Integer.parseInt(course.getAppraiseNum()));
			} else {
				likeLayout.setVisibility(View.GONE);
			}
		}
		// 收藏
		if (ModulePrefs.getModuleBoolean("V4M013", true)) {
			// Module V4M013 shows the favorite button with the course's current state.
			collectLayout.setVisibility(View.VISIBLE);
			collectLayout.setOnClickListener(this);
			if (course.isHasFavrited()) {
				collectIcon.setSelected(true);
			} else {
				collectIcon.setSelected(false);
			}
		} else {
			collectLayout.setVisibility(View.GONE);
		}

		// 确定分享按钮是否显示
		int shareFlag = course.getShareFlag();
		// Share flags 1, 3 and 4 show the share icon and its spacer; any other value hides both.
		if (shareFlag == 1 || shareFlag == 3 || shareFlag == 4) {
			headerIvRight.setVisibility(View.VISIBLE);
			headerIvRight.setOnClickListener(this);
			headerLeftSpace.setVisibility(View.VISIBLE);
		} else {
			headerIvRight.setVisibility(View.GONE);
			headerLeftSpace.setVisibility(View.GONE);
		}
		readProgressIcon.setOnClickListener(this);
		// 离线
		if (ModulePrefs.getModuleBoolean("V4M015", true)) {
			// Module V4M015 offers offline use for types 1 to 5 and 9. The icon starts selected
			// when the course supports offline and a download record exists for it.
			if (AppUtils.isEmptyString(course.getResTypeId())) {
				downloadLayout.setVisibility(View.GONE);
			} else {
				int resTypeId = Integer.parseInt(course.getResTypeId());
				if (resTypeId == 1 ||
						resTypeId == 2 ||
						resTypeId == 3 ||
						resTypeId == 4 ||
						resTypeId == 5 ||
						resTypeId == 9) {// 支持离线的资源类型
					downloadIcon.setSelected(false);
					if (DownloadPathUtils.supportsOffline(course) && DatabaseUtils.findDownloadInfoByCourse(courseId) != null) {
						downloadIcon.setSelected(true);
					}
					downloadLayout.setVisibility(View.VISIBLE);
					downloadLayout.setOnClickListener(this);
				} else {
					downloadLayout.setVisibility(View.GONE);
				}
			}
		} else {
			downloadLayout.setVisibility(View.GONE);
		}
		bottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 列表滚动时根据方向切换控制栏
	 */
	public final void setupScrollListener() {
		// The listener keeps the first visible position and its top from the previous call, to
		// tell which way the list scrolled.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			/** 页面滚动前顶部位置 */
			public int lastFirstVisibleItem = 0;
			/** 页面滚动前顶部位置距离 */
			public int lastTopOffset = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Each scroll event re-evaluates the tab bar and the comment panel.
				callUpdateTabVisibility(CourseInfoActivity.this);
				callAdjustCommentPanel(CourseInfoActivity.this);
				// The direction logic runs only after a study session has started.
				if (getCurrentSectionId(CourseInfoActivity.this) > 0L) {
					// With the header at the very top, the previous/next bar always shows.
					if (CourseInfoActivity.this.contentView.getTop() == 0) {
						callSetControlVisible(CourseInfoActivity.this, true);
						return;
					}
					int top = getListView(CourseInfoActivity.this).getChildAt(0).getTop();
					int lastItem = lastFirstVisibleItem;
					// Within the same first row, a smaller top means the content moved up, for
					// example from -40 to -60, which hides the bar; a larger top shows it.
					if (lastItem == firstVisibleItem) {
						int lastTop = lastTopOffset;
						if (lastTop > top) {
							callSetControlVisible(CourseInfoActivity.this, false);
						} else if (lastTop < top) {
							callSetControlVisible(CourseInfoActivity.this, true);
						}
					} else {
						// A later first row means the list moved toward its end, so the bar hides;
						// an earlier one shows it.
						if (lastItem < firstVisibleItem) {
							callSetControlVisible(CourseInfoActivity.this, false);
						} else {
							callSetControlVisible(CourseInfoActivity.this, true);
						}
						lastFirstVisibleItem = firstVisibleItem;
					}
					// The top is stored on every call for the next comparison.
					lastTopOffset = top;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	/**
	 * 加载文档，离线文件存在时先解压
	 */
	public final void loadDocument() {
		if (!TextUtils.isEmpty(course.getResUrl())) {
			CourseUtils.getOfflineFile(mContext, courseId, new CourseUtils.OfflineCallback() {
				@Override
				public void onError() {
					CourseInfoActivity.this.setupPdfViewer();
				}

				@Override
				public void onResult(boolean success, String path) {
					if (success) {
						try {
							File file = new File(path);
							// The zip is unpacked next to itself. When entries come out, resUrl
							// points at the storage root plus "/offline/" plus the course id. For
							// example, course 42 gives <root>/offline/42, where setupPdfViewer
							// then finds 1.jpg, 2.jpg and so on.
							if (!AppUtils.isEmptyCollection(ZipUtils.extractZipEntries(file.getAbsoluteFile(), file.getParent(), ""))) {
								String offlineDir = FileUtil.getStorageRoot() + "/offline" + File.separator
										+ courseIdOf(CourseInfoActivity.this);
								getCourse(CourseInfoActivity.this).setResUrl(offlineDir);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Every outcome ends in the viewer setup.
					CourseInfoActivity.this.setupPdfViewer();
				}
			});
		} else {
			// With no resource url the document block stays hidden.
			headerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载ppt，离线文件存在时先解压
	 */
	public final void loadPpt() {
		if (!TextUtils.isEmpty(course.getResUrl())) {
			CourseUtils.getOfflineFile(mContext, courseId, new CourseUtils.OfflineCallback() {
				@Override
				public void onError() {
					CourseInfoActivity.this.setupPptViewer();
				}

				@Override
				public void onResult(boolean success, String path) {
					if (success) {
						try {
							File file = new File(path);
							// Same unpacking as loadDocument, ending in setupPptViewer.
							if (!AppUtils.isEmptyCollection(ZipUtils.extractZipEntries(file.getAbsoluteFile(), file.getParent(), ""))) {
								String offlineDir = FileUtil.getStorageRoot() + "/offline" + File.separator
										+ courseIdOf(CourseInfoActivity.this);
								getCourse(CourseInfoActivity.this).setResUrl(offlineDir);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					CourseInfoActivity.this.setupPptViewer();
				}
			});
		} else {
			bottomContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示学习进度弹窗，4秒后自动关闭
	 */
	public final void showReadProgressPopup() {
		// The popup needs both the course and its progress.
		if (course != null && progressVo != null) {
			// The popup and its views are built on first use, and again after each auto-dismiss
			// nulls it. It takes no focus and ignores outside touches.
			if (popupWindow == null) {
				View view = LayoutInflater.from(mContext)
						.inflate(com.sylefen.manager_puyi.R.layout.course_read_progress_popup, null);
				LinearLayout layout = (LinearLayout) findView(view, com.sylefen.manager_puyi.R.id.mReadProgressContent);
				readProgressView = (V4_RoundProgressView) findView(view, com.sylefen.manager_puyi.R.id.mReadProgressView);
				readProgressText = (TextView) findView(view, com.sylefen.manager_puyi.R.id.mTvReadProgress);
				readStateText = (TextView) findView(view, com.sylefen.manager_puyi.R.id.mTvReadState);
				getCreditsText = (TextView) findView(view, com.sylefen.manager_puyi.R.id.mTvGetCredits);
				popupWindow = PopupUtils.createPopupWindow(mContext, view, -1, -2);
				popupWindow.setOutsideTouchable(false);
				popupWindow.setFocusable(false);
			}
			// A popup already on screen is left as it is.
			if (popupWindow.isShowing()) {
				return;
			}
			// Done: the full circle, 100% and the finished text.
			if (progressVo.isDone()) {
				readProgressIcon.setImageResource(com.sylefen.manager_puyi.R.drawable.course_icon_time_finished);
				readProgressView.setRoundProgress(100);
				readProgressText.setText("100%");
				readStateText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_104));
				// The credits line shows only when the course has score text; the state text
				// shrinks from 13 to 12 sp to make room.
				if (TextUtils.isEmpty(course.getScoreShowContents())) {
					getCreditsText.setVisibility(View.GONE);
					readStateText.setTextSize(13.0F);
				} else {
					getCreditsText.setVisibility(View.VISIBLE);
					getCreditsText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_107,
							course.getScoreShowContents()));
					readStateText.setTextSize(12.0F);
				}
			} else {
				readProgressIcon.setImageResource(com.sylefen.manager_puyi.R.drawable.course_icon_time_unfinished);
				readProgressView.setRoundProgress(progressVo.getProgressPercent());
				readProgressText.setText(progressVo.getProgressPercent() + "%");
				// Remaining time in ms. For example, 600000 required and 450000 done leave 150000,
				// shown as 150 s. Math.max keeps at least 1 s, also when the time has already
				// passed.
				int remainMillis = progressVo.getRequireDuration() - progressVo.getVsCumulativeDuration();
				// When the exercise is required and not passed, text 109 shows once the time is
				// used up, or text 108 with the remaining time; otherwise text 105 with the
				// remaining time.
				if (progressVo.isRequireExercisePassed() && !progressVo.isExercisePassed()) {
					if (remainMillis <= 0) {
						readStateText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_109));
					} else {
						readStateText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_108,
								TimeUtils.formatDuration(mContext, Math.max(1, remainMillis / 1000))));
					}
				} else {
					readStateText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_105,
							TimeUtils.formatDuration(mContext, Math.max(1, remainMillis / 1000))));
				}
				if (TextUtils.isEmpty(course.getScoreShowContents())) {
					getCreditsText.setVisibility(View.GONE);
					readStateText.setTextSize(13.0F);
				} else {
					getCreditsText.setVisibility(View.VISIBLE);
					getCreditsText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_106,
							course.getScoreShowContents()));
					readStateText.setTextSize(12.0F);
				}
			}
			readProgressIcon.setVisibility(View.VISIBLE);
			// Shown at gravity 81 with a y offset of 45 dp plus the navigation bar height.
			popupWindow.showAtLocation(rootView, 81, 0, AppUtils.dip2px(mContext, 45.0F) + AppUtils.getNavigationBarHeight(this));
			// A new showing replaces any pending dismiss, so the popup always stays the full 4
			// seconds.
			if (popupDismissTask != null) {
				rootView.removeCallbacks(popupDismissTask);
			}
			popupDismissTask = new Runnable() {
				@Override
				public void run() {
					getPopupWindow(CourseInfoActivity.this).dismiss();
					// Nulling the popup makes the next call build a fresh one.
					CourseInfoActivity.this.popupWindow = null;
				}
			};
			rootView.postDelayed(popupDismissTask, 4000L);
		}
	}

	/**
	 * 显示推荐
	 */
	public final void showRecommendations(List<RecommendCourseVo> recommendCourses) {
		if (AppUtils.isEmptyCollection(recommendCourses)) {
			fullTipsLayout.setVisibility(View.GONE);
		} else {
			RecommendCourseAdapter mRecommendCourseAdapter = new RecommendCourseAdapter(mContext, recommendCourses);
			listRelatedActivities.setAdapter(mRecommendCourseAdapter);
			fullTipsLayout.setVisibility(View.VISIBLE);
			// Tab ids and titles are appended in pairs and must stay index-aligned: 1003 marks the
			// recommendation section, and 1004 is added only when comments are open. Because the
			// lists are only appended to, calling this again adds duplicate tabs.
			selectedIds.add(1003);
			pendingIds.add(getString(com.sylefen.manager_puyi.R.string.course_info_activity_081));
		}
		// Tab 1004 is added whenever comments are open, even with no recommendations.
		if (!downloadEnabled) {
			selectedIds.add(1004);
			pendingIds.add(getString(com.sylefen.manager_puyi.R.string.course_info_activity_082));
		}
		setupTabs();
	}

	/**
	 * 设置webview
	 */
	public final void setupWebView() {
		mFragmentCourseWebView.getSettings();
		WebSettings settings = mFragmentCourseWebView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDisplayZoomControls(false);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		// http and https links open in WebActivity. Returning true for every url keeps the
		// embedded view on its own content.
		mFragmentCourseWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http链接在新页面中打开
				if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
					Context context = contextOf(CourseInfoActivity.this);
					WebConfig mWebConfig = new WebConfig(url);
					mWebConfig.setLoading(true);
					WebActivity.start(context, mWebConfig);
				}
				return true;
			}
		});
		// The loading dialog is dismissed in requestCourseDescription's callbacks.
		showLoadingDialog();
		requestCourseDescription();
	}

	/**
	 * 设置课件标签
	 */
	public final void setupTabs() {
		// With a single tab there is nothing to switch, so the tab bar hides.
		if (selectedIds.size() < 2) {
			tabLayout.setVisibility(View.GONE);
			return;
		}
		tabSelector.initTabs(AppUtils.toStringArray(pendingIds), null, new V4_TabSelectorView_Second.OnTabSelectListener() {
			@Override
			public void onTabClick(int pos) {
				// A click selects the same way as a swipe.
				onTabSelected(pos);
			}

			@Override
			public void onTabSelected(int index) {
				// isFinished tells updateTabVisibility to skip its next automatic selection, so
				// the scroll caused here does not move the tab back.
				if (index >= 0 && index < getSelectedIds(CourseInfoActivity.this).size()) {
					CourseInfoActivity.this.isFinished = true;
					switch ((Integer) getSelectedIds(CourseInfoActivity.this).get(index)) {
						case 1001: {
							CourseInfoActivity activity = CourseInfoActivity.this;
							callScrollToView(activity, activity.courseLayout);
							break;
						}
						case 1002: {
							CourseInfoActivity activity = CourseInfoActivity.this;
							callScrollToView(activity, activity.chapterListLayout);
							break;
						}
						case 1003: {
							CourseInfoActivity activity = CourseInfoActivity.this;
							callScrollToView(activity, activity.fullTipsLayout);
							break;
						}
						case 1004: {
							CourseInfoActivity activity = CourseInfoActivity.this;
							callScrollToView(activity, activity.catalogLayout);
							break;
						}
						default: {
							// An unknown id leaves the automatic selection on.
							CourseInfoActivity.this.isFinished = false;
							break;
						}
					}
				}
			}
		});
	}

    /**
     * Course name placed into the text of the PNCR and finish dialogs.
     */
    public String courseName;

    /**
     * Shares its view id with mHeaderIvRight and headerIvRight.
     */
    @BindView(id = R.id.mHeaderIvRight)
    public ImageView headerRightIcon;

    /**
     * The comment head area; adjustCommentPanel acts only while it is visible.
     */
    public LinearLayout floatCommentLayout;

    /**
     * The panel that adjustCommentPanel moves between floatCommentParent in the list and
     * floatCommentContainer above it.
     */
    public ViewGroup commentPanelHost;

    /**
     * In-list parent of commentPanelHost.
     */
    public ViewGroup floatCommentParent;

    /**
     * Container pinned above the list. It takes the panel once the panel's in-list place scrolls
     * above it.
     */
    @BindView(id = R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;
    public View webEntryView;

    /**
     * 课程内容布局
     */
    public LinearLayout bottomActionLayout;

    public V4_RoundProgressView downloadProgress;

    @BindView(id = R.id.mLayoutRaffle)
    public RelativeLayout raffleLayout;

    /**
     * The inline parent of the video player; enterFullScreen moves the player out of it and
     * exitFullScreen puts it back.
     */
    public RelativeLayout bottomPanel;

    /**
     * The newest filter tab (mTvTabFilterNew).
     */
    public TextView courseStateText;

    /**
     * The comment head (mLayoutCommentHead), the target of area 1004 and of the bottom comment
     * entry.
     */
    public LinearLayout catalogLayout;
    public View completeDivider;

    public View hintLayout;

    public TextView subtitleText;
    public TextView learnerCountText;

    /**
     * Set by initPlaybackState on its first call, so the lottery loads only once.
     */
    public boolean isLoading = false;

    /**
     * The helper of the last permission request; onRequestPermissionsResult forwards results to
     * it.
     */
    public PermissionHelper permissionHelper;

    /**
     * Called after the camera permission is granted.
     */
    public interface CameraCallback {
        void onComplete();
    }

    /**
     * 设置开始学习按钮
     */
    public final void setupStartButton() {
        // A tap on the link area opens the course in WebActivity, starting the study session if
        // none exists. The session id goes to the page config through setTimeout.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Course type 3 first gets the url to open from sendObjAction and adds
                // schoPlatform=1 to it; other types open resUrl directly.
                if (getCourse(CourseInfoActivity.this).getCourseType() == 3) {
                    showLoading();
                    ApiRequests.sendObjAction(1, Long.parseLong(getCourse(CourseInfoActivity.this).getCourseId()), "", new JsonResponseCallback() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            dismissLoading();
                            CourseInfoActivity.this.showToast(msg);
                        }

                        @Override
                        public void onSuccess(String result, int code, String msg) {
                            dismissLoading();

                            if (getCurrentSectionId(CourseInfoActivity.this) < 0) {
                                setCurrentSectionId(CourseInfoActivity.this, new DateTime().getMillis());
                            }

                            result = AppUtils.appendUrlParam(result, "schoPlatform", "1");
                            WebConfig config = new WebConfig(result, getCourse(CourseInfoActivity.this).getTitle());
                            config.setRefreshable(true);
                            config.setVersion("0");
                            config.setTag(getCourse(CourseInfoActivity.this).getCourseId());
                            config.setTimeout(getCurrentSectionId(CourseInfoActivity.this));
                            WebActivity.start(getPageContext(CourseInfoActivity.this), config);
                        }
                    });
                } else {
                    if (getCurrentSectionId(CourseInfoActivity.this) < 0) {
                        setCurrentSectionId(CourseInfoActivity.this, new DateTime().getMillis());
                    }

                    WebConfig config = new WebConfig(CourseInfoActivity.this.getCourse(CourseInfoActivity.this).getResUrl(), CourseInfoActivity.this.getCourse(CourseInfoActivity.this).getTitle());
                    config.setRefreshable(true);
                    config.setVersion("0");
                    config.setTag(CourseInfoActivity.this.getCourse(CourseInfoActivity.this).getCourseId());
                    config.setTimeout(getCurrentSectionId(CourseInfoActivity.this));
                    WebActivity.start(getPlayerContext(CourseInfoActivity.this), config);
                }
            }
        });
        emptyView.setVisibility(View.VISIBLE);
        // The link area shows the course's middle icon as its cover.
        ImageLoadUtils.loadImageDefault(arrowImage, course.getMiddleIcon());
        CourseUtils.setCoverScaleType(arrowImage);
    }

    /**
     * 初始化视频播放器
     */
    public final void initVideoPlayer() {
        // Sets the video area's aspect to 345:450 when the video is taller than wide, for example
        // 720x1280, and to 345:194 otherwise. The player then stays hidden behind the cover until
        // play.
        ConstraintSet applySet = new ConstraintSet();
        applySet.clone(videoLayout);

        // 根据视频尺寸调整画面比例
        if (course.getResHeight() > course.getResWidth()) {
            applySet.setDimensionRatio(R.id.mLayoutVideoContent, "345:450");
        } else {
            applySet.setDimensionRatio(R.id.mLayoutVideoContent, "345:194");
        }

        applySet.applyTo(videoLayout);
        videoPlayer.setVisibility(View.GONE);
        // Gestures are off inline; enterFullScreen turns them on.
        videoPlayer.setGestureEnable(false);
        videoPlayer.setSpeedVisible(true);

        // Seeking is allowed when progress switching is on or the course is already read.
        videoPlayer.setCanSwitchProgress(canSwitchProgress || course.isHasReaded());

        videoPlayer.setVideoCallback(new TXVideoPlayer.PlayerCallback() {

            @Override
            public void onSeekStart() {
                super.onSeekStart();
                // A seek attempt while seeking is locked shows message 024.
                CourseInfoActivity.this.showToast(getString(R.string.course_info_activity_024));
            }

            @Override
            public void onResume() {
                super.onResume();
                // Resume: the timer resumes, a beat is sent and the next one scheduled.
                CourseReadTimeUtils.resumeReadTimer(getCourse(CourseInfoActivity.this).getCourseId(), getCurrentSectionId(CourseInfoActivity.this));
                getStudyHeartbeat(CourseInfoActivity.this).reportHeartbeat();
                getStudyHeartbeat(CourseInfoActivity.this).scheduleNext();
                CourseInfoActivity.this.trackEvent("课程详情", "视频继续");
            }

            @Override
            public void onPause() {
                super.onPause();
                CourseReadTimeUtils.pauseReadTimer(getCourse(CourseInfoActivity.this).getCourseId(), getCurrentSectionId(CourseInfoActivity.this));
                getStudyHeartbeat(CourseInfoActivity.this).reportHeartbeat();
                getStudyHeartbeat(CourseInfoActivity.this).cancelNext();

                // The position is saved in ms (seconds times 1000) under the video url, for the
                // resume offer.
                VideoWatchUtils.saveWatchTime(getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl(), getVideoPlayer(CourseInfoActivity.this).getCurrentPlaybackTime() * 1000);

                CourseInfoActivity.this.trackEvent("课程详情", "视频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                CourseReadTimeUtils.pauseReadTimer(getCourse(CourseInfoActivity.this).getCourseId(), getCurrentSectionId(CourseInfoActivity.this));
                getStudyHeartbeat(CourseInfoActivity.this).reportHeartbeat();
                getStudyHeartbeat(CourseInfoActivity.this).cancelNext();

                // Completion saves 0, so the next play makes no resume offer.
                VideoWatchUtils.saveWatchTime(getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl(), 0);

                CourseInfoActivity.this.trackEvent("课程详情", "视频结束");
            }

            @Override
            public void onPlay() {
                // First play starts the session, beats, and offers the saved position.
                callStartStudyTimer(CourseInfoActivity.this);
                getStudyHeartbeat(CourseInfoActivity.this).reportHeartbeat();
                getStudyHeartbeat(CourseInfoActivity.this).scheduleNext();
                callShowSkipButton(CourseInfoActivity.this,getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl());

                CourseInfoActivity.this.trackEvent("课程详情", "播放视频");
            }

            @Override
            public void onSpeedChanged(float currSpeed, float newSpeed) {
                super.onSpeedChanged(currSpeed, newSpeed);
                // The timer is told the new speed.
                CourseReadTimeUtils.updateSpeed(getCourse(CourseInfoActivity.this).getCourseId(), getCurrentSectionId(CourseInfoActivity.this), newSpeed);
                CourseInfoActivity.this.trackEvent("视频播放", "切换倍速 " + newSpeed);
            }
        });
        videoPlayer.setTXVideoPlayerListener(new PlayerView.PlayerListener() {
            @Override
            public boolean onFullScreenToggle(boolean isFull) {
                // The player's own toggle goes through the activity, which returns true to take
                // the switch over.
                if (isFull) {
                    callEnterFullScreen(CourseInfoActivity.this);
                } else {
                    CourseInfoActivity.this.exitFullScreen();
                }
                return true;
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {

            }
        });

        // A found local file replaces resUrl and plays. A missing file or an error plays online
        // through playOnlineVideo, with its Wi-Fi check.
        bottomBar.setOnClickListener(new View.OnClickListener() {
            // 首次点击先查找离线文件，之后直接播放
            public boolean canClickBottomBar = false;

            @Override
            public void onClick(View v) {
                if (canClickBottomBar) {
                    callPlayVideo(CourseInfoActivity.this,CourseUtils.getResourceUrl(getCourse(CourseInfoActivity.this)));
                } else {
                    canClickBottomBar = true;
                    CourseUtils.getOfflineFile(getContextOf(CourseInfoActivity.this),courseIdOf(CourseInfoActivity.this), new CourseUtils.OfflineCallback() {
                        @Override
                        public void onError() {
                            callPlayOnlineVideo(CourseInfoActivity.this,CourseUtils.getResourceUrl(getCourse(CourseInfoActivity.this)));
                        }

                        @Override
                        public void onResult(boolean succ, String filePath) {
                            if (succ) {
                                getCourse(CourseInfoActivity.this).setResUrl(filePath);
                                callPlayVideo(CourseInfoActivity.this,filePath);
                                CourseInfoActivity.this.trackEvent("课程详情", "离线视频");
                            } else {
                                callPlayOnlineVideo(CourseInfoActivity.this,CourseUtils.getResourceUrl(getCourse(CourseInfoActivity.this)));
                            }
                        }
                    });
                }
            }
        });

        ImageLoadUtils.loadImageDefault(coverImage, course.getMiddleIcon());
        coverImage.setVisibility(View.VISIBLE);
        // The duration label uses mediaSecond and hides when it is 0 or less.
        long mediaTime = course.getMediaSecond();
        if (mediaTime > 0) {
            completeTextView.setVisibility(View.VISIBLE);
            completeTextView.setText(TimeUtils.formatMinuteSecond(mediaTime));
        } else {
            completeTextView.setVisibility(View.GONE);
        }
        bottomBar.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化WebView
     */
    public final void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is allowed in compatibility mode on API 21 and later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    Context context = getContextOf(CourseInfoActivity.this);
                    WebConfig config = new WebConfig(url);
                    config.setLoading(true);
                    WebActivity.start(context, config);
                }

                return true;
            }
        });

        // The page is resName + ".html" under resUrl: resUrl r and resName n give r/n.html.
        // Cookies are set for that url before it loads.
        String url = course.getResUrl() + "/" + course.getResName() + ".html";
        syncCookies(url);
        webView.loadUrl(url);
        controlLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新课程
     */
    public final void refreshCourse() {
        // Shows loading and starts the initial progress request. On success that request asks for
        // course info and sets the page up; on failure the page closes.
        showLoading();
        requestStudyProgress(true,"");
    }

    /**
     * 购买课程
     */
    public final void buyCourse(String displayCost) {
        showLoading();
        // Spends coins under code GMKC for this course.
        ApiRequests.submitCoinConsume("GMKC", course.getCourseId(), course.getTitle(), displayCost, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                CourseInfoActivity.this.showToast(msg);
                // A failed purchase closes the page only when currentItemId is 0.
                if (CourseInfoActivity.this.currentItemId == 0) {
                    finish();
                }
            }

            @Override
            public void onSuccess(String respMsg, int errorCode, String msg) {
                dismissLoading();
                // SUCCESS and NO_ENOUGH_MONEY both reload the course; any other reply leaves the
                // page as it is.
                if (AppUtils.equalsSafe("SUCCESS", respMsg)) {
                    callRefreshCourse(CourseInfoActivity.this);
                } else if (respMsg.equals("NO_ENOUGH_MONEY")) {
                    callRefreshCourse(CourseInfoActivity.this);
                }
            }
        });
    }

    /**
     * 结束列表的刷新和加载
     */
    public final void refreshBottomBar() {
        dismissLoading();
        listView.stopRefresh();
        listView.stopLoadMore();
        // With comments closed the list allows loading more; otherwise it shows the empty view.
        if (downloadEnabled) {
            listView.enableLoadMore();
        } else {
            listView.showEmptyView();
        }
    }

    /**
     * Deletes the row at position from the selected tab's list. Only comment rows on the comment
     * tab and question rows on the question tab are sent, and a row is removed only after the
     * server succeeds.
     */
    @Override
    public void onDelete(final int position) {
        if (commentTab.isSelected()) {
            if (commentList.get(position) instanceof NewCommentVo) {
                ApiRequests.deleteCourseComment(((NewCommentVo)commentList.get(position)).getCommentId(),new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        CourseInfoActivity.this.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String result, int code, String msg) {
                        CourseInfoActivity.this.showToast(getString(R.string.course_info_activity_034));
                        // The comment total drops by one, for example from 12 to 11, in both
                        // counters, and the empty view is re-checked.
                        CourseInfoActivity.this.commentList.remove(position);
                        decrementRemainingCount(CourseInfoActivity.this);
                        setCountText(getCommentCountText(CourseInfoActivity.this), getRemainingCount(CourseInfoActivity.this));
                        setCountText(CourseInfoActivity.this.pageView, getRemainingCount(CourseInfoActivity.this));
                        getQuestionAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                        getListView(CourseInfoActivity.this).showEmptyView();
                    }
                });
            }
        } else {
            if (pendingItems.get(position) instanceof CourseQuestionVo) {
                ApiRequests.deleteCourseQuestion(((CourseQuestionVo)pendingItems.get(position)).getQuestionId(), new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        CourseInfoActivity.this.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String result, int code, String msg) {
                        CourseInfoActivity.this.showToast(getString(R.string.course_info_activity_034));
                        CourseInfoActivity.this.pendingItems.remove(position);
                        decrementPendingCount(CourseInfoActivity.this);
                        setCountText(CourseInfoActivity.this.countTextView, getPendingCount(CourseInfoActivity.this));
                        getQuestionAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                        getListView(CourseInfoActivity.this).showEmptyView();
                    }
                });
            }
        }
    }

    /**
     * 调整评论面板位置
     */
    public final void adjustCommentPanel() {
        if (floatCommentLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        // Compares the window y of the in-list parent with that of the pinned container.
        int[] hostLocation = new int[2];
        floatCommentParent.getLocationInWindow(hostLocation);
        int hostY = hostLocation[1];
        int[] targetLocation = new int[2];
        floatCommentContainer.getLocationInWindow(targetLocation);
        int targetY = targetLocation[1];

        // A parent above the pinned spot means the head has scrolled past, so the panel moves to
        // the pinned container. Each move happens only while the source holds the panel, so
        // repeated scroll events never add it twice.
        if (hostY < targetY) {
            if (floatCommentParent.getChildCount() > 0) {
                floatCommentParent.removeAllViews();
                floatCommentContainer.addView(commentPanelHost);
            }
        } else {
            if (floatCommentContainer.getChildCount() > 0) {
                floatCommentContainer.removeAllViews();
                floatCommentParent.addView(commentPanelHost);
            }
        }
    }

    /**
     * 提交评论
     *
     * @param term 评论内容
     */
    public final void submitComment(String term) {
        // Posts the dialog text as a question of the course.
        showLoading();
        ApiRequests.postCourseContent(courseId, term, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                CourseInfoActivity.this.showToast(msg);
            }

            @Override
            public void onSuccess(String result, int code, String msg) {
                // The saved draft is dropped once the post succeeds.
                CommentDraftStore.clearDraft(String.valueOf(courseIdOf(CourseInfoActivity.this)));
                dismissLoading();
                if (getPresenter(CourseInfoActivity.this) != null && getPresenter(CourseInfoActivity.this).isShowing()) {
                    getPresenter(CourseInfoActivity.this).clearContent();
                    getPresenter(CourseInfoActivity.this).cancel();
                }
                // The filters are reset to hot and all without a reload. The question tab then
                // reloads from page 1 to show the new question.
                CourseInfoActivity.this.selectSort(CourseInfoActivity.this.bottomHintView, false);
                CourseInfoActivity.this.selectSortTab(CourseInfoActivity.this.allTabTextView, false);
                CourseInfoActivity.this.selectTab(CourseInfoActivity.this.finishedView, true);
            }
        });
    }

    /**
     * 请求相机权限
     *
     * @param success 回调
     */
    public final void requestCameraPermission(final CameraCallback success) {
        showLoading();
        // A new helper is made for each request; onRequestPermissionsResult forwards results to
        // the latest one.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.request("android.permission.CAMERA", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                CourseInfoActivity.this.hideLoading();
                // isPaused lets a later passed supervision check resume the video.
                CourseInfoActivity.this.isPaused = true;
                if (success != null) {
                    success.onComplete();
                } else {
                    // With no callback the supervision camera resumes, so
                    // supervisionShotController must already exist.
                    CourseInfoActivity.this.supervisionShotController.resumeCamera();
                }
            }

            @Override
            public void onDenied() {
                CourseInfoActivity.this.hideLoading();
                // A denied camera refreshes progress instead of entering the course.
                callUpdateProgress(CourseInfoActivity.this);
            }

            @Override
            public void onShowRationale() {
            }
        });
    }

    /**
     * 根据课程状态处理
     *
     * @param courseStatus 课程状态
     * @param hint         课程状态提示文本，为空时按 NPCR 处理
     */
    public final void handleCourseStatus(String courseStatus, final String hint) {
        // Auto-record is restored on every call and turned off only for PNCR.
        autoRecordEnabled = true;
        // An empty hint (no price text) is treated as NPCR, so the course is shown.
        courseStatus = TextUtils.isEmpty(hint) ? "NPCR" : courseStatus;
        switch (courseStatus) {
            case "NPCR":
            case "PBCR":
                // NPCR and PBCR show the course.
                setupCourse();
                break;

            case "PNCR":
                // PNCR shows a dialog built from hint and courseName that can be dismissed by an
                // outside tap. Confirm closes the page, and cancel writes the hint into the title.
                autoRecordEnabled = false;
                BaseDialog<ConfirmDialog> dialog = new ConfirmDialog(this, getString(R.string.course_info_activity_022, hint, courseName), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        CourseInfoActivity.this.titleText.setText(hint);
                    }
                });
                dialog.setCancelableOutside(true);
                ((ConfirmDialog)dialog).show();
                break;

            default:
                break;
        }
    }

    /**
     * 切换播放状态
     *
     * @param fileUrl 音频链接
     */
    public final void togglePlayback(String fileUrl) {
        // While the player's loading flag is set, the url is loaded with the loading view.
        // Otherwise a tap pauses a playing player or plays a paused one.
        if (audioPlayer.loading) {
            audioPlayer.showLoading();
            audioPlayer.load(fileUrl);
        } else {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            } else {
                audioPlayer.play();
            }
        }
    }

    /**
     * 只执行一次，按类型加载抽奖信息
     */
    public final void initPlaybackState() {
        // The flag stays set for the activity's life, so later calls, including those after
        // resetState, return here.
        if (isLoading) {
            return;
        }
        isLoading = true;

        // An entry from an activity (entryType 4) selects the HD lottery; any other entry, including
        // the default 0, selects the KC lottery.
        if (entryType == 4) {
            loadHdLottery();
        } else {
            loadKcLottery();
        }
    }

    public TextView pptNumText;
    public RelativeLayout pptGuideLayout;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView headerLeftIcon;
    @BindView(id = R.id.mTvTitle)
    public TextView titleTextView;

    /**
     * 主内容布局
     */
    public View contentView;
    /**
     * The course contents text (mTvContent).
     */
    public TextView contentText;
    /**
     * 课程附件
     */
    public LinearLayout enclosureLayout;
    /**
     * The question tab's title.
     */
    public TextView durationView;
    /**
     * The question tab's count, returned by getQuestionCountText.
     */
    public TextView countTextView;
    public View speedDivider;
    /**
     * The hot filter tab (mTvTabFilterHot).
     */
    public TextView bottomHintView;
    /**
     * Question filter All, value 0.
     */
    public TextView allTabTextView;
    /**
     * Question filter Answered, value 1.
     */
    public TextView commentTabView;
    /**
     * Question filter Unanswered, value 2.
     */
    public TextView pageIndexView;
    /**
     * The related activity list, filled by loadRelatedActivities.
     */
    public V4_NoScrollListView commentListView;
    public int pageIndex2 = 0;
    /**
     * Set by a tab selection so updateTabVisibility skips one automatic selection.
     */
    public boolean isFinished = false;
    public LinearLayout layoutCommentList;

    public interface CallBack2 {
        void onNext();
    }

    /**
     * 播放在线视频，非WiFi时先确认
     */
    public final void playOnlineVideo(final String url) {
        // The dialog uses text 030 and message 031. Confirm plays and records the online event;
        // cancel does nothing.
        if (!NetworkUtils.isWifiConnected()) {
            final ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.course_info_activity_030), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    CourseInfoActivity.callPlayVideo(CourseInfoActivity.this, url);
                    CourseInfoActivity.this.trackEvent("\u8bfe\u7a0b\u8be6\u60c5", "\u5728\u7ebf\u89c6\u9891");
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.setMessage(getString(R.string.course_info_activity_031));
            dialog.show();
        } else {
            playVideo(url);
            trackEvent("\u8bfe\u7a0b\u8be6\u60c5", "\u5728\u7ebf\u89c6\u9891");
        }
    }

    public final void ensureLoginThenLoad(long id, CourseLoadedCallback callback) {
        // canPlay is reset to false on each check; setupCourse builds the supervision controller
        // only when it is true again.
        canPlay = false;
        // When the company flag is off no request is made. The callback, if given, continues
        // straight away; with no callback the course page is set up and loaded.
        if (!CompanyPrefs.isCompanyFlag033()) {
            if (callback != null) {
                callback.onComplete();
            } else {
                initCourseView();
            }
        } else {
            showLoading();
            // The brief request is handed to CourseBriefCallback together with this activity and
            // the callback.
            ApiRequests.getCourseBriefInfo(id, new CourseBriefCallback(this, callback));
        }
    }

    /**
     * Hides the play bar and cover and plays url in the inline player.
     */
    public final void playVideo(String url) {
        bottomBar.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.playVideo(url, null);
    }

    /**
     * Inflates the list header and looks up its views, many under two or three field names. It
     * then wires the tab and filter clicks and selects the default hot sort, the comment tab and
     * the all-questions filter.
     */
    public final void initView() {
        headerLeftIcon.setOnClickListener(this);
        // Inflated without a parent; initCommentList adds it as the list header.
        contentView = LayoutInflater.from(context).inflate(R.layout.course_info_activity_head, null);
        // mLayoutIntro is what updateTabVisibility measures for area 1001.
        mLayoutIntro = courseLayout = (LinearLayout) findView(contentView, R.id.mLayoutCourse);
        bottomActionLayout = (LinearLayout) findView(contentView, R.id.mLayoutCourseContent);
        bottomLayout = (LinearLayout) findView(contentView, R.id.mLayoutTitleContent);
        // The scroll listener shows the bar title once this header's title block passes the bar.
        mMainLayout = contentView;
        mHeaderLayout = bottomLayout;
        // mTopBarHeight copies headerOffset, which readIntentExtras set before this runs.
        mTopBarHeight = headerOffset;
        courseTitleText = (TextView) findView(contentView, R.id.mTvCourseTitle);
        speedView = (TextView) findView(contentView, R.id.mTvTag);
        timeView = (TextView) findView(contentView, R.id.mTvTime);
        competencyText = (TextView) findView(contentView, R.id.mTvSubTitle);
        contentText = (TextView) findView(contentView, R.id.mTvContent);

        controlLayout = (LinearLayout) findView(contentView, R.id.mWebViewContainer);
        // Both WebView fields refer to the same view.
        mFragmentCourseWebView = webView = (WebView) findView(contentView, R.id.mWebView);
        mLongImageView = longImageView = (CourseLongImageView) findView(contentView, R.id.mCourseLongImageView);
        mLayoutPdf = headerLayout = (ConstraintLayout) findView(contentView, R.id.mLayoutPDF);
        // The document pager has three names; StringIntEvent uses imagePager.
        imagePager = mPdfViewPager = pdfPager = (ViewPager) findView(contentView, R.id.mViewPagerPDF);
        mTvPdfPage = pdfNumText = (TextView) findView(contentView, R.id.mTvPDFNum);
        mLayoutPdfGuide = pdfGuideLayout = (RelativeLayout) findView(contentView, R.id.mLayoutPDFGuide);
        mLayoutPpt = bottomContainer = (ConstraintLayout) findView(contentView, R.id.mLayoutPPT);
        mPptViewPager = pptPager = (ViewPager) findView(contentView, R.id.mViewPagerPPT);
        mTvPptPage = pptNumText = (TextView) findView(contentView, R.id.mTvPPTNum);
        mLayoutPptGuide = pptGuideLayout = (RelativeLayout) findView(contentView, R.id.mLayoutPPTGuide);

        videoLayout = (ConstraintLayout) findView(contentView, R.id.mLayoutVideo);
        RelativeLayout videoContentLayout = (RelativeLayout) findView(contentView, R.id.mLayoutVideoContent);
        bottomPanel = (RelativeLayout) findView(contentView, R.id.mVideoPlayContainer);
        videoPlayer = (TXVideoPlayer) findView(contentView, R.id.mTXVideoPlayer);

        coverImage = (ImageView) findView(contentView, R.id.mIvVideoBg);
        bottomBar = findView(contentView, R.id.mLayoutVideoPlay);
        ImageView playIcon = (ImageView) findView(contentView, R.id.mIvVideoPlay);
        completeTextView = (TextView) findView(contentView, R.id.mTvVideoDuration);
        // The resume offer's inline layout, also held as layoutCommentList.
        layoutWatchJump = layoutCommentList = (LinearLayout) findView(contentView, R.id.mLayoutWatchJump);
        audioLayout = (LinearLayout) findView(contentView, R.id.mLayoutAudio);
        audioPlayIcon = (ImageView) findView(contentView, R.id.mIvAudioPlay);
        progressBar = (SeekBar) findView(contentView, R.id.mSeekBarAudio);
        audioCurrentText = (TextView) findView(contentView, R.id.mTvAudioCurrent);
        audioDurationText = (TextView) findView(contentView, R.id.mTvAudioDuration);
        emptyView = findView(contentView, R.id.mLayoutLink);
        arrowImage = (ImageView) findView(contentView, R.id.mIvLinkImage);
        commentListView = (V4_NoScrollListView) findView(contentView, R.id.mActivityList);
        chapterLayout = (LinearLayout) findView(contentView, R.id.mLayoutReview);
        chapterView = (TextView) findView(contentView, R.id.mTvReviewContent);
        mLayoutChapter = chapterListLayout = (LinearLayout) findView(contentView, R.id.mLayoutExercises);
        doExercisesText = (ColorTextView) findView(contentView, R.id.mTvDoExercises);
        enclosureLayout = (LinearLayout) findView(contentView, R.id.mLayoutEnclosure);
        chapterListView = (V4_NoScrollListView) findView(contentView, R.id.mEnclosureList);
        examLayout = (LinearLayout) findView(contentView, R.id.mLayoutScore);
        collectNumberView = (TextView) findView(contentView, R.id.mCourseScore);
        gradeView = (GradeView) findView(contentView, R.id.mGradeView);
        // The rating submit button, themed with the app color.
        questionTab = (ColorTextView) findView(contentView, R.id.mTvSubmitGrade);
        ColorThemeHelper.applyTheme(questionTab, ThemeUtils.getThemeColor(), false);
        downloadCountView = (TextView) findView(contentView, R.id.mTvGrading);
        mLayoutCatalog = fullTipsLayout = (LinearLayout) findView(contentView, R.id.mLayoutRecommend);
        listRelatedActivities = (V4_NoScrollListView) findView(contentView, R.id.mRecommendList);
        // The comment head has three names: commentAreaLayout, catalogLayout and
        // floatCommentLayout.
        commentAreaLayout = catalogLayout = (LinearLayout) findView(contentView, R.id.mLayoutCommentHead);
        floatCommentLayout = catalogLayout;
        floatCommentParent = (ViewGroup) findView(contentView, R.id.mLayoutFloatCommentParent);
        commentPanelHost = (ViewGroup) findView(contentView, R.id.mLayoutFloatComment);
        dividerView = findView(contentView, R.id.mLayoutTabComment);
        commentTab = (TextView) findView(contentView, R.id.mTvTabComment);
        pageView = (TextView) findView(contentView, R.id.mTvTabCommentCount);
        commentTabIndicator = findView(contentView, R.id.mViewTabCommentIndicator);
        // the question tab, shown once the course's questions are loaded
        finishedView = questionContainer = findView(contentView, R.id.mLayoutTabQuestion);
        durationView = (TextView) findView(contentView, R.id.mTvTabQuestion);
        countTextView = (TextView) findView(contentView, R.id.mTvTabQuestionCount);
        speedDivider = findView(contentView, R.id.mViewTabQuestionIndicator);

        bottomHintView = (TextView) findView(contentView, R.id.mTvTabFilterHot); // 最热
        courseStateText = (TextView) findView(contentView, R.id.mTvTabFilterNew); // 最新
        commentFilterLayout = findView(contentView, R.id.mLayoutCommentHeadFilter);

        allTabTextView = (TextView) findView(contentView, R.id.mTvQuestionFilterAll);
        commentTabView = (TextView) findView(contentView, R.id.mTvQuestionFilterHasAnswer);
        pageIndexView = (TextView) findView(contentView, R.id.mTvQuestionFilterNoAnswer);

        // The footer spacer is 50 dp high and white.
        placeholderView = new View(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 50));
        placeholderView.setLayoutParams(layoutParams);
        placeholderView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));

        // The tab and filter clicks go to onClick, which matches these views before its id switch.
        dividerView.setOnClickListener(this);

        finishedView.setOnClickListener(this);
        bottomHintView.setOnClickListener(this);
        courseStateText.setOnClickListener(this);

        allTabTextView.setOnClickListener(this);
        commentTabView.setOnClickListener(this);
        pageIndexView.setOnClickListener(this);
        // 默认选中第一个tab
        selectSort(bottomHintView, false);
        selectTab(dividerView, false);
        selectSortTab(allTabTextView, false);
    }

    /**
     * 评分
     */
    public final void submitStarRating(final int levelStar) {
        showLoading();
        ApiRequests.submitStarRating(1, course.getCourseId(), levelStar, new JsonResponseCallback() {

            @Override
            public void onError(int errorNo, String strMsg) {
                hideLoading();
                CourseInfoActivity.this.showToast(strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                hideLoading();
                CourseInfoActivity.this.showToast(getString(R.string.course_info_activity_027));
                // The new average is (starTotal + level) / (starUserTotal + 1) with one decimal.
                // For example, 42 stars from 10 users plus a 5 gives 47 / 11 = 4.27, shown as 4.3.
                DecimalFormat fnum = new DecimalFormat("#0.0");
                final String score = fnum.format((CourseInfoActivity.getCourse(CourseInfoActivity.this).getStarTotal() + levelStar * 1.0)
                        / (CourseInfoActivity.getCourse(CourseInfoActivity.this).getStarUserTotal() + 1));
                CourseInfoActivity.this.collectNumberView.setTextColor(ThemeUtils.getThemeColor());
                CourseInfoActivity.this.collectNumberView.setTextSize(20);
                CourseInfoActivity.this.collectNumberView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                CourseInfoActivity.this.collectNumberView.setText(score);
                // After rating, the picker locks and the grading text replaces the button.
                CourseInfoActivity.this.questionTab.setVisibility(View.GONE);
                CourseInfoActivity.this.downloadCountView.setVisibility(View.VISIBLE);
                CourseInfoActivity.this.gradeView.setCanSelect(false);
                CourseInfoActivity.this.questionTab.setEnabled(false);
            }
        });
    }

    /**
     * 申请存储权限后下载课程
     */
    public final void requestStoragePermission() {
        permissionHelper = new PermissionHelper(this);
        // Granted starts the download. Denied opens the settings dialog, and both of its buttons
        // close the page.
        permissionHelper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                CourseInfoActivity activity = CourseInfoActivity.this;
                activity.downloadCourse(CourseInfoActivity.getCourse(activity));
            }

            @Override
            public void onDenied() {
                CourseInfoActivity.this.showPermissionDialog();
            }

            @Override
            public void onShowRationale() {
            }
        });
    }

    /**
     * 点赞课程
     */
    public final void appraiseCourse() {
        final CourseVo currentCourse = course;
        if (currentCourse == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }
        // A course already liked cannot be liked again.
        if (currentCourse.isHasAppraised()) {
            showToast(getString(R.string.course_info_activity_006));
            return;
        }
        ApiRequests.postObjectLike(courseId, new JsonResponseCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
                CourseInfoActivity.this.showToast(strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                CourseInfoActivity activity = CourseInfoActivity.this;
                activity.showToast(activity.getString(R.string.course_info_activity_020));
                // The reply holds the new like count as text; an empty reply shows only the
                // success toast.
                if (!AppUtils.isEmpty(response)) {
                    CourseInfoActivity target = CourseInfoActivity.this;
                    CourseInfoActivity.callUpdateCountText(target, CourseInfoActivity.getLikeCountText(target), Integer.parseInt(response));
                    CourseInfoActivity.getLikeIcon(CourseInfoActivity.this).setSelected(true);
                    CourseInfoActivity.getCourse(CourseInfoActivity.this).setHasAppraised(true);
                }
            }
        });
    }

    /**
     * 加载活动抽奖活动
     */
    public final void loadHdLottery() {
        // The HD lottery is looked up by activityId.
        ApiRequests.getEnterObject("HD", activityId, new JsonResponseCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
                CourseInfoActivity.this.showToast(strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                final LotteryInfoVo info = JsonUtils.parseJson(response, LotteryInfoVo.class);
                // No lottery: no click handler is set, and the button keeps its look.
                if (info == null) {
                    return;
                }
                final long lotteryId = info.getLotteryId();
                CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The draw is allowed only once the course is read; otherwise toast 038
                        // shows.
                        if (CourseInfoActivity.getCourse(CourseInfoActivity.this) != null
                                && CourseInfoActivity.getCourse(CourseInfoActivity.this).isHasReaded()) {
                            showLoading();
                            ApiRequests.startLotteryAward(lotteryId, "HD", CourseInfoActivity.this.activityId, new JsonResponseCallback() {
                                @Override
                                public void onError(int errorNo, String strMsg) {
                                    hideLoading();
                                    CourseInfoActivity.this.showToast(strMsg);
                                }

                                @Override
                                public void onSuccess(String response, int errorNo, String strMsg) {
                                    hideLoading();
                                    final LotteryStartResultVo vo = JsonUtils.parseJson(response, LotteryStartResultVo.class);
                                    if (vo == null) {
                                        return;
                                    }
                                    final LotteryDialog dialog = new LotteryDialog(CourseInfoActivity.getContextOf(CourseInfoActivity.this),
                                            vo.getLotteryId(), vo.getTicket(),
                                            CourseInfoActivity.this.activityId, "HD");
                                    // Closing the draw dialog restores the button's look.
                                    dialog.setDismissListener(new LotteryDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            LotteryButtonStyle.restoreState(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        } else {
                            CourseInfoActivity activity = CourseInfoActivity.this;
                            activity.showToast(activity.getString(R.string.course_info_activity_038));
                        }
                    }
                });

                // The button looks enabled only for a read course.
                if (CourseInfoActivity.getCourse(CourseInfoActivity.this) != null
                        && CourseInfoActivity.getCourse(CourseInfoActivity.this).isHasReaded()) {
                    LotteryButtonStyle.enableState(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                } else {
                    LotteryButtonStyle.disableState(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                }
            }
        });
    }


    /**
     * 加载课程抽奖活动
     */
    public final void loadKcLottery() {
        // The course lottery is keyed by "KC" and the course id as a decimal string, while the HD
        // lottery above is keyed by activityId.
        ApiRequests.getEnterObject("KC", "" + courseId, new JsonResponseCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
                CourseInfoActivity.this.showToast(strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                final LotteryInfoVo info = JsonUtils.parseJson(response, LotteryInfoVo.class);
                if (info == null) {
                    return;
                }
                final long lotteryId = info.getLotteryId();
                CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CourseInfoActivity.getCourse(CourseInfoActivity.this) != null
                                && CourseInfoActivity.getCourse(CourseInfoActivity.this).isHasReaded()) {
                            showLoading();
                            // The draw is keyed by KC and the course id, the same as the lookup.
                            ApiRequests.startLotteryAward(lotteryId, "KC", "" + CourseInfoActivity.courseIdOf(CourseInfoActivity.this), new JsonResponseCallback() {
                                @Override
                                public void onError(int errorNo, String strMsg) {
                                    hideLoading();
                                    CourseInfoActivity.this.showToast(strMsg);
                                }

                                @Override
                                public void onSuccess(String response, int errorNo, String strMsg) {
                                    hideLoading();
                                    final LotteryStartResultVo vo = JsonUtils.parseJson(response, LotteryStartResultVo.class);
                                    if (vo == null) {
                                        return;
                                    }
                                    final LotteryDialog dialog = new LotteryDialog(CourseInfoActivity.getContextOf(CourseInfoActivity.this),
                                            vo.getLotteryId(), vo.getTicket(),
                                            "" + CourseInfoActivity.courseIdOf(CourseInfoActivity.this), "KC");
                                    dialog.setDismissListener(new LotteryDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            LotteryButtonStyle.restoreState(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        } else {
                            CourseInfoActivity activity = CourseInfoActivity.this;
                            activity.showToast(activity.getString(R.string.course_info_activity_038));
                        }
                    }
                });

                if (CourseInfoActivity.getCourse(CourseInfoActivity.this) != null
                        && CourseInfoActivity.getCourse(CourseInfoActivity.this).isHasReaded()) {
                    LotteryButtonStyle.enableState(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                } else {
                    LotteryButtonStyle.disableState(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                }
            }
        });
    }

    /**
     * 按需标记学习项完成
     */
    public final void finishItemIfRequested() {
        // The canFinishItem extra, false by default, decides whether the lesson resource is
        // reported finished. No callback is passed.
        final boolean canFinish = getIntent().getBooleanExtra("canFinishItem", false);
        if (canFinish) {
            ApiRequests.finishLessonResource(classId, eventResId, 0L, null);
        }
    }

    /**
     * The recommendation area (also fullTipsLayout), measured for area 1003.
     */
    public LinearLayout mLayoutCatalog;
    /**
     * The list header, whose top tells how far the list has scrolled.
     */
    public View mMainLayout;
    public LinearLayout mLayoutIntro;
    /**
     * The header's title block; the bar title shows once it passes under the top bar.
     */
    public LinearLayout mHeaderLayout;
    public int mTopBarHeight;
    /**
     * Hidden by resetState when switching items.
     */
    @BindView(id = R.id.mTvBottomTip)
    public TextView mTvBottomTip;
    public ViewPager mPdfViewPager;
    public ViewPager mPptViewPager;
    public TextView mTvHint;
    public View mEmptyView;
    public long mStudyTaskId;
    public String mSourceId;
    public String mSourceType;
    public String mSourceItemId;
    public LinearLayout mLayoutChapter;
    public int mStudyMode;
    public List<Integer> mShowAreaIds = new ArrayList<>();// 要显示的区域ID
    public List<Object> mDataList = new ArrayList<>();
    public boolean mFirstResume = true;
    public boolean mCanFinish = true;
    /**
     * The study session id, a time in ms, or -1 with no session. Timers, lifecycle pauses and
     * events act only while it is positive, and resetState sets it back to -1.
     */
    public long currentSectionId = -1L;
    public long startReadCoursePassSeconds = -1L;
    /**
     * Image paths of the document or slide pages, rebuilt by each viewer setup.
     */
    public List<String> pathList = new ArrayList<>();
    public boolean mIsFromLast = false;
    public Boolean mLastState = null;
    /**
     * Full-screen state set by enterFullScreen and exitFullScreen; refreshStatusBar re-applies
     * full screen while it is true.
     */
    public boolean isFullScreen = false;

    /**
     * 收藏 / 取消收藏
     */
    public final void toggleFavorite() {
        if (mCourseVo == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }

        // The request sent depends on the current flag, for the course that holds it. The local
        // flag and icon change only in onSuccess, so a failed request leaves the UI unchanged.
        if (mCourseVo.isHasFavrited()) {
            // Favorites are sent with object type 3.
            ApiRequests.cancelCollect(mCourseVo.getCourseId(), "3", new JsonResponseCallback() {

                @Override
                public void onError(int failCode, String msg) {
                    CourseInfoActivity.this.showToast(msg);
                }

                @Override
                public void onSuccess(String url, int isSuccess, String msg) {
                    CourseInfoActivity.this.showToast(getString(R.string.course_info_activity_076));
                    getCourse(CourseInfoActivity.this).setHasFavrited(false);

                    // The icon follows the flag just written.
                    if (getCourse(CourseInfoActivity.this).isHasFavrited()) {
                        getCollectIcon(CourseInfoActivity.this).setSelected(true);
                    } else {
                        getCollectIcon(CourseInfoActivity.this).setSelected(false);
                    }
                }
            });
        } else {
            ApiRequests.addFavorite(mCourseVo.getCourseId(), "3", new JsonResponseCallback() {

                @Override
                public void onError(int failCode, String msg) {
                    CourseInfoActivity.this.showToast(msg);
                }

                @Override
                public void onSuccess(String url, int isSuccess, String msg) {
                    CourseInfoActivity.this.showToast(getString(R.string.course_info_activity_077));
                    getCourse(CourseInfoActivity.this).setHasFavrited(true);

                    if (getCourse(CourseInfoActivity.this).isHasFavrited()) {
                        getCollectIcon(CourseInfoActivity.this).setSelected(true);
                    } else {
                        getCollectIcon(CourseInfoActivity.this).setSelected(false);
                    }
                }
            });
        }
    }

    /**
     * 更新上一章、下一章按钮
     */
    public final void updateChapterButtons(int current, int total, boolean lastEnabled, boolean nextEnabled) {
        // Previous reads 040 unless the item is the first (current 1), when it reads 039;
        // disabled, it reads 039. Next reads 041 on the last item (current >= total) and 042
        // before it; disabled, it reads 041. For example, item 3 of 3 with next enabled gives 041.
        if (lastEnabled) {
            mTvLast.setEnabled(true);
            mTvLast.setText(getString(current > 1 ? R.string.course_info_activity_040 : R.string.course_info_activity_039));
        } else {
            mTvLast.setEnabled(false);
            mTvLast.setText(getString(R.string.course_info_activity_039));
        }
        if (nextEnabled) {
            mTvNext.setEnabled(true);
            mTvNext.setText(current >= total ? getString(R.string.course_info_activity_041)
                    : getString(R.string.course_info_activity_042));
        } else {
            mTvNext.setEnabled(false);
            mTvNext.setText(getString(R.string.course_info_activity_041));
        }
    }

    /**
     * 课程学完后的处理
     */
    public final void markCourseRead() {
        // Completion is reported on a different channel for each course type (1, 2, 4 and 6), and
        // only if the course was not already read. Types 2 and 6 go through task finishing, and
        // type 2 is skipped when taskState is 2 or canFinishTaskItem is false.
        if (entryType == 1) {
            if (!mCourseVo.isHasReaded()) {
                app.course.helper.CourseUtils.markCourseRead("" + courseItemId, 2, mCourseVo.getCourseId(), UserPrefs.getUserId(), mCourseVo);
            }
        } else if (entryType == 2) {
            if (!mCourseVo.isHasReaded() && canFinishTaskItem && taskState != 2) {
                ApiRequests.finishTaskItem(String.valueOf(taskItemId), new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        CourseInfoActivity.this.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String result, int code, String msg) {
                    }
                });
            }
        } else if (entryType == 4) {
            if (!mCourseVo.isHasReaded()) {
                ActivityJumpUtils.recordActivityAction(enterObjType, enterObjId, activityId, "", true, null);
            }
        } else if (entryType == 6 && !mCourseVo.isHasReaded()) {
            finishItemIfRequested();
        }
        // A visible lottery button starts its animation.
        if (mLayoutRaffle.getVisibility() == View.VISIBLE) {
            RaffleViewAnimator.start(mLayoutRaffle);
        }
        // Reading unlocks seeking: in the video player for type 1, and through the audio touch
        // lock for type 9.
        if (!TextUtils.isEmpty(mCourseVo.getResTypeId())) {
            int resType = Integer.parseInt(mCourseVo.getResTypeId());
            if (resType == 1) {
                videoPlayer.setCanSwitchProgress(true);
            } else if (resType == 9) {
                mAudioPlayer.bindTouchListener(true, "");
            }
        }
        // Local completion, the course's read flag and progress done are all set here, so
        // progressVo must not be null.
        CourseUtils.markCourseCompleted(mCourseVo.getCourseId());
        mCourseVo.setHasReaded(true);
        progressVo.setDone(true);
    }

    /**
     * 切换章节时重置页面状态
     */
    public final void resetState(boolean checkFirst, boolean checkLast, long sectionId, long courseId, int total, int current, boolean fromLast) {
        // Tears down the current item (supervision, audio, saved timer), stores the new ids and
        // updates the previous/next buttons. It then clears the page and reloads through
        // refreshCourse.
        if (mShotController != null) {
            mShotController.release();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
            mAudioPlayer.release();
        }
        // The old session's time is stopped and saved before the ids change.
        if (mCourseVo != null && currentSectionId > 0L) {
            CourseReadTimeUtils.stopReadTimerAndSave(mCourseVo.getCourseId(), currentSectionId);
        }
        mSectionId = sectionId;
        mCourseId = this.courseId = courseId;
        mIsFromLast = fromLast;
        // A button is enabled unless the item is the first (checkFirst and current 1) or the last
        // (checkLast and current equal to total). For example, checkFirst true and current 1
        // disable previous.
        updateChapterButtons(current, total, !checkFirst || current != 1, !checkLast || current != total);
        if (mSectionId > 0L) {
            mLayoutCollect.setVisibility(View.VISIBLE);
        }
        CommentDraftStore.bindHint(mCommentHint, String.valueOf(courseId));
        AppUtils.setVisibleOrGone(mTvBottomTip, false);
        mListView.setSelection(0);
        // A new session starts when the next course is timed.
        currentSectionId = -1L;
        startReadCoursePassSeconds = -1L;
        // Clearing mCourseVo makes toggleFavorite show a toast instead of acting while
        // refreshCourse is still fetching the new section.
        mCourseVo = null;
        mDataList.clear();
        // The list hides until setupCourse shows it again.
        mListView.setVisibility(View.GONE);
        RaffleViewAnimator.cancel(mLayoutRaffle);
        mLayoutRaffle.setVisibility(View.GONE);
        refreshCourse();
    }

    /**
     * 长图
     */
    public final void setupImageView() {
        // Called from the offline lookup callback, which can arrive after the page is destroyed; a
        // destroyed page is left alone.
        if (isActivityDestroyed()) {
            return;
        }
        mLongImageView.loadImage(mCourseVo.getResUrl());

        // A tap opens ShowImgActivity with the course, the session id as startReadCourseTime,
        // resUrl and a watermark.
        mLongImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContextOf(CourseInfoActivity.this), ShowImgActivity.class);
                intent.putExtra("courseId", getCourse(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", getCourse(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", getCurrentSectionId(CourseInfoActivity.this));
                intent.putExtra("resUrl", getCourse(CourseInfoActivity.this).getResUrl());
                intent.putExtra("watermark", true);
                CourseInfoActivity.this.startActivity(intent);
            }
        });

        mLongImageView.setVisibility(View.VISIBLE);
    }

    /**
     * 调整tab显示
     */
    public final void updateTabVisibility() {
        // With fewer than two areas, only the bar title toggles.
        if (mShowAreaIds.size() < 2) {
            // The header has scrolled past when its top is above the bar height minus the title
            // block height. For example, a bar of 121 and a block of 200 give -79, so a top of
            // -100 counts.
            if (mMainLayout.getTop() < mTopBarHeight - mHeaderLayout.getHeight()) {
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.INVISIBLE);
            }
            isFinished = false;
            return;
        }

        if (mMainLayout.getTop() < mTopBarHeight - mHeaderLayout.getHeight()) {
            if (mLayoutTab.getVisibility() == View.GONE) {
                // A 100 ms fade in; the fade out below mirrors it.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                alphaAnimation.setDuration(100);
                mLayoutTab.startAnimation(alphaAnimation);
                mLayoutTab.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLayoutTab.getVisibility() == View.VISIBLE) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                alphaAnimation.setDuration(100);
                mLayoutTab.startAnimation(alphaAnimation);
                mLayoutTab.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.INVISIBLE);
            }
            isFinished = false;
            return;
        }
        // A selection made by a tab tap is kept through one scroll event.
        if (isFinished) {
            isFinished = false;
            return;
        }
        // 从后往前找到第一个已滚过顶部的区域，选中对应的tab
        for (int i = mShowAreaIds.size() - 1; i > -1; i--) {
            // An area's offset is its top within the header plus the header's top minus the bar
            // height. For example, 1500 + (-1450) - 121 = -71 is under the bar, so that area's tab
            // is picked.
            int height = 0;
            switch (mShowAreaIds.get(i)) {
                case 1001:
                    height = mLayoutIntro.getTop() + mMainLayout.getTop() - mTopBarHeight;
                    break;
                case 1002:
                    height = mLayoutChapter.getTop() + mMainLayout.getTop() - mTopBarHeight;
                    break;
                case 1003:
                    height = mLayoutCatalog.getTop() + mMainLayout.getTop() - mTopBarHeight;
                    break;
                case 1004:
                    height = mLayoutComment.getTop() + mMainLayout.getTop() - mTopBarHeight;
                    break;
            }
            if (height < 0) {
                mTabSelectorView.selectTab(i, false);
                break;
            }
        }
    }

    /**
     * PDF
     */
    public final void setupPdfViewer() {
        pathList.clear();
        // Pages are numbered from 1: pages "3" give resUrl/1.jpg to resUrl/3.jpg, and the label
        // starts at 1/3.
        for (int i = 0; i < Integer.parseInt(mCourseVo.getPages()); i++) {
            pathList.add(mCourseVo.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        String mFt = "%d/%d";
        mTvPdfPage.setText(String.format(mFt, 1, pathList.size()));
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(mContext, pathList);
        // A tap opens DisplayImageActivity at that page with the course data and the session id.
        adapter.setOnImageClickListener(new PhotoPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                Intent intent = new Intent(getContextOf(CourseInfoActivity.this), DisplayImageActivity.class);
                intent.putExtra("courseId", getCourse(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", getCourse(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", getCurrentSectionId(CourseInfoActivity.this));
                intent.putExtra("resUrl", getCourse(CourseInfoActivity.this).getResUrl());
                intent.putExtra("resType", getCourse(CourseInfoActivity.this).getResTypeId());
                intent.putExtra("pages", getCourse(CourseInfoActivity.this).getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                CourseInfoActivity.this.startActivity(intent);
            }
        });
        mPdfViewPager.setAdapter(adapter);
        mPdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String mFT = "%d/%d";
                // Turning a page sends a beat, cancels the schedule and beats again if one is due.
                getStudyHeartbeat(CourseInfoActivity.this).reportHeartbeat();
                getStudyHeartbeat(CourseInfoActivity.this).cancelNext();
                getStudyHeartbeat(CourseInfoActivity.this).beatIfDue();
                CourseInfoActivity.this.trackEvent("查看PDF", "翻页");

                getPdfPageText(CourseInfoActivity.this).setText(String.format(mFT, position + 1, CourseInfoActivity.this.pathList.size()));

                // The record is created on the first page change and saved on every one.
                if (getPptRecord(CourseInfoActivity.this) == null) {
                    setPptRecord(CourseInfoActivity.this, new PPTRecord(UserPrefs.getUserId(), getCourse(CourseInfoActivity.this).getResUrl(), position));
                }
                getPptRecord(CourseInfoActivity.this).setPage(position);
                // 读到最后一页时，下次从头开始
                if (position == (CourseInfoActivity.this.pathList.size() - 1))
                    getPptRecord(CourseInfoActivity.this).setPage(0);
                DatabaseUtils.getDatabase().save(getPptRecord(CourseInfoActivity.this));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 查询是否存在阅读记录
        mPptRecord = DatabaseUtils.findPptRecord(UserPrefs.getUserId(), mCourseVo.getResUrl());
        if (mPptRecord != null) {
            int page = mPptRecord.getPage();
            // A saved page within range opens directly; page 0 needs no move.
            if (page > 0 && page < pathList.size()) {
                mPdfViewPager.setCurrentItem(page, false);
            }
        }

        // The guide shows until tapped. The V4U058 flag is shared with the slide viewer, so
        // dismissing one guide dismisses both.
        if (UserPrefs.getUserBoolean("V4U058", true)) {
            mLayoutPdfGuide.setVisibility(View.VISIBLE);
            mLayoutPdfGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefs.putUserBoolean("V4U058", false);
                    getPdfGuideLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            });
        } else {
            mLayoutPdfGuide.setVisibility(View.GONE);
        }
        mLayoutPdf.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新状态栏的显示
     */
    public final void refreshStatusBar() {
        // onResume and onWindowFocusChanged call this to put full screen back while the video is
        // in full screen.
        if (isFullScreen) {
            AppUtils.setFullScreen(getWindow(), true);
        }
    }

    /**
     * PPT
     */
    public final void setupPptViewer() {
        // Same page building and record keeping as setupPdfViewer, over the slide pager and its
        // own label and guide.
        pathList.clear();
        for (int i = 0; i < Integer.parseInt(mCourseVo.getPages()); i++) {
            pathList.add(mCourseVo.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        String mFt = "%d/%d";
        mTvPptPage.setText(String.format(mFt, 1, pathList.size()));
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(mContext, pathList);
        adapter.setOnImageClickListener(new PhotoPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                Intent intent = new Intent(getContextOf(CourseInfoActivity.this), DisplayImageActivity.class);
                intent.putExtra("courseId", getCourse(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", getCourse(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", getCurrentSectionId(CourseInfoActivity.this));
                intent.putExtra("resUrl", getCourse(CourseInfoActivity.this).getResUrl());
                intent.putExtra("resType", getCourse(CourseInfoActivity.this).getResTypeId());
                intent.putExtra("pages", getCourse(CourseInfoActivity.this).getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                CourseInfoActivity.this.startActivity(intent);
            }
        });
        mPptViewPager.setAdapter(adapter);
        mPptViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String mFT = "%d/%d";
                getStudyHeartbeat(CourseInfoActivity.this).reportHeartbeat();
                getStudyHeartbeat(CourseInfoActivity.this).cancelNext();
                getStudyHeartbeat(CourseInfoActivity.this).beatIfDue();
                CourseInfoActivity.this.trackEvent("查看PPT", "翻页");
                CourseInfoActivity.this.mTvPptPage.setText(String.format(mFT, position + 1, CourseInfoActivity.this.pathList.size()));
                if (getPptRecord(CourseInfoActivity.this) == null) {
                    setPptRecord(CourseInfoActivity.this, new PPTRecord(UserPrefs.getUserId(), getCourse(CourseInfoActivity.this).getResUrl(), position));
                }
                getPptRecord(CourseInfoActivity.this).setPage(position);
                // 读到最后一页时，下次从头开始
                if (position == (CourseInfoActivity.this.pathList.size() - 1))
                    getPptRecord(CourseInfoActivity.this).setPage(0);
                DatabaseUtils.getDatabase().save(getPptRecord(CourseInfoActivity.this));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 查询是否存在阅读记录
        mPptRecord = DatabaseUtils.findPptRecord(UserPrefs.getUserId(), mCourseVo.getResUrl());
        if (mPptRecord != null) {
            int page = mPptRecord.getPage();
            if (page > 0 && page < pathList.size()) {
                mPptViewPager.setCurrentItem(page, false);
            }
        }

        if (UserPrefs.getUserBoolean("V4U058", true)) {
            mLayoutPptGuide.setVisibility(View.VISIBLE);
            mLayoutPptGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefs.putUserBoolean("V4U058", false);
                    CourseInfoActivity.this.mLayoutPptGuide.setVisibility(View.GONE);
                }
            });
        } else {
            mLayoutPptGuide.setVisibility(View.GONE);
        }
        mLayoutPpt.setVisibility(View.VISIBLE);
    }

    /**
     * 列表滚动到第三项，并留出顶部区域的高度
     */
    public final void scrollToSection() {
        int position = 2;
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // The offset is the status bar spacer height plus the tab selector height, minus
                // 2 dp, plus the tab bar height when that bar is visible. For example, heights 120
                // and 40 with 2 dp equal to 6 px give 154, and adding a visible 30 px bar gives 184.
                int distance = CourseInfoActivity.this.mViewStatusBarSpace.getHeight() + CourseInfoActivity.this.tabSelector.getHeight() - AppUtils.dpToPx(getContextOf(CourseInfoActivity.this), 2.0F);
                if (CourseInfoActivity.this.mLayoutTab.getVisibility() == View.VISIBLE) {
                    distance = distance + CourseInfoActivity.this.mLayoutTab.getHeight();
                }

                // A 60 ms smooth scroll to list position 2 with that offset.
                getListView(CourseInfoActivity.this).smoothScrollToPositionFromTop(position, distance, 60);
            }
        });
    }

    /**
     * 点击下载
     */
    public final void onDownloadClick() {
        // A selected icon means the course is already downloaded or queued; toast 074 shows.
        if (mIvDownload.isSelected()) {
            showToast(getString(R.string.course_info_activity_074));
            return;
        }
        if (AppUtils.isEmptyString(mCourseVo.getResTypeId())) {
            showToast(getString(R.string.course_info_activity_007));
            return;
        }
        int resType = Integer.parseInt(mCourseVo.getResTypeId());
        // Only types 1 to 5 and 9 can be downloaded.
        if (resType != 1 && resType != 2 && resType != 3 && resType != 4 && resType != 5 && resType != 9) {
            showToast(getString(R.string.course_info_activity_007));
            return;
        }
        // 非WiFi网络下先确认
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(mContext,
                    getString(R.string.course_info_activity_008), new ConfirmDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    CourseInfoActivity.this.requestStoragePermission();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setConfirmText(getString(R.string.course_info_activity_009));
            dialog.show();
            return;
        }
        // On Wi-Fi the permission request starts at once.
        requestStoragePermission();
    }

    /**
     * 列表滚动到指定区域
     */
    public final void scrollToView(View view) {
        // For a positive top, the offset is the view's top minus (bar height - 1). For example,
        // top 900 and bar 121 give 780, and list position 1 is placed 780 px above the list top so
        // the view lands under the bar.
        int top = view.getTop();
        int offset = top > 0 ? top - (mTopBarHeight - 1) : top;
        mListView.setSelectionFromTop(1, -offset);
    }

    public TextView hintView;
    public TextView statusTextView;
    public ColorTextView examButton;
    public int currentStep;
    public PPTRecord pptRecord;
    public TextView clickCountText;
    public FileEnclosureAdapter courseAdapter;
    public LinearLayout mediaHeaderLayout;
    /**
     * The supervision camera controller. The lifecycle pauses and resumes it, and onDestroy
     * releases it.
     */
    public SupervisionShotController shotController;
    public TextView recordTimeView;
    public ImageView statusIconView;
    public LinearLayout commentListLayout;
    public ColorTextView bottomTabButton;
    public LinearLayout relatedActivityLayout;
    public int selectedIndex;
    /**
     * Set true by UpdateEvent and false on resume; while it is true, onStop leaves audio playing.
     */
    public boolean examAllowed = false;
    public Boolean lastCompletedFlag = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CommentDialog dialog = this.presenter;
        if (dialog != null && dialog.isShowing()) {
            this.presenter.handleCoursePickResult(requestCode, resultCode, intent);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            selectTab(this.finishedView, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the top bar's back icon.
        handleExit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.dividerView || view == this.finishedView) {
            selectTab(view, true);
        } else if (view == this.bottomHintView || view == this.courseStateText) {
            selectSort(view, true);
        } else if (view == this.allTabTextView || view == this.commentTabView || view == this.pageIndexView) {
            selectSortTab(view, true);
        } else {
            switch (view.getId()) {
                case R.id.mCommentHint:
                    // With comments closed, the hint tap only shows notice 084.
                    if (this.downloadEnabled) {
                        showNotice(this, getString(R.string.course_info_activity_084));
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
                    showReadProgressPopup();
                    return;
                case R.id.mLayoutCollect:
                    toggleFavorite();
                    return;
                case R.id.mLayoutComment:
                    // The comment entry scrolls to the comment head, then on the next frame
                    // selects the tab of area 1004. indexOf gives -1 when that tab is absent.
                    scrollToView(this.catalogLayout);
                    this.listView.post(new Runnable() {
                        @Override
                        public void run() {
                            CourseInfoActivity.this.tabSelector.selectTab(getSelectedIds(CourseInfoActivity.this).indexOf(1004), false);
                        }
                    });
                    return;
                case R.id.mLayoutDownload:
                    this.onDownloadClick();
                    return;
                case R.id.mLayoutLike:
                    appraiseCourse();
                    return;
                case R.id.mTvDoExercises:
                    requestExamResult();
                    return;
                case R.id.mTvLast:
                    prepareLoadItem(0);
                    return;
                case R.id.mTvNext:
                    prepareLoadItem(1);
                    return;
                case R.id.mTvSubmitGrade:
                    // Submits the score picked in the GradeView.
                    submitStarRating(this.gradeView.getGradeScore());
                    return;
                default:
                    return;
            }
        }
    }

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
        ServiceConnection boundConnection = this.connection;
        if (boundConnection != null) {
            unbindService(boundConnection);
        }
        TXVideoPlayer video = this.videoPlayer;
        if (video != null) {
            video.stopPlayback(true);
            this.videoPlayer.release();
        }
        StudyHeartbeat heartbeat = this.studyHeartbeat;
        if (heartbeat != null) {
            // A final beat before the schedule stops.
            heartbeat.reportHeartbeat();
            this.studyHeartbeat.cancelNext();
        }
        AudioPlayer player = this.audioPlayer;
        // The audio player is released whether it is playing or paused.
        if (player != null) {
            this.audioPlayer.release();
        }
        PowerManager.WakeLock lock = this.wakeLock;
        if (lock != null) {
            lock.release();
        }
        FileEnclosureAdapter adapter = this.courseAdapter;
        if (adapter != null) {
            adapter.clearDownloadListeners();
        }
        CourseVo courseVo = this.course;
        // The timer is stopped only for an open session.
        if (!(courseVo == null || this.currentSectionId <= 0)) {
            CourseReadTimeUtils.stopReadTimer(courseVo.getCourseId(), this.currentSectionId);
        }
        ToastUtils.dismissLoading();
        trackEvent("课程详情", "页面关闭");
    }

    /**
     * Makes onStop leave the audio playing until the next onResume.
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
        TXVideoPlayer video = this.videoPlayer;
        if (video != null && video.isPlaying()) {
            this.videoPlayer.pausePlayback();
        }
        CourseVo courseVo = this.course;
        if (courseVo != null && this.currentSectionId > 0 && !courseVo.getResTypeId().equals(String.valueOf(1)) && !this.course.getResTypeId().equals(String.valueOf(9)) && !this.course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.pauseReadTimer(this.course.getCourseId(), this.currentSectionId);
        }
    }

    /**
     * Forwards results to the helper of the last request; with no helper nothing happens.
     */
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
        this.examAllowed = false;
        CourseVo courseVo = this.course;
        if (courseVo != null && this.currentSectionId > 0 && !courseVo.getResTypeId().equals(String.valueOf(1)) && !this.course.getResTypeId().equals(String.valueOf(9)) && !this.course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.resumeReadTimer(this.course.getCourseId(), this.currentSectionId);
        }
        refreshStatusBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Audio pauses when the page stops, unless an UpdateEvent arrived since the last resume.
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
     * Regaining focus re-applies full screen while the video is in full screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshStatusBar();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public final void exitFullScreen() {
        this.isFullScreen = false;
        AppUtils.setFullScreen(getWindow(), false);
        Boolean bool = this.lightStatusBar;
        if (bool != null) {
            AppUtils.setActivityLightStatusBar(this, bool);
        }
        this.videoFullContainer.removeView(this.videoPlayer);
        this.bottomPanel.addView(this.videoPlayer);
        this.fullContainer.setVisibility(View.GONE);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.videoPlayer.setGestureEnable(false);
        trackEvent("视频播放", "小屏");
    }

    /**
     * Posts the dialog's text and mentioned user ids as a comment (parentId "0") or a reply
     * (parentId the comment id), so presenter must be set. Afterwards the draft is dropped, the
     * dialog closed, the sort reset to hot, and the comment tab reloaded from page 1.
     */
    public final void submitComment(String objType, String objId, String parentId) {
        ToastUtils.showLoading(this.context);
        CommentApi.postComment(this, this.presenter.getContentText(), objType, objId, parentId, this.presenter.getUserIdArray(), new CommentApi.CommentCallback() {
            @Override
            public void onComplete() {
                CommentDraftStore.clearDraft(String.valueOf(courseIdOf(CourseInfoActivity.this)));
                CourseInfoActivity.this.dismissLoading();
                if (!(getPresenter(CourseInfoActivity.this) == null || !getPresenter(CourseInfoActivity.this).isShowing())) {
                    getPresenter(CourseInfoActivity.this).clearContent();
                    getPresenter(CourseInfoActivity.this).cancel();
                }
                CourseInfoActivity.this.selectSort(CourseInfoActivity.this.bottomHintView, false);
                CourseInfoActivity.this.selectTab(CourseInfoActivity.this.dividerView, true);
            }
        });
    }

    public final void handleExit() {
        // Back first leaves full screen and ends there.
        if (this.videoPlayer != null && this.videoPlayer.isFullScreen()) {
            exitFullScreen();
            this.videoPlayer.setFullScreen(false);
            return;
        }
        CourseVo courseVo = this.course;
        // With the UserPrefs flag on and the course not read, leaving asks for confirmation first,
        // unless the course was opened from supervision (entryType 7).
        if (courseVo != null && UserPrefs.isResetDue55() && !courseVo.isHasReaded()) {
            if (this.entryType != 7) {
                showExitDialog(-1);
                return;
            }
        }
        // Otherwise an open comment dialog is emptied and closed before the page finishes.
        Dialog dialog = this.presenter;
        if (dialog != null && dialog.isShowing()) {
            this.presenter.clearContent();
            this.presenter.cancel();
        }
        finish();
    }

    public void syncCookies(String url) {
        // Six cookies go to the page's url: userId, orgId from the company status, authToken,
        // accessToken, orgCode from the company id, and lang.
        String userIdCookie = "userId=" + UserPrefs.getUserId();
        String orgIdCookie = "orgId=" + CompanyPrefs.getCompanyStatus();
        String authTokenCookie = "authToken=" + UserPrefs.getAuthToken();
        String accessTokenCookie = "accessToken=" + UserPrefs.getAccessToken();
        String orgCodeCookie = "orgCode=" + CompanyPrefs.getCompanyId();
        String langCookie = "lang=" + LocaleUtils.getLanguageTag();
        // The sync manager is created before the cookies are set and synced after.
        CookieSyncManager.createInstance(this.context);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        instance.setCookie(url, userIdCookie);
        instance.setCookie(url, orgIdCookie);
        instance.setCookie(url, authTokenCookie);
        instance.setCookie(url, accessTokenCookie);
        instance.setCookie(url, orgCodeCookie);
        instance.setCookie(url, langCookie);
        CookieSyncManager.getInstance().sync();
        String cookie = instance.getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            // the cookie holds session tokens, so only its presence is logged
            Log.d("webview-coo", "cookies synced");
        }
    }

    public final void loadCourseInfo() {
        // Fetches the task item for taskItemId, and on success posts currentStep through
        // EventPoster. setupCourse calls it for a read course opened from a task.
        ApiRequests.fetchTaskItem(String.valueOf(this.taskItemId), new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                CourseInfoActivity.this.showToast(msg);
            }

            @Override
            public void onSuccess(String result, int size, String msg) {
                EventPoster.postFeedId(CourseInfoActivity.this.currentStep);
            }
        });
    }

    public final void setCountText(TextView view, int count) {
        // Counts above 9999 show as 9999+ (12345 does); 1 to 9999 show as they are; 0 or less
        // clear the text.
        if (count > 0) {
            if (count > 9999) {
                view.setText(9999+"+");
            } else {
                view.setText(""+count);
            }
            return;
        }
        view.setText("");
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public final void enterFullScreen() {
        this.isFullScreen = true;
        AppUtils.setFullScreen(getWindow(), true);
        this.bottomPanel.removeView(this.videoPlayer);
        this.videoFullContainer.addView(this.videoPlayer);
        this.fullContainer.setVisibility(View.VISIBLE);
        if (!this.videoPlayer.isPortrait() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        this.videoPlayer.setGestureEnable(true);
        trackEvent("视频播放", "全屏");
    }

    /**
     * Builds a fresh comment dialog each time. On send, a given newCommentVo makes a reply;
     * otherwise question mode posts a question and its absence posts a top-level comment. On
     * cancel the text is saved as a draft, or the draft dropped when the text is empty, and the
     * hint is updated.
     */
    public final void showCommentDialog(final NewCommentVo newCommentVo) {
        (this.presenter = new CommentDialog(this, new CommentDialog.OnSendListener() {
            @Override
            public void onSend(String content, List<String> images, List<CourseItemBean> courses, List<Long> userIds, boolean isAnonymous) {
                if (newCommentVo == null) {
                    if (getCourse(CourseInfoActivity.this) != null) {
                        if (getPresenter(CourseInfoActivity.this).isQuestionModeOn()) {
                            CourseInfoActivity.this.submitComment(content);
                        } else {
                            CourseInfoActivity courseInfoActivity = CourseInfoActivity.this;
                            // Top-level comments use object type 1, the course id and parent 0.
                            CourseInfoActivity.callSubmitAnswer(courseInfoActivity, "1", getCourse(courseInfoActivity).getCourseId(), "0");
                        }
                    } else {
                        CourseInfoActivity courseInfoActivity = CourseInfoActivity.this;
                        courseInfoActivity.showToast(courseInfoActivity.getString(R.string.course_info_activity_004));
                    }
                } else if (getCourse(CourseInfoActivity.this) != null) {
                    CourseInfoActivity courseInfoActivity = CourseInfoActivity.this;
                    CourseInfoActivity.callSubmitAnswer(courseInfoActivity, "1", getCourse(courseInfoActivity).getCourseId(), newCommentVo.getCommentId());
                } else {
                    CourseInfoActivity courseInfoActivity = CourseInfoActivity.this;
                    courseInfoActivity.showToast(courseInfoActivity.getString(R.string.course_info_activity_004));
                }
            }
        })).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                String contentText = CourseInfoActivity.getPresenter(CourseInfoActivity.this).getContentText();
                if (TextUtils.isEmpty(contentText)) {
                    CommentDraftStore.clearDraft(String.valueOf(CourseInfoActivity.courseIdOf(CourseInfoActivity.this)));
                } else {
                    CommentDraftStore.saveDraft(String.valueOf(CourseInfoActivity.courseIdOf(CourseInfoActivity.this)), contentText);
                }
                CommentDraftStore.updateHint(CourseInfoActivity.getCommentHint(CourseInfoActivity.this), contentText);
            }
        });
        this.presenter.setFriendKey("-1");
        this.presenter.enableCourseMenu();
        // Question mode is offered only for a new post when the course allows questions;
        // courseTitleText's selected state makes it the default.
        if (newCommentVo == null && this.canReply) {
            this.presenter.setQuestionModeEnabled(true);
            if (this.courseTitleText.isSelected()) {
                this.presenter.setQuestionDefault(true);
            }
        }
        this.presenter.show();
        if (newCommentVo != null) {
            // A reply's hint names the person being replied to.
            this.presenter.setHintText(getString(R.string.scho_reply) + newCommentVo.getUserName());
        }
        // A saved draft for the course fills the text.
        String loadDraft = CommentDraftStore.loadDraft(String.valueOf(this.courseId));
        if (!TextUtils.isEmpty(loadDraft)) {
            this.presenter.setContentText(loadDraft);
        }
    }

    public final void loadRelatedActivities() {
        // Activities linked to the course (KC) fill commentListView; an error or an empty result
        // hides it.
        ApiRequests.getActivityOfObject("KC", String.valueOf(this.courseId), new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                CourseInfoActivity.this.commentListView.setVisibility(View.GONE);
                CourseInfoActivity.this.showToast(msg);
            }

            @Override
            public void onSuccess(String result, int size, String msg) {
                ObjectRelateActivityVo relateVo = JsonUtils.parseJson(result, ObjectRelateActivityVo.class);
                if (relateVo == null || AppUtils.isEmptyCollection(relateVo.getObjActVoLs())) {
                    CourseInfoActivity.this.commentListView.setVisibility(View.GONE);
                    return;
                }
                // Adapter mode 2, with no listener.
                BaseAdapter commonAdapter = new ActivityListAdapter(getContextOf(CourseInfoActivity.this), relateVo.getObjActVoLs(), 2, null);
                CourseInfoActivity.this.commentListView.setAdapter(commonAdapter);
                commonAdapter.notifyDataSetChanged();
                CourseInfoActivity.this.commentListView.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void showFinishDialog() {
        // Confirm closes the page only when currentItemId is 0; cancel and outside taps keep the
        // page.
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.course_info_activity_023, new Object[]{this.courseName}), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                if (CourseInfoActivity.this.currentItemId == 0) {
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

    public final void loadComments() {
        // With comments closed, nothing is requested and the list just stops refreshing.
        if (this.downloadEnabled) {
            refreshBottomBar();
        } else {
            // Requested with mPageIndex, pageSize and sortType (2 hot, 1 newest).
            ApiRequests.loadObjectComments(this.courseId, this.mPageIndex, this.pageSize, this.sortType, new JsonResponseCallback() {
                @Override
                public void onError(int code, String msg) {
                    // A failed later page steps back, so load-more retries it.
                    if (getPageIndex(CourseInfoActivity.this) > 1) {
                        decrementPageIndex(CourseInfoActivity.this);
                    }
                    CourseInfoActivity.this.showToast(msg);
                    callStopRefreshing(CourseInfoActivity.this);
                }

                @Override
                public void onSuccess(String result, int code, String message) {
                    if (getPageIndex(CourseInfoActivity.this) == 1) {
                        CourseInfoActivity.this.commentList.clear();
                        CourseInfoActivity.this.pendingItems.clear();
                    }
                    // The response's count is the comment total, shown in both counters.
                    setRemainingCount(CourseInfoActivity.this, code);
                    List<NewCommentVo> parseJsonArray = JsonUtils.parseJsonArray(result, NewCommentVo[].class);
                    getListView(CourseInfoActivity.this).setLoadMoreAble(parseJsonArray.size() >= getPageSize(CourseInfoActivity.this));
                    setCountText(getCommentCountText(CourseInfoActivity.this), getRemainingCount(CourseInfoActivity.this));
                    setCountText(CourseInfoActivity.this.pageView, getRemainingCount(CourseInfoActivity.this));
                    CourseInfoActivity.this.commentList.addAll(parseJsonArray);
                    getQuestionAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                    callStopRefreshing(CourseInfoActivity.this);
                }
            });
        }
    }

    public final void showPermissionDialog() {
        // Both buttons close the page; confirm first opens the app's settings.
        String string = getString(R.string.scho_permission_001);
        ConfirmDialog dialog = new ConfirmDialog(this, string, getString(R.string.scho_permission_010, new Object[]{getString(com.alivc.ffmpeg.R.string.app_name)}), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                CourseInfoActivity.this.finish();
                AppUtils.openAppSettings(getHostActivity(CourseInfoActivity.this));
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

    public TextView tvCourseName;
    public View layoutBottomBar;
    public TextView tvStudyTime;
    public TextView tvTeacher;
    public ConstraintLayout layoutImagePager;
    public ViewPager imagePager;
    public TextView tvExam;
    public long examId;
    public ConstraintLayout layoutPptPager;
    public long sourceId;
    public ConfirmDialog networkDialog;
    public RelativeLayout layoutVideo;
    public ConstraintLayout layoutDocument;
    public View layoutAudio;
    public TextView tvProgress;
    public LinearLayout layoutWatchJump;
    public View layoutIntro;
    public LinearLayout layoutChapter;
    public long startTime;
    public long studyDuration;
    public int currentIndex;
    public List<String> imageUrls = new ArrayList<>();
    public long resourceId = -1L;
    public long chapterId = -1L;
    /**
     * True when the exercise has been taken; the exercise button then opens the results.
     */
    public boolean exerciseDone = false;
    public List<String> resourceIds = new ArrayList<>();
    /**
     * Set when the camera permission is granted; a passed supervision check then resumes the
     * video.
     */
    public boolean isPaused = false;
    public boolean isLocked = false;
    /**
     * When it is true, the next item loads without the countdown dialog.
     */
    public boolean tipShown = false;
    public int retryCount = 0;

    public final void requestCourseInfo() {
        // Fetches the course, merges its read flag with the progress, and shows it or hands the
        // price to handleCourseStatus.
        ApiRequests.fetchCourseInfo(courseId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.this.showToast(message);
            }

            @Override
            public void onSuccess(String json, int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.setCourse(CourseInfoActivity.this, JsonUtils.fromJson(json, CourseVo.class));
                if (CourseInfoActivity.getCourse(CourseInfoActivity.this) == null) {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    activity.showToast(activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_021));
                    return;
                }
                if (CourseInfoActivity.getProgressVo(CourseInfoActivity.this) != null) {
                    // The read flag is joined both ways. A course unread with progress done
                    // becomes read, and a read course marks the progress done.
                    CourseInfoActivity.getCourse(CourseInfoActivity.this)
                            .setHasReaded(CourseInfoActivity.getCourse(CourseInfoActivity.this).isHasReaded()
                            || CourseInfoActivity.getProgressVo(CourseInfoActivity.this).isDone());
                    CourseInfoActivity.getProgressVo(CourseInfoActivity.this)
                            .setDone(CourseInfoActivity.getCourse(CourseInfoActivity.this).isHasReaded());
                }
                // a course without a price can be shown directly, otherwise the buy tip is shown
                if (AppUtils.isEmpty(CourseInfoActivity.getCourse(CourseInfoActivity.this).getPrice2Str())) {
                    CourseInfoActivity.this.setupCourse();
                } else {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    activity.handleCourseStatus(CourseInfoActivity.getCourse(activity).getCourseShowFlag(),
                            CourseInfoActivity.getCourse(CourseInfoActivity.this).getPrice2Str());
                }
            }
        });
    }

    public final void requestStudyProgress(boolean initial, String source) {
        // initial true is the page load: an error or a null result closes the page, and success
        // requests course info. Later refreshes only update an unread course, marking it read once
        // the progress is done.
        ApiRequests.studyingCourseProgress(String.valueOf(courseId), source, new JsonResponseCallback() {
            @Override
            public void onError(int code, String message) {
                if (initial) {
                    CourseInfoActivity.this.dismissLoading();
                    CourseInfoActivity.this.showToast(message);
                    CourseInfoActivity.this.finish();
                }
            }

            @Override
            public void onSuccess(String json, int code, String message) {
                // Stored even when null, before the checks below.
                CourseInfoActivity.setProgressVo(CourseInfoActivity.this,
                        JsonUtils.fromJson(json, StudyingCourseProgressVo.class));
                if (initial) {
                    if (CourseInfoActivity.getProgressVo(CourseInfoActivity.this) == null) {
                        CourseInfoActivity.this.dismissLoading();
                        CourseInfoActivity activity = CourseInfoActivity.this;
                        activity.showToast(activity.getString(com.sylefen.manager_puyi.R.string.scho_null_data));
                        CourseInfoActivity.this.finish();
                        return;
                    }
                    CourseInfoActivity.getReadProgressIcon(CourseInfoActivity.this).setImageResource(
                            CourseInfoActivity.getProgressVo(CourseInfoActivity.this).isDone()
                                    ? com.sylefen.manager_puyi.R.drawable.course_icon_time_finished
                                    : com.sylefen.manager_puyi.R.drawable.course_icon_time_unfinished);
                    CourseInfoActivity.this.requestCourseInfo();
                } else if (CourseInfoActivity.getProgressVo(CourseInfoActivity.this) != null
                        && CourseInfoActivity.getCourse(CourseInfoActivity.this) != null) {
                    // A course already read needs nothing more.
                    if (CourseInfoActivity.getCourse(CourseInfoActivity.this).isHasReaded()) {
                        return;
                    }
                    if (CourseInfoActivity.getProgressVo(CourseInfoActivity.this).isDone()) {
                        CourseInfoActivity.getReadProgressIcon(CourseInfoActivity.this)
                                .setImageResource(com.sylefen.manager_puyi.R.drawable.course_icon_time_finished);
                    } else {
                        CourseInfoActivity.getReadProgressIcon(CourseInfoActivity.this)
                                .setImageResource(com.sylefen.manager_puyi.R.drawable.course_icon_time_unfinished);
                    }
                    if (CourseInfoActivity.getProgressVo(CourseInfoActivity.this).isDone()) {
                        CourseInfoActivity.this.markCourseRead();
                    }
                }
            }
        });
    }

    public final void showControlLayout(boolean show) {
        int visibility = mLayoutControl.getVisibility();
        // animate only when the current visibility differs from the requested one
        if ((visibility == View.VISIBLE) ^ show) {
            // For example, visible with show false: the XOR is true, so the bar fades from 1 to 0
            // over 200 ms and becomes GONE.
            AlphaAnimation animation = new AlphaAnimation(show ? 0.0F : 1.0F, show ? 1.0F : 0.0F);
            animation.setDuration(200L);
            mLayoutControl.startAnimation(animation);
            mLayoutControl.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void requestCourseDescription() {
        // Loads the course outline HTML into the embedded view with no base url and shows its
        // container; an empty reply leaves the container hidden.
        ApiRequests.getCourseOutline(course.getCourseId(), new JsonResponseCallback() {
            @Override
            public void onError(int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.this.showToast(message);
            }

            @Override
            public void onSuccess(String html, int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                if (!AppUtils.isEmpty(html)) {
                    CourseInfoActivity.getWebView(CourseInfoActivity.this)
                            .loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    CourseInfoActivity.this.controlLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void showNextResourceTip() {
        // tipShown skips the 5 s countdown. Otherwise confirm loads the next item with
        // timeFinished true, and cancel stays on the page.
        if (tipShown) {
            loadSectionItem(1, true);
        } else {
            new CountdownDialog(context, getString(com.sylefen.manager_puyi.R.string.course_info_activity_071), 5L,
                    new CountdownDialog.Listener() {
                @Override
                public void onConfirm() {
                    CourseInfoActivity.this.loadSectionItem(1, true);
                }

                @Override
                public void onCancel() {}
            }).show();
        }
    }

    public final void requestExamResult() {
        // An exercise already taken opens its results at once.
        if (exerciseDone) {
            CourseExercisesResultActivity.launch(this, exerciseId, courseId);
            return;
        }
        // the course's exercise flag, as the game's course page asks it
        ApiRequests.fetchCourseLessons(courseId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String message) {
                CourseInfoActivity.this.showToast(message);
            }

            @Override
            public void onSuccess(String json, int code, String message) {
                CourseExamResultVo vo = JsonUtils.fromJson(json, CourseExamResultVo.class);
                if (vo != null) {
                    // Only an exercise flag of 1 starts the exercise; any other flag does nothing.
                    if (vo.getHasExamFlag() == 1) {
                        CourseInfoActivity.this.examId = vo.getExamId();
                        CourseInfoActivity.this.chapterListLayout.setVisibility(View.VISIBLE);
                        CourseInfoActivity.this.exerciseDone = vo.getJoinFlag() == 1;
                        CourseInfoActivity.callStartExam(CourseInfoActivity.this);
                    }
                } else {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    activity.showToast(activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_044));
                    // A null result shows toast 044 and clears examId.
                    CourseInfoActivity.this.examId = 0L;
                }
            }
        });
    }

    public final void showExitDialog(int index) {
        // index -1 leaves the page on confirm; 0 or 1 loads that item instead.
        StudyingCourseProgressVo progress = this.progressVo;
        boolean durationReached = false;
        boolean exercisePassed;
        boolean requireExercisePassed;
        if (progress != null) {
            // The time counts as reached when cumulative >= required, for example 600000 against
            // 600000.
            if (progress.getVsCumulativeDuration() >= this.progressVo.getRequireDuration()) {
                durationReached = true;
            }
            exercisePassed = this.progressVo.isExercisePassed();
            requireExercisePassed = this.progressVo.isRequireExercisePassed();
        } else {
            exercisePassed = false;
            requireExercisePassed = false;
        }
        // the study time is reached but the required exercise is not passed yet
        if (durationReached && requireExercisePassed && !exercisePassed) {
            new ExerciseTipDialog(context, new ExerciseTipDialog.Listener() {
                @Override
                public void onQuit(boolean checked) {
                    // The dialog's check box, when ticked, pauses the audio.
                    if (checked && CourseInfoActivity.this.audioPlayer != null) {
                        CourseInfoActivity.this.audioPlayer.pause();
                    }
                    if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this) != null
                            && CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).isShowing()) {
                        AppUtils.hideKeyboard(CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).getWindow().getDecorView());
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).cancel();
                    }
                    if (index > -1) {
                        if (CourseInfoActivity.getAudioPlayer(CourseInfoActivity.this) != null) {
                            CourseInfoActivity.getAudioPlayer(CourseInfoActivity.this).pause();
                        }
                        CourseInfoActivity.this.loadSectionItem(index, false);
                    } else {
                        CourseInfoActivity.this.finish();
                    }
                }

                @Override
                public void onExercise(boolean checked) {
                    CourseInfoActivity.callStartExam(CourseInfoActivity.this);
                }
            }).show();
        } else {
            // Otherwise a generic confirmation with texts 003 to 005 is shown; its cancel does
            // nothing.
            TipDialog dialog = new TipDialog(context, getString(com.sylefen.manager_puyi.R.string.course_utils_003),
                    getString(com.sylefen.manager_puyi.R.string.course_utils_004), new TipDialog.Listener() {
                @Override
                public void onConfirm(boolean checked) {
                    if (checked && CourseInfoActivity.this.audioPlayer != null) {
                        CourseInfoActivity.this.audioPlayer.pause();
                    }
                    if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this) != null
                            && CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).isShowing()) {
                        AppUtils.hideKeyboard(CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).getWindow().getDecorView());
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).cancel();
                    }
                    if (index > -1) {
                        if (CourseInfoActivity.getAudioPlayer(CourseInfoActivity.this) != null) {
                            CourseInfoActivity.getAudioPlayer(CourseInfoActivity.this).pause();
                        }
                        CourseInfoActivity.this.loadSectionItem(index, false);
                    } else {
                        CourseInfoActivity.this.finish();
                    }
                }

                @Override
                public void onCancel(boolean checked) {}
            });
            dialog.setConfirmText(context.getString(com.sylefen.manager_puyi.R.string.course_utils_005));
            dialog.show();
        }
    }

    public final void startExam() {
        // An exercise already taken opens its results.
        if (exerciseDone) {
            CourseExercisesResultActivity.launch(this, exerciseId, courseId);
            return;
        }
        showLoading();
        // Loads the exercise detail, then checks exam access. It then opens ExamDoingActivity with
        // exam type 21, source 7, the detail, the course id and the granted ticket.
        ApiRequests.loadActivityDetail(exerciseId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String message) {
                CourseInfoActivity.this.showToast(message);
                CourseInfoActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(String json, int code, String message) {
                ExamActivityBean bean = JsonUtils.fromJson(json, ExamActivityBean.class);
                // A null detail shows toast 045 and goes no further.
                if (bean == null) {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    activity.showToast(activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_045));
                    return;
                }
                ApiRequests.checkExamAuth(CourseInfoActivity.this.examId, 1, new JsonResponseCallback() {
                    @Override
                    public void onError(int authCode, String authMessage) {
                        CourseInfoActivity.this.showToast(authMessage);
                        CourseInfoActivity.this.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String authJson, int authCode, String authMessage) {
                        CourseInfoActivity.this.dismissLoading();
                        ExamAuthVo vo = JsonUtils.fromJson(authJson, ExamAuthVo.class);
                        if (vo == null) {
                            CourseInfoActivity activity = CourseInfoActivity.this;
                            activity.showToast(activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_046));
                            return;
                        }
                        Intent intent = new Intent(CourseInfoActivity.getContextOf(CourseInfoActivity.this),
                                ExamDoingActivity.class);
                        intent.putExtra("_id", CourseInfoActivity.this.examId);
                        intent.putExtra("examType", 21);
                        intent.putExtra("duration", bean.getTotalTime());
                        intent.putExtra("fromWhere", 7);
                        intent.putExtra("ExamActivityBean", bean);
                        intent.putExtra("courseId", CourseInfoActivity.courseIdOf(CourseInfoActivity.this));
                        intent.putExtra("ticket", vo.getTicket());
                        CourseInfoActivity.this.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * The position last saved for the video's url is in milliseconds. The offer to jump to it appears
     * only above 15 s, and both jump layouts are hidden again after 10 s whether or not the user
     * taps.
     */
    public final void showWatchJump(String url) {
        // VideoWatchUtils holds the value saved by the video pause callback, reset to 0 on
        // completion.
        int duration = VideoWatchUtils.getWatchTime(url);
        // only offer the jump for more than 15 seconds of watched time
        if (duration > 15000) {
            layoutWatchJump.setVisibility(View.VISIBLE);
            mLayoutFullWatchJump.setVisibility(View.VISIBLE);
            View.OnClickListener jumpListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this) != null) {
                        // The saved ms value becomes seconds for seekTo: 95000 becomes 95.
                        CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this).seekTo(duration / 1000);
                    }
                    CourseInfoActivity.getWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                    CourseInfoActivity.getFullWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            };
            layoutWatchJump.setOnClickListener(jumpListener);
            mLayoutFullWatchJump.setOnClickListener(jumpListener);
            // After 10 s both layouts hide, even when a tap already hid them.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.getWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                    CourseInfoActivity.getFullWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            }, 10000L);
        }
    }

    public void onEventMainThread(ProgressStatus event) {
        // Any exercise event marks the exercise done. A finished one for this exercise also sets
        // finish state 1 and refreshes progress with source JAFEXCPS.
        exerciseDone = true;
        if (event.getFinished() && event.getPosition() == exerciseId) {
            CourseVo currentCourse = course;
            if (currentCourse != null) {
                currentCourse.setFinishState(1);
                requestStudyProgress(false, "JAFEXCPS");
            }
        }
    }

    public void onEventMainThread(CourseTag2 event) {
        // The label must equal the course id text followed by the session id, so "12" and 1000
        // give "121000". With no record yet the timer starts; otherwise it resumes.
        if (course != null && currentSectionId > 0L && event.getTagLabel().equals(course.getCourseId() + currentSectionId)) {
            if (CourseReadTimeUtils.findRecord(course.getCourseId(), currentSectionId) == null) {
                CourseReadTimeUtils.startReadTimer(course.getCourseId(), course.getUuid(), currentSectionId, chapterId);
            } else {
                CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), currentSectionId);
            }
        }
    }

    public void onEventMainThread(CourseLabel event) {
        // A label equal to the course id reloads the course.
        CourseVo currentCourse = course;
        if (currentCourse != null && !AppUtils.isEmpty(currentCourse.getCourseId())
                && event.getTitle().equals(course.getCourseId())) {
            refreshCourse();
        }
    }

    public void onEventMainThread(StringIntEvent event) {
        // Moves the viewer to the given page: type 3 through imagePager and type 4 through
        // pptPager. Other types ignore the event.
        if (event != null && course != null && event.getCourseId().equals(course.getCourseId())
                && !AppUtils.isEmpty(course.getResTypeId())) {
            int resType = Integer.parseInt(course.getResTypeId());
            if (resType != 3) {
                if (resType == 4) {
                    pptPager.setCurrentItem(event.getPosition(), false);
                }
            } else {
                imagePager.setCurrentItem(event.getPosition(), false);
            }
        }
    }

    public void onEventMainThread(CourseRefreshEvent event) {
        // Any refresh event reloads the course.
        if (event != null) {
            refreshCourse();
        }
    }

    public void onEventMainThread(StringIntSelectEvent event) {
        // Only events keyed to this course with an open session act: action 1001 pauses and 1002
        // resumes.
        if (event != null && event.getKey().equals(String.valueOf(courseId)) && course != null && currentSectionId > 0L) {
            if (event.getAction() == 1001) {
                // pause playback and study timing
                TXVideoPlayer player = videoPlayer;
                if (player != null && player.isPlaying()) {
                    videoPlayer.pausePlayback();
                }
                AudioPlayer audio = audioPlayer;
                if (audio != null && audio.isPlaying()) {
                    audioPlayer.pause();
                }
                // Link courses (type 6) stop after the players, leaving their time and beats
                // alone.
                if (course.getResTypeId().equals(String.valueOf(6))) {
                    return;
                }
                // The record is paused here for courses without a player. For video (1) and audio (9),
                // the record is left to the player.
                if (!course.getResTypeId().equals(String.valueOf(1)) && !course.getResTypeId().equals(String.valueOf(9))) {
                    CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), currentSectionId);
                }
                studyHeartbeat.cancelNext();
                studyHeartbeat.reportHeartbeat();
            } else if (event.getAction() == 1002) {
                // resume playback and study timing
                TXVideoPlayer player = videoPlayer;
                // Resuming restarts both players when present, then the timer and the beats.
                if (player != null) {
                    player.resumePlayback();
                }
                AudioPlayer audio = audioPlayer;
                if (audio != null) {
                    audio.play();
                }
                if (course.getResTypeId().equals(String.valueOf(6))) {
                    return;
                }
                CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), currentSectionId);
                studyHeartbeat.reportHeartbeat();
                studyHeartbeat.scheduleNext();
            }
        }
    }

    public void onEventMainThread(NetworkChangeEvent event) {
        // Before the page is set up there is nothing to protect.
        if (studyHeartbeat == null) {
            return;
        }
        BaseDialog dialog = this.networkDialog;
        // A previous network dialog is closed first, so only one shows.
        if (dialog != null) {
            dialog.cancel();
        }
        // Offline, the video pauses and a dialog asks. Cancel closes the page, and confirm closes
        // the dialog only if the network is back.
        if (!AppUtils.isNetworkAvailable(this)) {
            TXVideoPlayer player = videoPlayer;
            if (player != null) {
                player.pausePlayback();
            }
            String title = getString(com.sylefen.manager_puyi.R.string.scho_tips);
            String message = getString(com.sylefen.manager_puyi.R.string.course_info_activity_100);
            (this.networkDialog = new ConfirmDialog(context, title, message, new ConfirmDialog.Listener() {
                @Override
                public void onCancel() {
                    CourseInfoActivity.this.finish();
                }

                @Override
                public void onConfirm() {
                    if (AppUtils.isNetworkAvailable(CourseInfoActivity.getContextOf(CourseInfoActivity.this))
                            && CourseInfoActivity.this.networkDialog != null) {
                        CourseInfoActivity.this.networkDialog.cancel();
                    }
                }
            })).setConfirmText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_101));
            this.networkDialog.setCancelText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_102));
            this.networkDialog.setCancelOutside(false);
            this.networkDialog.show();
        }
    }

    public void onEventMainThread(CourseProgressEntry event) {
        // The key is the same string concatenation, courseId followed by currentSectionId. course must
        // be set when a matching event arrives, because it is dereferenced without a null check.
        if (event != null && event.getSummary().equals("" + courseId + currentSectionId)) {
            progressVo = event.getProgressVo();
            CourseVo currentCourse = course;
            currentCourse.setHasReaded(currentCourse.isHasReaded() || progressVo.isDone());
            progressVo.setDone(course.isHasReaded());
            // The icon follows the merged done flag.
            if (progressVo.isDone()) {
                mIvReadProgress.setImageResource(com.sylefen.manager_puyi.R.drawable.course_icon_time_finished);
            } else {
                mIvReadProgress.setImageResource(com.sylefen.manager_puyi.R.drawable.course_icon_time_unfinished);
            }
        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
