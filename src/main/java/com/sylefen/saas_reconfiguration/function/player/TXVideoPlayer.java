/*
 * Wraps a video-on-demand player from the SDK in a PlayerView subclass and turns its events and
 * the base view's gestures into on-screen state: loading, error, progress, controller bar and
 * speed panels. init builds the player, wires the seek bar, and creates a handler that hides the
 * controls five seconds after a post. onPlayEvent then routes player events to updateProgress,
 * onPlayStarted, showCompleted and showError. The gesture and click overrides share the started,
 * completed, seeking and scroll fields, and use them to pause, resume or seek the player.
 * playVideo needs init to have run, and release stops the player and drops the handler.
 */
package com.sylefen.saas_reconfiguration.function.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

import app.util.ImageLoadUtils;
import ui.player.PlayerView;
import app.ui.toast.ToastUtils;

import java.util.Locale;

/**
 * 腾讯云视频播放器
 */
public class TXVideoPlayer extends PlayerView implements ITXVodPlayListener
{
	// 播放器回调
	public abstract static class PlayerCallback
	{
		/**
		 * This is the only required hook. It fires from onPlayStarted only on the first start
		 * event after construction or resetStarted; the other hooks do nothing by default.
		 */
		public abstract void onPlay();

		// 视频播放完毕
		public void onComplete()
		{
		}

		// 视频暂停
		public void onPause()
		{
		}

		// 视频恢复
		public void onResume()
		{
		}

		// 开始跳转
		public void onSeekStart()
		{
		}

		// 视频速度改变
		public void onSpeedChanged(float lastSpeed, float currSpeed)
		{
		}
	}

	/**
	 * Receives message 1 to hide the controller. It is created in init and set to null in release,
	 * so the post and remove helpers do nothing before init or after release.
	 */
	public Handler        hideHandler;                         // 延时隐藏控制栏
	public PlayerCallback callback;                            // 播放器回调
	/**
	 * Zero means no drag start has been captured yet. onHorizontalScroll fills it on the first
	 * move, and seekToPosition resets both scroll fields to zero.
	 */
	public int            scrollStartPosition  = 0;            // 开始滑动位置
	public int            scrollTargetPosition = 0;            // 目标滑动位置
	/**
	 * Last progress reported by the player, in seconds. It is used to snap the seek bar back when
	 * dragging is disabled.
	 */
	public int            currentProgress;                     // 当前播放进度（秒）
	public boolean        speedVisible;                        // 控制速度按钮是否显示
	public boolean        started;                             // 视频开始播放
	public boolean        completed;                           // 视频播放完毕
	/**
	 * True while the user holds the seek bar, so updateProgress stops overwriting the thumb and
	 * the start-time label.
	 */
	public boolean        seeking;                             // 视频正在跳转
	public boolean        canSwitchProgress    = true;         // 是否可以拖动进度
	/**
	 * setSpeed compares this by exact equality; 1, 1.25, 1.5 and 2 each get their own label.
	 */
	public float          speed                = 1;            // 当前速度
	public boolean        autoPlay;                            // set in init, so no initializer
	public boolean        fillScreen;                          // set in init, so no initializer

	public TXVodPlayer vodPlayer;
	/**
	 * Kept so onErrorClick can replay the same source.
	 */
	public String      videoUrl            = "";
	/**
	 * When false, setControllerViewVisible refuses to show the bottom bar but can still hide it.
	 */
	public boolean     showControllerView = true;

	public TXVideoPlayer(Context context)
	{
		super(context);
	}

