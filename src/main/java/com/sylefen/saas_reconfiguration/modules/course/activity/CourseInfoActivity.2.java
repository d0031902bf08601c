package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemExtendVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import lib.core.app.view.dialog.ConfirmDialog;
import lib.core.app.module.base.BaseActivity2;
import app.comment.adapter.AnswerItemListener;
import comment.dialog.CommentDialog;
import app.course.comment.QuestionCommentAdapter;
import app.course.util.CourseReadTimeUtils;
import app.course.util.StudyHeartbeat;
import app.course.util.SupervisionShotController;
import lib.core.app.module.download.helper.DownloadHelper;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Course detail screen that plays a course's sections and shows its question list. The static
 * accessors below expose its fields and methods to the anonymous callbacks in this file.
 */
public class CourseInfoActivity extends BaseActivity2 implements AnswerItemListener {
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvCollect)
    public ColorImageView collectIcon;
    public ServiceConnection serviceConnection;
    public DownloadService.DownloadBinder downloadBinder;
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvDownload)
    public ColorImageView downloadIcon;
    public StudyHeartbeat studyHeartbeat;
    @BindView(id = com.sylefen.manager_puyi.R.id.mFullContainer)
    public RelativeLayout fullContainer;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;
    public ViewGroup questionContainer;
    public View headerView;
    public TextView mineFilterText;
    public TextView summaryText;
    public LinearLayout infoLayout;
    public int headerOffset;
    public TextView titleText;
    public TextView descText;
    public PowerManager.WakeLock wakeLock;
    public TextView subTitleText;
    public TextView questionCountLabel;
    public LinearLayout webContainer;
    public WebView webView;
    public TextView firstSortTab;
    public int tabIndex;
    public TextView secondSortTab;
    public TextView thirdSortTab;
    public String companyId;
    public SupervisionShotController supervisionShotController;
    public long courseTagId;
    public ConfirmDialog confirmDialog;
    public TextView noticeText;
    public StudyingCourseProgressVo progressVo;
    public RelativeLayout playerLayout;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutRoot)
    public View rootLayout;
    public PopupWindow popupWindow;
    @BindView(id = com.sylefen.manager_puyi.R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public RelativeLayout videoLayout;
    public TextView durationText;
    public TXVideoPlayer videoPlayer;
    public TextView progressText;
    public ImageView coverImage;
    public QuestionCommentAdapter questionAdapter;
    public TextView tipText;
    public TextView playTimeText;
    public Runnable pendingRunnable;
    public LinearLayout audioLayout;
    @BindView(id = com.sylefen.manager_puyi.R.id.mListView)
    public RefreshListView listView;
    public LinearLayout audioControlLayout;
    public CommentDialog commentDialog;
    public ImageView audioPlayButton;
    public CourseVo course;
    public SeekBar audioSeekBar;
    public TextView audioCurrentText;
    public long courseId;
    public TextView audioTotalText;
    public long currentItemId;
    public View dividerView;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvNext)
    public ColorTextView nextButton;
    public ImageView arrowImage;
    public long courseItemId;
    public V4_NoScrollListView chapterListView;
    public String enterObjType;
    public LinearLayout examLayout;
    public String enterObjId;
    public TextView examText;
    public String activityId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvCommentNumber)
    public TextView commentCountText;
    public LinearLayout attachmentLayout;
    public long classId;
    public ColorTextView doExercisesText;
    public long eventResId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvLike)
    public ColorImageView likeIcon;
    public LinearLayout exerciseLayout;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvLikeNumber)
    public TextView likeCountText;
    public V4_NoScrollListView attachmentListView;
    public long taskItemId;
    public LinearLayout attachmentListLayout;
    public int taskState;
    public boolean v4m012Enabled = true;
    public boolean v4m138Enabled = false;
    public boolean hasLoaded = false;
    public List<Integer> selectedIds = new ArrayList<>();
    public int pageIndex = 1;
    public int pageSize = 20;
    public List<Object> dataList = new ArrayList<>();
    public int questionType = 2;
    public int pendingCount = 0;
    public int entryType = 0;
    public boolean firstLoad = true;
    public boolean canFinishTaskItem = true;
    public long studyStartTime = -1L;
    public long requireDuration = -1L;
    public boolean v4m143Enabled = false;
    public Boolean lightStatusBar = null;
    public boolean fullScreen = false;
    public int sortType = 0;
    public boolean questionsReady = false;
    public List<Object> questionList = new ArrayList<>();

    /**
     * Invoked once loadCourseInfo finishes, so a caller can chain work such as starting playback
     * after the course data is in place.
     */
    public interface Callback2 {
        void onComplete();
    }

    // 供内部类访问的静态方法

    public static RefreshListView getListView(CourseInfoActivity activity) {
        return activity.listView;
    }

    public static void showItemMissing(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static Context getContextOf(CourseInfoActivity activity) {
        return activity.context;
    }

    public static void showTipText(CourseInfoActivity activity, String s2, String s3) {
        activity.showTip(s2, s3);
    }

    public static List getDataList(CourseInfoActivity activity) {
        return activity.dataList;
    }

    public static void callStartPlayback(CourseInfoActivity activity, boolean z1, boolean z2, long l2, long l3, int i2, int i3,
            boolean z3) {
        activity.startPlayback(z1, z2, l2, l3, i2, i3, z3);
    }

    public static void showToastMessage(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    /**
     * Returns the binder it stores, so the assignment can be used as an expression.
     */
    public static DownloadService.DownloadBinder setDownloadBinder(CourseInfoActivity activity, DownloadService.DownloadBinder binder) {
        activity.downloadBinder = binder;
        return binder;
    }

    public static List getQuestionList(CourseInfoActivity activity) {
        return activity.questionList;
    }

    public static void callLoadCourseInfo(CourseInfoActivity activity, long l2, Callback2 callback) {
        activity.loadCourseInfo(l2, callback);
    }

    public static void callUpdateBottomBar(CourseInfoActivity activity) {
        activity.updateBottomBar();
    }

    public static TextView getNoticeText(CourseInfoActivity activity) {
        return activity.noticeText;
    }

    public static int getPendingCount(CourseInfoActivity activity) {
        return activity.pendingCount;
    }

    public static void showSectionError(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static Activity getHostActivity(CourseInfoActivity activity) {
        return activity.ownerActivity;
    }

    public static RelativeLayout getPlayerLayout(CourseInfoActivity activity) {
        return activity.playerLayout;
    }

    /**
     * Returns the count it stores, so the assignment can be used as an expression.
     */
    public static int setPendingCount(CourseInfoActivity activity, int count) {
        activity.pendingCount = count;
        return count;
    }

    public static void toastMessage(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static Context getBaseContextOf(CourseInfoActivity activity) {
        return activity.context;
    }

    public static Context contextOf(CourseInfoActivity activity) {
        return activity.context;
    }

    /**
     * This is a post-decrement, so it returns the value before the change. For example, if
     * pendingCount is 3, the call returns 3 and leaves the field at 2.
     */
    public static int decrementPendingCount(CourseInfoActivity activity) {
        return activity.pendingCount--;
    }

    public static void showTextToast(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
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

    public static void displayToast(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static TextView getCommentCountText(CourseInfoActivity activity) {
        return activity.commentCountText;
    }

    public static ColorImageView getLikeIcon(CourseInfoActivity activity) {
        return activity.likeIcon;
    }

    /**
     * Returns the runnable it stores, so the assignment can be used as an expression.
     */
    public static Runnable setPendingRunnable(CourseInfoActivity activity, Runnable runnable) {
        activity.pendingRunnable = runnable;
        return runnable;
    }

    public static Context getActivityContext(CourseInfoActivity activity) {
        return activity.context;
    }

    public static void callUpdateCountText(CourseInfoActivity activity, TextView view, int i2) {
        activity.updateCountText(view, i2);
    }

    public static void displayMessage(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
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

    public static void postMessage(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static void notifyMessage(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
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

    public static void callHandleResult(CourseInfoActivity activity, String s2) {
        activity.handleResult(s2);
    }

    public static LinearLayout getWebContainer(CourseInfoActivity activity) {
        return activity.webContainer;
    }

    public static QuestionCommentAdapter getQuestionAdapter(CourseInfoActivity activity) {
        return activity.questionAdapter;
    }

    public static void showNotice(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static void callRefreshDownloadState(CourseInfoActivity activity) {
        activity.refreshDownloadState();
    }

    public static List getSelectedIds(CourseInfoActivity activity) {
        return activity.selectedIds;
    }

    /**
     * Returns the course it stores, so the assignment can be used as an expression.
     */
    public static CourseVo setCourse(CourseInfoActivity activity, CourseVo vo) {
        activity.course = vo;
        return vo;
    }

    public static void showHint(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static void showPrompt(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static void showInfo(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static void callStopRefreshing(CourseInfoActivity activity) {
        activity.stopRefreshing();
    }

    public static void showStatusText(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static long getCurrentItemId(CourseInfoActivity activity) {
        return activity.currentItemId;
    }

    public static PowerManager.WakeLock getWakeLock(CourseInfoActivity activity) {
        return activity.wakeLock;
    }

    public static void showResultText(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static void callRefreshCourse(CourseInfoActivity activity) {
        activity.refreshCourse();
    }

    public static TXVideoPlayer getVideoPlayer(CourseInfoActivity activity) {
        return activity.videoPlayer;
    }

    public static void displayTip(CourseInfoActivity activity, String s2, String s3) {
        activity.showTip(s2, s3);
    }

    public static CommentDialog getCommentDialog(CourseInfoActivity activity) {
        return activity.commentDialog;
    }

    public static void callUpdatePlayState(CourseInfoActivity activity) {
        activity.updatePlayState();
    }

    public static boolean isFullScreen(CourseInfoActivity activity) {
        return activity.fullScreen;
    }

    public static void showTipMessage(CourseInfoActivity activity, String s2, String s3) {
        activity.showTip(s2, s3);
    }

    public static void callHandleError(CourseInfoActivity activity, String s2) {
        activity.handleError(s2);
    }

    public static void callLoadMyQuestions(CourseInfoActivity activity) {
        activity.loadMyQuestions();
    }

    public static void callUpdateProgress(CourseInfoActivity activity) {
        activity.updateProgress();
    }

    public static void postTip(CourseInfoActivity activity, String s2, String s3) {
        activity.showTip(s2, s3);
    }

    public static void callSubmitAnswer(CourseInfoActivity activity, String s2, String s3, String s4) {
        activity.submitAnswer(s2, s3, s4);
    }

    public static Activity activityOf(CourseInfoActivity activity) {
        return activity.ownerActivity;
    }

    public static TextView getMineFilterText(CourseInfoActivity activity) {
        return activity.mineFilterText;
    }

    public static void presentTip(CourseInfoActivity activity, String s2, String s3) {
        activity.showTip(s2, s3);
    }

    public static void showFeedback(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static void showDownloadStarted(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
    }

    public static void callStartStudyTimer(CourseInfoActivity activity) {
        activity.startStudyTimer();
    }

    public static boolean isV4m143Enabled(CourseInfoActivity activity) {
        return activity.v4m143Enabled;
    }

    public static void showMessageText(CourseInfoActivity activity, String s2) {
        activity.showToast(s2);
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
        // The loading indicator stays up until one of the branches below calls hideLoading, or
        // until playback takes over after loadCourseInfo completes.
        showLoading();
        // The request asks the server for the item at this index, within the current item and
        // course.
        ApiRequests.getStreamPath(currentItemId, courseId, index, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                CourseInfoActivity.this.hideLoading();
                CourseInfoActivity.showSectionError(CourseInfoActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String responseObj, int total, String message) {
                // A reply that does not parse, or that has no item, falls through to the failure
                // toast at the end of this method.
                CourseSectionItemExtendVo extendVo = JsonUtils.parseJson(responseObj, CourseSectionItemExtendVo.class);
                if (extendVo != null && extendVo.getItemVo() != null) {
                    CourseSectionItemVo itemVo = extendVo.getItemVo();
                    if (itemVo == null) {
                        CourseInfoActivity.this.hideLoading();
                        CourseInfoActivity activity = CourseInfoActivity.this;
                        CourseInfoActivity.showItemMissing(activity,
                                activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_043));
                        return;
                    }
                    // The course info must be loaded before playback starts. Because of that,
                    // startPlayback runs from the completion callback and is not called directly.
                    CourseInfoActivity.callLoadCourseInfo(CourseInfoActivity.this, itemVo.getObjId(), new Callback2() {
                        @Override
                        public void onComplete() {
                            // The begin and end flags, the total and the index all come from the
                            // server reply, not from the index that was requested. timeFinished is
                            // passed through unchanged.
                            CourseInfoActivity.callStartPlayback(CourseInfoActivity.this, extendVo.isBeginFlag(), extendVo.isEndFlag(),
                                    itemVo.getSectionId(), itemVo.getObjId(), extendVo.getTotal(), extendVo.getIndex(), timeFinished);
                        }
                    });
                    return;
                }
                CourseInfoActivity.this.hideLoading();
                CourseInfoActivity activity = CourseInfoActivity.this;
                CourseInfoActivity.showSectionLoadFailed(activity,
                        activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_043));
            }
        });
    }

    /** 添加课程下载 */
    public void downloadCourse(CourseVo vo) {
        // A null course, or a download service that is not yet bound, falls through to the failure
        // toast at the end of this method.
        if (vo != null) {
            DownloadService.DownloadBinder binder = downloadBinder;
            if (binder != null) {
                // A null return from addCourseDownload means the download was not added. Any other
                // return value leads to the "added" toast, and the icon is marked selected before
                // the download itself reports back.
                if (binder.addCourseDownload(vo, new DownloadHelper.DownloadCallback() {
                    @Override
                    public void onSuccess(DownloadItem item) {
                        // The download callbacks touch views, so they are skipped once the
                        // activity is finishing, and they post their UI work with runOnUiThread.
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
                                    CourseInfoActivity.showDownloadFailed(activity,
                                            activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_035));
                                    // On failure, the icon is deselected to undo the optimistic
                                    // selection made when the download was queued.
                                    CourseInfoActivity.getDownloadIcon(CourseInfoActivity.this).setSelected(false);
                                }
                            });
                        }
                    }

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
        // The module switches are read from preferences every time this runs, so they reflect the
        // current settings and not the field defaults.
        companyId = CompanyPrefs.getCompanyId();
        v4m138Enabled = ModulePrefs.getBoolean("V4M138", false);
        // This is true only when the stored V4M012 value equals "M". The default "A" makes it
        // false.
        v4m012Enabled = AppUtils.equalsSafe("M", ModulePrefs.getString("V4M012", "A"));
        v4m143Enabled = ModulePrefs.getBoolean("V4M143", false);
        // The offset is 40dp converted to pixels, plus one. For example, at a density of 2.0 this
        // gives 80 + 1 = 81.
        headerOffset = AppUtils.dp2px(context, 40.0F) + 1;
        hasLoaded = false;
        courseTagId = getIntent().getLongExtra("courseTagId", 0L);
        String flag = getIntent().getStringExtra("flag");
        courseId = getIntent().getLongExtra("courseId", 0L);
        // A missing or empty flag, or any flag not listed below, gives entryType 0. Extras such as
        // classId or taskItemId are read only for their own flag. Otherwise they keep their
        // previous or default values.
        if (TextUtils.isEmpty(flag)) {
            entryType = 0;
        } else {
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
                    // When the extra is absent, canFinishTaskItem defaults to true, which matches
                    // the field's initial value.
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
        // Nothing is timed until the course has loaded. This method also reads progressVo and
        // studyHeartbeat, so those must be set by the time course is non-null.
        if (course == null) {
            return;
        }
        // -1 marks "not started". The start time is captured only once, so a second call keeps the
        // original start time and does not reset it.
        if (studyStartTime < 0L) {
            studyStartTime = new DateTime().getMillis();
        }
        requireDuration = progressVo.getRequireDuration();
        CourseReadTimeUtils.startReadTimer2(course.getCourseId(), course.getUuid(), studyStartTime, requireDuration);
        studyHeartbeat.reportHeartbeat();
        studyHeartbeat.scheduleNext();
        SupervisionShotController controller = supervisionShotController;
        if (controller != null) {
            // The cumulative and required durations are divided by 1000 before being passed on.
            // For example, 90000 becomes 90. The controller exists only for some entries, so it is
            // null-checked.
            controller.startVerification(studyStartTime, progressVo.getVsCumulativeDuration() / 1000, requireDuration / 1000L);
        }
    }

    @Override
    public void init() {
        super.init();
        // The status bar spacer and the light status bar are applied only on API 21 and above. On
        // older versions the spacer keeps its layout height and lightStatusBar stays null.
        if (Build.VERSION.SDK_INT >= 21) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
            lightStatusBar = Boolean.TRUE;
            AppUtils.setActivityLightStatusBar(this, true);
        }
        // Views are set up first. readIntentExtras then sets courseId, which the initial
        // loadCourseInfo needs, so these three calls must stay in this order.
        initViews();
        readIntentExtras();
        loadCourseInfo(courseId, null);
    }

    /** 加载问答列表；countOnly 为 true 时只刷新数量 */
    public final void loadQuestions(boolean countOnly) {
        // The request uses the current pageIndex, sortType and questionType. Callers set pageIndex
        // before calling.
        ApiRequests.getCourseAnswers(courseId, questionType, sortType, pageIndex, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure, a page number that was advanced for "load more" is stepped back so
                // the next attempt retries the same page. Page 1 is never decremented below 1.
                if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) > 1) {
                    CourseInfoActivity.decrementPageIndex(CourseInfoActivity.this);
                }
                CourseInfoActivity.this.hideLoading();
                CourseInfoActivity.showQuestionLoadError(CourseInfoActivity.this, errorMessage);
                CourseInfoActivity.callStopRefreshing(CourseInfoActivity.this);
            }

            @Override
            public void onSuccess(String responseObj, int total, String message) {
                // In count-only mode, only the panel visibility and the count label change. The
                // lists and the paging state are left untouched.
                if (countOnly) {
                    AppUtils.setVisibleOrGone(CourseInfoActivity.getQuestionPanel(CourseInfoActivity.this), true);
                    if (CourseInfoActivity.getTabIndex(CourseInfoActivity.this) == 0) {
                        CourseInfoActivity activity = CourseInfoActivity.this;
                        CourseInfoActivity.callUpdateCountText(activity, CourseInfoActivity.getQuestionCountText(activity), total);
                    }
                    return;
                }
                // The first page replaces the existing items, and later pages append to them. Both
                // dataList and questionList are cleared.
                if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) == 1) {
                    CourseInfoActivity.getDataList(CourseInfoActivity.this).clear();
                    CourseInfoActivity.getQuestionList(CourseInfoActivity.this).clear();
                }
                List list = JsonUtils.parseJsonArray(responseObj, CourseQuestionVo[].class);
                // "Load more" is enabled only when a full page came back. With pageSize 20, a page
                // of 20 items allows another request, while 19 items ends paging.
                CourseInfoActivity.getListView(CourseInfoActivity.this)
                        .setLoadMoreAble(list.size() >= CourseInfoActivity.getPageSize(CourseInfoActivity.this));
                CourseInfoActivity.setQuestionCount(CourseInfoActivity.this, total);
                // The count label is updated only while the first tab is active. The stored count
                // is updated on every successful load.
                if (CourseInfoActivity.getTabIndex(CourseInfoActivity.this) == 0) {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    CourseInfoActivity.callUpdateCountText(activity, CourseInfoActivity.getQuestionCountText(activity), total);
                }
                CourseInfoActivity.getQuestionList(CourseInfoActivity.this).addAll(list);
                CourseInfoActivity.getQuestionAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                AppUtils.setVisibleOrGone(CourseInfoActivity.getQuestionPanel(CourseInfoActivity.this), true);
                CourseInfoActivity.callStopRefreshing(CourseInfoActivity.this);
            }
        });
    }

    /** 切换排序标签，reload 为 true 时重新加载第一页 */
    public final void selectSortTab(View view, boolean reload) {
        // Any view other than the second or third tab, including the first tab, selects sort type
        // 0.
        if (view == secondSortTab) {
            sortType = 1;
        } else if (view == thirdSortTab) {
            sortType = 2;
        } else {
            sortType = 0;
        }
        // Exactly one tab is marked selected, namely the one matching sortType.
        firstSortTab.setSelected(sortType == 0);
        secondSortTab.setSelected(sortType == 1);
        thirdSortTab.setSelected(sortType == 2);
        if (reload) {
            // The current questions are cleared right away. The reload is posted 130 ms later, and
            // pageIndex is reset to 1 inside that delayed task, not here.
            clearQuestions();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.setPageIndex(CourseInfoActivity.this, 1);
                    CourseInfoActivity.this.showLoading();
                    // The "mine" filter state decides which request reloads the list. The filtered
                    // path and the full list path both start again from page 1.
                    if (CourseInfoActivity.getMineFilterText(CourseInfoActivity.this).isSelected()) {
                        CourseInfoActivity.loadFilteredQuestions(CourseInfoActivity.this);
                    } else {
                        CourseInfoActivity.callLoadQuestions(CourseInfoActivity.this, false);
                    }
                }
            }, 130L);
        }
    }
}
