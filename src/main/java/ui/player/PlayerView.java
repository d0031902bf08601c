/*
 * Abstract player view built on GestureVideoLayout that hosts a TXCloudVideoView with its
 * controller, speed panels, gesture popups and state layouts. init inflates tx_video_player into
 * this view, looks up the controls and routes their clicks to onClick. onClick dispatches by view
 * identity to full-screen toggling, speed selection and empty hooks for subclasses. Vertical
 * gestures change this window's brightness or the music stream volume from a value read when the
 * popup first appears. Full screen changes only when a PlayerListener approves. keepScreenOn and
 * release add and clear the keep-screen-on flag, and release also calls onDestroy on the video
 * view.
 */
package ui.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * <p>腾讯云视频播放控件</p>
 */
public abstract class PlayerView extends GestureVideoLayout implements View.OnClickListener {
    /**
     * Upper bound for window brightness, which WindowManager.LayoutParams.screenBrightness
     * expresses as 0 to 1; also scales the gesture delta.
     */
    public static float MAX_BRIGHTNESS = 1.0f;

    public Activity activity;
    /**
     * Without a listener, toggleFullScreen never changes state.
     */
    public PlayerListener listener;

    //显示播放内容的TXCloudVideoView
    public TXCloudVideoView videoView;

    //主界面的控制控件
    public View controllerLayout;
    public ImageView coverImage;
    public View bottomBar;
    public TextView playTimeStart;
    public SeekBar progressSeekBar;
    public TextView playTimeEnd;
    public TextView speedText;
    public ImageView fullScreenButton;

    /**
     * Two panels of the same four speed choices; onClick maps each height-mode button and its
     * width-mode twin to the same speed.
     */
    public View speedHeightLayout;
    public View speedHeight100X, speedHeight125X, speedHeight150X, speedHeight200X;
    public View speedWidthLayout;
    public View speedWidth100X, speedWidth125X, speedWidth150X, speedWidth200X;

    public ImageView playStateIcon;

    //手势调节时的弹出控件
    public View alertProgressLayout;
    public TextView alertProgressStart;
    public TextView alertProgressEnd;
    public ProgressBar alertProgressBar;
    public View alertVolumeLayout;
    public ProgressBar alertVolumeBar;
    public View alertBrightnessLayout;
    public ProgressBar alertBrightnessBar;

    //播放状态控件
    public View loadingLayout;
    public View errorLayout;
    public TextView errorMessage;

    //当前完整屏幕状态
    public boolean fullScreen;

    //音量最大值
    public int maxVolume;

    //音量控制
    public AudioManager audioManager;
    /**
     * Brightness at gesture start; 0 also means not yet read, so the first brightness gesture, or
     * one after brightness reached 0, seeds from system settings.
     */
    public float startBrightness;
    public int startVolume;
    /**
     * Last applied delta, kept so that repeated scroll events with the same delta skip the window
     * and bar updates.
     */
    public float lastBrightnessDelta;
    /**
     * Last applied volume step in stream units, used the same way as lastBrightnessDelta.
     */
    public int lastVolumeStep;

    /**
     * onFullScreenToggle receives the requested state, and its return value decides whether
     * toggleFullScreen applies it.
     */
    public interface PlayerListener {
        /**
         * 全屏切换
         *
         * @param fullScreen 切换为全屏
         * @return 是否切换
         */
        boolean onFullScreenToggle(boolean fullScreen);

        /**
         * 全屏切换回传
         *
         * @param fullScreen 切换为全屏
         */
        void onFullScreenChanged(boolean fullScreen);
    }

    public void setTXVideoPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the GestureVideoLayout constructor, so these fields are ready before the
     * subclass constructor body runs. The context must be an Activity, or the cast below throws
     * ClassCastException.
     */
    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        activity = (Activity) getContext();
        // Inflated with a null parent and then added, so the root's layout_* attributes are
        // dropped and FrameLayout's default MATCH_PARENT params apply.
        View containerView = LayoutInflater.from(getContext()).inflate(R.layout.tx_video_player, null);
        this.addView(containerView);

        //播放控件
        videoView = containerView.findViewById(R.id.mVideoView);
        controllerLayout = containerView.findViewById(R.id.mLayoutController);
        // locked still holds its initial false here, so the controller starts visible.
        controllerLayout.setVisibility(locked ? View.GONE : View.VISIBLE);
        coverImage = containerView.findViewById(R.id.mIvCover);
        bottomBar = containerView.findViewById(R.id.mLayoutBottomBar);
        playTimeStart = containerView.findViewById(R.id.mTvPlayTimeStart);
        progressSeekBar = containerView.findViewById(R.id.mSeekBarProgress);
        playTimeEnd = containerView.findViewById(R.id.mTvPlayTimeEnd);
        speedText = containerView.findViewById(R.id.mTvSpeed);
        fullScreenButton = containerView.findViewById(R.id.mIvFullScreen);