	public TXVideoPlayer(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * ************************************************************* ** * * setter/getter * * *************************************************************
	 */
	public boolean isPortrait()
	{
		return vodPlayer.getHeight() > vodPlayer.getWidth();
	}

	public void setCanSwitchProgress(boolean canSwitchProgress)
	{
		this.canSwitchProgress = canSwitchProgress;
	}


	public void setVideoCallback(PlayerCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Lets the next start event count as a first start again, so onPlay fires again.
	 */
	public void resetStarted()
	{
		this.started = false;
	}

	public boolean isPlaying()
	{
		return vodPlayer.isPlaying();
	}

	public int getCurrentPlaybackTime()
	{
		// Returns 0 before init. The player's time is truncated, so 12.9 seconds reads as 12.
		if (vodPlayer == null)
		{
			return 0;
		}
		return (int) vodPlayer.getCurrentPlaybackTime();
	}

	public int getDuration()
	{
		return (int) vodPlayer.getDuration();
	}

	public float getCurrentSpeed()
	{
		return speed;
	}

	public String getVideoResourcesUrl()
	{
		return videoUrl;
	}

	public void setSpeedVisible(boolean speedVisible)
	{
		this.speedVisible = speedVisible;
		speedText.setVisibility(speedVisible ? VISIBLE : GONE);
	}

	public void setShowControllerView(boolean showControllerView)
	{
		this.showControllerView = showControllerView;
	}

	public void setLoop(boolean enable) {
		if(vodPlayer!=null) {
			vodPlayer.setLoop(enable);
		}
	}

	public void setMute(boolean mute) {
		if(vodPlayer!=null) {
			vodPlayer.setMute(mute);
		}
	}

	/**
	 * ************************************************************* ** * * util methods * * *************************************************************
	 */
	public final void notifySeekStart()
	{
		if (callback != null)
		{
			callback.onSeekStart();
		}
	}

	public final void postHideController()
	{
		if (hideHandler != null)
		{
			// Earlier posts are not cleared here; callers that want a single pending timer call
			// removeHideCallbacks first.
			hideHandler.sendMessageDelayed(hideHandler.obtainMessage(1), 5000);
		}
	}

	public final void removeHideCallbacks()
	{
		if (hideHandler != null)
		{
			// Passing null drops every pending message and callback on this handler.
			hideHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 跳转到指定播放位置
	 */
	public void seekTo(int position)
	{
		if (vodPlayer != null)
		{
			vodPlayer.seek(position);
		}
	}

	public final void seekToPosition(int position)
	{
		vodPlayer.seek(position);
		// Clearing both scroll fields after the seek makes the next horizontal drag capture a
		// fresh start position.
		scrollStartPosition = 0;
		scrollTargetPosition = 0;
	}

	private void setControllerViewVisible(boolean visible)
	{
		// Showing is blocked when showControllerView is false, but hiding is allowed either way.
		if (!showControllerView && visible)
		{
			return;
		}
		if (visible)
		{
			bottomBar.setVisibility(VISIBLE);
		}
		else
		{
			bottomBar.setVisibility(GONE);
			// Hiding also closes both speed panels.
			speedWidthLayout.setVisibility(GONE);
			speedHeightLayout.setVisibility(GONE);
		}
		if (listener != null)
		{
			// The listener is told the new visibility on every call that gets this far, for shows
			// and hides alike.
			listener.onFullScreenChanged(visible);
		}
	}

	@Override
	public void setSpeed(float speed)
	{
		// The base call runs before the duplicate check, so it sees even a repeated speed.
		super.setSpeed(speed);
		float lastSpeed = this.speed;
		// A repeated speed only closes the controls: there is no callback, toast or rate change.
		if (speed == lastSpeed)
		{
			setControllerViewVisible(false);
			return;
		}
		if (callback != null)
		{
			// Old then new speed are reported before the field is overwritten. Going from 1 to 1.5
			// gives onSpeedChanged(1.0, 1.5), the label 1.5X, a toast and setRate(1.5).
			callback.onSpeedChanged(this.speed, speed);
		}
		this.speed = speed;
		setSpeedViewSelect(this.speed);
		setControllerViewVisible(false);
		if (this.speed == 1f)
		{
			speedText.setText("1.0X");
			ToastUtils.showToast(getContext().getString(R.string.tx_video_player_010, "1.0X"));
		}
		else if (this.speed == 1.25f)
		{
			speedText.setText("1.25X");
			ToastUtils.showToast(getContext().getString(R.string.tx_video_player_010, "1.25X"));
		}
		else if (this.speed == 1.5f)
		{
			speedText.setText("1.5X");
			ToastUtils.showToast(getContext().getString(R.string.tx_video_player_010, "1.5X"));
		}
		else if (this.speed == 2f)
		{
			speedText.setText("2.0X");
			ToastUtils.showToast(getContext().getString(R.string.tx_video_player_010, "2.0X"));
		}
		else
		{
			// Any other value gets the generic label and no toast, yet setRate below still applies
			// it.
			speedText.setText(getContext().getString(R.string.tx_video_player_009));
		}
		vodPlayer.setRate(speed);
	}

	/**
	 * ************************************************************* ** * * init/release * * *************************************************************
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public void init(AttributeSet attrs)
	{
		// Attribute indexes 0 and 1 follow the styleable's order. The array is recycled before
		// super.init runs, and the view fields used below are touched only after super.init
		// returns.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TXVideoPlayer);
		autoPlay = typedArray.getBoolean(0, false);
		fillScreen = typedArray.getBoolean(1, false);
		typedArray.recycle();
		super.init(attrs);

		vodPlayer = new TXVodPlayer(getContext());
		vodPlayer.enableHardwareDecode(true);
		// The listener is registered before any startPlay, so events from playVideo reach
		// onPlayEvent.
		vodPlayer.setVodListener(this);
		vodPlayer.setPlayerView(videoView);
		if (fillScreen)
		{
			vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
		}
		else
		{
			vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
		}

		// 拖动进度
		progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Only drags are handled here; progress that updateProgress sets while not seeking
				// is ignored. With progress switching off, the thumb snaps back to
				// currentProgress.
				if (seeking)
				{
					if (!canSwitchProgress)
					{
						progressSeekBar.setProgress(currentProgress);
						return;
					}
					// Seconds become mm:ss. 125 shows 02:05, and minutes are not wrapped into
					// hours, so 3725 shows 62:05.
					String playTime = String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60);
					playTimeStart.setText(playTime);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				seeking = true;
				removeHideCallbacks();
				speedWidthLayout.setVisibility(GONE);
				speedHeightLayout.setVisibility(GONE);
				if (!canSwitchProgress)
				{
					// A locked bar reports the attempt through onSeekStart instead of seeking.
					notifySeekStart();
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				seeking = false;
				if (canSwitchProgress)
				{
					// The bar holds seconds, as set by updateProgress, so its progress is passed
					// straight to the seek.
					seekToPosition(seekBar.getProgress());
				}
				postHideController();
				// After completion a seek restarts playback: togglePlaybackFrom clears completed
				// and resumes, since the player is not playing.
				if (completed)
				{
					togglePlaybackFrom();
				}
			}
		});

		hideHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Only message 1 is acted on; it is the one postHideController sends.
				if (msg.what == 1)
				{
					setControllerViewVisible(false);
				}
			}
		};

		// 初始化速度选择
		speedWidth100X.setSelected(true);
		// Both speed panels start with the 1.0X item selected, matching the speed field's initial
		// value.
		speedHeight100X.setSelected(true);
	}

	@Override
	public void release()
	{
		// Stops playback and clears the last frame. Pending hide messages are removed before the
		// handler is dropped, so none fires after release.
		vodPlayer.stopPlay(true);
		removeHideCallbacks();
		super.release();
		hideHandler = null;
	}

	/**
	 * ************************************************************* ** * * 手势事件 * * *************************************************************
	 */
	@Override
	public void onSingleTap()
	{
		super.onSingleTap();
		removeHideCallbacks();
		// Any visible panel makes the tap a hide. Otherwise the controls appear for five seconds,
		// but only once playback has started.
		if (bottomBar.getVisibility() == VISIBLE || speedWidthLayout.getVisibility() == VISIBLE || speedHeightLayout.getVisibility() == VISIBLE)
		{
			// 隐藏子视图
			setControllerViewVisible(false);
		}
		else
		{
			if (!started)
			{
				return;
			}
			// 显示子视图 显示五秒
			setControllerViewVisible(true);
			postHideController();
		}
	}

	@Override
	public void onDoubleTapped()
	{
		super.onDoubleTapped();
		// A double tap toggles pause only after the first start event.
		if (!started)
		{
			return;
		}
		togglePlaybackFrom();
	}

	@Override
	public void onVolumeScroll(float percent)
	{
		super.onVolumeScroll(percent);
		// Volume and brightness drags close the speed panels.
		speedWidthLayout.setVisibility(GONE);
		speedHeightLayout.setVisibility(GONE);
	}

	@Override
	public void onBrightnessScroll(float percent)
	{
		super.onBrightnessScroll(percent);
		speedWidthLayout.setVisibility(GONE);
		speedHeightLayout.setVisibility(GONE);
	}

	@Override
	public void onHorizontalScroll(float percent)
	{
		super.onHorizontalScroll(percent);
		speedWidthLayout.setVisibility(GONE);
		speedHeightLayout.setVisibility(GONE);
		// With progress locked, the drag is only reported; nothing is seeked or shown.
		if (!canSwitchProgress)
		{
			notifySeekStart();
			return;
		}
		if (!started)
		{
			return;
		}
		errorLayout.setVisibility(GONE);
		// The start is taken once per drag, from the player's current time in seconds.
		if (scrollStartPosition == 0)
		{
			scrollStartPosition = (int) vodPlayer.getCurrentPlaybackTime();
		}
		// percent scales the whole duration. With a start of 30, a 200-second max and percent 0.1,
		// the target is 50; results are clamped to 0 and the max, so percent 0.9 gives 200.
		scrollTargetPosition = (int) (scrollStartPosition + alertProgressBar.getMax() * percent);
		scrollTargetPosition = scrollTargetPosition < 0 ? 0 : scrollTargetPosition;
		scrollTargetPosition = scrollTargetPosition > alertProgressBar.getMax() ? alertProgressBar.getMax() : scrollTargetPosition;
		alertProgressLayout.setBackgroundResource(percent >= 0 ? R.drawable.live_bg_forward : R.drawable.live_bg_backward);
		alertProgressLayout.setVisibility(VISIBLE);
		alertProgressBar.setProgress(scrollTargetPosition);
		String playTime = String.format(Locale.CHINA, "%02d:%02d", scrollTargetPosition / 60, scrollTargetPosition % 60);
		alertProgressStart.setText(playTime);
	}

	@Override
	public void onScrollEnd()
	{
		super.onScrollEnd();
		alertProgressLayout.setVisibility(GONE);
		// Seeks only when a start was captured during the drag, then restarts playback if the
		// video had completed.
		if (scrollStartPosition != 0)
		{
			seekToPosition(scrollTargetPosition);
			if (completed)
			{
				togglePlaybackFrom();
			}
		}
	}

	@Override
	public void onPlayStateClick()
	{
		super.onPlayStateClick();
		speedWidthLayout.setVisibility(GONE);
		speedHeightLayout.setVisibility(GONE);
		removeHideCallbacks();
		// The timer is restarted before the started check, so taps before the first start still
		// schedule a hide.
		postHideController();
		if (!started)
		{
			return;
		}
		togglePlaybackFrom();
	}

	@Override
	public void onSpeedTextClick()
	{
		super.onSpeedTextClick();
		if (speedWidthLayout.getVisibility() == VISIBLE || speedHeightLayout.getVisibility() == VISIBLE)
		{
			speedWidthLayout.setVisibility(GONE);
			speedHeightLayout.setVisibility(GONE);
		}
		else
		{
			// Landscape (wider than tall) hides the bottom bar and uses the width panel; portrait
			// shows the height panel without hiding the bar.
			if (getWidth() > getHeight())
			{
				setControllerViewVisible(false);
				speedWidthLayout.setVisibility(VISIBLE);
			}
			else
			{
				speedHeightLayout.setVisibility(VISIBLE);
			}
			removeHideCallbacks();
			postHideController();
		}
	}

	@Override
	public void onErrorClick()
	{
		super.onErrorClick();
		errorLayout.setVisibility(GONE);
		loadingLayout.setVisibility(VISIBLE);
		// Retries the stored url; the null image url leaves the cover untouched.
		completed = false;
		playVideo(videoUrl, null);
	}

	/**
	 * ************************************************************* ** * * 播放器控制 * * *************************************************************
	 */
	public final void hideLoading()
	{
		loadingLayout.setVisibility(GONE);
	}

	public final void showLoading()
	{
		loadingLayout.setVisibility(VISIBLE);
	}

	public final void showError(String message)
	{
		loadingLayout.setVisibility(GONE);
		setControllerViewVisible(false);
		errorLayout.setVisibility(VISIBLE);
		errorMessage.setText(getContext().getString(R.string.tx_video_player_008, message));
	}

	public final void showCompleted()
	{
		// The completed flag makes the next seek-bar release or drag end resume playback through
		// togglePlaybackFrom.
		completed = true;
		removeHideCallbacks();
		setControllerViewVisible(true);
		playStateIcon.setImageResource(R.drawable.v4_pic_video_icon_play);
		coverImage.setVisibility(VISIBLE);
		if (callback != null)
		{
			callback.onComplete();
		}
	}

	public final void updateProgress(Bundle bundle)
	{
		// The progress keys give whole seconds. The playable key is in milliseconds and is divided
		// to match, so 45500 ms gives a secondary progress of 45.
		int progress = bundle.getInt("EVT_PLAY_PROGRESS"); // 进度
		int duration = bundle.getInt("EVT_PLAY_DURATION"); // 时长
		int loadProgress = bundle.getInt("EVT_PLAYABLE_DURATION_MS") / 1000; // 加载时长
		currentProgress = progress;
		// Both bars take the duration as their max, so onHorizontalScroll clamps against it.
		progressSeekBar.setMax(duration);
		if (!seeking)
		{
			progressSeekBar.setProgress(progress);
		}
		progressSeekBar.setSecondaryProgress(loadProgress);
		alertProgressBar.setMax(duration);
		String playTime = String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60);
		String playDuration = String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60);
		if (!seeking)
		{
			playTimeStart.setText(playTime);
		}
		playTimeEnd.setText(playDuration);
		alertProgressEnd.setText(playDuration);
	}

	public final void onPlayStarted()
	{
		// Captured before started is set, so only the first start event fires onPlay.
		boolean firstStart = !started;
		started = true;
		postHideController();
		loadingLayout.setVisibility(GONE);
		playStateIcon.setImageResource(R.drawable.v4_pic_video_icon_suspend);
		progressSeekBar.setEnabled(true);
		if (firstStart)
		{
			if (callback != null)
			{
				callback.onPlay();
			}
		}
	}

	public final void togglePlaybackFrom()
	{
		completed = false;
		coverImage.setVisibility(GONE);
		// Pause and resume do nothing until started is set, but completed is cleared and the cover
		// hidden regardless.
		if (vodPlayer.isPlaying())
		{
			pausePlayback();
		}
		else
		{
			resumePlayback();
		}
	}

	/**
	 * ************************************************************* ** * * 播放器接口 * * *************************************************************
	 */
	@Override
	public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle)
	{
		// Events not listed here fall through and are ignored.
		if (event == 2005) // 更新进度
		{
			updateProgress(bundle);
		}
		else if (event == 2004) // 开始播放
		{
			onPlayStarted();
		}
		else if (event == 2007) // 缓冲中
		{
			showLoading();
		}
		else if (event == 2014) // 缓冲结束
		{
			hideLoading();
		}
		else if (event == 2006) // 播放结束
		{
			showCompleted();
		}
		else if (event == -2303) // 失败退出
		{
			showError(getContext().getString(R.string.tx_video_player_001));
		}
		else if (event == -2306) // 失败退出
		{
			showError(getContext().getString(R.string.tx_video_player_004));
		}
		else if (event == -2304) // 失败退出
		{
			showError(getContext().getString(R.string.tx_video_player_003));
		}
		else if (event == -2302) // 失败退出
		{
			// Two codes share one message and are told apart by the E1 and E2 suffixes.
			showError(getContext().getString(R.string.tx_video_player_004) + "E1");
		}
		else if (event == -2305) // 失败退出
		{
			showError(getContext().getString(R.string.tx_video_player_004) + "E2");
		}
		else if (event == -2301) // 失败退出
		{
			showError(getContext().getString(R.string.tx_video_player_006));
		}
		else if (event == -2307) // 失败退出
		{
			showError(getContext().getString(R.string.tx_video_player_007));
		}
	}

	@Override
	public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle)
	{

	}

