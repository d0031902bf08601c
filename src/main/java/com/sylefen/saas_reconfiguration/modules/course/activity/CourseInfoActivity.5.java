package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.common.core.widget.dialog.BaseDialog;
import app.common.core.widget.dialog.ConfirmDialog;
import app.web.WebConfig;
import app.common.core.widget.permission.PermissionHelper;
import ui.player.PlayerView;
import app.common.core.module.base.BaseActivity;
import app.comment.adapter.AnswerItemListener;
import app.common.core.module.comment.cache.CommentCountCache;
import app.course.util.VideoWatchUtils;
import app.course.util.CourseReadTimeUtils;
import app.course.util.CourseUtils;
import app.exam.ui.AudioPlayer;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * <pre>
 *     desc   : 课程详情页
 * </pre>
 */
public class CourseInfoActivity extends BaseActivity implements AnswerItemListener {
    public CourseVo course;

    public long courseId;
    public String courseName;
    public boolean canPlay;
    public boolean canSwitchProgress = true;// false不支持改变进度

    @BindView(id = R.id.mLayoutRoot)
    public View rootLayout;

    @BindView(id = R.id.mHeaderLeftSpace)
    public View headerLeftSpace;

    @BindView(id = R.id.mTvTitle)
    public TextView titleText;

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mHeaderIvRight)
    public ImageView headerRightIcon;

    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentCountText;// 评论数

    // 外层滚动控件
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public ConstraintLayout videoLayout;

    // 视频播放
    public TXVideoPlayer videoPlayer;

    // 视频播放器全屏
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;

    // 视频跳转
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;

    public LinearLayout floatCommentLayout;

    public ViewGroup commentPanelHost;

    public ViewGroup floatCommentParent;

    @BindView(id = R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;
    public View dividerView;

    public boolean downloadEnabled = false;

    // 视频封面
    public ImageView coverImage;

    @BindView(id = R.id.mTvNext)
    public ColorTextView nextButton;
    public View webEntryView;
    public ImageView arrowImage;

    public TextView courseTitleText;
    public TextView completeTextView;

    public LinearLayout chapterListLayout;

    public LinearLayout bottomActionLayout;

    // 下载
    @BindView(id = R.id.mIvDownload)
    public ColorImageView downloadIcon;

    public TextView downloadCountView;
    public View bottomBar;

    public V4_RoundProgressView downloadProgress;

    // 评论和点赞布局
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;

    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;

    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;

    @BindView(id = R.id.mLayoutRaffle)
    public RelativeLayout raffleLayout;

    // 音频播放
    public AudioPlayer audioPlayer;

    public TextView audioCurrentText;
    public TextView audioDurationText;

    public RelativeLayout bottomPanel;
    public ConstraintLayout bottomContainer;

    public SeekBar progressBar;

    public TextView courseStateText;

    public ConfirmDialog courseStore;

    public LinearLayout controlLayout;

    public TextView pageView;

    // 网页
    public WebView webView;

    // 长图
    public CourseLongImageView longImageView;

    public LinearLayout catalogLayout;
    public View completeDivider;
    public TextView pdfNumText;

    public View hintLayout;

    public TextView subtitleText;
    public TextView summaryText;
    public TextView learnerCountText;
    public TextView progressText;

    public boolean isLoading = false;

    public int pageIndex;

    public long eventResId;

    // 评论列表
    public List<Object> commentList = new ArrayList<>();

    public V4_NoScrollListView listRelatedActivities;

    public TextView commentTab;
    public ColorTextView questionTab;
    public View emptyView;

    public int ratingValue = 0;

    public PermissionHelper permissionHelper;

    public boolean autoRecordEnabled = true;

    // 问题列表
    public List<Object> pendingItems = new ArrayList<>();

    public interface CameraCallback {
        void onComplete();
    }

    /**
     * 设置开始学习按钮
     */
    public final void setupStartButton() {
        webEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Course type 3 first asks the server for the page address. Other types open
                // getResUrl directly.
                if (getCourse(CourseInfoActivity.this).getCourseType() == 3) {
                    showLoading();
                    ApiRequests.sendObjAction(1, Long.parseLong(getCourse(CourseInfoActivity.this).getCourseId()), "", new JsonResponseCallback() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            dismissLoading();
                            showLoadingError(CourseInfoActivity.this, msg);
                        }

                        @Override
                        public void onSuccess(String result, int code, String msg) {
                            dismissLoading();

                            // A section id is created only when none exists yet (negative). The
                            // current time in milliseconds becomes the id, which is later passed
                            // to setTimeout.
                            if (getCurrentSectionId(CourseInfoActivity.this) < 0) {
                                setCurrentSectionId(CourseInfoActivity.this, new DateTime().getMillis());
                            }

                            // The platform parameter is added to the address returned by the
                            // server before it is opened, e.g. "…/page" gains schoPlatform=1.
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
        webEntryView.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadImageDefault(arrowImage, course.getMiddleIcon());
        CourseUtils.setCoverScaleType(arrowImage);
    }

    /**
     * 初始化视频播放器
     */
    public final void initVideoPlayer() {
        ConstraintSet applySet = new ConstraintSet();
        applySet.clone(videoLayout);

        // 根据视频尺寸调整画面比例
        if (course.getResHeight() > course.getResWidth()) {
            applySet.setDimensionRatio(R.id.mLayoutVideoContent, "345:450");
        } else {
            applySet.setDimensionRatio(R.id.mLayoutVideoContent, "345:194");
        }

        // The set is cloned from the current layout and then applied, so only the ratio of the
        // video content changes.
        applySet.applyTo(videoLayout);
        videoPlayer.setVisibility(View.GONE);
        videoPlayer.setGestureEnable(false);
        videoPlayer.setSpeedVisible(true);

        // Seeking is allowed either by the flag or when the course has already been read.
        videoPlayer.setCanSwitchProgress(canSwitchProgress || course.isHasReaded());

        videoPlayer.setVideoCallback(new TXVideoPlayer.PlayerCallback() {

            @Override
            public void onSeekStart() {
                super.onSeekStart();
                showSeekToast(CourseInfoActivity.this, getString(R.string.course_info_activity_024));
            }

            @Override
            public void onResume() {
                super.onResume();
                // Resume and pause keep the read timer and heartbeat in step: both report a
                // heartbeat, then resume schedules the next report and pause cancels it.
                CourseReadTimeUtils.resumeReadTimerInPlace(getCourse(CourseInfoActivity.this).getCourseId(), getCurrentSectionId(CourseInfoActivity.this));
                getProgressReporter(CourseInfoActivity.this).reportHeartbeat();
                getProgressReporter(CourseInfoActivity.this).scheduleNext();
                trackVideoResume(CourseInfoActivity.this,"课程详情", "视频继续");
            }

            @Override
            public void onPause() {
                super.onPause();
                CourseReadTimeUtils.pauseReadTimer(getCourse(CourseInfoActivity.this).getCourseId(), getCurrentSectionId(CourseInfoActivity.this));
                getProgressReporter(CourseInfoActivity.this).reportHeartbeat();
                getProgressReporter(CourseInfoActivity.this).cancelNext();

                // The playback time is multiplied by 1000 before saving, e.g. 75 becomes 75000.
                VideoWatchUtils.saveWatchTime(getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl(), getVideoPlayer(CourseInfoActivity.this).getCurrentPlaybackTime() * 1000);

                trackVideoPause(CourseInfoActivity.this,"课程详情", "视频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                CourseReadTimeUtils.pauseReadTimer(getCourse(CourseInfoActivity.this).getCourseId(), getCurrentSectionId(CourseInfoActivity.this));
                getProgressReporter(CourseInfoActivity.this).reportHeartbeat();
                getProgressReporter(CourseInfoActivity.this).cancelNext();

                // On completion the saved position is reset to 0.
                VideoWatchUtils.saveWatchTime(getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl(), 0);

                trackVideoEnd(CourseInfoActivity.this,"课程详情", "视频结束");
            }

            @Override
            public void onPlay() {
                playOnlineVideo(CourseInfoActivity.this);
                getProgressReporter(CourseInfoActivity.this).reportHeartbeat();
                getProgressReporter(CourseInfoActivity.this).scheduleNext();
                applyTag(CourseInfoActivity.this,getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl());

                trackVideoPlay(CourseInfoActivity.this,"课程详情", "播放视频");
            }

            @Override
            public void onSpeedChanged(float currSpeed, float newSpeed) {
                super.onSpeedChanged(currSpeed, newSpeed);
                // The read timer is told the new speed so counted time follows the playback rate.
                CourseReadTimeUtils.updateSpeed(getCourse(CourseInfoActivity.this).getCourseId(), getCurrentSectionId(CourseInfoActivity.this), newSpeed);
                trackSpeedChange(CourseInfoActivity.this,"视频播放", "切换倍速 " + newSpeed);
            }
        });
        videoPlayer.setTXVideoPlayerListener(new PlayerView.PlayerListener() {
            @Override
            public boolean onFullScreenToggle(boolean isFull) {
                if (isFull) {
                    setFullScreenFlag(CourseInfoActivity.this);
                } else {
                    updateStatus(CourseInfoActivity.this);
                }
                // Returning true after setting the window state marks the toggle as handled here.
                return true;
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {

            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            // 首次点击先查找离线文件，之后直接播放
            public boolean canClickBottomBar = false;

            @Override
            public void onClick(View v) {
                if (canClickBottomBar) {
                    playVideo(CourseInfoActivity.this,CourseUtils.getResourceUrl(getCourse(CourseInfoActivity.this)));
                } else {
                    // The flag is set before the asynchronous lookup, so a second tap during the
                    // search does not start another lookup.
                    canClickBottomBar = true;
                    CourseUtils.getOfflineFile(getOfflineContext(CourseInfoActivity.this),getCourseStartTime(CourseInfoActivity.this), new CourseUtils.OfflineCallback() {
                        @Override
                        public void onFallback() {
                            playOnlineVideoUrl(CourseInfoActivity.this,CourseUtils.getResourceUrl(getCourse(CourseInfoActivity.this)));
                        }

                        @Override
                        public void onResult(boolean succ, String filePath) {
                            if (succ) {
                                // On success the local file path replaces the course resource URL.
                                // Later reads of getResUrl then return the local path.
                                getCourse(CourseInfoActivity.this).setResUrl(filePath);
                                playVideo(CourseInfoActivity.this,filePath);
                                trackOfflineVideo(CourseInfoActivity.this, "课程详情", "离线视频");
                            } else {
                                playOnlineVideoUrl(CourseInfoActivity.this,CourseUtils.getResourceUrl(getCourse(CourseInfoActivity.this)));
                            }
                        }
                    });
                }
            }
        });

        ImageLoadUtils.loadImageDefault(coverImage, course.getMiddleIcon());
        coverImage.setVisibility(View.VISIBLE);
        long mediaTime = course.getMediaSecond();
        // The duration label is shown only for a positive media length; zero or negative hides it.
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
            // This setting exists only from Lollipop on; earlier versions skip it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only addresses starting with "http" open in a separate WebActivity; this covers
                // https too.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    Context context = getStudyContext(CourseInfoActivity.this);
                    WebConfig config = new WebConfig(url);
                    config.setLoading(true);
                    WebActivity.start(context, config);
                }

                // Returning true for every address means this WebView never navigates itself.
                // Non-http links are simply dropped.
                return true;
            }
        });

        // The page address is built from the resource base and name, e.g. base ".../c1" and name
        // "index" give ".../c1/index.html".
        String url = course.getResUrl() + "/" + course.getResName() + ".html";
        // Cookies are synced for this exact address before loading, so the first request already
        // carries them.
        syncCookies(url);
        webView.loadUrl(url);
        controlLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新课程
     */
    public final void refreshCourse() {
        showLoading();
        loadStudyProgress(true,"");
    }

    /**
     * 购买课程
     */
    public final void buyCourse(String displayCost) {
        showLoading();
        ApiRequests.submitCoinConsume("GMKC", course.getCourseId(), course.getTitle(), displayCost, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showRefreshError(CourseInfoActivity.this, msg);
                // When an object id of 0 is combined with a failed purchase, the page is closed
                // instead of staying open.
                if (getObjId(CourseInfoActivity.this) == 0) {
                    finish();
                }
            }

            @Override
            public void onSuccess(String respMsg, int errorCode, String msg) {
                dismissLoading();
                // Only SUCCESS and NO_ENOUGH_MONEY trigger a reload; any other response only
                // dismisses the loading state.
                if (AppUtils.equalsSafe("SUCCESS", respMsg)) {
                    reloadComments(CourseInfoActivity.this);
                } else if (respMsg.equals("NO_ENOUGH_MONEY")) {
                    reloadTabs(CourseInfoActivity.this);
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
        // With download enabled the list allows loading more; otherwise it shows the empty view.
        if (downloadEnabled) {
            listView.enableLoadMore();
        } else {
            listView.showEmptyView();
        }
    }

    @Override
    public void onItemDelete(final int position) {
        // The selected tab decides which list the position indexes: comments when the comment tab
        // is selected, otherwise the pending question list.
        if (commentTab.isSelected()) {
            if (commentList.get(position) instanceof NewCommentVo) {
                ApiRequests.loadCommentReplies(((NewCommentVo)commentList.get(position)).getCommentId(),new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        showCommentDeleteError(CourseInfoActivity.this,msg);
                    }

                    @Override
                    public void onSuccess(String result, int code, String msg) {
                        showCommentDeletedToast(CourseInfoActivity.this, getString(R.string.course_info_activity_034));
                        // The position is the index captured when delete was tapped; the item is
                        // removed only after the server call succeeds.
                        getQuestionItems(CourseInfoActivity.this).remove(position);
                        // After the count is decremented, both count views are refreshed with the
                        // same value.
                        decrementCommentCount(CourseInfoActivity.this);
                        updateCountText(CourseInfoActivity.this,getCommentCountText(CourseInfoActivity.this), getCommentCount(CourseInfoActivity.this));
                        updateCountText(CourseInfoActivity.this,getStatusTextView(CourseInfoActivity.this), getCommentCount(CourseInfoActivity.this));
                        getQuestionAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                        getListView(CourseInfoActivity.this).showEmptyView();
                    }
                });
            }
        } else {
            if (pendingItems.get(position) instanceof CourseQuestionVo) {
                ApiRequests.getQuestionDetail(((CourseQuestionVo)pendingItems.get(position)).getQuestionId(), new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        showQuestionDeleteError(CourseInfoActivity.this,msg);
                    }

                    @Override
                    public void onSuccess(String result, int code, String msg) {
                        showQuestionDeletedToast(CourseInfoActivity.this, getString(R.string.course_info_activity_034));
                        getSectionItems(CourseInfoActivity.this).remove(position);
                        decrementPendingCount(CourseInfoActivity.this);
                        updateCountText(CourseInfoActivity.this,getTipView(CourseInfoActivity.this), getPendingCount(CourseInfoActivity.this));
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
        // When the floating comment layout is hidden there is nothing to reposition.
        if (floatCommentLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        int[] hostLocation = new int[2];
        floatCommentParent.getLocationInWindow(hostLocation);
        int hostY = hostLocation[1];
        int[] targetLocation = new int[2];
        floatCommentContainer.getLocationInWindow(targetLocation);
        int targetY = targetLocation[1];

        // A smaller window Y means the parent sits above the container. In that case the panel
        // host moves into the container; otherwise it moves back into the parent.
        if (hostY < targetY) {
            // Moving only when the source still has children keeps repeated scroll calls from
            // adding the same host view twice.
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
        showLoading();
        ApiRequests.postCourseContent(courseId, term, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showCommentSubmitError(CourseInfoActivity.this,msg);
            }

            @Override
            public void onSuccess(String result, int code, String msg) {
                // The comment count cache is keyed by the course start time as a string.
                CommentCountCache.put(String.valueOf(getCourseStartTime(CourseInfoActivity.this)));
                dismissLoading();
                // The input presenter is cleared and closed only if it exists and is still
                // showing.
                if (getPresenter(CourseInfoActivity.this) != null && getPresenter(CourseInfoActivity.this).isShowing()) {
                    getPresenter(CourseInfoActivity.this).clearContent();
                    getPresenter(CourseInfoActivity.this).cancel();
                }
                applyTabState(CourseInfoActivity.this,getSubtitleView(CourseInfoActivity.this), false);
                applyViewSelected(CourseInfoActivity.this,getLongImageTitle(CourseInfoActivity.this), false);
                applyViewVisible(CourseInfoActivity.this,getProgressDivider(CourseInfoActivity.this), true);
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
        // A new helper is created on every request, replacing any earlier one.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.request("android.permission.CAMERA", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                setPaused(CourseInfoActivity.this, true);
                // Without a callback, the default camera handling runs instead.
                if (success != null) {
                    success.onComplete();
                } else {
                    handleCameraGranted(CourseInfoActivity.this);
                }
            }

            @Override
            public void onDenied() {
                // Denial refreshes progress; the rationale case does nothing.
                refreshProgress(CourseInfoActivity.this);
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
        autoRecordEnabled = true;
        // An empty hint overrides whatever status was passed and forces the NPCR path, so the
        // course content opens without a dialog. A non-empty hint with an unknown status falls to
        // default and does nothing.
        courseStatus = TextUtils.isEmpty(hint) ? "NPCR" : courseStatus;
        switch (courseStatus) {
            case "NPCR":
            case "PBCR":
                initCourseContent();
                break;

            case "PNCR":
                // Only the PNCR path turns automatic recording off; every call resets it to true
                // first, so the flag reflects the latest status only.
                autoRecordEnabled = false;
                // Confirming closes the page; cancelling keeps it open and shows the hint as the
                // title.
                BaseDialog<ConfirmDialog> dialog = new ConfirmDialog(this, getString(R.string.course_info_activity_022, hint, courseName), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        applyTitle(CourseInfoActivity.this,hint);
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
        // While the player is still in loading state, the file is loaded first; only afterwards
        // does a tap toggle between play and pause.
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
        // isLoading is set and never cleared here, so the lottery loads at most once per instance.
        if (isLoading) {
            return;
        }
        isLoading = true;

        // A rating value of 4 selects the HD lottery; any other value, including the default 0,
        // selects the KC lottery.
        if (ratingValue == 4) {
            loadHdLottery();
        } else {
            loadKcLottery();
        }
    }
}
