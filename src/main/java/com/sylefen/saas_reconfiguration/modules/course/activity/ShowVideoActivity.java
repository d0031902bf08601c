/*
 * Plays the online video named in the launching intent and, when the screen closes, may call
 * ResourceLoader.load for the watched resource. initData reads the title, URL and ids from the
 * intent. initView checks the network and, on a non-Wi-Fi link, asks the user before setupPlayer
 * registers the player listeners and starts playback. Player callbacks start and stop a one-second
 * RxJava timer that adds the current playback speed to watchedTime. Back handling first leaves
 * full screen; otherwise submitAndFinish compares watchedTime with half of videoDuration to decide
 * whether to call the loader before finish.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.util.AppUtils;
import app.ui.dialog.ConfirmDialog;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.brivevio.ResourceLoader;
import ui.player.PlayerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 网络视频播放Activity
 */
public class ShowVideoActivity extends BaseActivity2 {
    // 视频播放器
    @BindView(id = R.id.mVideoPlayer)
    private TXVideoPlayer videoPlayer;
    // 布局
    @BindView(id = R.id.mLayoutTop)
    private View layoutTop;
    // 状态栏占位
    @BindView(id = R.id.mViewStatusBarSpace)
    private View statusBarSpace;
    // 返回按钮
    @BindView(id = R.id.mIvBack)
    private View ivBack;
    // 标题
    @BindView(id = R.id.mTvTitle)
    private TextView tvTitle;
    // 标题
    private String title;
    // 在线视频Url路径
    private String resUrl;

    /**
     * Read from the "classId" extra, defaulting to 0, and passed unchanged to ResourceLoader.load.
     */
    private long classId;
    /**
     * Read from the "eventResId" extra, defaulting to 0; submitAndFinish calls the loader only
     * when this is positive, so a missing extra skips it.
     */
    private long eventResId;
    // 播放的总时间
    private int videoDuration;
    // 已观看时间
    private double watchedTime = 0;
    /**
     * 视频播放定时器
     */
    private Disposable timerDisposable;
    /**
     * 是否是全屏状态
     */
    private boolean fullScreen = false;