	public void stopPlayback(boolean clearLastFrame)
	{
		vodPlayer.stopPlay(clearLastFrame);
	}

	public void pausePlayback()
	{
		// Skipped before the first start event, so the icon and the callback change only after
		// playback has begun.
		if (started)
		{
			vodPlayer.pause();
			playStateIcon.setImageResource(R.drawable.v4_pic_video_icon_play);
			if (callback != null)
			{
				callback.onPause();
			}
		}
	}

	public void resumePlayback()
	{
		if (started)
		{
			vodPlayer.resume();
			playStateIcon.setImageResource(R.drawable.v4_pic_video_icon_suspend);
			if (callback != null)
			{
				callback.onResume();
			}
		}
	}

	public void playVideo(String videoUrl, String imageUrl)
	{
		// The url is stored first so an error retry replays it, and the player starts before the
		// cover and loading views change.
		this.videoUrl = videoUrl;
		vodPlayer.startPlay(videoUrl);
		keepScreenOn();
		if (!TextUtils.isEmpty(imageUrl))
		{
			// The cover is loaded only for a non-empty url but hidden right below; showCompleted
			// shows it again at the end.
			ImageLoadUtils.loadImageCached(coverImage, imageUrl, R.drawable.none, R.drawable.none);
		}
		coverImage.setVisibility(GONE);
		loadingLayout.setVisibility(VISIBLE);
	}
}
