/*
 * Wraps one MediaPlayer and keeps a seek bar, two time labels and a play button in step with it.
 * load() resets the player and prepares the source asynchronously. onPrepared then sets the bar's
 * maximum to the duration in milliseconds, writes the total time and starts playback when autoPlay
 * is set. A Timer thread polls the player once a second and posts messages to progressHandler,
 * which updates the views on the thread that built this object. release() cancels the timer and
 * frees the player, after which mediaPlayer is null.
 */
package app.exam.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.ui.toast.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放控件
 */
public class AudioPlayer implements OnBufferingUpdateListener,
		OnPreparedListener, OnCompletionListener{

	/**
	 * Set to null by release(). The timer task, the handler and seekTo check for that, and
	 * hasPlayer() reports it.
	 */
	public MediaPlayer mediaPlayer;
	public PlayerListener playerListener;
	/**
	 * Started in the constructor with progressTask at a one-second period. reset() and release()
	 * cancel it, and a cancelled Timer cannot schedule again, so progress polling then ends for
	 * this instance.
	 */
	public Timer timer = new Timer();
	/**
	 * Read only in onPrepared to decide whether to start playback; play() sets it, while pause()
	 * and release() clear it.
	 */
	public boolean autoPlay = true;
	/**
	 * Tracked by this class rather than read from the player. play() and onPrepared set it;
	 * pause(), onCompletion and release() clear it.
	 */
	public boolean playing = false;

	public SeekBar seekBar;
	public OnCompletionListener completionListener;
	public TextView currentTimeView;
	public TextView totalTimeView;
	public ImageView playButton;
	/**
	 * True from construction until the first load(). onCompletion fills the seek bar and the
	 * current time only once it is false.
	 */
	public boolean loading;
	/**
	 * Position seen on the previous timer tick, written only by progressTask to tell whether
	 * playback has advanced.
	 */
	public int lastPosition;
	public Animation rotateAnimation;

	public AudioPlayer(SeekBar seekBar, TextView totalTimeView, TextView currentTimeView, ImageView playButton) {
		this.seekBar = seekBar;
		this.totalTimeView = totalTimeView;
		this.currentTimeView = currentTimeView;
		this.playButton = playButton;

		loading = true;
		lastPosition = 0;

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		// The timer starts right away; until a source is prepared and playing, each tick returns
		// early.
		timer.schedule(progressTask, 0, 1000);

		// 下载中旋转动画
		rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// One full turn every 800 ms about the view's centre, repeated until clearAnimation is
		// called.
		rotateAnimation.setDuration(8 * 100);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}



	/**
	 * 重置
	 */
	public void reset() {
		// Stops progress polling for good, then sets the views back to zero and the play icon.
		timer.cancel();
		playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
		seekBar.setProgress(0);
		currentTimeView.setText("00:00");
		totalTimeView.setText("/00:00");
	}

	/**
	 * 是否有播放器
     */
	public boolean hasPlayer() {
		return mediaPlayer != null;
	}

	/**
	 * 是否正在播放
     */
	public boolean isPlaying() {
		return playing;
	}

	/**
	 * 显示暂停状态
	 */
	public void showPauseState() {
		playButton.clearAnimation();
		playButton.setEnabled(true);
		playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_pause);
	}

	/**
	 * 显示播放状态
	 */
	public void showPlayState() {
		playButton.clearAnimation();
		playButton.setEnabled(true);
		playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
	}

	/**
	 * 暂停
	 */
	public void pause() {
		try {
			// Clearing autoPlay keeps a preparation that finishes later from starting playback.
			autoPlay = false;
			mediaPlayer.pause();
			playButton.clearAnimation();
			playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
			playing = false;
			if (playerListener != null) {
				playerListener.onPause();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放
	 */
	public void play() {
		try {
			// Setting autoPlay means a preparation still in progress will start playback when
			// onPrepared runs.
			autoPlay = true;
			mediaPlayer.start();
			playButton.clearAnimation();
			playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_pause);
			playing = true;
			if (playerListener != null) {
				playerListener.onStart();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载音频数据源
	 */
	public void load(String dataSource) {
		try {
			// Marks that a source has been loaded, so onCompletion will move the seek bar and
			// current time to the end.
			loading = false;
			// reset() returns the player to the idle state that setDataSource needs; prepareAsync
			// then reports back through onPrepared.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(dataSource);
			mediaPlayer.prepareAsync();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the Timer's background thread, so it only reads the player and hands all view work
	 * to progressHandler as messages.
	 */
	public TimerTask progressTask = new TimerTask() {
		
		@Override
		public void run() {
			try {
				if (mediaPlayer == null) {
					return;
				}
				
				if (!mediaPlayer.isPlaying()) {
					return;
				}
				
				int temp = mediaPlayer.getCurrentPosition();
				// A what = 1 message is sent when the position moved since the last tick; it asks
				// the handler to refresh the button icon from the player's real state.
				if (temp > lastPosition) {
					Message msg = new Message();
					msg.what = 1;
					progressHandler.sendMessage(msg);
				}
				lastPosition = temp;
				
				if (mediaPlayer.isPlaying()) {
					// 如果拖动进度条则暂停更新
					if (!seekBar.isPressed()) {
						Message msg = new Message();
						msg.what = 0;
						progressHandler.sendMessage(msg);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
		}  
	};
	
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * this object, and its view updates run there.
	 */
	public Handler progressHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			try {
				if (msg.what == 0 && mediaPlayer != null) {
					int currentPosition = mediaPlayer.getCurrentPosition(); 
					int duration = mediaPlayer.getDuration();
			        if (duration > 0) {  
			        	seekBar.setProgress(currentPosition); 			        	
			        	// Milliseconds are rounded to whole seconds and then split. For example,
			        	// 75400 ms gives 75 s, so Minute 1 and Second 15, shown as 01:15.
			        	double minute = (double)currentPosition * 1.0 / 1000.0;
			        
			        	int Minute = (int) Math.round(minute) / 60;
			        	int Second = (int) Math.round(minute) % 60;
			        	if (Minute < 10) {
			        		if (Second < 10) {
					        	currentTimeView.setText("0" + Minute + ":0" + Second);
			        		} else {
					        	currentTimeView.setText("0" + Minute + ":" + Second);
			        		}
			        	} else {
			        		if (Second < 10) {
					        	currentTimeView.setText(Minute + ":0" + Second);
			        		} else {
					        	currentTimeView.setText(Minute + ":" + Second);
			        		}
			        	}
			        }
			        
			        try {
			        	if (playerListener != null) {
			        		// Called for every what = 0 message, even when duration is not
			        		// positive; its exceptions are caught here.
			        		playerListener.onProgress(currentPosition, duration);
			        	}
			        } catch (Throwable e) {
			        	e.printStackTrace();
			        }
				}
				
				if (msg.what == 1 && mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						showPauseState();
					} else {
						showPlayState();
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
		}
		
	};
	
	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		// The buffered percentage from the player is passed to the secondary progress unchanged.
		seekBar.setSecondaryProgress(percent);  
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		playing = false;
		playButton.clearAnimation();
		playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
		playButton.setEnabled(true);
		// Before any load() the end-of-track display is skipped. After a load, the bar is filled
		// and the current time shows the full duration, e.g. 600000 ms as 10:00.
		if (!loading) {
			seekBar.setProgress(seekBar.getMax());
			int duration = this.mediaPlayer.getDuration();
	        if (duration > 0) {  
	        	double minute = (double)duration * 1.0 / 1000.0;
	        	int Minute = (int) (Math.round(minute) / 60);
	        	int Second = (int) (Math.round(minute) % 60);
	        	if (Minute < 10) {
	        		if (Second < 10) {
		        		currentTimeView.setText("0" + Minute + ":0" + Second);
	        		} else {
		        		currentTimeView.setText("0" + Minute + ":" + Second);
	        		}
	        	} else {
	        		if (Second < 10) {
		        		currentTimeView.setText(Minute + ":0" + Second);
	        		} else {
		        		currentTimeView.setText(Minute + ":" + Second);
	        		}
	        	}
	        } 
		}
		
		// The completion listener runs before playerListener.onComplete.
		if(completionListener != null) {
        	completionListener.onCompletion(mediaPlayer);
        }
		
        if (playerListener != null) {
        	playerListener.onComplete();
        }
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {	

		// Set even when autoPlay is false and nothing starts, so isPlaying() reports true from
		// preparation on.
		playing = true;
		
		int duration = mediaPlayer.getDuration();
		// The bar's maximum becomes the duration in milliseconds, so its progress values are
		// positions that seekTo accepts directly.
		seekBar.setMax(duration);
		
    	double minute = (double)duration * 1.0 / 1000.0;
    	int Minute = (int) (Math.round(minute) / 60);
    	int Second = (int) (Math.round(minute) % 60);
    	if (Minute < 10) {
    		if (Second < 10) {
    			// The total carries a leading slash so it follows the current time, e.g. 95000 ms
    			// gives /01:35.
    			totalTimeView.setText("/0" + Minute + ":0" + Second);
    		} else {
    			totalTimeView.setText("/0" + Minute + ":" + Second);
    		}
    	} else {
    		if (Second < 10) {
    			totalTimeView.setText("/" + Minute + ":0" + Second);
    		} else {
    			totalTimeView.setText("/" + Minute + ":" + Second);
    		}
    	}
		
		if (autoPlay) {
			mediaPlayer.start();
			
			if (playerListener != null) {
				// The listener's onPrepared fires only when autoPlay has started playback.
				playerListener.onPrepared();
			}
		}
	}
	
	/**
	 * 拖动进度条
	 * @param time 单位：毫秒
	 */
	public void seekTo(int time) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(time);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 设置播放器监听器
	 */
	public void setPlayerListener(PlayerListener playerListener) {
		this.playerListener = playerListener;
	}
	
	/**
	 * 设置播放完成监听器
	 */
	public void setCompletionListener(OnCompletionListener onCompletionListener) {
		this.completionListener = onCompletionListener;
	}
	
	/**
	 * Only onPrepared must be implemented; the other callbacks default to doing nothing.
	 */
	public abstract static class PlayerListener {
		public abstract void onPrepared();
		public void onStart(){};
		public void onPause(){};
		public void onComplete(){};
		public void onRelease(){};
		public void onProgress(int progress, int duration){};

	}


	/**
	 * 绑定播放进度条触摸监听
	 * @param permissions 权限，是否可以拖动进度条
	 * @param toastContent 弹出提示
     */
	public void bindTouchListener(final boolean permissions, final String toastContent) {
		if(seekBar != null ) {
			//设置进度条的触摸监听
			seekBar .setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The toast appears on each touch event delivered while dragging is not
					// allowed and the text is non-empty.
					if(!permissions && !TextUtils.isEmpty(toastContent)) {
						ToastUtils.showToast(toastContent);
					}
					if(permissions) {
						return false;
					}
					// Returning true consumes the event so the seek bar never moves; returning
					// false above lets the bar handle the drag.
					return true;
				}
			});
		}
	}


	/**
	 * Disables the button and spins the loading icon. showPauseState, showPlayState, play, pause
	 * and onCompletion each clear the spin.
	 */
	public void showLoading() {
		playButton.setEnabled(false);
		playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_loading);
		playButton.clearAnimation();
		playButton.startAnimation(rotateAnimation);
	}

	public void release() {
		try {
			autoPlay = false;
			// Nulling the player below makes hasPlayer false, and makes the timer task, the
			// handler and seekTo skip their work.
			timer.cancel();
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			
			if (playerListener != null) {
				playerListener.onRelease();
			}
			
			playing = false;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}
}
