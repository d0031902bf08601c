package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseExamResultVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.exam.ui.AudioPlayer;
import lib.common.app.module.base.BaseActivity;
import lib.common.app.module.comment.contract.CommentView;
import comment.dialog.CommentDialog;
import lib.common.app.module.course.adapter.ChapterAdapter;
import lib.common.app.module.course.dialog.ExerciseTipDialog;
import lib.common.app.module.course.event.CourseRefreshEvent;
import lib.common.app.module.course.event.CourseReloadEvent;
import lib.common.app.module.course.event.ExerciseFinishEvent;
import lib.common.app.module.course.event.PageChangeEvent;
import lib.common.app.module.course.event.PlayStateEvent;
import lib.common.app.module.course.event.ProgressUpdateEvent;
import lib.common.app.module.course.event.StudyRecordEvent;
import lib.common.app.module.course.utils.CoursePlayMonitor;
import lib.common.app.module.course.utils.StudyRecordManager;
import lib.common.app.module.course.utils.StudyTimer;
import app.util.TimeUtils;
import lib.common.app.module.network.event.NetworkChangeEvent;
import lib.common.app.net.http.callback.StringCallback;
import lib.common.app.service.audio.AudioServiceManager;
import app.util.AppUtils;
import app.util.JsonUtils;
import lib.common.app.utils.http.ApiCallback;
import lib.common.app.utils.http.HttpApi;
import lib.common.app.widget.dialog.BaseDialog;
import lib.common.app.widget.dialog.ConfirmDialog;
import lib.common.app.widget.dialog.CountdownDialog;
import lib.common.app.widget.dialog.TipDialog;
import lib.common.app.widget.helper.PageHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity extends BaseActivity implements CommentView {
    public DownloadService.DownloadBinder downloadBinder;
    public GradeView gradeView;
    public StudyTimer studyTimer;
    public PageHelper pageHelper;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutFullWatchJump)
    public LinearLayout mLayoutFullWatchJump;
    @BindView(id = com.sylefen.manager_puyi.R.id.mWatermarkView)
    public WatermarkView mWatermarkView;
    public View headerView;
    public AudioPlayer audioPlayer;
    public TextView tvCourseName;
    public View layoutBottomBar;
    public TextView tvStudyTime;
    public ChapterAdapter chapterAdapter;
    public TextView tvTeacher;
    public CourseLongImageView longImageView;
    public ConstraintLayout layoutImagePager;
    public ViewPager imagePager;
    public TextView tvExam;
    public CoursePlayMonitor playMonitor;
    public ConstraintLayout layoutPptPager;
    public long sourceId;
    public ConfirmDialog networkDialog;
    public ViewPager pptPager;
    public StudyingCourseProgressVo progressVo;
    public RelativeLayout layoutVideo;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutRoot)
    public View mLayoutRoot;
    public ConstraintLayout layoutDocument;
    @BindView(id = com.sylefen.manager_puyi.R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    public View layoutAudio;
    public V4_RoundProgressView roundProgressView;
    public TextView tvProgress;
    public TXVideoPlayer videoPlayer;
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvReadProgress)
    public ImageView mIvReadProgress;
    @BindView(id = com.sylefen.manager_puyi.R.id.mHeaderIvRight)
    public ImageView mHeaderIvRight;
    public LinearLayout layoutWatchJump;
    @BindView(id = com.sylefen.manager_puyi.R.id.mListView)
    public RefreshListView mListView;
    public CommentDialog commentDialog;
    public CourseVo course;
    public long courseId;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutControl)
    public RelativeLayout mLayoutControl;
    public View layoutIntro;
    public V4_NoScrollListView chapterListView;
    @BindView(id = com.sylefen.manager_puyi.R.id.mLayoutComment)
    public LinearLayout mLayoutComment;
    @BindView(id = com.sylefen.manager_puyi.R.id.mTvCommentNumber)
    public TextView mTvCommentNumber;
    public LinearLayout layoutChapter;
    public long startTime;
    @BindView(id = com.sylefen.manager_puyi.R.id.mIvLike)
    public ColorImageView mIvLike;
    public long studyDuration;
    public int currentIndex;
    public List<String> imageUrls = new ArrayList<>();
    public boolean firstLoad = true;
    public long resourceId = -1L;
    public long chapterId = -1L;
    public long exerciseId = 0L;
    public boolean exerciseDone = false;
    public List<String> resourceIds = new ArrayList<>();
    public boolean isPaused = false;
    public boolean isLocked = false;
    public boolean tipShown = false;
    public int retryCount = 0;

    /**
     * Loads the course, then decides between the detail view and the buy tip. A failure or an
     * unparsable body ends with an error or empty tip, and the loading indicator is dismissed on
     * every path.
     */
    public final void requestCourseInfo() {
        HttpApi.getCourseInfo(courseId, "" + sourceId, new ApiCallback() {
            @Override
            public void onFailure(int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.showCourseInfoError(CourseInfoActivity.this, message);
            }

            @Override
            public void onSuccess(String json, int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.setCourse(CourseInfoActivity.this, JsonUtils.fromJson(json, CourseVo.class));
                if (CourseInfoActivity.getCourse(CourseInfoActivity.this) == null) {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    CourseInfoActivity.showCourseEmptyTip(activity,
                            activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_021));
                    return;
                }
                // The read flag is merged in both directions so it only ever goes from unread to
                // read. If either the course or the progress reports done, both end up done; an
                // earlier "done" is never cleared here.
                if (CourseInfoActivity.getProgressVo(CourseInfoActivity.this) != null) {
                    CourseInfoActivity.getCourse(CourseInfoActivity.this)
                            .setHasReaded(CourseInfoActivity.getCourse(CourseInfoActivity.this).isHasReaded()
                            || CourseInfoActivity.getProgressVo(CourseInfoActivity.this).isDone());
                    CourseInfoActivity.getProgressVo(CourseInfoActivity.this)
                            .setDone(CourseInfoActivity.getCourse(CourseInfoActivity.this).isHasReaded());
                }
                // a course without a price can be shown directly, otherwise the buy tip is shown
                if (AppUtils.isEmpty(CourseInfoActivity.getCourse(CourseInfoActivity.this).getPrice2Str())) {
                    CourseInfoActivity.showCourseDetail(CourseInfoActivity.this);
                } else {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    CourseInfoActivity.showBuyTip(activity, CourseInfoActivity.getCourse(activity).getCourseShowFlag(),
                            CourseInfoActivity.getCourse(CourseInfoActivity.this).getPrice2Str());
                }
            }
        });
    }

    /**
     * Offers a jump to the app's system settings page. Cancel does nothing, and the dialog
     * dismisses itself after either button.
     */
    public final void showPermissionDialog() {
        String title = getString(com.sylefen.manager_puyi.R.string.scho_permission_001);
        String message = getString(com.sylefen.manager_puyi.R.string.scho_permission_002,
                getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(this, title, message, new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(CourseInfoActivity.getSettingsContext(CourseInfoActivity.this));
            }

            @Override
            public void onCancel() {}
        });
        dialog.setAutoDismiss(true);
        dialog.setConfirmText(getString(com.sylefen.manager_puyi.R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * initial is true for the first load of the page. In that case a failed or empty response
     * finishes the activity, because the page cannot work without progress data. Later calls
     * (initial false) only refresh the read icon, and their failures are ignored.
     */
    public final void requestStudyProgress(boolean initial, String source) {
        HttpApi.getStudyProgress(String.valueOf(courseId), source, new ApiCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (initial) {
                    CourseInfoActivity.this.dismissLoading();
                    CourseInfoActivity.showProgressError(CourseInfoActivity.this, message);
                    CourseInfoActivity.this.finish();
                }
            }

            @Override
            public void onSuccess(String json, int code, String message) {
                // The stored progress is replaced even when parsing yields null. The checks below
                // therefore read the new value, not the previous one.
                CourseInfoActivity.setProgressVo(CourseInfoActivity.this,
                        JsonUtils.fromJson(json, StudyingCourseProgressVo.class));
                if (initial) {
                    if (CourseInfoActivity.getProgressVo(CourseInfoActivity.this) == null) {
                        CourseInfoActivity.this.dismissLoading();
                        CourseInfoActivity activity = CourseInfoActivity.this;
                        CourseInfoActivity.showNullDataTip(activity,
                                activity.getString(com.sylefen.manager_puyi.R.string.scho_null_data));
                        CourseInfoActivity.this.finish();
                        return;
                    }
                    CourseInfoActivity.refreshProgressViews(CourseInfoActivity.this);
                    CourseInfoActivity.loadCourseData(CourseInfoActivity.this);
                } else if (CourseInfoActivity.getProgressVo(CourseInfoActivity.this) != null
                        && CourseInfoActivity.getCourse(CourseInfoActivity.this) != null) {
                    // Once the course counts as read, the icon already shows finished and the
                    // completion step has already run, so nothing more is done.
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
                        CourseInfoActivity.onStudyDone(CourseInfoActivity.this);
                    }
                }
            }
        });
    }

    /**
     * The XOR is true only when the current state differs from the requested one. This avoids
     * replaying the fade on a layout that is already shown or already hidden. Any visibility other
     * than VISIBLE, such as INVISIBLE, counts as hidden.
     */
    public final void showControlLayout(boolean show) {
        int visibility = mLayoutControl.getVisibility();
        // animate only when the current visibility differs from the requested one
        if ((visibility == View.VISIBLE) ^ show) {
            // Fades from 0 to 1 when showing and from 1 to 0 when hiding. The final visibility is
            // set right away, while the animation only covers the 200 ms fade.
            AlphaAnimation animation = new AlphaAnimation(show ? 0.0F : 1.0F, show ? 1.0F : 0.0F);
            animation.setDuration(200L);
            mLayoutControl.startAnimation(animation);
            mLayoutControl.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void requestCourseDescription() {
        // Requires course to be set already, because getCourseId() is called on it directly.
        HttpApi.getCourseDescription(course.getCourseId(), new StringCallback() {
            @Override
            public void onFailure(int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.showCourseDescError(CourseInfoActivity.this, message);
            }

            @Override
            public void onSuccess(String html) {
                super.onSuccess(html);
                CourseInfoActivity.this.dismissLoading();
                // An empty description leaves the description section hidden rather than showing a
                // blank web view.
                if (!AppUtils.isEmpty(html)) {
                    CourseInfoActivity.getDescWebView(CourseInfoActivity.this)
                            .loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    CourseInfoActivity.getDescLayout(CourseInfoActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * When tipShown is already set, the next resource starts at once. Otherwise the user gets a
     * 5-second countdown dialog, and only its confirm button moves on to the next resource.
     */
    public final void showNextResourceTip() {
        if (tipShown) {
            playResource(1, true);
        } else {
            new CountdownDialog(context, getString(com.sylefen.manager_puyi.R.string.course_info_activity_071), 5L,
                    new CountdownDialog.Listener() {
                @Override
                public void onConfirm() {
                    CourseInfoActivity.playResourceAt(CourseInfoActivity.this, 1, true);
                }

                @Override
                public void onCancel() {}
            }).show();
        }
    }

    /**
     * A finished exercise goes straight to its result page; the exam lookup is not requested
     * again.
     */
    public final void requestExamResult() {
        if (exerciseDone) {
            CourseExercisesResultActivity.start(this, exerciseId, courseId);
            return;
        }
        HttpApi.getCourseExamResult(courseId, new ApiCallback() {
            @Override
            public void onFailure(int code, String message) {
                CourseInfoActivity.showExamResultError(CourseInfoActivity.this, message);
            }

            @Override
            public void onSuccess(String json, int code, String message) {
                CourseExamResultVo vo = JsonUtils.fromJson(json, CourseExamResultVo.class);
                if (vo != null) {
                    // The exam entry is shown only when the server flags an exam (1). A joinFlag
                    // of 1 marks the exam as already joined. A null result clears the stored exam
                    // id to 0.
                    if (vo.getHasExamFlag() == 1) {
                        CourseInfoActivity.setExamId(CourseInfoActivity.this, vo.getExamId());
                        CourseInfoActivity.getExamEntryView(CourseInfoActivity.this).setVisibility(View.VISIBLE);
                        CourseInfoActivity.setExamJoined(CourseInfoActivity.this, vo.getJoinFlag() == 1);
                        CourseInfoActivity.showExamEntry(CourseInfoActivity.this);
                    }
                } else {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    CourseInfoActivity.showExamResultEmptyTip(activity,
                            activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_044));
                    CourseInfoActivity.setExamId(CourseInfoActivity.this, 0L);
                }
            }
        });
    }

    /**
     * index is the resource to switch to after confirming. Any value of -1 or lower means leave
     * the page instead.
     */
    public final void showExitDialog(int index) {
        StudyingCourseProgressVo progress = this.progressVo;
        boolean durationReached = false;
        boolean exercisePassed;
        boolean requireExercisePassed;
        // With no progress data, every flag stays false, so the plain exit tip is shown.
        if (progress != null) {
            // Equal counts as reached. For example, 600 of 600 required seconds meets the
            // requirement.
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
                    // checked is the dialog's checkbox. When it is ticked, background audio is
                    // stopped too, instead of playing on after leaving.
                    if (checked) {
                        AudioServiceManager.stop();
                    }
                    // An open comment dialog is closed with its keyboard hidden first. Otherwise
                    // it would outlive the switch or the finish.
                    if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this) != null
                            && CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).isShowing()) {
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).hideInput();
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).cancel();
                    }
                    if (index > -1) {
                        // Audio is stopped before another resource is started so the two don't
                        // play over each other.
                        if (CourseInfoActivity.getAudioPlayer(CourseInfoActivity.this) != null) {
                            CourseInfoActivity.getAudioPlayer(CourseInfoActivity.this).stop();
                        }
                        CourseInfoActivity.playResourceAt(CourseInfoActivity.this, index, false);
                    } else {
                        CourseInfoActivity.this.finish();
                    }
                }

                @Override
                public void onExercise(boolean checked) {
                    CourseInfoActivity.startExercise(CourseInfoActivity.this);
                }
            }).show();
        } else {
            TipDialog dialog = new TipDialog(context, getString(com.sylefen.manager_puyi.R.string.course_utils_003),
                    getString(com.sylefen.manager_puyi.R.string.course_utils_004), new TipDialog.Listener() {
                @Override
                public void onConfirm(boolean checked) {
                    if (checked) {
                        AudioServiceManager.stop();
                    }
                    if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this) != null
                            && CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).isShowing()) {
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).hideInput();
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).cancel();
                    }
                    if (index > -1) {
                        if (CourseInfoActivity.getAudioPlayer(CourseInfoActivity.this) != null) {
                            CourseInfoActivity.getAudioPlayer(CourseInfoActivity.this).stop();
                        }
                        CourseInfoActivity.playResourceAt(CourseInfoActivity.this, index, false);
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

    /**
     * Needs two calls in sequence: the exam activity details, then the exam ticket.
     * ExamDoingActivity is only opened when both parse to non-null values.
     */
    public final void startExam() {
        if (exerciseDone) {
            CourseExercisesResultActivity.start(this, exerciseId, courseId);
            return;
        }
        showLoading();
        HttpApi.getExamActivity(exerciseId, new ApiCallback() {
            @Override
            public void onFailure(int code, String message) {
                CourseInfoActivity.showExamActivityError(CourseInfoActivity.this, message);
                CourseInfoActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(String json, int code, String message) {
                ExamActivityBean bean = JsonUtils.fromJson(json, ExamActivityBean.class);
                if (bean == null) {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    CourseInfoActivity.showExamEmptyTip(activity,
                            activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_045));
                    return;
                }
                // The auth request uses the exam id stored from the exam result, not exerciseId.
                HttpApi.getExamAuth(CourseInfoActivity.getExamId(CourseInfoActivity.this), 1, new ApiCallback() {
                    @Override
                    public void onFailure(int authCode, String authMessage) {
                        CourseInfoActivity.showExamAuthError(CourseInfoActivity.this, authMessage);
                        CourseInfoActivity.this.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String authJson, int authCode, String authMessage) {
                        CourseInfoActivity.this.dismissLoading();
                        ExamAuthVo vo = JsonUtils.fromJson(authJson, ExamAuthVo.class);
                        if (vo == null) {
                            CourseInfoActivity activity = CourseInfoActivity.this;
                            CourseInfoActivity.showExamAuthEmptyTip(activity,
                                    activity.getString(com.sylefen.manager_puyi.R.string.course_info_activity_046));
                            return;
                        }
                        Intent intent = new Intent(CourseInfoActivity.getHostContext(CourseInfoActivity.this),
                                ExamDoingActivity.class);
                        intent.putExtra("_id", CourseInfoActivity.getExamId(CourseInfoActivity.this));
                        // The exam screen reads these extras under these exact key names. The
                        // numeric type and source codes must match what that screen expects.
                        intent.putExtra("examType", 21);
                        intent.putExtra("duration", bean.getTotalTime());
                        intent.putExtra("fromWhere", 7);
                        intent.putExtra("ExamActivityBean", bean);
                        intent.putExtra("courseId", CourseInfoActivity.getExamCourseId(CourseInfoActivity.this));
                        intent.putExtra("ticket", vo.getTicket());
                        CourseInfoActivity.this.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * time is turned into milliseconds. The offer to jump to the last watched position appears
     * only above 15 s, and both jump layouts are hidden again after 10 s whether or not the user
     * taps.
     */
    public final void showWatchJump(String time) {
        int duration = TimeUtils.parseMillis(time);
        // only offer the jump for more than 15 seconds of watched time
        if (duration > 15000) {
            layoutWatchJump.setVisibility(View.VISIBLE);
            mLayoutFullWatchJump.setVisibility(View.VISIBLE);
            View.OnClickListener jumpListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this) != null) {
                        // The player seeks in seconds. For example, 95000 ms becomes seekTo(95),
                        // and the integer division drops any leftover milliseconds.
                        CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this).seekTo(duration / 1000);
                    }
                    CourseInfoActivity.getWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                    CourseInfoActivity.getFullWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            };
            layoutWatchJump.setOnClickListener(jumpListener);
            mLayoutFullWatchJump.setOnClickListener(jumpListener);
            // The Handler is bound to the current thread's Looper, so this must be called on the
            // main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.getWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                    CourseInfoActivity.getFullWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            }, 10000L);
        }
    }

    public void onEventMainThread(ExerciseFinishEvent event) {
        // exerciseDone is set for any finished exercise, passed or not and matching or not. Only a
        // passed attempt of this page's exercise marks the course finished and refreshes progress.
        exerciseDone = true;
        if (event.isPassed() && event.getExerciseId() == exerciseId) {
            CourseVo currentCourse = course;
            if (currentCourse != null) {
                currentCourse.setFinishState(1);
                requestStudyProgress(false, "JAFEXCPS");
            }
        }
    }

    public void onEventMainThread(StudyRecordEvent event) {
        // The key is built by string concatenation of the course id and resource id. For example,
        // course "12" and resource 345 give "12345". Events are ignored until a resource with a
        // positive id is active.
        if (course != null && resourceId > 0L && event.getKey().equals(course.getCourseId() + resourceId)) {
            // A new record is started only the first time. Later events resume the existing
            // record, so study time keeps adding up.
            if (StudyRecordManager.getRecord(course.getCourseId(), resourceId) == null) {
                StudyRecordManager.startRecord(course.getCourseId(), course.getUuid(), resourceId, chapterId);
            } else {
                StudyRecordManager.resumeRecord(course.getCourseId(), resourceId);
            }
        }
    }

    public void onEventMainThread(CourseReloadEvent event) {
        CourseVo currentCourse = course;
        if (currentCourse != null && !AppUtils.isEmpty(currentCourse.getCourseId())
                && event.getCourseId().equals(course.getCourseId())) {
            reloadCourse();
        }
    }

    public void onEventMainThread(PageChangeEvent event) {
        // resTypeId must be numeric, or parseInt throws. Type 3 drives the image pager and type 4
        // the PPT pager; any other type ignores page changes. Moving without animation keeps the
        // pager in step with the source of the event.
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
        if (event != null) {
            refreshCourseState();
        }
    }

    public void onEventMainThread(PlayStateEvent event) {
        // 1001 means pause and 1002 means resume. Any other state, or an event for another course,
        // is ignored.
        if (event != null && event.getCourseKey().equals(String.valueOf(courseId)) && course != null && resourceId > 0L) {
            if (event.getState() == 1001) {
                // pause playback and study timing
                TXVideoPlayer player = videoPlayer;
                if (player != null && player.isPlaying()) {
                    videoPlayer.pause();
                }
                AudioPlayer audio = audioPlayer;
                if (audio != null && audio.isPlaying()) {
                    audioPlayer.pause();
                }
                // Resource type 6 only has its players paused. Its study record and timer are not
                // touched here.
                if (course.getResTypeId().equals(String.valueOf(6))) {
                    return;
                }
                // The record is paused here only when no player exists. When a player exists, the
                // record is left to it.
                if (videoPlayer == null && audioPlayer == null) {
                    StudyRecordManager.pauseRecord(course.getCourseId(), resourceId);
                }
                // The timer is cancelled before the pause or resume call so that only one timing
                // run stays active.
                studyTimer.cancel();
                studyTimer.onPause();
            } else if (event.getState() == 1002) {
                // resume playback and study timing
                TXVideoPlayer player = videoPlayer;
                if (player != null) {
                    player.resume();
                }
                AudioPlayer audio = audioPlayer;
                if (audio != null) {
                    audio.resume();
                }
                if (course.getResTypeId().equals(String.valueOf(6))) {
                    return;
                }
                StudyRecordManager.resumeRecord(course.getCourseId(), resourceId);
                studyTimer.cancel();
                studyTimer.onResume();
            }
        }
    }

    public void onEventMainThread(NetworkChangeEvent event) {
        // Network changes matter only once playback monitoring has been set up.
        if (playMonitor == null) {
            return;
        }
        BaseDialog dialog = this.networkDialog;
        // Any earlier network dialog is cancelled first, so repeated changes never stack dialogs.
        // When the network is back, that cancel is the only thing that happens.
        if (dialog != null) {
            dialog.cancel();
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            TXVideoPlayer player = videoPlayer;
            if (player != null) {
                player.pause();
            }
            String title = getString(com.sylefen.manager_puyi.R.string.scho_tips);
            String message = getString(com.sylefen.manager_puyi.R.string.course_info_activity_100);
            (this.networkDialog = new ConfirmDialog(context, title, message, new ConfirmDialog.Listener() {
                @Override
                public void onCancel() {
                    // Declining to wait leaves the course page.
                    CourseInfoActivity.this.finish();
                }

                @Override
                public void onConfirm() {
                    // Confirm closes the dialog only when the network is available again.
                    // Otherwise the dialog stays open, and with setCancelOutside(false) a tap
                    // outside does not close it either.
                    if (AppUtils.isNetworkAvailable(CourseInfoActivity.getNetworkCheckContext(CourseInfoActivity.this))
                            && CourseInfoActivity.getNetworkDialog(CourseInfoActivity.this) != null) {
                        CourseInfoActivity.getNetworkDialog(CourseInfoActivity.this).cancel();
                    }
                }
            })).setConfirmText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_101));
            this.networkDialog.setCancelText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_102));
            this.networkDialog.setCancelOutside(false);
            this.networkDialog.show();
        }
    }

    public void onEventMainThread(ProgressUpdateEvent event) {
        // The key is the same string concatenation, courseId followed by resourceId. course must
        // be set when a matching event arrives, because it is dereferenced without a null check.
        if (event != null && event.getKey().equals("" + courseId + resourceId)) {
            progressVo = event.getProgress();
            CourseVo currentCourse = course;
            // This uses the same one-way merge as the initial load: done on either side makes both
            // done.
            currentCourse.setHasReaded(currentCourse.isHasReaded() || progressVo.isDone());
            progressVo.setDone(course.isHasReaded());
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
