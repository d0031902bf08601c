package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import app.prefs.CompanyPrefs;
import app.core.kit.lib.color.helper.ColorThemeHelper;
import app.core.kit.modules.base.BaseActivity2;
import app.comment.adapter.AnswerItemListener;
import app.core.kit.modules.lottery.ui.LotteryDialog;
import app.core.kit.modules.lottery.util.LotteryButtonStyle;
import app.core.kit.modules.study.task.ResUidHelper;
import app.core.kit.ui.dialog.ConfirmDialog;
import app.core.kit.ui.permission.PermissionHelper;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程（在线课程/视频课程/音频课程/图文课程/直播课程）
 *
 */
public class CourseInfoActivity extends BaseActivity2 implements AnswerItemListener {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public View bottomBar;
    public TextView completeTextView;

    /**
     * 课程基本信息
     */
    public CourseVo course;
    /**
     * 课程ID
     */
    public long courseId;
    public long classId;
    public long courseTagId;
    public String courseName;
    public long eventResId;
    public String activityCode;

    public boolean autoPlayEnabled = true;
    public boolean canSwitchProgress = true;
    public boolean downloadEnabled = false;
    public ConstraintLayout videoLayout;
    public RelativeLayout bottomPanel;
    public TXVideoPlayer videoPlayer;
    public ImageView coverImage;
    /**
     * 是否可以播放
     */
    public boolean canPlay;

    public ConstraintLayout bottomContainer;
    public ViewPager pptPager;
    public TextView pptNumText;
    public RelativeLayout pptGuideLayout;
    public LinearLayout audioLayout;
    public ImageView audioPlayIcon;
    public SeekBar progressBar;
    public TextView audioCurrentText;
    public TextView audioDurationText;
    public View emptyView;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView headerLeftIcon;
    @BindView(id = R.id.mTvTitle)
    public TextView titleTextView;
    @BindView(id = R.id.mLayoutDownload)
    public LinearLayout downloadLayout;
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;
    public ImageView arrowImage;

    /**
     * 主内容布局
     */
    public View contentView;
    /**
     * 课程布局
     */
    public LinearLayout courseLayout;
    /**
     * 课程内容布局
     */
    public LinearLayout bottomActionLayout;
    /**
     * 标题内容布局
     */
    public LinearLayout bottomLayout;
    /**
     * 课程名称
     */
    public TextView courseTitleText;
    public TextView speedView;
    public TextView timeView;
    public TextView progressView2;
    public TextView contentText;
    /**
     * 图文
     */
    public LinearLayout controlLayout;
    public WebView webView;
    public CourseLongImageView longImageView;
    /**
     * pdf课程
     */
    public ConstraintLayout headerLayout;
    public ViewPager pdfPager;
    public TextView pdfNumText;
    public RelativeLayout pdfGuideLayout;
    public LinearLayout chapterLayout;
    public TextView chapterView;
    public LinearLayout chapterListLayout;
    public ColorTextView doExercisesText;
    /**
     * 课程附件
     */
    public LinearLayout enclosureLayout;
    public V4_NoScrollListView chapterListView;
    /**
     * 成绩
     */
    public LinearLayout examLayout;
    public TextView collectNumberView;
    public GradeView gradeView;
    public ColorTextView questionTab;
    public TextView downloadCountView;
    /**
     * 相关课程
     */
    public LinearLayout fullTipsLayout;
    public V4_NoScrollListView listRelatedActivities;
    public LinearLayout catalogLayout;
    public ViewGroup floatCommentParent;
    public ViewGroup commentPanelHost;
    public View dividerView;
    public TextView commentTab;
    public TextView pageView;
    public View progressView;
    public View finishedView;
    public TextView durationView;
    public TextView countTextView;
    public View speedDivider;
    public TextView bottomHintView;
    public TextView courseStateText;
    public View commentFilterLayout;
    public TextView allTabTextView;
    public TextView commentTabView;
    public TextView pageIndexView;
    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentCountText;
    public V4_NoScrollListView commentListView;
    public View placeholderView;
    public int pageIndex2 = 0;
    public int ratingValue = 0;
    public boolean isFinished = false;
    public boolean mIsLoading = false;
    public List<Integer> selectedIds = new ArrayList<>();
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public LinearLayout layoutCommentList;
    public PermissionHelper permissionHelper;

