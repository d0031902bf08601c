package com.sylefen.saas_reconfiguration.modules.course.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;
import core.module.app.common.dialog.ConfirmDialog;
import core.module.app.common.permission.PermissionHelper;
import core.module.app.feature.base.BaseActivity2;
import core.module.app.feature.comment.adapter.CommentListAdapter;
import app.comment.adapter.AnswerItemListener;
import app.course.comment.FileEnclosureAdapter;
import app.course.comment.QuestionCommentAdapter;
import app.course.util.StudyHeartbeat;
import app.course.util.SupervisionShotController;
import app.exam.ui.AudioPlayer;
import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity extends BaseActivity2 implements AnswerItemListener {

    // Invoked once the requested permission has been granted
    public interface PermissionCallback {
        void onGranted();
    }
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvCollect)
    public ColorImageView mIvCollect;
    public TextView mTvGradeTitle;
    public ServiceConnection mServiceConnection;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutDownload)
    public LinearLayout mLayoutDownload;
    public TextView mTvGradeResult;
    public DownloadService.DownloadBinder mDownloadBinder;
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvDownload)
    public ColorImageView mIvDownload;
    public GradeView mGradeView;
    public StudyHeartbeat mStudyHeartbeat;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutRaffle)
    public RelativeLayout mLayoutRaffle;
    public ColorTextView mTvGradeSubmit;
    @BindView(id = com.sylefen.manager_puyi.R.id.mFullContainer)
    public RelativeLayout mFullContainer;
    public LinearLayout mLayoutRecommend;
    @BindView(id = com.sylefen.manager_puyi.R.id.mVideoPlayFullContainer)
    public RelativeLayout mVideoPlayFullContainer;
    public V4_NoScrollListView mLvRecommend;
    public PermissionHelper mPermissionHelper;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutFullWatchJump)
    public LinearLayout mLayoutFullWatchJump;
    public LinearLayout mLayoutCommentHeader;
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
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutRoot)
    public View mLayoutRoot;
    public ConstraintLayout mLayoutVideo;
    public PopupWindow mPopupWindow;
    @BindView(id = com.sylefen.manager_puyi.R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    public View mVideoMask;
    public V4_RoundProgressView mDownloadProgressView;
    @BindView(id = com.sylefen.manager_puyi.R.id.mHeaderIvLeft)
    public ImageView mHeaderIvLeft;
    public RelativeLayout mLayoutVideoPlayer;
    public TextView mTvDownloadCount;
    @BindView(id = com.sylefen.manager_puyi.R.id.mHeaderLeftSpace)
    public View mHeaderLeftSpace;
    public TXVideoPlayer mVideoPlayer;
    public TextView mTvDownloadState;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvTitle)
    public TextView mTvTitle;
    public ImageView mIvVideoCover;
    public QuestionCommentAdapter mCommentAdapter;
    public TextView mTvDownloadSize;
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvReadProgress)
    public ImageView mIvReadProgress;
    public TextView mTvVideoTip;
    public Runnable mHideTask;
    @BindView(id = com.sylefen.manager_puyi.R.id.mHeaderIvRight)
    public ImageView mHeaderIvRight;
    public LinearLayout mLayoutWatchJump;
    @BindView(id = com.sylefen.manager_puyi.R.id.mListView)
    public RefreshListView mListView;
    public LinearLayout mLayoutAudio;
    public CommentListAdapter mCommentListAdapter;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutFloatCommentContainer)
    public ViewGroup mLayoutFloatCommentContainer;
    public ImageView mIvAudioPlay;
    public CourseVo mCourseVo;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutTab)
    public LinearLayout mLayoutTab;
    public SeekBar mAudioSeekBar;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTabSelectorView)
    public V4_TabSelectorView_Second mTabSelectorView;
    public TextView mTvAudioCurrent;
    public long mCourseId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutControl)
    public RelativeLayout mLayoutControl;
    public TextView mTvAudioDuration;
    public long mClassId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvLast)
    public ColorTextView mTvLast;
    public View mAudioDivider;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvNext)
    public ColorTextView mTvNext;
    public ImageView mIvAudioCover;
    public long mItemId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutBottom)
    public LinearLayout mLayoutBottom;
    public V4_NoScrollListView mLvAttachment;
    public String mFlag;
    @BindView(id = com.sylefen.manager_puyi.R.id.mCommentHint)
    public TextView mCommentHint;
    public LinearLayout mLayoutAttachment;
    public String mCourseType;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutComment)
    public LinearLayout mLayoutComment;
    public TextView mTvAttachmentTitle;
    public String mObjType;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvCommentNumber)
    public TextView mTvCommentNumber;
    public LinearLayout mLayoutExam;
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
    /**
     * True until the first load has run. Code that checks it decides whether this is the first
     * pass.
     */
    public boolean mIsFirstLoad = true;
    /**
     * True until the first resume has been handled, which lets resume logic tell the first entry
     * apart from later returns.
     */
    public boolean mIsFirstResume = true;
    /**
     * Guard against starting a second load while one is still running.
     */
    public boolean mIsLoading = false;
    public boolean mHasLoaded = false;
    public List<Integer> mUnlockIndexes = new ArrayList<>();
    public List<String> mItemIds = new ArrayList<>();
    /**
     * Comment paging is 1-based and starts on the first page.
     */
    public int mPageIndex = 1;
    /**
     * Page size used when loading comment pages.
     */
    public int mPageSize = 20;
    public List<Object> mCommentList = new ArrayList<>();
    /**
     * Default sort selector for the comment list. It starts at 2 and is changed through the sort
     * tab.
     */
    public int mSortType = 2;
    public int mCommentType = 0;
    public int mItemIndex = 0;
    /**
     * Playback starts on its own unless this is cleared.
     */
    public boolean mAutoPlay = true;
    public boolean mContinued = true;
    /**
     * -1 means no section has been chosen yet. Compare against -1 before using this as a real id.
     */
    public long mCurrentSectionId = -1L;
    /**
     * -1 means no course has been loaded yet.
     */
    public long mCurrentCourseId = -1L;
    /**
     * Playback position, starting at 0 when there is nothing to resume.
     */
    public long mLastPosition = 0L;
    public boolean mCompleted = false;
    public List<String> mDownloadedIds = new ArrayList<>();
    public boolean mIsFullScreen = false;
    public boolean mIsFirstSection = false;
    public boolean mIsLastSection = false;
    /**
     * Boxed so it has three states. Null means not known yet, which is different from false, so
     * unboxing it before it is set throws a NullPointerException.
     */
    public Boolean mLastCompleted = null;
    public boolean mHasNext = false;
    public int mCachedCount = 0;
    public boolean mIsFinished = false;
    public List<Object> mPendingItems = new ArrayList<>();
    public boolean mExercisesFinished = false;

    /**
     * These static helpers give other classes access to private members and methods of this
     * activity. Each one only forwards to a single field or call.
     */
    public static TextView getCommentHint(CourseInfoActivity activity) {
        return activity.mCommentHint;
    }

    /**
     * All the show...Toast helpers forward the message to showToast without changing it. The name
     * only marks where the call comes from.
     */
    public static void showLikeFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void callShowSkipButton(CourseInfoActivity activity, String value) {
        activity.showSkipButton(value);
    }

    public static void callConfirmStartStudy(CourseInfoActivity activity) {
        activity.confirmStartStudy();
    }

    public static TextView getNoteCountText(CourseInfoActivity activity) {
        return activity.mTvTabNoteCount;
    }

    public static long getLastPosition(CourseInfoActivity activity) {
        return activity.mLastPosition;
    }

    /**
     * All the show...Dialog helpers forward to the same showDialog(title, message). The name does
     * not change how the dialog behaves.
     */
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
     * Returns the stored position so the assignment can be chained or used inline.
     */
    public static long setLastPosition(CourseInfoActivity activity, long position) {
        activity.mLastPosition = position;
        return position;
    }

    public static long getCurrentSectionId(CourseInfoActivity activity) {
        return activity.mCurrentSectionId;
    }

    public static V4_TabSelectorView_Second getTabSelectorView(CourseInfoActivity activity) {
        return activity.mTabSelectorView;
    }

    public static void callUpdateSortState(CourseInfoActivity activity, View view, boolean flag) {
        activity.updateSortState(view, flag);
    }

    /**
     * Like the other setters here, this returns the value it stored, so a caller can assign and
     * test in one expression.
     */
    public static boolean setCompleted(CourseInfoActivity activity, boolean completed) {
        activity.mCompleted = completed;
        return completed;
    }

    public static long setCurrentSectionId(CourseInfoActivity activity, long sectionId) {
        activity.mCurrentSectionId = sectionId;
        return sectionId;
    }

    public static void showCollectDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static View getCommentTab(CourseInfoActivity activity) {
        return activity.mTabComment;
    }

    public static void callStartExam(CourseInfoActivity activity) {
        activity.startExam();
    }

    public static void showDownloadDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static void callTogglePlayback(CourseInfoActivity activity, String value) {
        activity.togglePlayback(value);
    }

    public static void callUpdateTabState(CourseInfoActivity activity, View view, boolean flag) {
        activity.updateTabState(view, flag);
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

    /**
     * The get...Context helpers all return the same mContext. They are the same context under
     * different names.
     */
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

    public static void callLoadComments(CourseInfoActivity activity) {
        activity.loadComments();
    }

    public static void showNextCourseDialog(CourseInfoActivity activity, String title, String message) {
        activity.showDialog(title, message);
    }

    public static void showShareFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Returns the mActivity field inherited from the base class, not this instance directly.
     */
    public static Activity getHostActivity(CourseInfoActivity activity) {
        return activity.mActivity;
    }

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

    public static void callShowCommentDialog(CourseInfoActivity activity, NewCommentVo vo) {
        activity.showCommentDialog(vo);
    }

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

    public static StudyingCourseProgressVo getProgressVo(CourseInfoActivity activity) {
        return activity.mProgressVo;
    }

    public static void showUploadFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Stores the count as given, with no range check, and returns it.
     */
    public static int setRemainingCount(CourseInfoActivity activity, int count) {
        activity.mRemainingCount = count;
        return count;
    }

    public static void callLoadExamResult(CourseInfoActivity activity) {
        activity.loadExamResult();
    }

    public static void callPlayOnlineVideo(CourseInfoActivity activity, String value) {
        activity.playOnlineVideo(value);
    }

    public static V4_NoScrollListView getRelatedListView(CourseInfoActivity activity) {
        return activity.mLvRelated;
    }

    /**
     * Tells callers whether a load is already running, so they can skip starting another.
     */
    public static boolean isLoading(CourseInfoActivity activity) {
        return activity.mIsLoading;
    }

    public static int decrementRemainingCount(CourseInfoActivity activity) {
        // Returns the count as it was before the decrement, so a caller that gets 1 has just taken
        // the count to 0. Nothing stops it going below zero.
        return activity.mRemainingCount--;
    }

    public static ViewGroup getCommentTabContainer(CourseInfoActivity activity) {
        return activity.mCommentTabContainer;
    }

    public static LinearLayout getWatchJumpLayout(CourseInfoActivity activity) {
        return activity.mLayoutWatchJump;
    }

    public static StudyingCourseProgressVo setProgressVo(CourseInfoActivity activity, StudyingCourseProgressVo progressVo) {
        activity.mProgressVo = progressVo;
        return progressVo;
    }

    /**
     * Hands out the live list rather than a copy, so changes made by callers show up in this
     * activity's state.
     */
    public static List getItemIds(CourseInfoActivity activity) {
        return activity.mItemIds;
    }

    public static TextView getQuestionCountText(CourseInfoActivity activity) {
        return activity.mTvTabQuestionCount;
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
     * Stores the page index with no check. Paging starts at 1 by default, so passing 0 moves off
     * the first page.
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

    public static void callRefreshCourse(CourseInfoActivity activity) {
        activity.refreshCourse();
    }

    public static void showCourseFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showProgressFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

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

    public static void callScrollToView(CourseInfoActivity activity, View view) {
        activity.scrollToView(view);
    }

    public static Context getGradeContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    public static void showVideoFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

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

    public static void callReloadPanel(CourseInfoActivity activity) {
        activity.reloadPanel();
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

    public static void callUpdateRecommendList(CourseInfoActivity activity, List list) {
        activity.updateRecommendList(list);
    }

    /**
     * Returns the page index as it was before the increment. With mPageIndex at 1, the call
     * returns 1 and leaves 2, so callers that want the new page must read mPageIndex again.
     */
    public static int incrementPageIndex(CourseInfoActivity activity) {
        return activity.mPageIndex++;
    }

    public static void showNetworkFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Tells callers whether an upload is in progress, so they can avoid starting a second one.
     */
    public static boolean isUploading(CourseInfoActivity activity) {
        return activity.mIsUploading;
    }

    /**
     * Returns the same list instance this activity holds. Adding or removing entries changes the
     * downloaded set directly.
     */
    public static List getDownloadedIds(CourseInfoActivity activity) {
        return activity.mDownloadedIds;
    }

    public static LinearLayout getRecommendLayout(CourseInfoActivity activity) {
        return activity.mLayoutRecommend;
    }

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

    public static void callAdjustCommentPanel(CourseInfoActivity activity) {
        activity.adjustCommentPanel();
    }

    public static Context getSectionContext(CourseInfoActivity activity) {
        return activity.mContext;
    }

    /**
     * The callback is only for the granted case. PermissionCallback has no method for denial.
     */
    public static void callRequestCameraPermission(CourseInfoActivity activity, PermissionCallback callback) {
        activity.requestCameraPermission(callback);
    }

    public static PPTRecord getPptRecord(CourseInfoActivity activity) {
        return activity.mPptRecord;
    }

    /**
     * Returns the page index as it was before the decrement. With mPageIndex at 2, the call
     * returns 2 and leaves 1. There is no lower bound, so it can go to 0 or below.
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
     * Builds the launch intent for this screen in study mode. The extra keys are plain strings, so
     * whatever reads them must use exactly the same names and types: longs for the ids, booleans
     * for the first and last flags, ints for the count and index.
     */
    public static void start(Context context, boolean isFirstSection, boolean isLastSection, long sectionId, long courseId, int courseCount, int courseIndex) {
        Intent intent = new Intent(context, CourseInfoActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("isFirstSection", isFirstSection);
        intent.putExtra("isLastSection", isLastSection);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseCount", courseCount);
        intent.putExtra("courseIndex", courseIndex);
        // The "flag" extra is always "study" on this path. Any other mode has to be launched with
        // its own intent.
        intent.putExtra("flag", "study");
        // If the context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK, and this
        // intent does not add it.
        context.startActivity(intent);
    }

    public static void callLoadCourse(CourseInfoActivity activity) {
        activity.loadCourse();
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

    public static void callLoadItemDetail(CourseInfoActivity activity, int index, boolean flag) {
        activity.loadItemDetail(index, flag);
    }

    public static void showDataFailToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void callMarkAsRead(CourseInfoActivity activity) {
        activity.markAsRead();
    }

    public static void callSetControlVisible(CourseInfoActivity activity, boolean visible) {
        activity.setControlVisible(visible);
    }

    public static void showTimeoutToast(CourseInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public static void callLoadRelatedActivities(CourseInfoActivity activity) {
        activity.loadRelatedActivities();
    }

    public static Context getRelatedContext(CourseInfoActivity activity) {
        return activity.mContext;
    }
}