        // These are looked up on this view instead of containerView; containerView is a child, so
        // the search still finds them.
        speedHeightLayout = findViewById(R.id.mLayoutSpeedHeightMode);
        speedHeight100X = findViewById(R.id.mTvSpeedHeightMode100X);
        speedHeight125X = findViewById(R.id.mTvSpeedHeightMode125X);
        speedHeight150X = findViewById(R.id.mTvSpeedHeightMode150X);
        speedHeight200X = findViewById(R.id.mTvSpeedHeightMode200X);
        speedWidthLayout = findViewById(R.id.mLayoutSpeedWidthMode);
        speedWidth100X = findViewById(R.id.mTvSpeedWidthMode100X);
        speedWidth125X = findViewById(R.id.mTvSpeedWidthMode125X);
        speedWidth150X = findViewById(R.id.mTvSpeedWidthMode150X);
        speedWidth200X = findViewById(R.id.mTvSpeedWidthMode200X);

        playStateIcon = containerView.findViewById(R.id.mIvPlayState);

        //手势控件
        alertProgressLayout = containerView.findViewById(R.id.mLayoutAlertProgress);
        alertProgressStart = containerView.findViewById(R.id.mTvAlertProgressTimeStart);
        alertProgressEnd = containerView.findViewById(R.id.mTvAlertProgressTimeEnd);
        alertProgressBar = containerView.findViewById(R.id.mProgressBarAlertProgress);
        alertVolumeLayout = containerView.findViewById(R.id.mLayoutAlertVolume);
        alertVolumeBar = containerView.findViewById(R.id.mProgressBarAlertVolume);
        alertBrightnessLayout = containerView.findViewById(R.id.mLayoutAlertBrightness);
        alertBrightnessBar = containerView.findViewById(R.id.mProgressBarAlertBrightness);

        //播放状态控件
        loadingLayout = containerView.findViewById(R.id.mLayoutLoading);
        errorLayout = containerView.findViewById(R.id.mLayoutError);
        errorMessage = containerView.findViewById(R.id.mTvErrorMsg);

        //进度条禁止触碰
        progressSeekBar.setEnabled(false);

