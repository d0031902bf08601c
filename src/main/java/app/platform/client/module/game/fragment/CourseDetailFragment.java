/*
 * Shows the content of one quest step inside GamingActivity. loadPassPaper fetches the content,
 * and setupExamContent then takes one of two paths: it renders a question list through
 * ExamPageHelper, or, when the content carries a course, it fetches study progress, binds views
 * and lets renderCourseDetail pick a renderer by the course's numeric resource type. Video, audio,
 * image, PDF/PPT page-image, HTML, outline-web and external-link courses each wire their own
 * widgets. Player callbacks and event-bus messages keyed by course id plus startReadTime drive
 * CourseReadTimeUtils timers, StudyHeartbeat reports and a wake lock. Like, favourite, download,
 * share, star-rating and exercise buttons call ApiRequests and update views in their callbacks,
 * while lifecycle methods pause, stop and release players and timers.
 */
package app.platform.client.module.game.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseExercisesResultActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseExamResultVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GamingActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import ui.player.PlayerView;
import app.share.ShareHelper;
import app.web.WebConfig;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.net.http.ResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.event.UpdateEvent;
import app.course.comment.PhotoPagerAdapter;
import d.n.a.f.e.progress.CourseLabel;
import d.n.a.f.e.progress.CourseProgressEntry;
import d.n.a.f.e.progress.CourseTag2;
import d.n.a.f.e.progress.ProgressStatus;
import d.n.a.f.e.progress.StringIntEvent;
import d.n.a.f.e.progress.StringIntSelectEvent;
import app.course.util.CourseReadTimeUtils;
import app.course.util.CourseUtils;
import app.course.util.StudyHeartbeat;
import app.course.util.SupervisionShotController;
import app.course.util.VideoWatchUtils;
import download.DownloadCallback;
import app.util.DownloadPathUtils;
import app.exam.ui.AudioPlayer;
import app.exam.ui.ExamPageHelper;
import app.exam.ui.ExamQuestionItem;
import app.exam.ui.QuestionListParser;
import app.update.model.EmptyHolder;
import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.LocaleUtils;
import app.util.NetworkUtils;
import app.util.PopupUtils;
import app.util.TextSizeUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 课程详情Fragment
 */