    public interface CallBack2 {
        void onNext();
    }

    /**
     * 播放在线视频，非WiFi时先确认
     */
    public final void playOnlineVideo(final String url) {
        // On a non-WiFi connection playback and page tracking wait for the user's confirmation.
        // Cancelling does nothing, so no video starts.
        if (!NetworkUtils.isWifiConnected()) {
            final ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.course_info_activity_030), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    CourseInfoActivity.accessPlayVideo(CourseInfoActivity.this, url);
                    CourseInfoActivity.accessTrackPage(CourseInfoActivity.this, "\u8bfe\u7a0b\u8be6\u60c5", "\u5728\u7ebf\u89c6\u9891");
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.setMessage(getString(R.string.course_info_activity_031));
            dialog.show();
        } else {
            playVideo(url);
            trackPage("\u8bfe\u7a0b\u8be6\u60c5", "\u5728\u7ebf\u89c6\u9891");
        }
    }

    public final void ensureLoginThenLoad(long id, CallBack2 callBack2) {
        // Playback stays blocked until the detail callback decides otherwise. This is reset on
        // every call, including the path that makes no request.
        canPlay = false;
        // When the company flag is off no request is made. The callback, if given, continues
        // straight away; with no callback a login prompt is shown instead.
        if (!CompanyPrefs.isCompanyFlag033()) {
            if (callBack2 != null) {
                callBack2.onNext();
            } else {
                showLoginPrompt();
            }
        } else {
            showLoading();
            // The loading indicator shown just above is expected to be hidden by
            // CourseBriefCallback.
            ApiRequests.getCourseDetail2(id, new CourseBriefCallback(callBack2));
        }
    }

    public final void playVideo(String url) {
        // The cover and play overlay are hidden before the player is shown so they do not sit over
        // the video.
        bottomBar.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.playVideo(url, null);
    }

    public final void initView() {
        headerLeftIcon.setOnClickListener(this);
        // The header is inflated with a null parent, so its root layout params are not resolved
        // against a container at this point. Every findView below must run before any field is
        // used elsewhere.
        contentView = LayoutInflater.from(context).inflate(R.layout.course_info_activity_head, null);
        courseLayout = (LinearLayout) findView(contentView, R.id.mLayoutCourse);
        bottomActionLayout = (LinearLayout) findView(contentView, R.id.mLayoutCourseContent);
        bottomLayout = (LinearLayout) findView(contentView, R.id.mLayoutTitleContent);
        courseTitleText = (TextView) findView(contentView, R.id.mTvCourseTitle);
        speedView = (TextView) findView(contentView, R.id.mTvTag);
        timeView = (TextView) findView(contentView, R.id.mTvTime);
        progressView2 = (TextView) findView(contentView, R.id.mTvSubTitle);
        contentText = (TextView) findView(contentView, R.id.mTvContent);

        controlLayout = (LinearLayout) findView(contentView, R.id.mWebViewContainer);
        webView = (WebView) findView(contentView, R.id.mWebView);
        longImageView = (CourseLongImageView) findView(contentView, R.id.mCourseLongImageView);
        headerLayout = (ConstraintLayout) findView(contentView, R.id.mLayoutPDF);
        pdfPager = (ViewPager) findView(contentView, R.id.mViewPagerPDF);
        pdfNumText = (TextView) findView(contentView, R.id.mTvPDFNum);
        pdfGuideLayout = (RelativeLayout) findView(contentView, R.id.mLayoutPDFGuide);
        bottomContainer = (ConstraintLayout) findView(contentView, R.id.mLayoutPPT);
        pptPager = (ViewPager) findView(contentView, R.id.mViewPagerPPT);
        pptNumText = (TextView) findView(contentView, R.id.mTvPPTNum);
        pptGuideLayout = (RelativeLayout) findView(contentView, R.id.mLayoutPPTGuide);

        videoLayout = (ConstraintLayout) findView(contentView, R.id.mLayoutVideo);
        RelativeLayout videoContentLayout = (RelativeLayout) findView(contentView, R.id.mLayoutVideoContent);
        bottomPanel = (RelativeLayout) findView(contentView, R.id.mVideoPlayContainer);
        videoPlayer = (TXVideoPlayer) findView(contentView, R.id.mTXVideoPlayer);

        coverImage = (ImageView) findView(contentView, R.id.mIvVideoBg);
        bottomBar = findView(contentView, R.id.mLayoutVideoPlay);
        ImageView playIcon = (ImageView) findView(contentView, R.id.mIvVideoPlay);
        completeTextView = (TextView) findView(contentView, R.id.mTvVideoDuration);
        layoutCommentList = (LinearLayout) findView(contentView, R.id.mLayoutWatchJump);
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
        chapterListLayout = (LinearLayout) findView(contentView, R.id.mLayoutExercises);
        doExercisesText = (ColorTextView) findView(contentView, R.id.mTvDoExercises);
        enclosureLayout = (LinearLayout) findView(contentView, R.id.mLayoutEnclosure);
        chapterListView = (V4_NoScrollListView) findView(contentView, R.id.mEnclosureList);
        examLayout = (LinearLayout) findView(contentView, R.id.mLayoutScore);
        collectNumberView = (TextView) findView(contentView, R.id.mCourseScore);
        gradeView = (GradeView) findView(contentView, R.id.mGradeView);
        questionTab = (ColorTextView) findView(contentView, R.id.mTvSubmitGrade);
        // The submit button is tinted with the theme color before any rating is shown, so it
        // matches the score color used after submission.
        ColorThemeHelper.applyTheme(questionTab, ThemeUtils.getThemeColor(), false);
        downloadCountView = (TextView) findView(contentView, R.id.mTvGrading);
        fullTipsLayout = (LinearLayout) findView(contentView, R.id.mLayoutRecommend);
        listRelatedActivities = (V4_NoScrollListView) findView(contentView, R.id.mRecommendList);
        catalogLayout = (LinearLayout) findView(contentView, R.id.mLayoutCommentHead);
        floatCommentParent = (ViewGroup) findView(contentView, R.id.mLayoutFloatCommentParent);
        commentPanelHost = (ViewGroup) findView(contentView, R.id.mLayoutFloatComment);
        dividerView = findView(contentView, R.id.mLayoutTabComment);
        commentTab = (TextView) findView(contentView, R.id.mTvTabComment);
        pageView = (TextView) findView(contentView, R.id.mTvTabCommentCount);
        progressView = findView(contentView, R.id.mViewTabCommentIndicator);
        finishedView = findView(contentView, R.id.mLayoutTabQuestion);
        durationView = (TextView) findView(contentView, R.id.mTvTabQuestion);
        countTextView = (TextView) findView(contentView, R.id.mTvTabQuestionCount);
        speedDivider = findView(contentView, R.id.mViewTabQuestionIndicator);

        bottomHintView = (TextView) findView(contentView, R.id.mTvTabFilterHot); // 最热
        courseStateText = (TextView) findView(contentView, R.id.mTvTabFilterNew); // 最新
        commentFilterLayout = findView(contentView, R.id.mLayoutCommentHeadFilter);

        allTabTextView = (TextView) findView(contentView, R.id.mTvQuestionFilterAll);
        commentTabView = (TextView) findView(contentView, R.id.mTvQuestionFilterHasAnswer);
        pageIndexView = (TextView) findView(contentView, R.id.mTvQuestionFilterNoAnswer);

        // A white spacer 50dp high, sized with AbsListView params so it can be used as a list row.
        placeholderView = new View(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 50));
        placeholderView.setLayoutParams(layoutParams);
        placeholderView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));

        dividerView.setOnClickListener(this);

        finishedView.setOnClickListener(this);
        bottomHintView.setOnClickListener(this);
        courseStateText.setOnClickListener(this);

        allTabTextView.setOnClickListener(this);
        commentTabView.setOnClickListener(this);
        pageIndexView.setOnClickListener(this);
        // 默认选中第一个tab
        selectFilterTab(bottomHintView, false);
        selectCommentTab(dividerView, false);
        selectTab(allTabTextView, false);
    }

    /**
     * 评分
     */
    public final void submitStarRating(final int levelStar) {
        showLoading();
        // The leading 1 is passed through to the rating request as given; the course is identified
        // by the loaded course object, not by courseId, so course must be non-null here.
        ApiRequests.submitStarRating(1, course.getCourseId(), levelStar, new JsonResponseCallback() {

            @Override
            public void onError(int errorNo, String strMsg) {
                hideLoading();
                CourseInfoActivity.showRatingError(CourseInfoActivity.this, strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                hideLoading();
                CourseInfoActivity.showRatingSuccess(CourseInfoActivity.this, getString(R.string.course_info_activity_027));
                // Pattern "#0.0" always keeps one decimal and at least one integer digit, so 0.5
                // shows as "0.5" and 4 shows as "4.0".
                DecimalFormat fnum = new DecimalFormat("#0.0");
                // New average folds this user's rating into the server totals held before the
                // request: (starTotal + levelStar) / (starUserTotal + 1). For example, starTotal
                // 42 from 10 users plus a 5-star rating gives 47 / 11 = 4.27, shown as "4.3".
                // Multiplying by 1.0 forces double division; with integer division the 4.27 would
                // drop to 4. The course object is not updated, so a second call would recount from
                // the same totals.
                final String score = fnum.format((CourseInfoActivity.accessCourse(CourseInfoActivity.this).getStarTotal() + levelStar * 1.0)
                        / (CourseInfoActivity.accessCourse(CourseInfoActivity.this).getStarUserTotal() + 1));
                CourseInfoActivity.accessScoreText(CourseInfoActivity.this).setTextColor(ThemeUtils.getThemeColor());
                CourseInfoActivity.accessScoreText(CourseInfoActivity.this).setTextSize(20);
                CourseInfoActivity.accessScoreText(CourseInfoActivity.this).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                CourseInfoActivity.accessScoreText(CourseInfoActivity.this).setText(score);
                CourseInfoActivity.accessSubmitGradeView(CourseInfoActivity.this).setVisibility(View.GONE);
                CourseInfoActivity.accessGradingText(CourseInfoActivity.this).setVisibility(View.VISIBLE);
                // Once a rating is accepted the grade view is locked and the submit button
                // disabled, so the same user cannot submit again from this screen.
                CourseInfoActivity.accessGradeView(CourseInfoActivity.this).setCanSelect(false);
                CourseInfoActivity.accessSubmitGradeView(CourseInfoActivity.this).setEnabled(false);
            }
        });
    }

    /**
     * 申请存储权限后下载课程
     */
    public final void requestStoragePermission() {
        // A new helper is created on every request and replaces any earlier one kept in the field.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                CourseInfoActivity activity = CourseInfoActivity.this;
                // Download starts only after storage permission is granted. Cancelling the
                // permission request does nothing.
                activity.downloadCourse(CourseInfoActivity.accessCourse(activity));
            }

            @Override
            public void onDenied() {
                CourseInfoActivity.handleStoragePermissionDenied(CourseInfoActivity.this);
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    /**
     * 点赞课程
     */
    public final void appraiseCourse() {
        // Reads the field once so both checks below see the same object.
        final CourseVo currentCourse = course;
        // Liking needs loaded course details; without them the user only gets a toast and no
        // request is sent.
        if (currentCourse == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }
        if (currentCourse.isHasAppraised()) {
            showToast(getString(R.string.course_info_activity_006));
            return;
        }
        ApiRequests.appraise(courseId, new JsonResponseCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
                CourseInfoActivity.showAppraiseError(CourseInfoActivity.this, strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                CourseInfoActivity activity = CourseInfoActivity.this;
                CourseInfoActivity.showAppraiseSuccess(activity, activity.getString(R.string.course_info_activity_020));
                if (!AppUtils.isEmpty(response)) {
                    CourseInfoActivity target = CourseInfoActivity.this;
                    // The response body is taken as the new like count. A non-numeric body makes
                    // Integer.parseInt throw NumberFormatException inside the callback. An empty
                    // body skips the whole update, so the icon and the appraised flag stay
                    // unchanged even though the success toast was shown.
                    CourseInfoActivity.updateLikeCount(target, CourseInfoActivity.accessLikeCountText(target), Integer.parseInt(response));
                    CourseInfoActivity.accessLikeIcon(CourseInfoActivity.this).setSelected(true);
                    // Setting the flag locally makes the isHasAppraised check above reject a
                    // second like without another request.
                    CourseInfoActivity.accessCourse(CourseInfoActivity.this).setHasAppraised(true);
                }
            }
        });
    }

    /**
     * 加载活动抽奖活动
     */
    public final void loadHdLottery() {
        ApiRequests.getEnterObject("HD", activityCode, new JsonResponseCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
                CourseInfoActivity.showHdLotteryLoadError(CourseInfoActivity.this, strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                // A null parse result leaves the raffle layout without a listener and with its
                // existing style.
                final LotteryInfoVo info = JsonUtils.parseJson(response, LotteryInfoVo.class);
                if (info == null) {
                    return;
                }
                final long lotteryId = info.getLotteryId();
                // Each successful load replaces the click listener on the raffle layout. If both
                // the HD and the KC loaders run, the one whose response arrives last owns the
                // button.
                CourseInfoActivity.accessRaffleLayout(CourseInfoActivity.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The lottery is only started when the course is marked as read. The check
                        // runs at click time, not at load time, so a course marked read later
                        // unlocks the button without reloading the lottery.
                        if (CourseInfoActivity.accessCourse(CourseInfoActivity.this) != null
                                && CourseInfoActivity.accessCourse(CourseInfoActivity.this).isHasReaded()) {
                            showLoading();
                            ApiRequests.getLotteryEntry(lotteryId, "HD", CourseInfoActivity.accessActivityCode(CourseInfoActivity.this), new JsonResponseCallback() {
                                @Override
                                public void onError(int errorNo, String strMsg) {
                                    hideLoading();
                                    CourseInfoActivity.showHdLotteryStartError(CourseInfoActivity.this, strMsg);
                                }

                                @Override
                                public void onSuccess(String response, int errorNo, String strMsg) {
                                    hideLoading();
                                    // An unparseable start result ends the flow silently; the
                                    // loading indicator has already been hidden above.
                                    final LotteryStartResultVo vo = JsonUtils.parseJson(response, LotteryStartResultVo.class);
                                    if (vo == null) {
                                        return;
                                    }
                                    final LotteryDialog dialog = new LotteryDialog(CourseInfoActivity.accessContext(CourseInfoActivity.this),
                                            vo.getLotteryId(), vo.getTicket(),
                                            CourseInfoActivity.accessActivityCode(CourseInfoActivity.this), "HD");
                                    // The button style is restored only when the dialog is
                                    // dismissed, so it keeps the state the dialog flow left until
                                    // then.
                                    dialog.setDismissListener(new LotteryDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            LotteryButtonStyle.restoreState(CourseInfoActivity.accessRaffleLayout(CourseInfoActivity.this));
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        } else {
                            CourseInfoActivity activity = CourseInfoActivity.this;
                            CourseInfoActivity.showHdLotteryLockedTip(activity, activity.getString(R.string.course_info_activity_038));
                        }
                    }
                });

                // The enabled or disabled look is applied once, when the lottery info arrives. It
                // reflects the read state at that moment and does not follow later changes.
                if (CourseInfoActivity.accessCourse(CourseInfoActivity.this) != null
                        && CourseInfoActivity.accessCourse(CourseInfoActivity.this).isHasReaded()) {
                    LotteryButtonStyle.enableState(CourseInfoActivity.accessRaffleLayout(CourseInfoActivity.this));
                } else {
                    LotteryButtonStyle.disableState(CourseInfoActivity.accessRaffleLayout(CourseInfoActivity.this));
                }
            }
        });
    }


    /**
     * 加载课程抽奖活动
     */
    public final void loadKcLottery() {
        // The course lottery is keyed by "KC" and the course id as a decimal string, while the HD
        // lottery above is keyed by activityCode.
        ApiRequests.getEnterObject("KC", "" + courseId, new JsonResponseCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
                CourseInfoActivity.showCourseLotteryLoadError(CourseInfoActivity.this, strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                final LotteryInfoVo info = JsonUtils.parseJson(response, LotteryInfoVo.class);
                if (info == null) {
                    return;
                }
                final long lotteryId = info.getLotteryId();
                CourseInfoActivity.accessRaffleLayout(CourseInfoActivity.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CourseInfoActivity.accessCourse(CourseInfoActivity.this) != null
                                && CourseInfoActivity.accessCourse(CourseInfoActivity.this).isHasReaded()) {
                            showLoading();
                            // The same "KC" key and course id string are sent again when starting
                            // the draw, so they must match the values used to load the lottery.
                            ApiRequests.getLotteryEntry(lotteryId, "KC", "" + CourseInfoActivity.accessCourseId(CourseInfoActivity.this), new JsonResponseCallback() {
                                @Override
                                public void onError(int errorNo, String strMsg) {
                                    hideLoading();
                                    CourseInfoActivity.showCourseLotteryStartError(CourseInfoActivity.this, strMsg);
                                }

                                @Override
                                public void onSuccess(String response, int errorNo, String strMsg) {
                                    hideLoading();
                                    final LotteryStartResultVo vo = JsonUtils.parseJson(response, LotteryStartResultVo.class);
                                    if (vo == null) {
                                        return;
                                    }
                                    final LotteryDialog dialog = new LotteryDialog(CourseInfoActivity.accessLotteryContext(CourseInfoActivity.this),
                                            vo.getLotteryId(), vo.getTicket(),
                                            "" + CourseInfoActivity.accessCourseId(CourseInfoActivity.this), "KC");
                                    dialog.setDismissListener(new LotteryDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            LotteryButtonStyle.restoreState(CourseInfoActivity.accessRaffleLayout(CourseInfoActivity.this));
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        } else {
                            CourseInfoActivity activity = CourseInfoActivity.this;
                            CourseInfoActivity.showCourseLotteryLockedTip(activity, activity.getString(R.string.course_info_activity_038));
                        }
                    }
                });

                if (CourseInfoActivity.accessCourse(CourseInfoActivity.this) != null
                        && CourseInfoActivity.accessCourse(CourseInfoActivity.this).isHasReaded()) {
                    LotteryButtonStyle.enableState(CourseInfoActivity.accessRaffleLayout(CourseInfoActivity.this));
                } else {
                    LotteryButtonStyle.disableState(CourseInfoActivity.accessRaffleLayout(CourseInfoActivity.this));
                }
            }
        });
    }

    /**
     * 按需标记学习项完成
     */
    public final void finishItemIfRequested() {
        // Completion is only reported when the launching intent sets canFinishItem to true; a
        // missing extra counts as false.
        final boolean canFinish = getIntent().getBooleanExtra("canFinishItem", false);
        if (canFinish) {
            ResUidHelper.finishItem(classId, eventResId, 0L, null);
        }
    }

}