        //获取音量调节
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // maxVolume is the upper bound in clampVolume and the scale for volume gesture steps.
        if (audioManager != null)
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        //添加点击事件
        speedText.setOnClickListener(this);
        // All these clicks go to onClick, which tells them apart by identity.
        fullScreenButton.setOnClickListener(this);
        playStateIcon.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        speedHeight100X.setOnClickListener(this);
        speedHeight125X.setOnClickListener(this);
        speedHeight150X.setOnClickListener(this);
        speedHeight200X.setOnClickListener(this);
        speedWidth100X.setOnClickListener(this);
        speedWidth125X.setOnClickListener(this);
        speedWidth150X.setOnClickListener(this);
        speedWidth200X.setOnClickListener(this);
    }

    /**
     * A hidden popup marks the first call of a gesture: it only shows the popup and reads the
     * start value. Later calls set start plus percent, clamped. Example: start 0.4 and a finger
     * 30% of the height above its start gives 0.7; at 70% below it gives -0.3, which clamps to 0.
     */
    @Override
    public void onBrightnessScroll(float percent) {
        super.onBrightnessScroll(percent);
        final android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (alertBrightnessLayout.getVisibility() == GONE) {
            alertBrightnessLayout.setVisibility(VISIBLE);
            if (startBrightness == 0) {
                // In automatic mode a fixed starting value is used. In manual mode the stored 0 to
                // 255 level is scaled to 0 to 1, with 128 as the default when the setting is
                // missing; for example, 204 gives 0.8.
                if (Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
                    startBrightness = 0.5019608f;
                else
                    startBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255.0f;
            } else {
                // A window that has no override keeps a negative screenBrightness, which the clamp
                // turns into 0.
                startBrightness = clampBrightness(lp.screenBrightness);
            }
            setBrightnessViewProgress(startBrightness);
        } else {
            final float delta = percent * MAX_BRIGHTNESS;
            if (delta == lastBrightnessDelta) {
                return;
            }
            lastBrightnessDelta = delta;
            float value = clampBrightness(startBrightness + delta);
            lp.screenBrightness = value;
            // This changes only this activity's window, not the system brightness setting.
            activity.getWindow().setAttributes(lp);
            setBrightnessViewProgress(value);
        }
    }

    private void setBrightnessViewProgress(float value) {
        // Scales 0 to 1 into the bar's progress, for example 0.75 to 75.
        alertBrightnessBar.setProgress((int) (value * 100));
    }

    public final float clampBrightness(float brightness) {
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > MAX_BRIGHTNESS) {
            brightness = MAX_BRIGHTNESS;
        }
        return brightness;
    }

    @Override
    public void onScrollEnd() {
        // Super clears the direction locks. Hiding both popups is what makes the next gesture's
        // first call re-read its start value.
        super.onScrollEnd();
        alertVolumeLayout.setVisibility(GONE);
        alertBrightnessLayout.setVisibility(GONE);
    }

    @Override
    public void onVolumeScroll(float percent) {
        super.onVolumeScroll(percent);
        if (alertVolumeLayout.getVisibility() == GONE) {
            alertVolumeLayout.setVisibility(VISIBLE);
            startVolume = clampVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            setVolumeViewProgress(startVolume);
        } else {
            int delta = (int) (percent * maxVolume);
            if (delta == lastVolumeStep) {
                return;
            }
            lastVolumeStep = delta;
            int value = clampVolume(startVolume + lastVolumeStep);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 4);
            setVolumeViewProgress(value);
        }
    }

    private void setVolumeViewProgress(int value) {
        // Shows the level as a percent of the maximum, for example 8 of 15 gives 53. The
        // background switches to the muted drawable at 0.
        int percent = (int) (value * 1.0f / maxVolume * 100);
        alertVolumeBar.setProgress(percent);
        alertVolumeLayout.setBackgroundResource(percent > 0 ? R.drawable.live_bg_voice : R.drawable.live_bg_no_voice);
    }

    /**
     * Keeps the volume between 0 and maxVolume, for example 18 becomes 15 when maxVolume is 15.
     */
    public final int clampVolume(int value) {
        if (value < 0) {
            value = 0;
        } else if (value > maxVolume) {
            value = maxVolume;
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        if (v == fullScreenButton) {
            toggleFullScreen();
        } else if (v == playStateIcon) {
            onPlayStateClick();
        } else if (v == errorLayout) {
            onErrorClick();
        } else if (v == speedText) {
            onSpeedTextClick();
        } else if (v == speedHeight100X || v == speedWidth100X) {
            setSpeed(1.0f);
        } else if (v == speedHeight125X || v == speedWidth125X) {
            setSpeed(1.25f);
        } else if (v == speedHeight150X || v == speedWidth150X) {
            setSpeed(1.5f);
        } else if (v == speedHeight200X || v == speedWidth200X) {
            setSpeed(2.0f);
        }
    }

    /**
     * 点击加载错误UI触发回调
     */
    public void onErrorClick() {
    }

    /**
     * Both speed panels close even when the listener refuses the change.
     */
    public final void toggleFullScreen() {
        speedWidthLayout.setVisibility(GONE);
        speedHeightLayout.setVisibility(GONE);
        //切换全屏
        if (this.listener != null && this.listener.onFullScreenToggle(!this.fullScreen)) {
            setFullScreen(!this.fullScreen);
        }
    }

    /**
     * 设置全屏状态
     *
     * @param fullScreen 是否全屏
     */
    public void setFullScreen(boolean fullScreen) {
        // Updates only the icon and the flag; any layout change is up to the listener.
        fullScreenButton.setImageResource(fullScreen ? R.drawable.v4_pic_video_icon_narrow : R.drawable.v4_pic_video_icon_enlarge);
        this.fullScreen = fullScreen;
    }

    /**
     * 获取当前全屏状态
     *
     * @return 是否全屏
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 点击播放状态UI触发回调
     */
    public void onPlayStateClick() {
    }

    /**
     * 点击倍速触发回调
     */
    public void onSpeedTextClick() {
    }

    /**
     * 设置播放倍速
     */
    public void setSpeed(float speed) {
    }

    /**
     * 视图倍速选中态
     */
    public void setSpeedViewSelect(float speed) {
        // The four speeds are exact binary floats, so exact comparison matches the values set from
        // onClick; any other speed leaves every button unselected.
        speedHeight100X.setSelected(speed == 1);
        speedHeight125X.setSelected(speed == 1.25f);
        speedHeight150X.setSelected(speed == 1.5f);
        speedHeight200X.setSelected(speed == 2.0f);
        speedWidth100X.setSelected(speed == 1);
        speedWidth125X.setSelected(speed == 1.25f);
        speedWidth150X.setSelected(speed == 1.5f);
        speedWidth200X.setSelected(speed == 2.0f);
    }

    /**
     * 设置屏幕常亮
     */
    public void keepScreenOn() {
        // The flag stays on this activity's window until release clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Call this last, because the video view has been destroyed afterwards.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.onDestroy();
    }
}