public class CourseDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the fragment arguments in initView; initData passes passInfo's content ids and
     * questInstId straight into loadPassPaper.
     */
    public StartPassInfoVo passInfo;
    public String questInstId;
    /**
     * Parsed postQuestContent response; setupExamContent branches on whether it holds package
     * items, a course or exam papers.
     */
    public PassPaperQuestionsVo paperQuestions;
    /**
     * Course being shown, taken from paperQuestions (or from its first package item in
     * renderCourseDetail); most methods read it, so many return early while it is null.
     */
    public CourseVo course;
    /**
     * Study progress from studyingCourseProgress or a CourseProgressEntry event; after each update
     * its done flag is made equal to course.isHasReaded(). Its durations are divided by 1000
     * before display or verification.
     */
    public StudyingCourseProgressVo getProgressVo;
    /**
     * Progress popup window, built lazily once by showReadProgress and reused; stopPlaying and
     * onStop dismiss it.
     */
    public PopupWindow getPptNum;
    /**
     * True only when module setting V4M012 equals "M"; then the star-rating section is shown and
     * the like button is hidden.
     */
    public boolean likeEnabled = true;
    /**
     * From module setting V4M118; when false and the course is unread, video and audio seeking
     * stays locked.
     */
    public boolean allowSwitchProgress = true;
    /**
     * Stays -1 until startReadTimer copies the required duration from the progress object.
     */
    public long requireDuration = -1L;
    /**
     * Millisecond timestamp of the first reading start, -1 until then; once set it is never reset,
     * and with the course id it identifies the timer record and matches event-bus messages.
     */
    public long startReadTime = -1L;
    /**
     * Full wake lock held while audio plays; it is not reference-counted, so one release undoes
     * any number of acquire calls.
     */
    public PowerManager.WakeLock getPdfContext;
    public TextView courseScoreText;
    public GradeView gradeView;
    public ColorTextView submitGradeText;
    public TextView gradingText;
    public ColorImageView getScrollView;
    public TextView likeNumber;
    public ColorImageView collectionIcon;
    public TextView collectionState;
    /**
     * Saved page record for the current page-image course, shared by the PDF and PPT pager
     * listeners and saved on every page change.
     */
    public PPTRecord getPptRecord;
    public LinearLayout dismissExamLoading;
    public TextView audioCurrentText;
    public TextView audioDurationText;
    public SeekBar audioSeekBar;
    /**
     * Set by an UpdateEvent and cleared in onResume; while true, stopPlaying and onStop leave the
     * audio player running.
     */
    public boolean audioPaused = false;
    /**
     * Heartbeat reporter created in initView with an empty id; renderCourseDetail later sets the
     * course id on it.
     */
    public StudyHeartbeat studyTracker;
    /**
     * Pending auto-dismiss task for the progress popup, kept so a new show can cancel the previous
     * one.
     */
    public Runnable dismissLoadingOnLoad;
    public TextView creditsText;
    public LinearLayout dismissLoadingAfterShare;
    public ImageView audioPlayIcon;
    public LinearLayout collectionLayout;
    public View layoutLink;
    /**
     * Page image URLs for the PDF or PPT pager; rebuilt by each init, and its size bounds the
     * page-restore check.
     */
    public List<String> pageUrls = new ArrayList<>();
    public LinearLayout webViewContainer;
    public WebView webView;
    public View rootLayout;
    public ScrollView scrollView;
    public LinearLayout courseLayout;
    public TextView timeText;
    public TextView tagText;
    public TextView subTitleText;
    public TextView contentText;
    public TextView pdfNumText;
    public TextView pptNumText;
    public ConstraintLayout layoutVideo;
    public RelativeLayout pptGuide;
    public ConstraintLayout pdfLayout;
    public ConstraintLayout pptLayout;
    public RelativeLayout videoPlayContainer;
    public ImageView videoBg;
    public ImageView linkImage;
    public AudioPlayer audioPlayer;
    public PermissionHelper permissionHelper;
    public TextView videoDuration;
    public LinearLayout watchJumpLayout;
    public CourseLongImageView longImageView;
    public ViewPager pdfPager;
    public ViewPager pptPager;
    public RelativeLayout pdfGuide;
    public TextView getWebContext;
    public V4_RoundProgressView readProgressView;
    public TextView getPptGuide;
    public ExamPageHelper examAdapter;
    /**
     * Questions flattened from examPapers; it is the same list handed to examAdapter, in the same
     * order as the submit beans.
     */
    public List<ExamQuestionVo> examQuestions;
    public List<ExamPaperQuestionsVo> examPapers;
    public View layoutVideoPlay;
    public ColorTextView doExercisesText;
    public LinearLayout exercisesLayout;
    public TextView titleText;
    public LinearLayout getPermissionContext;
    public TextView reviewContent;
    public LinearLayout getDownloadState;
    public LinearLayout scoreLayout;
    public LinearLayout likeLayout;
    public LinearLayout downloadLayout;
    public ColorImageView downloadIcon;
    public TextView downloadState;
    public TXVideoPlayer videoPlayer;
    /**
     * Exam attached to the course, 0 when there is none; together with examJoined it decides
     * between the result screen and a new attempt.
     */
    public long examId = 0L;
    public boolean examJoined = false;
    /**
     * Numeric course id parsed in setupExamContent; the exercise and exam requests rely on it, so
     * they only carry a real id after a course was loaded.
     */
    public long courseIdLong;

    /**
     * Posts the user's star score and, on success, shows a locally computed average instead of
     * fetching a new one: (starTotal + score) / (starUserTotal + 1), with one decimal. For
     * example, 40 stars from 10 users plus a new 5 gives 45 / 11 = 4.09, shown as "4.1". The
     * rating view and the submit button are then locked so the score cannot be sent twice.
     */
    public final void submitGrade(final int score) {
        showLoading();

        ApiRequests.submitStarRating(1, course.getCourseId(), score, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMessage) {
                dismissLoading();
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String res, int headStatus, String message) {
                dismissLoading();
                // Multiplying by 1.0 makes the division floating point even when both totals are
                // integers, so the fraction is kept for the "#0.0" format.
                String courseScore = new DecimalFormat("#0.0").format((course.getStarTotal() + score) * 1.0 / (course.getStarUserTotal() + 1));
                courseScoreText.setTextColor(ThemeUtils.getThemeColor());
                courseScoreText.setTextSize(20);
                courseScoreText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                courseScoreText.setText(courseScore);

                // Swaps the submit button for the rated label and disables selection, the same
                // state initScoreView sets for a course the user has already rated.
                submitGradeText.setVisibility(View.GONE);
                gradingText.setVisibility(View.VISIBLE);
                gradeView.setCanSelect(false);
                submitGradeText.setEnabled(false);
                showToast(getString(R.string.course_info_activity_027));
            }
        });
    }

    /**
     * Sends a like unless the course is missing or already liked. On a non-empty response, the
     * returned text is put into the like label as the count and the icon is marked selected; an
     * empty response leaves the view unchanged.
     */
    public final void appraiseCourse() {
        if (course == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }
        if (course.isHasAppraised()) {
            showToast(getString(R.string.course_info_activity_006));
            return;
        }

        ApiRequests.postObjectLike(Integer.parseInt(course.getCourseId()), new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMessage) {
                dismissLoading();
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String res, int headStatus, String message) {
                dismissLoading();
                if (!AppUtils.isEmptyString(res)) {
                    likeNumber.setText(getString(R.string.course_info_activity_011, res));
                    course.setHasAppraised(true);
                    getScrollView.setSelected(true);
                }
            }
        });
    }

    /**
     * Cancels only the scheduled heartbeat; the CourseReadTimeUtils timer record is not touched.
     */
    public void stopReadTiming() {
        if (studyTracker != null) {
            studyTracker.cancelNext();
        }
    }

    /**
     * Writes the user id, organisation values, both tokens and the language as cookies for the
     * given URL, so the WebView request in initHtmlCourse carries them; it has to run before
     * loadUrl. The CookieSyncManager create and sync calls push the values to storage on older
     * WebView versions, and the cookie is read back afterwards.
     */
    public void syncCookies(String urlString) {
        String userIdCookie = "userId=" + UserPrefs.getUserId();
        String orgIdCookie = "orgId=" + CompanyPrefs.getCompanyStatus();
        String authTokenCookie = "authToken=" + UserPrefs.getAuthToken();
        String accessTokenCookie = "accessToken=" + UserPrefs.getAccessToken();
        String orgCodeCookie = "orgCode=" + CompanyPrefs.getCompanyId();
        String langCookie = "lang=" + LocaleUtils.getLanguageTag();
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setCookie takes one name=value cookie per call, so each value is written separately.
        cookieManager.setCookie(urlString, userIdCookie);
        cookieManager.setCookie(urlString, orgIdCookie);
        cookieManager.setCookie(urlString, authTokenCookie);
        cookieManager.setCookie(urlString, accessTokenCookie);
        cookieManager.setCookie(urlString, orgCodeCookie);
        cookieManager.setCookie(urlString, langCookie);
        CookieSyncManager.getInstance().sync();

        String cookieStr = cookieManager.getCookie(urlString);
        if (!TextUtils.isEmpty(cookieStr)) {
            // the cookie holds the auth and access tokens, so its value is not logged
            Log.d("webview-coo", "cookie synced");
        }
    }

    /**
     * Shown when storage permission is denied; confirming opens the app's system settings so the
     * user can grant the permission there, and cancelling does nothing.
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String content = getString(R.string.scho_permission_002, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(context, title, content, new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(context);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setDialogCancelable(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * Decides what the loaded content is. Package items are rejected with a toast. A course starts
     * the progress request, whose first-load callback builds the course view. Otherwise any exam
     * papers are turned into questions and rendered with answers visible. The course branch
     * returns before the exam branch, so content that has both only shows the course.
     */
    public final void setupExamContent() {

        LinearLayout mLayoutContent = (LinearLayout) findView(R.id.mLayoutExamContent);
        courseLayout = (LinearLayout) findView(R.id.mLayoutCourse);
        // course is replaced on every call, so the later render works on this content's course.
        course = paperQuestions.getCourse();

        if (!AppUtils.isEmptyCollection(paperQuestions.getPackageItemLs())) {
            showToast(getString(R.string.gaming_fragment_002));
            return;
        }

        // Stored before the course check so isReadFinished can fall back to it when there is no
        // course.
        examPapers = paperQuestions.getExamPaperQuestionsVos();

        if (course != null) {
            courseIdLong = Long.parseLong(course.getCourseId());
            showLoading();
            loadCourseProgress(true, "");
            return;
        }

        if (!AppUtils.isEmptyCollection(examPapers)) {
            // The helper is created once and reused when content is loaded again.
            if (examAdapter == null) {
                examAdapter = new ExamPageHelper(getContext(), mLayoutContent);
                examAdapter.setAnswerVisible(true);
            }
            examQuestions = QuestionListParser.getQuestionList(examPapers);

            long paperId = QuestionListParser.getPaperId(examPapers);

            // One submit bean per question, in examQuestions order, carrying the paper, question,
            // group and type ids that loadQuestions pairs with each question.
            List<ExamSubmitBean> list = new ArrayList<>();

            for (ExamQuestionVo vo : examQuestions) {
                ExamSubmitBean bean = new ExamSubmitBean(paperId);
                bean.setProbId(vo.getId());
                bean.setGroupId(vo.getSuitId());
                bean.setQuestionTypeId(vo.getQuestionTypeId());
                list.add(bean);
            }
            examAdapter.loadQuestions(examQuestions, list);

            // The activity's read-progress icon is turned off for question-only content, since
            // there is no course progress to show.
            if (getActivity() != null && getActivity() instanceof GamingActivity) {
                ((GamingActivity) getActivity()).updateReadProgressIcon(false);
            }
        }
    }

    /**
     * 显示进度弹窗
     */
    public void showReadProgress() {
        // Shows the progress popup above the bottom bar for four seconds; it does nothing without
        // progress data or while the popup is already showing.
        if (getProgressVo == null) {
            return;
        }
        // Built only once; the inflated child views are kept in fields so later calls just update
        // their text.
        if (getPptNum == null) {
            View v = LayoutInflater.from(context).inflate(R.layout.course_read_progress_popup, null);
            LinearLayout getExamVoLs = (LinearLayout) findView(v, R.id.mReadProgressContent);
            readProgressView = (V4_RoundProgressView) findView(v, R.id.mReadProgressView);
            getPptGuide = (TextView) findView(v, R.id.mTvReadProgress);
            getWebContext = (TextView) findView(v, R.id.mTvReadState);
            creditsText = (TextView) findView(v, R.id.mTvGetCredits);
            getPptNum = PopupUtils.createPopupWindow(context, v, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getPptNum.setOutsideTouchable(false);
            getPptNum.setFocusable(false);
        }
        if (getPptNum.isShowing()) {
            return;
        }

        // A finished course shows 100% and the completion text. The credits line appears only when
        // the course has score text, and in that case the state text shrinks from 13 to 12.
        if (getProgressVo.isDone()) {
            readProgressView.setRoundProgress(100);
            getPptGuide.setText("100%");
            getWebContext.setText(getString(R.string.course_info_activity_104));

            if (TextUtils.isEmpty(course.getScoreShowContents())) {
                creditsText.setVisibility(View.GONE);
                getWebContext.setTextSize(13);
            } else {
                creditsText.setVisibility(View.VISIBLE);
                creditsText.setText(getString(R.string.course_info_activity_107, course.getScoreShowContents()));
                getWebContext.setTextSize(12);
            }
        } else {
            readProgressView.setRoundProgress(getProgressVo.getProgressPercent());
            getPptGuide.setText(getProgressVo.getProgressPercent() + "%");
            // The value is in milliseconds, as the / 1000 below shows. For example, a requirement
            // of 300000 with 120000 already counted leaves 180000, shown as 180 seconds; a
            // negative or sub-second remainder becomes 1 second through Math.max.
            int remainSeconds = getProgressVo.getRequireDuration() - getProgressVo.getVsCumulativeDuration();

            // When an exercise is still required, a used-up time switches to a message without a
            // duration; otherwise the remaining time is formatted into the text.
            if (getProgressVo.isRequireExercisePassed() && !getProgressVo.isExercisePassed()) { // 需要答题
                if (remainSeconds <= 0) {
                    getWebContext.setText(getString(R.string.course_info_activity_109));
                } else {
                    getWebContext.setText(getString(R.string.course_info_activity_108,
                            TimeUtils.formatMinutesSecondsLocalized(context, Math.max(1, remainSeconds / 1000))));
                }
            } else {
                getWebContext.setText(getString(R.string.course_info_activity_105,
                        TimeUtils.formatMinutesSecondsLocalized(context, Math.max(1, remainSeconds / 1000))));
            }
            if (TextUtils.isEmpty(course.getScoreShowContents())) {
                creditsText.setVisibility(View.GONE);
                getWebContext.setTextSize(13);
            } else {
                creditsText.setVisibility(View.VISIBLE);
                creditsText.setText(getString(R.string.course_info_activity_106, course.getScoreShowContents()));
                getWebContext.setTextSize(12);
            }
        }
        // The y offset is 58dp plus the bottom bar height from AppUtils, measured up from the
        // bottom edge of rootLayout's window.
        getPptNum.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                AppUtils.dpToPx(context, 58) + AppUtils.getBottomBarHeight(getActivity()));
        // Any pending dismiss from an earlier show is removed first; otherwise, if stopPlaying
        // closed the popup early, the old task could close the new popup before its four seconds.
        if (dismissLoadingOnLoad != null) {
            rootLayout.removeCallbacks(dismissLoadingOnLoad);
        }
        dismissLoadingOnLoad = new Runnable() {
            @Override
            public void run() {
                getPptNum.dismiss();
                dismissLoadingOnLoad = null;
            }
        };

        rootLayout.postDelayed(dismissLoadingOnLoad, 4000);
    }

    /**
     * Offers to resume a video at its saved position when more than 15000 ms were watched before.
     * Watch times are stored in milliseconds while the player seeks in seconds, so 42000 seeks to
     * 42. The prompt hides on tap or after 10 seconds, and the activity also receives the position
     * for its own button.
     */
    public final void checkWatchJump(String videoUrl) {
        final int watchTime = VideoWatchUtils.getWatchTime(videoUrl);
        if (watchTime > 15 * 1000) {
            watchJumpLayout.setVisibility(View.VISIBLE);
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoPlayer != null) {
                        videoPlayer.seekTo(watchTime / 1000);
                    }

                    watchJumpLayout.setVisibility(View.GONE);
                }
            };   // 点击跳转查看

            watchJumpLayout.setOnClickListener(listener);
            // The auto-hide runs even if the prompt was already tapped away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    watchJumpLayout.setVisibility(View.GONE);
                }
            }, 10 * 1000);
            // The activity is cast to GamingActivity without a type check; this fragment relies on
            // being hosted there.
            if (getActivity() != null) {
                ((GamingActivity) getActivity()).showWatchJumpButton(watchTime);
            }
        }
    }

    /**
     * Queues the course through the host activity's DownloadService binder and mirrors the state
     * on the download button. A missing course, activity, binder or queued item all show the same
     * failure toast. Only the start and cancel callbacks touch the view; progress and completion
     * are ignored here.
     */
    public void downloadCourse(CourseVo vo) {
        if (vo == null || getActivity() == null) {
            showToast(getString(R.string.course_info_activity_035));
            return;
        }
        DownloadService.DownloadBinder downloadBinder = ((GamingActivity) getActivity()).downloadBinder;
        if (downloadBinder == null) {
            showToast(getString(R.string.course_info_activity_035));
            return;
        }
        DownloadItem downloadItem = downloadBinder.addCourseDownload(vo, new DownloadCallback.Listener() {
            @Override
            public void onStart(DownloadItem item) {
                // The listener can fire after the fragment is detached, so it checks isAdded and
                // posts to the UI thread before using views or resources.
                if (!isAdded()) {
                    return;
                }
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.course_info_activity_016));
                            downloadState.setText(getString(R.string.course_info_activity_036));
                            downloadLayout.setClickable(false);
                            downloadIcon.setSelected(true);
                        }
                    });
                }
            }

            @Override
            public void onProgress(DownloadItem item, long length, long total) {
            }

            @Override
            public void onComplete(DownloadItem item) {
            }

            @Override
            public void onCancel(DownloadItem item) {
                if (!isAdded()) {
                    return;
                }
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.course_info_activity_035));
                            downloadState.setText(getString(R.string.course_info_activity_015));
                            downloadLayout.setClickable(true);
                            downloadIcon.setSelected(false);
                        }
                    });
                }
            }
        });
        if (downloadItem == null) {
            showToast(getString(R.string.course_info_activity_035));
            return;
        }
        // Marks the button as queued and unclickable right away; onStart later changes the label
        // again.
        showToast(getString(R.string.course_info_activity_037));
        downloadState.setText(getString(R.string.course_info_activity_017));
        downloadLayout.setClickable(false);
        downloadIcon.setSelected(true);
    }

    /**
     * Resumes the reading timer for every type except 1 and 9, whose players resume it through
     * their callbacks, and 6, which never starts it here. Supervision is attached again unless the
     * page is returning from playback.
     */
    public void onPageVisible(boolean isBackFromPlay) {
        if (course != null && startReadTime > 0) {
            if (!course.getResTypeId().equals(String.valueOf(1)) && !course.getResTypeId().equals(String.valueOf(9))
                    && !course.getResTypeId().equals(String.valueOf(6))) {
                CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);
            }
        }
        if (!isBackFromPlay) {
            attachSupervision();
        }
    }

    /**
     * Starts reading-time tracking. It fixes startReadTime on the first call only, sends a
     * heartbeat and schedules the next one, copies the required duration, starts supervision
     * verification and registers the timer record keyed by course id and start time. It reads
     * getProgressVo, so it must run after the first progress load. Later calls reuse the same
     * start time, which keeps event keys stable.
     */
    public final void startReadTimer() {
        if (course == null) {
            return;
        }
        if (startReadTime < 0) {
            startReadTime = new DateTime().getMillis();
        }
        studyTracker.reportHeartbeat();
        studyTracker.scheduleNext();
        requireDuration = getProgressVo.getRequireDuration();
        reportReadTime(startReadTime);
        CourseReadTimeUtils.startReadTimer(course.getCourseId(), course.getUuid(), startReadTime, requireDuration);
    }

    /**
     * 暂停播放或阅读
     */
    public void stopPlaying() {
        // Pauses everything the page may be running when it is left: the video, the audio unless
        // an UpdateEvent asked to keep it, the non-player reading timer, the question helper and
        // the progress popup.
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
        if (!audioPaused) {
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
        }

        if (course != null && startReadTime > 0) {
            if (!course.getResTypeId().equals(String.valueOf(1)) && !course.getResTypeId().equals(String.valueOf(9))
                    && !course.getResTypeId().equals(String.valueOf(6))) {
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
            }
        }

        if (examAdapter != null) {
            examAdapter.resetAll();
        }

        if (getPptNum != null && getPptNum.isShowing()) {
            getPptNum.dismiss();
        }
    }

    /**
     * Passes the start time plus the counted and required durations, converted from milliseconds
     * to seconds, to the activity's supervision controller when one exists; for example, 120000
     * and 300000 become 120 and 300.
     */
    public final void reportReadTime(long timeStamp) {
        GamingActivity activity = (GamingActivity) getActivity();
        if (activity != null) {
            if (activity.videoPlayerHelper != null) {
                activity.videoPlayerHelper.startVerification(timeStamp,
                        getProgressVo.getVsCumulativeDuration() / 1000, getProgressVo.getRequireDuration() / 1000);
            }
        }
    }

    // 检测是否存在漏答的题目
    public boolean validateAnswers() {
        // Returns true when there is no question helper. Otherwise it stops at the first question
        // view that reports an error, shows the error and scrolls to that question.
        if (examAdapter == null) {
            return true;
        }
        List<ExamQuestionItem> views = examAdapter.getQuestionViews();
        int len = views.size();
        for (int i = 0; i < len; i++) {
            String error = views.get(i).getValidationError();
            if (!TextUtils.isEmpty(error)) {
                showToast(error);
                // The question's top is read now and the scroll is posted, so it runs on the
                // ScrollView's message queue after the toast.
                final int top = views.get(i).getRootView().getTop();
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, top);
                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * The helper is kept in a field so onRequestPermissionsResult can route the system result back
     * to it; when permission is granted, the current course is downloaded.
     */
    public final void requestDownloadPermission() {
        permissionHelper = new PermissionHelper(getActivity());
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                downloadCourse(course);
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }

            @Override
            public void onNeverAsk() {
            }
        });
    }

    /**
     * Removes or adds the favourite depending on the course's current flag, passing the same "3"
     * argument to both calls. The flag, icon and label change only after the server confirms.
     */
    public final void toggleFavorite() {
        if (course == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }
        if (course.isHasFavrited()) {
            ApiRequests.cancelCollect(course.getCourseId(), "3", new JsonResponseCallback() {
                @Override
                public void onError(int errCode, String errMessage) {
                    showToast(errMessage);
                }

                @Override
                public void onSuccess(String data, int headStatus, String message) {
                    showToast(getString(R.string.course_info_activity_076));
                    course.setHasFavrited(false);
                    if (course.isHasFavrited()) {
                        collectionIcon.setSelected(true);
                        collectionState.setText(getString(R.string.course_info_activity_013));
                    } else {
                        collectionIcon.setSelected(false);
                        collectionState.setText(getString(R.string.course_info_activity_014));
                    }
                }
            });
        } else {
            ApiRequests.addFavorite(course.getCourseId(), "3", new JsonResponseCallback() {
                @Override
                public void onError(int errCode, String errMessage) {
                    showToast(errMessage);
                }

                @Override
                public void onSuccess(String data, int headStatus, String message) {
                    showToast(getString(R.string.course_info_activity_077));
                    course.setHasFavrited(true);
                    if (course.isHasFavrited()) {
                        collectionIcon.setSelected(true);
                        collectionState.setText(getString(R.string.course_info_activity_013));
                    } else {
                        collectionIcon.setSelected(false);
                        collectionState.setText(getString(R.string.course_info_activity_014));
                    }
                }
            });
        }
    }

    /**
     * Applies the completed state locally. Types 1 and 9 get their seek lock lifted, completion is
     * recorded through CourseUtils, and both the course and progress flags are set so later
     * progress merges keep the course read.
     */
    public final void markCourseRead() {
        if (!TextUtils.isEmpty(course.getResTypeId())) {
            int resType = Integer.parseInt(course.getResTypeId());
            if (resType == 1) {
                if (videoPlayer != null) {
                    videoPlayer.setCanSwitchProgress(true);
                }
            } else if (resType == 9) {
                if (videoPlayer != null) {
                    audioPlayer.bindTouchListener(true, "");
                }
            }
        }
        CourseUtils.markCourseCompleted(course.getCourseId());
        course.setHasReaded(true);
        getProgressVo.setDone(true);
    }

    /**
     * Replaces the activity's supervision controller. Any existing one is released first, so at
     * most one runs. A new one is created only when company flag 033 is on and the course is
     * unread and needs supervision. Its close callback finishes the activity, and its failure
     * callback pauses the video and leaves full screen.
     */
    public final void attachSupervision() {
        GamingActivity activity = (GamingActivity) getActivity();
        if (activity != null) {
            if (activity.videoPlayerHelper != null) {
                activity.videoPlayerHelper.release();
                activity.videoPlayerHelper = null;
            }
            if (CompanyPrefs.isCompanyFlag033()) {
                if (course != null && !course.isHasReaded() && course.isNeedStudySupervision()) {
                    // A non-numeric course id becomes 0 here instead of throwing.
                    long courseIdLong = AppUtils.parseLongOrDefault(course.getCourseId(), 0);
                    activity.videoPlayerHelper = new SupervisionShotController((BaseActivity2) getActivity(), courseIdLong, new SupervisionShotController.SupervisionListener() {
                        @Override
                        public void onClose() {
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onSupervisionFailed() {
                            if (videoPlayer != null) {
                                videoPlayer.pausePlayback();
                                if (videoPlayer.isFullScreen()) {
                                    exitFullScreen();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A selected icon means a download is already queued or stored, so the tap only shows a toast.
     * Only types 1, 2, 3, 4, 5 and 9 can be downloaded, the same list initActionButtons uses. Off
     * Wi-Fi a confirmation dialog comes first; both paths end in the permission request, which
     * starts the download when granted.
     */
    public final void onDownloadClick() {
        if (downloadIcon.isSelected()) {
            showToast(getString(R.string.course_info_activity_074));
            return;
        }
        if (AppUtils.isEmptyString(course.getResTypeId())) {
            showToast(getString(R.string.course_info_activity_007));
            return;
        } else {
            int resType = Integer.parseInt(course.getResTypeId());
            if (resType != 1 && resType != 2 && resType != 3 && resType != 4 && resType != 5 && resType != 9) {
                showToast(getString(R.string.course_info_activity_007));
                return;
            }
        }
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.course_info_activity_008), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    requestDownloadPermission();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setConfirmText(getString(R.string.course_info_activity_009));
            dialog.show();
            return;
        }
        requestDownloadPermission();
    }

    /**
     * After the activity's exitFullScreen, the player view is added back to the inline container;
     * addView only accepts a view that has no parent at that point.
     */
    public void exitFullScreen() {
        if (getActivity() != null) {
            ((GamingActivity) getActivity()).exitFullScreen();
            videoPlayContainer.addView(videoPlayer);
            trackEvent("视频播放", "小屏");
        }
    }

    /**
     * The player is removed from the inline container before the activity receives it, because an
     * Android view can have only one parent.
     */
    public void enterFullScreen() {
        if (getActivity() != null) {
            videoPlayContainer.removeView(videoPlayer);
            ((GamingActivity) getActivity()).enterFullScreen(videoPlayer);
            trackEvent("视频播放", "全屏");
        }
    }

    /**
     * For a course this reports its read flag; for question-only content it reports true whenever
     * exam papers were loaded.
     */
    public boolean isReadFinished() {
        if (course != null) {
            return course.isHasReaded();
        }
        return !AppUtils.isEmptyCollection(examPapers);
    }

    /**
     * Fetches study progress. On the first load, the read flag becomes true if either the course
     * or the server says so, then views are bound and rendered; missing data shows a toast. On
     * later loads, used after an exercise finishes, the course is only marked read when it was
     * unread and the server now reports it done.
     */
    public final void loadCourseProgress(final boolean isFirstLoad, String msgCodes) {
        ApiRequests.studyingCourseProgress(course.getCourseId(), msgCodes, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMessage) {
                dismissLoading();
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String res, int headStatus, String message) {
                getProgressVo = JsonUtils.parseJson(res, StudyingCourseProgressVo.class);
                if (isFirstLoad) {  // 首次加载课程信息
                    if (getProgressVo == null) {
                        dismissLoading();
                        showToast(getString(R.string.scho_null_data));
                        return;
                    }
                    // After these two lines course.isHasReaded() and getProgressVo.isDone() are
                    // equal; for example, a course already read locally but not done on the server
                    // stays read, and its progress is forced to done.
                    course.setHasReaded(course.isHasReaded() || getProgressVo.isDone());
                    getProgressVo.setDone(course.isHasReaded());
                    // bindViews must run before renderCourseDetail, which writes into the view
                    // fields it fills.
                    bindViews();
                    renderCourseDetail();
                    courseLayout.setVisibility(View.VISIBLE);
                    dismissLoading();
                } else {  // 考试结束后加载进度
                    if (getProgressVo == null || course == null) {
                        return;
                    }
                    if (course.isHasReaded()) {
                        return;
                    }
                    if (getProgressVo.isDone()) { //标记阅读完成
                        markCourseRead();
                        if (getActivity() != null && getActivity() instanceof GamingActivity) {
                            ((GamingActivity) getActivity()).updateReadProgressIcon(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the outline HTML from the server into the WebView with a null base URL, so relative
     * links resolve against about:blank. The container appears only for non-empty HTML, while the
     * loading indicator shown by setupWebCourse is hidden in every case.
     */
    public final void loadCourseHtml() {
        ApiRequests.getCourseOutline(course.getCourseId(), new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onResponse(String html) {
                super.onResponse(html);
                dismissLoading();
                if (!AppUtils.isEmptyString(html)) {
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    webViewContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public ExamPageHelper getAnswerHelper() {
        return examAdapter;
    }

    /**
     * A joined exam opens its results. Otherwise the lesson request reports whether the course has
     * an exam; if it does, the id and join flag are refreshed and openExamEntry runs, which opens
     * the results instead if the refreshed flag says joined. An empty response clears examId.
     */
    public final void openExercises() {
        if (examJoined) {
            CourseExercisesResultActivity.launch(context, examId, courseIdLong);
            return;
        }
        ApiRequests.fetchCourseLessons(courseIdLong, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMessage) {
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String res, int headStatus, String message) {
                CourseExamResultVo vo = JsonUtils.parseJson(res, CourseExamResultVo.class);
                if (vo != null) {
                    if (vo.getHasExamFlag() == 1) {
                        examId = vo.getExamId();
                        exercisesLayout.setVisibility(View.VISIBLE);
                        examJoined = vo.getJoinFlag() == 1;
                        openExamEntry();
                    }
                } else {
                    showToast(getString(R.string.course_info_activity_044));
                    examId = 0;
                }
            }
        });
    }

    /**
     * Loads the exam activity details, then requests exam authorisation, and starts
     * ExamDoingActivity only when both results are present. The second request is nested inside
     * the first one's success, so it never runs without the activity bean.
     */
    public final void openExamEntry() {
        if (examJoined) {
            CourseExercisesResultActivity.launch(context, examId, courseIdLong);
            return;
        }
        showLoading();
        ApiRequests.loadActivityDetail(examId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMessage) {
                showToast(errMessage);
                dismissLoading();
            }

            @Override
            public void onSuccess(String res, int headStatus, String message) {
                final ExamActivityBean bean = JsonUtils.parseJson(res, ExamActivityBean.class);
                if (bean == null) {
                    showToast(getString(R.string.course_info_activity_045));
                    return;
                }
                ApiRequests.checkExamAuth(examId, 1, new JsonResponseCallback() {
                    @Override
                    public void onError(int errCode, String errMessage) {
                        showToast(errMessage);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String res, int headStatus, String message) {
                        dismissLoading();
                        ExamAuthVo vo = JsonUtils.parseJson(res, ExamAuthVo.class);
                        if (vo == null) {
                            showToast(getString(R.string.course_info_activity_046));
                            return;
                        }

                        // The extras carry the bean, its total time as the duration, the course id
                        // and the ticket from the authorisation response.
                        Intent intent = new Intent(context, ExamDoingActivity.class);
                        intent.putExtra("_id", examId);
                        intent.putExtra("examType", 21); // 答题设置为21 类型
                        intent.putExtra("duration", bean.getTotalTime());
                        intent.putExtra("fromWhere", 7);
                        intent.putExtra("ExamActivityBean", bean);
                        intent.putExtra("courseId", courseIdLong);
                        intent.putExtra("ticket", vo.getTicket());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Prepares state that does not depend on the loaded content: the wake lock, the arguments, two
     * module settings, the heartbeat tracker and the root and scroll views. Content views are
     * bound later by bindViews, once a course is known.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void initView() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen on and turns it on when
        // acquired; only the audio player callbacks acquire it.
        getPdfContext = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AUDIO");
        getPdfContext.setReferenceCounted(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            passInfo = (StartPassInfoVo) bundle.getSerializable("passInfo");
            questInstId = bundle.getString("questInstId");
        }
        allowSwitchProgress = ModulePrefs.getModuleBoolean("V4M118", true);
        // The setting defaults to "A", so likeEnabled is false unless the module is set to "M".
        likeEnabled = AppUtils.equalsSafe("M", ModulePrefs.getModuleString("V4M012", "A"));
        studyTracker = new StudyHeartbeat("");
        rootLayout = findView(R.id.mLayoutRoot);
        scrollView = (ScrollView) findView(R.id.mScrollView);
    }

    /**
     * Requests the quest content and hands the parsed result to setupExamContent. The result is
     * stored even if the fragment was detached in the meantime, but rendering only happens while
     * the fragment is added.
     */
    public final void loadPassPaper(String questContentId, int gameId, String exerConfId, String questInstId) {
        showLoading();
        ApiRequests.postQuestContent(questContentId, gameId, exerConfId, questInstId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMessage) {
                dismissLoading();
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String res, int headStatus, String message) {
                dismissLoading();
                paperQuestions = JsonUtils.parseJson(res, PassPaperQuestionsVo.class);
                if (isAdded()) {
                    if (paperQuestions == null) {
                        showToast(getString(R.string.scho_null_data));
                        return;
                    }
                    setupExamContent();
                }
            }
        });
    }

    /**
     * Sets up audio playback for type 9. The player callbacks keep the reading timer, heartbeat
     * and wake lock in step with playback: prepare and start run the timer and hold the lock;
     * pause and completion pause the timer, cancel the heartbeat and release the lock; release
     * pauses the timer; each progress tick resets the hang-up time.
     */
    public final void initAudioPlayer() {
        audioPlayer = new AudioPlayer(audioSeekBar, audioDurationText, audioCurrentText, audioPlayIcon);
        audioPlayer.setPlayerListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                super.onStart();
                // Start only resumes the timer; the record itself is created by startReadTimer in
                // onPrepared.
                CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);
                studyTracker.reportHeartbeat();
                studyTracker.scheduleNext();

                if (getPdfContext != null) {
                    getPdfContext.acquire();
                }
                trackEvent("课程详情", "音频继续");
            }

            @Override
            public void onPause() {
                super.onPause();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
                studyTracker.reportHeartbeat();
                studyTracker.cancelNext();

                if (getPdfContext != null) {
                    getPdfContext.release();
                }
                trackEvent("课程详情", "音频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
                studyTracker.reportHeartbeat();
                studyTracker.cancelNext();

                if (getPdfContext != null) {
                    getPdfContext.release();
                }
                trackEvent("课程详情", "音频结束");
            }

            @Override
            public void onPrepared() {
                // The first prepare creates the timer record and startReadTime; later prepares
                // keep the original start time.
                startReadTimer();

                if (getPdfContext != null) {
                    getPdfContext.acquire();
                }
                trackEvent("课程详情", "播放音频");
            }

            @Override
            public void onProgress(int current, int max) {
                super.onProgress(current, max);
                // Called on every progress tick, so the hang-up time is reset for as long as the
                // audio keeps advancing.
                CourseReadTimeUtils.resetHangUpTime();
            }

            @Override
            public void onRelease() {
                super.onRelease();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
            }
        });
        // Seeking is locked, with a message, only when module V4M118 forbids it and the course is
        // still unread; markCourseRead lifts the lock later.
        if (!allowSwitchProgress && !course.isHasReaded()) {
            audioPlayer.bindTouchListener(false, getString(R.string.course_info_activity_024));
        } else {
            audioPlayer.bindTouchListener(true, "");
        }
        if (course.getAudioTime() > 0) {
            audioDurationText.setText(TimeUtils.formatSlashClock(course.getAudioTime()));
        }
        // The latest position is cached on each change and only applied when the finger lifts, so
        // dragging does not seek repeatedly.
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int pos, boolean fromUser) {
                this.progress = pos;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioPlayer.seekTo(progress);
                trackEvent("课程详情", "调整视频进度");
            }
        });
        // The first tap looks for an offline copy and, if one exists, replaces resUrl with the
        // local path before playing. Later taps skip the lookup and use resUrl, which may now be
        // that path. Because loaded is set before the lookup answers, a second tap during the
        // lookup plays the online URL.
        audioPlayIcon.setOnClickListener(new View.OnClickListener() {
            private boolean loaded = false;

            @Override
            public void onClick(View view) {
                if (loaded) {
                    playAudioUrl(course.getResUrl());
                    trackEvent("课程详情", "在线音频");
                } else {
                    loaded = true;
                    CourseUtils.getOfflineFile(context, Long.parseLong(course.getCourseId()), new CourseUtils.OfflineCallback() {
                        @Override
                        public void onError() {
                            playAudioUrl(course.getResUrl());
                            trackEvent("课程详情", "在线音频");
                        }

                        @Override
                        public void onResult(boolean available, String path) {
                            if (available) {
                                course.setResUrl(path);
                                playAudioUrl(course.getResUrl());
                                trackEvent("课程详情", "离线音频");
                            } else {
                                playAudioUrl(course.getResUrl());
                                trackEvent("课程详情", "在线音频");
                            }
                        }
                    });
                }
            }
        });
        // The audio block is shown only after the player and its listeners are ready.
        dismissExamLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the shared course header, then dispatches on the numeric resource type. Types 2, 3, 4,
     * 5, 7 and 8 start the reading timer at once; types 1 and 9 start it from their player
     * callbacks; type 6 never starts it here. An empty or unknown type hides the course layout and
     * skips the action buttons, review, exercises and rating.
     */
    public final void renderCourseDetail() {
        // When package items exist, the first item's course replaces the one set earlier.
        if (!AppUtils.isEmptyCollection(paperQuestions.getPackageItemLs())) {
            course = paperQuestions.getPackageItemLs().get(0).getCourse();
        }
        if (course == null) {
            return;
        }

        // Supervision is attached before any player is set up, so it is in place before playback
        // can begin.
        attachSupervision();

        studyTracker.setCourseId(course.getCourseId());
        titleText.setText(course.getTitle());
        CourseUtils.setCompetencyPathText(tagText, course.getColumnName(), course.getCompyVoLs());
        // With module V4M112 on, the publish time is preferred, then the modification time, and 0
        // counts as missing; with it off, the time is hidden.
        if (ModulePrefs.getModuleBoolean("V4M112", true)) {
            if (course.getPubTime() != 0) {
                timeText.setText(TimeUtils.formatTimeAgo(context, course.getPubTime()));
            } else if (course.getModTime() != 0) {
                timeText.setText(TimeUtils.formatTimeAgo(context, course.getModTime()));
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
        // The text contents are hidden for type 8, whose content is shown in the WebView by
        // setupWebCourse.
        if (TextUtils.isEmpty(course.getContents()) || AppUtils.isEmptyString(course.getResTypeId())
                || Integer.parseInt(course.getResTypeId()) == 8) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(course.getContents());
            contentText.setVisibility(View.VISIBLE);
        }
        if (!AppUtils.isEmptyString(course.getResTypeId())) {
            switch (Integer.parseInt(course.getResTypeId())) {
                case 1:
                    initVideoCourse();
                    break;
                case 2:
                    initImageCourse();
                    startReadTimer();
                    break;
                case 3:
                    initPdfCourse();
                    startReadTimer();
                    break;
                case 4:
                    initPptCourse();
                    startReadTimer();
                    break;
                case 5:
                    initHtmlCourse();
                    startReadTimer();
                    break;
                case 6:
                    initLinkCourse();
                    break;
                case 7:
                    startReadTimer();
                    break;
                case 8:
                    setupWebCourse();
                    startReadTimer();
                    break;
                case 9:
                    initAudioPlayer();
                    break;
                default:
                    showToast(getString(R.string.course_info_activity_025));
                    courseLayout.setVisibility(View.GONE);
                    return;
            }
            // Action buttons are set up only for known types, after the type-specific views exist.
            initActionButtons();

            if (TextUtils.isEmpty(course.getCourseComment())) {
                getPermissionContext.setVisibility(View.GONE);
            } else {
                reviewContent.setText(course.getCourseComment());
                getPermissionContext.setVisibility(View.VISIBLE);
            }

            // An attached exam enables the exercise button and records its id and join flag for
            // openExercises.
            if (course.getHasExamFlag() == 1) {
                examId = course.getExamId();
                doExercisesText.setOnClickListener(this);
                exercisesLayout.setVisibility(View.VISIBLE);
                examJoined = course.getJoinFlag() == 1;
            }
            if (likeEnabled) {
                initScoreView();
            }

            // The activity's progress icon is turned on for every rendered course, and the
            // progress popup is shown once if the course is unread.
            if (getActivity() != null && getActivity() instanceof GamingActivity) {
                ((GamingActivity) getActivity()).updateReadProgressIcon(true);
            }
            if (!course.isHasReaded()) {
                showReadProgress();
            }
        } else {
            showToast(getString(R.string.course_info_activity_025));
            courseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An average of 0 shows a grey placeholder instead of a number. A non-zero own rating locks
     * the stars and shows the rated label; otherwise the submit button stays disabled until at
     * least one star is chosen.
     */
    public final void initScoreView() {
        if (course.getAvgStar() == 0) {
            courseScoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            courseScoreText.setTextSize(14);
            courseScoreText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            courseScoreText.setText(getString(R.string.course_info_activity_026));
        } else {
            courseScoreText.setTextColor(ThemeUtils.getThemeColor());
            courseScoreText.setTextSize(20);
            courseScoreText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            courseScoreText.setText(String.valueOf(course.getAvgStar()));
        }

        if (course.getMarkStarNum() != 0) {
            gradeView.setNormalStars(course.getMarkStarNum());
            gradeView.setCanSelect(false);

            submitGradeText.setVisibility(View.GONE);
            gradingText.setVisibility(View.VISIBLE);
        } else {
            submitGradeText.setEnabled(false);
            submitGradeText.setOnClickListener(this);
            gradeView.setOnScoreChangeListener(new GradeView.OnScoreChangeListener() {

                @Override
                public void onScoreChanged(int score) {
                    if (score < 1) {
                        submitGradeText.setEnabled(false);
                    } else {
                        submitGradeText.setEnabled(true);
                    }
                }
            });
        }
        scoreLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up every content view the renderers use and stores it in a field; it has to run before
     * renderCourseDetail and the init methods, which expect these fields to be set. The user's
     * text-size offset from V4U034 is then applied to the title, subtitle and content texts.
     */
    public final void bindViews() {
        LinearLayout mLayoutContent = (LinearLayout) findView(R.id.mLayoutCourseContent);
        LinearLayout mLayoutTitle = (LinearLayout) findView(R.id.mLayoutTitleContent);
        titleText = (TextView) findView(R.id.mTvCourseTitle);
        tagText = (TextView) findView(R.id.mTvTag);
        timeText = (TextView) findView(R.id.mTvTime);
        subTitleText = (TextView) findView(R.id.mTvSubTitle);
        contentText = (TextView) findView(R.id.mTvContent);
        webViewContainer = (LinearLayout) findView(R.id.mWebViewContainer);
        webView = (WebView) findView(R.id.mWebView);
        longImageView = (CourseLongImageView) findView(R.id.mCourseLongImageView);
        pdfLayout = (ConstraintLayout) findView(R.id.mLayoutPDF);
        pdfPager = (ViewPager) findView(R.id.mViewPagerPDF);
        pdfNumText = (TextView) findView(R.id.mTvPDFNum);
        pdfGuide = (RelativeLayout) findView(R.id.mLayoutPDFGuide);
        pptLayout = (ConstraintLayout) findView(R.id.mLayoutPPT);
        pptPager = (ViewPager) findView(R.id.mViewPagerPPT);
        pptNumText = (TextView) findView(R.id.mTvPPTNum);
        pptGuide = (RelativeLayout) findView(R.id.mLayoutPPTGuide);
        layoutVideo = (ConstraintLayout) findView(R.id.mLayoutVideo);
        RelativeLayout mLayoutVideoContent = (RelativeLayout) findView(R.id.mLayoutVideoContent);
        videoPlayContainer = (RelativeLayout) findView(R.id.mVideoPlayContainer);
        videoPlayer = (TXVideoPlayer) findView(R.id.mTXVideoPlayer);
        videoBg = (ImageView) findView(R.id.mIvVideoBg);
        layoutVideoPlay = findView(R.id.mLayoutVideoPlay);
        ImageView mIvVideoPlay = (ImageView) findView(R.id.mIvVideoPlay);
        videoDuration = (TextView) findView(R.id.mTvVideoDuration);
        watchJumpLayout = (LinearLayout) findView(R.id.mLayoutWatchJump);
        dismissExamLoading = (LinearLayout) findView(R.id.mLayoutAudio);
        audioPlayIcon = (ImageView) findView(R.id.mIvAudioPlay);
        audioSeekBar = (SeekBar) findView(R.id.mSeekBarAudio);
        audioCurrentText = (TextView) findView(R.id.mTvAudioCurrent);
        audioDurationText = (TextView) findView(R.id.mTvAudioDuration);
        layoutLink = findView(R.id.mLayoutLink);
        linkImage = (ImageView) findView(R.id.mIvLinkImage);
        getPermissionContext = (LinearLayout) findView(R.id.mLayoutReview);
        reviewContent = (TextView) findView(R.id.mTvReviewContent);
        getDownloadState = (LinearLayout) findView(R.id.mLayoutInteractive);
        likeLayout = (LinearLayout) findView(R.id.mLayoutLike);
        getScrollView = (ColorImageView) findView(R.id.mIvLike);
        likeNumber = (TextView) findView(R.id.mTvLikeNumber);
        collectionLayout = (LinearLayout) findView(R.id.mLayoutCollection);
        collectionIcon = (ColorImageView) findView(R.id.mIvCollection);
        collectionState = (TextView) findView(R.id.mTvCollectionState);
        downloadLayout = (LinearLayout) findView(R.id.mLayoutDownload);
        downloadIcon = (ColorImageView) findView(R.id.mIvDownload);
        downloadState = (TextView) findView(R.id.mTvDownloadState);
        dismissLoadingAfterShare = (LinearLayout) findView(R.id.mLayoutShare);
        ColorImageView mIvShare = (ColorImageView) findView(R.id.mIvShare);
        TextView mTvShare = (TextView) findView(R.id.mTvShare);
        exercisesLayout = (LinearLayout) findView(R.id.mLayoutExercises);
        doExercisesText = (ColorTextView) findView(R.id.mTvDoExercises);
        scoreLayout = (LinearLayout) findView(R.id.mLayoutScore);
        courseScoreText = (TextView) findView(R.id.mCourseScore);
        gradeView = (GradeView) findView(R.id.mGradeView);
        submitGradeText = (ColorTextView) findView(R.id.mTvSubmitGrade);
        // Colours the submit-grade button with the current theme colour before any state is
        // applied to it.
        ColorThemeHelper.applyThemeColor(submitGradeText, ThemeUtils.getThemeColor(), false);
        gradingText = (TextView) findView(R.id.mTvGrading);
        TextSizeUtils.setTextSizeOffset(UserPrefs.getUserInt("V4U034", 0));
        TextSizeUtils.increaseTextSize(titleText);
        TextSizeUtils.increaseTextSize(subTitleText);
        TextSizeUtils.increaseTextSize(contentText);
    }

    /**
     * 加载图片课程
     */
    public final void initImageCourse() {
        // The long image is shown only when the course has a middle icon, but the image it loads
        // is resUrl. A tap opens ShowImgActivity with the course id, title, URL and startReadTime.
        if (!TextUtils.isEmpty(course.getMiddleIcon())) {
            longImageView.loadImage(course.getResUrl());
            longImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowImgActivity.class);
                    intent.putExtra("courseId", course.getCourseId());
                    intent.putExtra("title", course.getTitle());
                    intent.putExtra("fromwhere", "1");
                    intent.putExtra("startReadCourseTime", startReadTime);
                    intent.putExtra("resUrl", course.getResUrl());
                    intent.putExtra("watermark", true);
                    startActivity(intent);
                }
            });
            longImageView.setVisibility(View.VISIBLE);
        } else {
            longImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any of the actions below can send a request.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.mLayoutCollection:
                toggleFavorite();
                break;
            case R.id.mLayoutDownload:
                onDownloadClick();
                break;
            case R.id.mLayoutLike:
                appraiseCourse();
                break;
            case R.id.mLayoutShare:
                ShareHelper.shareCourse(getActivity(), course);
                break;
            case R.id.mTvDoExercises:
                openExercises();
                break;
            case R.id.mTvSubmitGrade:
                submitGrade(gradeView.getGradeScore());
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Starts the load chain: quest content, then setupExamContent, then progress and
        // rendering. It reads passInfo, which initView sets from the arguments.
        loadPassPaper(passInfo.getQuestContentId(), passInfo.getContentType(), passInfo.getContentId(), questInstId);
        trackEvent(getString(R.string.gaming_fragment_001), "" + passInfo.getContentId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment so the onEventMainThread handlers below receive events.
        registerEventBus();
    }

    /**
     * 加载html课程
     */
    public final void initHtmlCourse() {
        // Type 5 loads the course's HTML file from its resource folder; for example, resUrl
        // ".../c1" with resName "index" gives ".../c1/index.html". Cookies are synced for that URL
        // before loading, so the request carries the user values.
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_COMPATIBILITY_MODE exists only from Lollipop on; older versions keep
            // their default mixed-content handling.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stays blank instead of
                // continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is consumed by returning true: http and https links open in
                // WebActivity, other schemes are ignored, and the inline WebView stays on the
                // course page.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebConfig config = new WebConfig(url);
                    config.setLoading(true);
                    WebActivity.start(context, config);
                }
                return true;
            }
        });

        String urlString = course.getResUrl() + "/" + course.getResName() + ".html";
        syncCookies(urlString);
        webView.loadUrl(urlString);
        webViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 通过webview加载课程html内容
     */
    public final void setupWebCourse() {
        // Type 8 prepares the WebView with zoom allowed but zoom buttons hidden, then
        // loadCourseHtml fills it with server HTML; the loading indicator shown here is hidden by
        // that request's callbacks.
        WebSettings settings = webView.getSettings();
        settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebConfig config = new WebConfig(url);
                    config.setLoading(true);
                    WebActivity.start(context, config);
                }
                return true;
            }
        });
        showLoading();
        loadCourseHtml();
    }

    /**
     * 加载pdf课件(jpg)
     */
    public final void initPdfCourse() {
        // Type 3 builds JPEG page URLs numbered from 1; for example, pages "3" gives resUrl/1.jpg,
        // resUrl/2.jpg and resUrl/3.jpg, and the counter starts at "1/3". Page changes are saved
        // per user and URL, with the last page stored as 0 so the next visit starts over. A saved
        // page is restored only when it lies strictly between 0 and the page count.
        pageUrls.clear();
        for (int i = 0; i < Integer.parseInt(course.getPages()); i++) {
            pageUrls.add(course.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pdfNumText.setText(String.format("%d/%d", 1, pageUrls.size()));
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(context, pageUrls);
        adapter.setOnImageClickListener(new PhotoPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int pos) {
                Intent intent = new Intent(context, DisplayImageActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "1"); // 从PDF跳转过去
                intent.putExtra("startReadCourseTime", startReadTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("resType", course.getResTypeId());
                intent.putExtra("pages", course.getPages());
                intent.putExtra("currentItemNum", pos);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pdfPager.setAdapter(adapter);
        pdfPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                pdfNumText.setText(String.format("%d/%d", pos + 1, pageUrls.size()));
                // A record is created on the first page change when none was found; the field is
                // shared with initPptCourse.
                if (getPptRecord == null) {
                    getPptRecord = new PPTRecord(UserPrefs.getUserId(), course.getResUrl(), pos);
                }
                getPptRecord.setPage(pos);
                if (pos == pageUrls.size() - 1) {
                    getPptRecord.setPage(0);
                }
                DatabaseUtils.getDatabase().save(getPptRecord);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is attached before the restore, so restoring a page also runs
        // onPageSelected and saves the record again.
        getPptRecord = DatabaseUtils.findPptRecord(UserPrefs.getUserId(), course.getResUrl());
        if (getPptRecord != null) {
            int pageNum = getPptRecord.getPage();
            if (pageNum > 0 && pageNum < pageUrls.size()) {
                pdfPager.setCurrentItem(pageNum, false);
            }
        }

        // V4U058 is shared with the PPT guide, so dismissing either guide hides both from then on.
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
     * 加载ppt课件（jpg）
     */
    public final void initPptCourse() {
        // Type 4 uses the same page-image flow as initPdfCourse, but with the PPT pager, counter
        // and guide; the image click marks its source as "0" instead of "1".
        pageUrls.clear();
        for (int i = 0; i < Integer.parseInt(course.getPages()); i++) {
            pageUrls.add(course.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pptNumText.setText(String.format("%d/%d", 1, pageUrls.size()));
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(context, pageUrls);
        adapter.setOnImageClickListener(new PhotoPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int pos) {
                Intent intent = new Intent(context, DisplayImageActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "0");//从PPT跳转过去
                intent.putExtra("startReadCourseTime", startReadTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("resType", course.getResTypeId());
                intent.putExtra("pages", course.getPages());
                intent.putExtra("currentItemNum", pos);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pptPager.setAdapter(adapter);
        pptPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                pptNumText.setText(String.format("%d/%d", pos + 1, pageUrls.size()));
                if (getPptRecord == null) {
                    getPptRecord = new PPTRecord(UserPrefs.getUserId(), course.getResUrl(), pos);
                }
                getPptRecord.setPage(pos);
                if (pos == pageUrls.size() - 1) {
                    getPptRecord.setPage(0);
                }
                DatabaseUtils.getDatabase().save(getPptRecord);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        getPptRecord = DatabaseUtils.findPptRecord(UserPrefs.getUserId(), course.getResUrl());
        if (getPptRecord != null) {
            int pageNum = getPptRecord.getPage();
            if (pageNum > 0 && pageNum < pageUrls.size()) {
                pptPager.setCurrentItem(pageNum, false);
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
     * 打开外链课程
     */
    public final void initLinkCourse() {
        // Type 6: a tap opens the link in WebActivity. For course type 3 the URL comes from a
        // sendObjAction request and gets a schoPlatform=1 parameter; otherwise resUrl is opened
        // directly. Either way, startReadTime is set on the first open and passed as the config's
        // timeout, with the course id as the tag.
        layoutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course.getCourseType() == 3) {
                    showLoading();
                    ApiRequests.sendObjAction(1, Long.parseLong(course.getCourseId()), "", new JsonResponseCallback() {
                        @Override
                        public void onError(int errCode, String errMessage) {
                            dismissLoading();
                            showToast(errMessage);
                        }

                        @Override
                        public void onSuccess(String res, int headStatus, String message) {
                            dismissLoading();
                            if (startReadTime < 0) {
                                startReadTime = new DateTime().getMillis();
                            }
                            String url = AppUtils.appendUrlParam(res, "schoPlatform", "1");
                            WebConfig config = new WebConfig(url, course.getTitle());
                            config.setRefreshable(true);
                            config.setVersion("1");
                            config.setTag(course.getCourseId());
                            config.setTimeout(startReadTime);
                            WebActivity.start(context, config);
                        }
                    });
                } else {
                    if (startReadTime < 0) {
                        startReadTime = new DateTime().getMillis();
                    }
                    WebConfig config = new WebConfig(course.getResUrl(), course.getTitle());
                    config.setRefreshable(true);
                    config.setVersion("1");
                    config.setTag(course.getCourseId());
                    config.setTimeout(startReadTime);
                    WebActivity.start(context, config);
                }
            }
        });
        layoutLink.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadImageDefault(linkImage, course.getMiddleIcon());
        CourseUtils.setCoverScaleType(linkImage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to the helper created in requestDownloadPermission, which
        // then runs its granted or denied callback.
        if (permissionHelper != null) {
            permissionHelper.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 加载视频课程
     */
    public final void initVideoCourse() {
        // Type 1 sizes the video box by orientation: 345:450 when the source is taller than it is
        // wide, 345:194 otherwise. The cover and duration stay visible until play is tapped.
        // Player callbacks drive the reading timer, the heartbeat and the saved watch position,
        // and the first tap looks for an offline file before going through the Wi-Fi check.
        ConstraintSet set = new ConstraintSet();
        set.clone(layoutVideo);
        if (course.getResHeight() > course.getResWidth()) { // 竖屏
            set.setDimensionRatio(R.id.mLayoutVideoContent, "345:450");
        } else {
            set.setDimensionRatio(R.id.mLayoutVideoContent, "345:194");
        }
        set.applyTo(layoutVideo);

        videoPlayer.setVisibility(View.GONE);
        videoPlayer.setGestureEnable(false);
        videoPlayer.setSpeedVisible(true);
        // Seeking is allowed when module V4M118 permits it or when the course is already read.
        videoPlayer.setCanSwitchProgress(allowSwitchProgress || course.isHasReaded());
        videoPlayer.setVideoCallback(new TXVideoPlayer.PlayerCallback() {
            @Override
            public void onSeekStart() {
                super.onSeekStart();
                // Shows the same message used when audio seeking is locked.
                showToast(getString(R.string.course_info_activity_024));
            }

            @Override
            public void onResume() {
                super.onResume();
                CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);
                studyTracker.reportHeartbeat();
                studyTracker.scheduleNext();

                trackEvent("课程详情", "视频继续");
                reportReadTime(startReadTime);
            }

            @Override
            public void onPause() {
                super.onPause();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
                studyTracker.reportHeartbeat();
                studyTracker.cancelNext();

                // The position is saved in milliseconds (seconds × 1000) under the video URL for
                // checkWatchJump; completion stores 0, which stays under the 15000 threshold, so a
                // finished video is not offered again.
                VideoWatchUtils.saveWatchTime(videoPlayer.getVideoResourcesUrl(), videoPlayer.getCurrentPlaybackTime() * 1000);
                trackEvent("课程详情", "视频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();

                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
                studyTracker.reportHeartbeat();
                studyTracker.cancelNext();

                VideoWatchUtils.saveWatchTime(videoPlayer.getVideoResourcesUrl(), 0);
                trackEvent("课程详情", "视频结束");
            }

            @Override
            public void onPlay() {
                // Play creates or reuses the timer record, then checks whether a saved position is
                // worth offering.
                startReadTimer();

                studyTracker.reportHeartbeat();
                studyTracker.scheduleNext();
                checkWatchJump(videoPlayer.getVideoResourcesUrl());
                trackEvent("课程详情", "播放视频");
            }

            @Override
            public void onSpeedChanged(float oldValue, float newValue) {
                super.onSpeedChanged(oldValue, newValue);
                // The new speed is recorded on the timer record keyed by course id and start time.
                CourseReadTimeUtils.updateSpeed(course.getCourseId(), startReadTime, newValue);
                trackEvent("视频播放", "切换倍速 " + newValue);
            }
        });
        videoPlayer.setTXVideoPlayerListener(new PlayerView.PlayerListener() {
            @Override
            public boolean onFullScreenToggle(boolean newState) {
                if (newState) {
                    enterFullScreen();
                } else {
                    exitFullScreen();
                }
                return true;
            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
            }
        });
        // As with the audio button, only the first tap looks for an offline file; later taps play
        // getResourceUrl(course) directly, without the Wi-Fi prompt.
        layoutVideoPlay.setOnClickListener(new View.OnClickListener() {
            private boolean loaded = false;

            @Override
            public void onClick(View view) {
                if (loaded) {
                    playOnlineVideo(CourseUtils.getResourceUrl(course));
                } else {
                    loaded = true;
                    CourseUtils.getOfflineFile(context, Long.parseLong(course.getCourseId()), new CourseUtils.OfflineCallback() {
                        @Override
                        public void onError() {
                            checkOnlineVideo(CourseUtils.getResourceUrl(course));
                        }

                        @Override
                        public void onResult(boolean available, String path) {
                            if (available) {
                                course.setResUrl(path);
                                playOnlineVideo(course.getResUrl());
                                trackEvent("课程详情", "离线视频");
                            } else {
                                checkOnlineVideo(CourseUtils.getResourceUrl(course));
                            }
                        }
                    });
                }
            }
        });
        ImageLoadUtils.loadImageDefault(videoBg, course.getMiddleIcon());
        videoBg.setVisibility(View.VISIBLE);
        // A non-positive media length hides the duration label.
        long audioTime = course.getMediaSecond();
        if (audioTime > 0) {
            videoDuration.setVisibility(View.VISIBLE);
            videoDuration.setText(TimeUtils.formatMinuteSecond(audioTime));
        } else {
            videoDuration.setVisibility(View.GONE);
        }
        layoutVideoPlay.setVisibility(View.VISIBLE);
        layoutVideo.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化操作按钮
     */
    public final void initActionButtons() {
        // Shows the like, favourite, download and share buttons according to module settings and
        // course flags, counting the visible ones; the interaction row is hidden when the count
        // stays 0. The like button is always hidden when likeEnabled is on, because the
        // star-rating section is shown instead.
        int hiddenVisibility = View.GONE;
        int showCount;
        if (likeEnabled) {
            likeLayout.setVisibility(View.GONE);
            showCount = 0;
        } else if (ModulePrefs.getModuleBoolean("V4M014", true)) {
            likeLayout.setVisibility(View.VISIBLE);
            likeLayout.setOnClickListener(this);

            if (course.isHasAppraised()) {
                getScrollView.setSelected(true);
                likeNumber.setText(getString(R.string.course_info_activity_011, course.getAppraiseNum()));
            } else {
                likeNumber.setText(getString(R.string.course_info_activity_012, course.getAppraiseNum()));
            }
            showCount = 1;
        } else {
            likeLayout.setVisibility(View.GONE);
            showCount = 0;
        }

        if (ModulePrefs.getModuleBoolean("V4M013", true)) {
            collectionLayout.setVisibility(View.VISIBLE);
            collectionLayout.setOnClickListener(this);
            showCount++;
            if (course.isHasFavrited()) {
                collectionIcon.setSelected(true);
                collectionState.setText(getString(R.string.course_info_activity_013));
            } else {
                collectionIcon.setSelected(false);
                collectionState.setText(getString(R.string.course_info_activity_014));
            }
        } else {
            collectionLayout.setVisibility(View.GONE);
        }

        if (ModulePrefs.getModuleBoolean("V4M015", true)) {
            if (AppUtils.isEmptyString(course.getResTypeId())) {
                downloadLayout.setVisibility(View.GONE);
            } else {
                int resType = Integer.parseInt(course.getResTypeId());
                if (resType == 1 || resType == 2 || resType == 3 || resType == 4 || resType == 5 || resType == 9) {
                    downloadIcon.setSelected(false);
                    // For a downloadable course, a stored DownloadInfo picks the label by its
                    // status code and locks the button, while no record shows the default label. A
                    // status outside 0 to 4 leaves the label unchanged but still locks the button.
                    if (DownloadPathUtils.isDownloadable(course)) {
                        DownloadInfo downloadInfo = DatabaseUtils.findDownloadInfoByCourse(AppUtils.parseLongOrDefault(course.getCourseId(), -1));
                        if (downloadInfo == null) {
                            downloadState.setText(getString(R.string.course_info_activity_015));
                        } else {
                            if (downloadInfo.getStatus() == 1) {
                                downloadState.setText(getString(R.string.course_info_activity_016));
                            } else if (downloadInfo.getStatus() == 0) {
                                downloadState.setText(getString(R.string.course_info_activity_017));
                            } else if (downloadInfo.getStatus() == 4) {
                                downloadState.setText(getString(R.string.course_info_activity_018));
                            } else if (downloadInfo.getStatus() == 2) {
                                downloadState.setText(getString(R.string.course_info_activity_018));
                            } else if (downloadInfo.getStatus() == 3) {
                                downloadState.setText(getString(R.string.course_info_activity_019));
                            }
                            downloadLayout.setClickable(false);
                            downloadIcon.setSelected(true);
                        }
                    }
                    downloadLayout.setVisibility(View.VISIBLE);
                    downloadLayout.setOnClickListener(this);
                    showCount++;
                } else {
                    downloadLayout.setVisibility(View.GONE);
                }
            }
        } else {
            downloadLayout.setVisibility(View.GONE);
        }

        int resShareFlag = course.getShareFlag();
        // Share flags 1, 3 and 4 show the share button; any other value hides it.
        if (resShareFlag == 1 || resShareFlag == 3 || resShareFlag == 4) {
            dismissLoadingAfterShare.setVisibility(View.VISIBLE);
            dismissLoadingAfterShare.setOnClickListener(this);
            showCount++;
        } else {
            dismissLoadingAfterShare.setVisibility(View.GONE);
        }
        getDownloadState.setVisibility(showCount > 0 ? View.VISIBLE : hiddenVisibility);
    }

    /**
     * 播放或暂停音频
     */
    public final void playAudioUrl(String url) {
        // While the player's loading flag is set, the URL is loaded with a spinner; after that,
        // the same call toggles between pause and play, so the button needs no state of its own.
        if (audioPlayer.loading) {
            audioPlayer.showLoading();
            audioPlayer.load(url);
        } else {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            } else {
                audioPlayer.play();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.gaming_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the page ends the keep-audio request made by UpdateEvent.
        audioPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses whatever is playing, resets the questions and closes the popup once the page is
        // no longer visible; audio keeps playing while audioPaused is set.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pausePlayback();
        }
        if (!audioPaused) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
        }

        if (examAdapter != null) {
            examAdapter.resetAll();
        }

        if (getPptNum != null && getPptNum.isShowing()) {
            getPptNum.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Releases everything the page may hold: image bitmaps, question state, both players, the
        // wake lock and the heartbeat. It then stops the reading-timer record if one was started.
        // studyTracker is created in initView, so it is expected to be non-null here.
        super.onDestroy();
        if (longImageView != null) {
            longImageView.recycleBitmaps();
        }
        if (examAdapter != null) {
            examAdapter.resetAll();
        }
        if (videoPlayer != null) {
            videoPlayer.stopPlayback(true);
            videoPlayer.release();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer.reset();
        }
        if (getPdfContext != null) {
            getPdfContext.release();
        }
        studyTracker.cancelNext();

        if (course != null && startReadTime > 0) {
            CourseReadTimeUtils.stopReadTimer(course.getCourseId(), startReadTime);
        }
    }

    /**
     * Handles a timer-start request whose label must equal the course id joined with startReadTime
     * as text; for example, "123" and 5000 give "1235000". With no timer record it starts one;
     * with a record it resumes it.
     */
    public void onEventMainThread(CourseTag2 event) {
        if (course == null || startReadTime <= 0) {
            return;
        }
        if (event.getTagLabel().equals(course.getCourseId() + startReadTime)) {
            if (CourseReadTimeUtils.findRecord(course.getCourseId(), startReadTime) == null) { // 开始计时
                startReadTimer();
            } else {    // 恢复计时
                CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only the non-player reading timer (types other than 1, 9 and 6); video and audio
        // are left to onStop or stopPlaying.
        if (course != null && startReadTime > 0) {
            if (!course.getResTypeId().equals(String.valueOf(1)) && !course.getResTypeId().equals(String.valueOf(9))
                    && !course.getResTypeId().equals(String.valueOf(6))) {
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
            }
        }
    }

    /**
     * True whenever a course is loaded, whether or not it has been read.
     */
    public boolean hasReadProgress() {
        return course != null ? true : false;
    }

    /**
     * Off Wi-Fi, online playback waits for the user's confirmation, and cancelling leaves the
     * cover in place; on Wi-Fi it plays at once.
     */
    public final void checkOnlineVideo(final String resUrl) {
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.course_info_activity_030), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    playOnlineVideo(resUrl);
                    trackEvent("课程详情", "在线视频");
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setConfirmText(getString(R.string.course_info_activity_031));
            dialog.show();
            return;
        }
        playOnlineVideo(resUrl);
        trackEvent("课程详情", "在线视频");
    }

    /**
     * Hides the cover and play button and shows the player before starting it.
     */
    public final void playOnlineVideo(String url) {
        layoutVideoPlay.setVisibility(View.GONE);
        videoBg.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.playVideo(url, null);
    }

    /**
     * Marks the course read when the event's title equals the course id.
     */
    public void onEventMainThread(CourseLabel event) {
        if (course != null && !AppUtils.isEmptyString(course.getCourseId())) {
            if (event.getTitle().equals(course.getCourseId())) {
                markCourseRead();
            }
        }
    }

    /**
     * Any such event marks the exam as joined, so the next exercise tap opens the results. Only a
     * finished event for this exam sets the finish state and reloads progress with the extra
     * message code, which may then mark the course read.
     */
    public void onEventMainThread(ProgressStatus event) {
        examJoined = true;
        if (event.getFinished() && event.getPosition() == examId) {
            if (course != null) {
                course.setFinishState(1);
                loadCourseProgress(false, "JAFEXCPS");
            }
        }
    }

    // 转到指定页数
    public void onEventMainThread(StringIntEvent event) {
        // Jumps the PDF or PPT pager to the page sent for this course, without animation; other
        // types ignore the event.
        if (event == null || course == null) {
            return;
        }
        if (!event.getCourseId().equals(course.getCourseId())) {
            return;
        }
        if (AppUtils.isEmptyString(course.getResTypeId())) {
            return;
        }
        int typeId = Integer.parseInt(course.getResTypeId());
        switch (typeId) {
            case 3:
                pdfPager.setCurrentItem(event.getPosition(), false);
                break;
            case 4:
                pptPager.setCurrentItem(event.getPosition(), false);
                break;
        }
    }

    public void onEventMainThread(UpdateEvent event) {
        // Keeps the audio playing through the next stopPlaying or onStop, until onResume clears
        // the flag.
        audioPaused = true;
    }

    /**
     * 暂停或恢复播放与阅读计时
     */
    public void onEventMainThread(StringIntSelectEvent event) {
        // Handles pause (1001) and resume (1002) requests for this course once its timer has
        // started. The players are paused or resumed first; type 6 stops there because it has no
        // timer here.
        if (event == null) {
            return;
        }
        if (course == null) {
            return;
        }
        if (!event.getKey().equals(String.valueOf(course.getCourseId()))) {
            return;
        }
        if (startReadTime <= 0) {
            return;
        }
        if (event.getAction() == 1001) { // 暂停计时并暂停播放
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                videoPlayer.pausePlayback();
            }
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            if (course.getResTypeId().equals(String.valueOf(6))) {
                return;
            }
            // For types 1 and 9 the timer is left to the player callbacks; every other type is
            // paused here.
            if (!course.getResTypeId().equals(String.valueOf(1)) && !course.getResTypeId().equals(String.valueOf(9))) {
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
            }
        } else if (event.getAction() == 1002) { // 恢复播放和计时
            if (videoPlayer != null) {
                videoPlayer.resumePlayback();
            }
            if (audioPlayer != null) {
                audioPlayer.play();
            }
            if (course.getResTypeId().equals(String.valueOf(6))) {
                return;
            }
            // Resume applies to every timed type, including 1 and 9.
            CourseReadTimeUtils.resumeReadTimer(course.getCourseId(), startReadTime);
        }
    }

    public void onEventMainThread(EmptyHolder event) {
        // When the network is gone, only the video of a supervised course is paused; audio and
        // timers are left as they are.
        if (!AppUtils.isNetworkAvailable(context)) {
            if (course != null && course.isNeedStudySupervision()) {
                if (videoPlayer != null) {
                    videoPlayer.pausePlayback();
                }
            }
        }
    }

    /**
     * 更新进度状态
     */
    public void onEventMainThread(CourseProgressEntry event) {
        // Replaces the progress with the event's progress when its summary equals the course id
        // joined with startReadTime. The read flag is then merged the same way loadCourseProgress
        // does it, and the activity's progress icon is refreshed.
        if (course == null) {
            return;
        }
        if (event != null && event.getSummary().equals(course.getCourseId() + startReadTime)) {
            getProgressVo = event.getProgressVo();
            course.setHasReaded(course.isHasReaded() || getProgressVo.isDone());
            getProgressVo.setDone(course.isHasReaded());
            if (getActivity() != null && getActivity() instanceof GamingActivity) {
                ((GamingActivity) getActivity()).updateReadProgressIcon(true);
            }
        }
    }
}