    @Override
    public boolean isImmersiveMode() {
        // 关闭沉浸模式
        return false;
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_video);

    }

    @Override
    public void initData() {
        super.initData();
        // Clicks on the back view reach this activity's onClick, which treats every click as a
        // back press.
        ivBack.setOnClickListener(this);
        // 获取标题
        title	= this.getIntent().getStringExtra("title");
        // 获取视频来源地址
        resUrl	= this.getIntent().getStringExtra("resUrl");
        // 课程ID
        classId = this.getIntent().getLongExtra("classId", 0);
        // 资源ID
        eventResId = this.getIntent().getLongExtra("eventResId", 0);
    }

    @Override
    public void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives the status-bar spacer the real status bar height on API 21 and above; on older
            // versions it keeps its layout height.
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        // Tracked before the network checks, so the page view is counted even when playback never
        // starts.
        trackEvent("视频播放",null);
        // 判断是否连接网络
        if (!AppUtils.isNetworkAvailable(context)) {
            // With no network, confirming only leaves the screen. onCancel is empty. Because the
            // player never ran, videoDuration is still 0 and submitAndFinish goes straight to
            // finish.
            ConfirmDialog dialog = new ConfirmDialog(ShowVideoActivity.this, getString(R.string.scho_network_error),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            submitAndFinish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.disableCancel();
            dialog.show();
            // Returning here means setupPlayer is never called and the title view stays unset.
            return;
        }

        // 判断是否是WIFI网络
        if (!AppUtils.isWifiNetwork(context)) {
            // On a non-Wi-Fi connection, playback waits for the user: confirm starts the player
            // and cancel leaves through submitAndFinish.
            new ConfirmDialog(context, getString(R.string.show_video_activity_001),
                    new ConfirmDialog.ConfirmDialogListener() {
                        // 取消则返回
                        @Override
                        public void onCancel() {
                            submitAndFinish();
                        }

                        @Override
                        public void onConfirm() {
                            // 点击继续观看
                            setupPlayer(resUrl);
                            trackEvent("视频播放","在线视频");
                        }
                    }).show();
            return;
        }

        // On Wi-Fi, playback starts without asking.
        setupPlayer(resUrl);
        trackEvent("视频播放","在线视频");
    }


    /**
     * Sets the title, turns on the speed control and registers both listener objects before
     * playVideo, so the first callbacks already reach this activity.
     */
    private void setupPlayer(String strResUrl) {
        tvTitle.setText(title);

        videoPlayer.setSpeedVisible(true);
        videoPlayer.setTXVideoPlayerListener(new PlayerView.PlayerListener() {

            @Override
            public void onFullScreenChanged(boolean isfullScreen) {
                layoutTop.setVisibility(isfullScreen ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onFullScreenToggle(boolean isFull) {
                // applyFullScreen does nothing for portrait videos, but the toggle is still
                // tracked.
                applyFullScreen(isFull);
                trackEvent("视频播放",isFull?"全屏":"小屏");
                return true;
            }
        });


        videoPlayer.setVideoCallback(new TXVideoPlayer.PlayerCallback(){
            @Override
            public void onSeekStart() {
                super.onSeekStart();
            }

            @Override
            public void onResume() {
                // A resume restarts the watch timer so that watchedTime grows again after a pause.
                super.onResume();
                //开始计时
                startWatchTimer();
                // 统计事件
                trackEvent("视频播放","视频继续");
            }

            @Override
            public void onPause() {
                super.onPause();
                //停止计时
                if (timerDisposable != null) {
                    // Disposing stops accumulation, so time spent paused is not added to
                    // watchedTime.
                    timerDisposable.dispose();
                }
                trackEvent("视频播放","视频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                //停止计时
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                trackEvent("视频播放","视频结束");


            }

            @Override
            public void onPlay() {
                // videoDuration is only captured once playback starts. Before that it stays 0, and
                // submitAndFinish will not call the loader.
                videoDuration = videoPlayer.getDuration();
                startWatchTimer();
                //统计事件
                trackEvent("视频播放","播放视频");
            }

            @Override
            public void onSpeedChanged(float oldSpeed, float newSpeed) {
                super.onSpeedChanged(oldSpeed, newSpeed);
                //统计事件
                trackEvent("视频播放","切换倍速 "+newSpeed);
            }
        });
        videoPlayer.playVideo(strResUrl, null);


    }

    /**
     * The first back press while the player is full screen restores portrait in both the activity
     * and the player. Only a later press leaves the screen.
     */
    private void handleBackPressed() {
        // 判断当前是不是全屏状态
        if (videoPlayer.isFullScreen()) {
            applyFullScreen(false);
            videoPlayer.setFullScreen(false);
            return;
        }
        submitAndFinish();
    }

    /**
     * 提交保存结束
     */
    private void submitAndFinish() {
        // Without a true "canFinishItem" extra, the loader is never called, however much was
        // watched.
        boolean canFinish = this.getIntent().getBooleanExtra("canFinishItem", false);
        // Half uses integer division. For videoDuration 301 the threshold is 150, so watchedTime
        // 150.0 passes and 149.5 does not.
        if (eventResId > 0 && videoDuration > 0 && watchedTime >= videoDuration / 2 && canFinish) {
            showLoadingDialog();
            // Both onError and onSuccess hide the dialog and finish, so the screen closes whatever
            // the load result is.
            ResourceLoader.load(classId, eventResId, 0L, new ResourceLoader.LoadListener() {
                @Override
                public void onError(String errorMsg) {
                    hideLoadingDialog();
                    finish();
                }

                @Override
                public void onSuccess() {
                    hideLoadingDialog();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    private void startWatchTimer() {
        if (watchedTime < 0) {
            return;
        }
        // The first tick comes after one second, then one every second. Ticks are observed on the
        // main thread, so watchedTime is only changed there. At speed 1.5, ten ticks add 15.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                watchedTime += videoPlayer.getCurrentSpeed();
            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses playback.
        videoPlayer.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window full-screen mode is reapplied on resume and when focus returns, but only while
        // fullScreen is true.
        applyStatusBarState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyStatusBarState();
        }
    }

    /**
     * 设定全屏或小屏状态
     *
     * @param fullScreen
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void applyFullScreen(boolean fullScreen) {
        // Portrait videos never change orientation, and the fullScreen field keeps its old value.
        if (videoPlayer.isPortrait()) {
            return;
        }

        if (fullScreen) {
            this.fullScreen = true;
            // Entering full screen locks landscape, hides the system bars through AppUtils and
            // collapses the status-bar spacer. The else branch undoes each step.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            AppUtils.setFullScreen(this.getWindow(), true);
            statusBarSpace.setVisibility(View.GONE);
        }
        // 设置非全屏状态
        else {
            this.fullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            AppUtils.setFullScreen(this.getWindow(), false);
            statusBarSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 应用状态栏状态
     */
    private void applyStatusBarState() {
        // Only the full-screen case is reapplied; the normal state is left as the window already
        // has it.
        if (fullScreen) {
            AppUtils.setFullScreen(this.getWindow(), true);
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the on-screen back view.
        handleBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        handleBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is disposed before the player is stopped and released, so no tick is left to
        // call getCurrentSpeed on a released player.
        trackEvent("视频播放","页面关闭");
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        videoPlayer.stopPlayback(true);
        videoPlayer.release();
    }

}
