package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import app.exam.ui.AudioPlayer;
import shared.common.app.feature.base.BaseActivity2;
import shared.common.app.feature.comment.event.CommentItemEvents;
import app.comment.adapter.AnswerItemListener;
import shared.common.app.feature.comment.popup.CommentPopupWindowPresenter;
import app.course.comment.FileEnclosureAdapter;
import app.course.comment.QuestionCommentAdapter;
import app.course.util.CourseReadTimeUtils;
import app.course.util.CourseUtils;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import shared.common.app.widget.dialog.ConfirmDialog;
import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity extends BaseActivity2 implements AnswerItemListener {
    @BindView(id = R.id.mLayoutRoot)
    public View rootLayout;
    @BindView(id = R.id.mIvReadProgress)
    public ImageView readProgressIcon;
    @BindView(id = R.id.mCommentHint)
    public TextView commentHintView;
    @BindView(id = R.id.mHeaderLeftSpace)
    public View headerLeftSpace;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentCountText;

    public boolean autoPlayEnabled = true;
    public CourseVo course;
    public QuestionCommentAdapter chapterAdapter;
    public View finishedView;
    public View placeholderView;
    public int pageIndex;
    public boolean canSwitchProgress = true;
    public boolean downloadEnabled = false;
    public List<Integer> selectedIds = new ArrayList<Integer>();
    public List<String> pendingIds = new ArrayList<String>();
    public List<Object> commentList = new ArrayList<Object>();
    public List<Object> pendingItems = new ArrayList<Object>();
    public int sortType = 2;
    public boolean autoRecordEnabled = true;
    public long courseId;
    public long courseTagId;
    public long collectableId;
    public long exerciseId = 0L;
    public boolean exercisesFinished = false;
    public String courseTitle;
    public boolean finishing = false;
    public ConstraintLayout headerLayout;
    public LinearLayout chapterLayout;
    public LinearLayout bottomLayout;
    public ConstraintLayout videoLayout;
    public TextView courseTitleText;
    public TextView progressView;
    public TextView progressView2;
    public TextView timeView;
    public TextView speedView;
    public TextView contentsText;
    public TextView completeTextView;
    public TextView courseCommentText;
    public ColorTextView doExercisesText;
    public ConstraintLayout bottomContainer;
    public LinearLayout courseLayout;
    public LinearLayout controlLayout;
    public TXVideoPlayer videoPlayer;
    public LinearLayout audioLayout;
    public CourseLongImageView longImageView;
    public ImageView audioPlayIcon;
    public SeekBar progressBar;
    public TextView audioDurationText;
    public TextView audioCurrentText;
    public AudioPlayer audioPlayer;
    public View emptyView;
    public CommentPopupWindowPresenter presenter;
    public WebView webView;
    public TextView collectNumberView;
    public TextView downloadCountView;
    public ConfirmDialog courseStore;
    public GradeView gradeView;
    public ColorTextView questionTab;
    public View listHeader;
    public View commentFilterLayout;
    public TextView chapterView;
    public TextView pageView;
    public LinearLayout examLayout;
    public LinearLayout chapterListLayout;
    public View chapterTab;
    public TextView chapterTabTitle;
    public TextView chapterTabCount;
    public View commentTab;
    public TextView commentTabTitle;
    public TextView commentTabCount;
    public View dividerView;
    public View tabSwitch;
    public V4_RoundProgressView roundProgressView;

    /**
     * On failure, the tab id 1004 and its label are added only when no refresh is in progress, so
     * a failed refresh does not add a duplicate tab. Tabs are redrawn in either case.
     */
    public final void loadRecommendCourses() {
        ApiRequests.getCourseDetail3(courseId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                getFullTipsLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                if (!isRefreshing(CourseInfoActivity.this)) {
                    getSelectedIds(CourseInfoActivity.this).add(1004);
                    getErrorMessages(CourseInfoActivity.this).add(getString(R.string.course_info_activity_082));
                }
                refreshTabs(CourseInfoActivity.this);
            }

            @Override
            public void onSuccess(String responseString, int errCode, String errMsg) {
                showRecommendCourses(CourseInfoActivity.this, JsonUtils.parseJsonArray(responseString, RecommendCourseVo[].class));
            }
        });
    }
    /**
     * The chapter and comment tabs are mutually exclusive. Title, count, divider and filter
     * visibility all follow whichever of the two views is passed in. Any other view deselects
     * both.
     */
    public final void selectTab(View view, boolean refresh) {
        chapterTabTitle.setSelected(view == chapterTab);
        chapterTabCount.setSelected(view == chapterTab);
        AppUtils.setVisibleOrGone(dividerView, view == chapterTab);

        commentTabTitle.setSelected(view == commentTab);
        commentTabCount.setSelected(view == commentTab);
        AppUtils.setVisibleOrGone(commentFilterLayout, view == commentTab);

        AppUtils.setVisibleOrGone(tabSwitch, view == commentTab);

        // When download mode is on, the comment hint is left as it is.
        if (!downloadEnabled) {
            if (view == commentTab) {
                commentHintView.setHint(getString(R.string.comment_dialog_006));
            } else {
                commentHintView.setHint(courseTitle);
            }
        }

        // Both this method and selectSort reload from page 1 after a 130 ms delay, giving
        // scrollToSection time to settle before the list content changes.
        if (refresh) {
            scrollToSection();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPageIndex(CourseInfoActivity.this,1);
                    loadComments();
                    if (getDownloadTextView(CourseInfoActivity.this).isSelected()) {
                        loadTabData(CourseInfoActivity.this);
                    } else {
                        loadCommentData(CourseInfoActivity.this, false);
                    }
                }
            }, 130L);
        }
    }
    public final void setupAudioPlayer() {
        audioPlayer = new AudioPlayer(progressBar, audioDurationText, audioCurrentText, audioPlayIcon);
        audioPlayer.setPlayerListener(new AudioPlayer.PlayerListener() {
            // On prepare, study time is saved and the wake lock taken. The wake lock is optional,
            // hence the null check on every use.
            @Override
            public void onPrepared2() {
                saveStudyTime(CourseInfoActivity.this);
                if (getWakeLock(CourseInfoActivity.this) != null)
                    getWakeLock(CourseInfoActivity.this).acquire();
                showConfirmDialog(CourseInfoActivity.this,"课程详情","播放音频");
            }

            // Start and pause must stay paired: start resumes the read timer and schedules the
            // next heartbeat, while pause, complete and release stop the timer. Pause and complete
            // also cancel the heartbeat so no reports are sent while playback is stopped.
            @Override
            public void onStart() {
                super.onStart();
                CourseReadTimeUtils.resumeReadTimerInPlace(getCourse(CourseInfoActivity.this).getCourseId(),getCurrentSectionId(CourseInfoActivity.this));
                getProgressReporter(CourseInfoActivity.this).reportHeartbeat();
                getProgressReporter(CourseInfoActivity.this).scheduleNext();
                if (getWakeLock(CourseInfoActivity.this) != null) {
                    getWakeLock(CourseInfoActivity.this).acquire();
                }
                showInfoDialog(CourseInfoActivity.this,"课程详情","音频继续");
            }

            @Override
            public void onPause() {
                super.onPause();
                CourseReadTimeUtils.pauseReadTimer2(getCourse(CourseInfoActivity.this).getCourseId(),getCurrentSectionId(CourseInfoActivity.this));
                getProgressReporter(CourseInfoActivity.this).reportHeartbeat();
                getProgressReporter(CourseInfoActivity.this).cancelNext();
                if(getWakeLock(CourseInfoActivity.this) !=null) getWakeLock(CourseInfoActivity.this).release();
                showWarningDialog(CourseInfoActivity.this,"课程详情","音频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                CourseReadTimeUtils.pauseReadTimer2 (getCourse(CourseInfoActivity.this).getCourseId(),getCurrentSectionId(CourseInfoActivity.this));
                getProgressReporter(CourseInfoActivity.this).reportHeartbeat();
                getProgressReporter(CourseInfoActivity.this).cancelNext();
                if(getWakeLock(CourseInfoActivity.this) !=null) getWakeLock(CourseInfoActivity.this).release();
                showErrorDialog(CourseInfoActivity.this,"课程详情","音频结束");
                // Only self-paced courses with a positive object id, whose next button is enabled,
                // reset their state when the audio ends.
                if(isSelfPaced(CourseInfoActivity.this)&& getObjId(CourseInfoActivity.this) >0&& getNextButton(CourseInfoActivity.this).isEnabled())
                    resetState(CourseInfoActivity.this);
            }

            @Override
            public void onProgress(int currentSecond, int totalSecond) {
                super.onProgress(currentSecond, totalSecond);
                CourseReadTimeUtils.resetHangUpTime();
            }

            @Override
            public void onRelease() {
                super.onRelease();
                CourseReadTimeUtils.pauseReadTimer2 (getCourse(CourseInfoActivity.this).getCourseId(),getCurrentSectionId(CourseInfoActivity.this));
            }
        });
        // Seeking is blocked, with a hint message, only when progress switching is disabled and
        // the course is still unread. Once read, the seek bar is always free.
        if (!canSwitchProgress && !course.isHasReaded()) {
            audioPlayer.bindTouchListener(false, getString(R.string.course_info_activity_024));
        } else {
            audioPlayer.bindTouchListener(true, "");
        }

        // A zero or negative audio length leaves the duration label unchanged instead of showing
        // 0.
        if (course.getAudioTime() > 0) {
            audioDurationText.setText(TimeUtils.formatSlashClock(course.getAudioTime()));
        }

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last reported position, so the seek is applied once when the finger lifts
            // rather than on every change while dragging.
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
                getStudyTracker(CourseInfoActivity.this).seekTo(progress);
                logSeekEvent(CourseInfoActivity.this, "课程详情", "调整视频进度");
            }
        });

        audioPlayIcon.setOnClickListener(new View.OnClickListener() {
            // Per-listener flag. Only the first tap searches for an offline copy, and later taps
            // always play getResUrl(). After a successful offline lookup, getResUrl() has been
            // replaced with the local path, so later taps keep using that file.
            public boolean started = false;

            @Override
            public void onClick(View v) {
                if (started) {
                    playAudio(CourseInfoActivity.this,getCourse(CourseInfoActivity.this).getResUrl());
                    logOnlineAudioEvent(CourseInfoActivity.this, "课程详情", "在线音频");
                } else {
                    // first tap looks for a downloaded copy before falling back to the online url
                    started = true;
                    CourseUtils.getOfflineFile(getAppContext(CourseInfoActivity.this),getCourseStartTime(CourseInfoActivity.this),new CourseUtils.OfflineCallback() {
                        @Override
                        public void onOfflineResult(boolean success, String filePath) {
                            if (success) {
                                // The course's url is overwritten with the local file path so that
                                // later plays reuse the downloaded copy.
                                getCourse(CourseInfoActivity.this).setResUrl(filePath);
                                playAudio(CourseInfoActivity.this,filePath);
                                logOfflineAudioEvent(CourseInfoActivity.this, "课程详情", "离线音频");
                            } else {
                                playAudio(CourseInfoActivity.this,getCourse(CourseInfoActivity.this).getResUrl());
                                logOnlineAudioFallback(CourseInfoActivity.this, "课程详情", "在线音频");
                            }
                        }

                        @Override
                        public void onNoOfflineFile() {
                            playAudio(CourseInfoActivity.this,getCourse(CourseInfoActivity.this).getResUrl());
                            logDefaultOnlineAudio(CourseInfoActivity.this, "课程详情", "在线音频");
                        }
                    });
                }
            }
        });

        // While finishing is set, playback starts immediately through the same tap path, including
        // the offline lookup.
        if (finishing) {
            audioPlayIcon.performClick();
        }
        audioLayout.setVisibility(View.VISIBLE);
    }
    public final void selectSort(View view, boolean refresh) {
        // 2 means the chapter ordering and 1 the page ordering. Any view other than chapterView
        // selects 1.
        sortType = view == chapterView ? 2 : 1;
        chapterView.setSelected(sortType == 2);
        pageView.setSelected(sortType == 1);
        if (refresh) {
            scrollToSection();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPageIndex(CourseInfoActivity.this,1);
                    loadComments();
                    if (getDownloadTextView(CourseInfoActivity.this).isSelected()) {
                        loadTabData(CourseInfoActivity.this);
                    } else {
                        loadCommentData(CourseInfoActivity.this, false);
                    }
                }
            }, 130);
        }
    }
    /**
     * The adapter shares commentList and pendingItems by reference, so changes to those fields
     * show up on the next notify without a new adapter.
     */
    public final void initCommentList() {
        chapterAdapter = new QuestionCommentAdapter(context, commentList, pendingItems);
        chapterAdapter.setCommentActionListener(new CommentItemEvents.CommentActionListener() {
            @Override
            public void onCommentAction(NewCommentVo commentVo) {
                applyCommentVo(CourseInfoActivity.this,commentVo);
            }
        });
        chapterAdapter.setDeleteListener(this); // 设置监听
        chapterAdapter.setShowTime(false);
        // The header must be added before setAdapter so it is part of the wrapped adapter. The
        // footer placeholder appears only when a collectable id is positive.
        listView.addHeaderView(listHeader);
        if (collectableId > 0L) {
            listView.addFooterView(placeholderView);
        }
        listView.setAdapter(chapterAdapter);
        listView.setEmptyView(2);
        listView.setEmptyViewBackgroundColor(R.color.v4_sup_ffffff);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            // Refresh clears existing data and restarts at page 1. Load-more only advances the
            // page, so new results append. Both paths pick the source from the download tab's
            // selected state.
            @Override
            public void onRefresh() {
                setPageIndex(CourseInfoActivity.this,1);
                resetListData(CourseInfoActivity.this);
                if (getDownloadTextView(CourseInfoActivity.this).isSelected()) {
                    loadTabData(CourseInfoActivity.this);
                } else {
                    loadCommentData(CourseInfoActivity.this, false);
                }
            }

            @Override
            public void onLoadMore() {
                incrementPageIndex(CourseInfoActivity.this);
                if (getDownloadTextView(CourseInfoActivity.this).isSelected()) {
                    loadTabData(CourseInfoActivity.this);
                } else {
                    loadCommentData(CourseInfoActivity.this, false);
                }
            }
        });
    }
    public final void prepareLoadItem(int selection) {
        if (videoPlayer != null) {
            // In fullscreen, the first back or selection only leaves fullscreen and the item is
            // not loaded. The user must act again to switch items.
            if (videoPlayer.isFullScreen()) {
                exitFullScreen();
                return;
            } else {
                videoPlayer.pausePlayback();
            }
        }

        // When a reset is due and the course is unread, switching items goes through
        // checkFinishPrompt instead of loading directly. In that case the audio player and comment
        // popup are not released here.
        if (autoRecordEnabled && course != null && UserPrefs.isResetDue55() && !course.isHasReaded()) {
            checkFinishPrompt(selection);
        } else {
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            if (presenter != null && presenter.isShowing()) {
                presenter.clearContent();
                presenter.cancel();
            }

            loadItemDetail(selection,false);
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    public final void renderCourseDetail() {
        titleText.setText(course.getTitle());
        courseTitleText.setText(course.getTitle());

        if (chapterAdapter != null) {
            chapterAdapter.setShowAnswerMenu(AppUtils.equalsSafe( String.valueOf(course.getCourseAuthorId()), UserPrefs.getUserId()));
        }

        progressView2.setText("");
        // Competency links appear only for the current organisation and only when module V4M110 is
        // on; otherwise plain path text is shown. A tag id of -1 drops the competency list.
        if (course.getCurOrgFlag() == 1 && ModulePrefs.getModuleBoolean("V4M110", true)) {
            CourseUtils.appendCompetencyLinks(appContext, course, progressView2, courseTagId >= 0);
        } else {
            CourseUtils.setCompetencyPathText(progressView2, course.getColumnName(), courseTagId == -1 ? null : course.getCompyVoLs());
        }

        // The publish time takes precedence over the modification time. If both are 0, or module
        // V4M112 is off, the time label is hidden.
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

        // Integer.parseInt throws NumberFormatException if getResTypeId() is non-empty but not
        // numeric; the isEmptyString check only guards empty values. Type 8 content is never shown
        // here even when getContents() is set.
        if (!TextUtils.isEmpty(course.getContents()) && !AppUtils.isEmptyString(course.getResTypeId()) && Integer.parseInt(course.getResTypeId()) != 8) {
            contentsText.setText(course.getContents());
            contentsText.setVisibility(View.VISIBLE);
        } else {
            contentsText.setVisibility(View.GONE);
        }

        // Every content container is hidden first so that only the viewer picked by the resource
        // type below becomes visible. Re-rendering for another item then cannot leave a previous
        // viewer showing.
        videoLayout.setVisibility(View.GONE);
        completeTextView.setVisibility(View.GONE);
        longImageView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);

        if (!AppUtils.isEmptyString(course.getResTypeId())) {
            // Each resource type sets up its own viewer. Types 2, 3, 4, 5, 7 and 8 report study
            // time right after setup, while types 1, 6 and 9 do not report here. Any value outside
            // 1–9 (and any non-numeric id) ends the screen with a toast.
            switch (Integer.parseInt(course.getResTypeId())) {
                case 1:
                    initVideoPlayer();
                    break;
                case 2:
                    initPptView();
                    reportStudyTime();
                    break;
                case 3:
                    initPdfView();
                    reportStudyTime();
                    break;
                case 4:
                    initImageView();
                    reportStudyTime();
                    break;
                case 5:
                    initWebView();
                    reportStudyTime();
                    break;
                case 6:
                    setupStartButton();
                    break;
                case 7:
                    reportStudyTime();
                    break;
                case 9:
                    setupAudioPlayer();
                    break;
                case 8:
                    initLinkView();
                    reportStudyTime();
                    break;
                default:
                    showToast(getString(R.string.course_info_activity_025));
                    // Returning here skips the tab, attachment, rating and timer setup below,
                    // since the activity is closing.
                    finish();
                    return;
            }

            // The tab ids and their labels are rebuilt from scratch in step: index i of
            // selectedIds matches index i of pendingIds. Add or remove entries in both lists
            // together. 1001 is always present, and 1002 is added only when the course has an
            // exam.
            selectedIds.clear();
            pendingIds.clear();
            selectedIds.add(1001);
            pendingIds.add(getString(R.string.course_info_activity_080));
            if (TextUtils.isEmpty(course.getCourseComment())) {
                chapterLayout.setVisibility(View.GONE);
            } else {
                courseCommentText.setText(course.getCourseComment());
                chapterLayout.setVisibility(View.VISIBLE);
            }
            if (course.getHasExamFlag() == 1) {
                exerciseId = course.getExamId();
                doExercisesText.setOnClickListener(this);
                chapterListLayout.setVisibility(View.VISIBLE);
                exercisesFinished = course.getJoinFlag() == 1;
                selectedIds.add(Integer.valueOf(1002));
                pendingIds.add(getString(R.string.course_info_activity_072));
            }
            loadAttachments();

            setupRating();
            loadRecommendCourses();
            initCommentSection();
            // Any touch on the watermark overlay counts as activity and resets the hang-up timer.
            // Returning false lets the touch continue to the views beneath.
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
            // The read timer runs only for courses not yet marked read, and the icon above
            // reflects the same flag.
            if (!course.isHasReaded()) {
                startReadTimer();
            }
        } else {
            showToast(getString(R.string.course_info_activity_025));
            finish();
        }
    }

    /**
     * Replaces the whole content layout, so views bound earlier belong to the old hierarchy.
     */
    @Override
    public void dismissExamLoading() {
        setContentLayout(R.layout.course_info_activity);
    }

    public final void loadAttachments() {
        ApiRequests.getCourseSchedule(courseId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                showErrorMessage(CourseInfoActivity.this,errMsg);
                getSubjectLayout(CourseInfoActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String responseString, int errCode, String errMsg) {
                List<FileVo> courseWareVoList = JsonUtils.parseJsonArray(responseString, FileVo[].class);
                // Empty or unparsable attachment lists hide the attachment section, as an error
                // does.
                if (AppUtils.isEmptyCollection(courseWareVoList)) {
                    getSubjectLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                } else {
                    setCourseAdapter(CourseInfoActivity.this,new FileEnclosureAdapter(getAttachmentContext(CourseInfoActivity.this), courseWareVoList));
                    getCourseAdapter(CourseInfoActivity.this).setPosition(1);
                    getChapterListView(CourseInfoActivity.this).setAdapter(getCourseAdapter(CourseInfoActivity.this));
                    getSubjectLayout(CourseInfoActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * When autoPlayEnabled is false, the whole rating area is hidden and nothing else here runs.
     * An average of 0 is shown as a grey placeholder text instead of a number.
     */
    public final void setupRating() {
        if (autoPlayEnabled) {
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

            // A non-zero star count means this user has already rated: the stars are fixed and the
            // submit control is hidden. Otherwise submit stays disabled until a score of at least
            // 1 is chosen.
            if (course.getMarkStarNum()!=0) {
                gradeView.setNormalStars(course.getMarkStarNum());
                gradeView.setCanSelect(false);
                questionTab.setVisibility(View.GONE);
                downloadCountView.setVisibility(View.VISIBLE);
            } else {
                gradeView.setNormalStars(0);
                questionTab.setEnabled(false);
                questionTab.setOnClickListener(this);
                questionTab.setVisibility(View.VISIBLE);
                downloadCountView.setVisibility(View.GONE);
                gradeView.setOnScoreChangeListener(new GradeView.OnScoreChangeListener() {
                    @Override
                    public void onScoreChanged(int score) {
                        if (score < 1) {
                            getRaffleText(CourseInfoActivity.this).setEnabled(false);
                        } else {
                            getRaffleText(CourseInfoActivity.this).setEnabled(true);
                        }
                    }
                });
            }

            examLayout.setVisibility(View.VISIBLE);
        } else {
            examLayout.setVisibility(View.GONE);
        }
    }
}
