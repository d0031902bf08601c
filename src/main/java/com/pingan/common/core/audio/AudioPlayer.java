/*
 * Wraps one MediaPlayer on the music stream and ties it to audio focus, a Wi-Fi lock for remote
 * URLs and a 200 ms progress timer. Builder creates the player and attaches listeners.
 * setDataSource requests focus and starts async preparation and the timer. The internal prepared
 * callback then starts or pauses according to pendingPause and forwards to the caller's listener.
 * pause, reset and release each cancel the timer and drop the Wi-Fi lock; reset makes the player
 * ready for setDataSource again, while release ends it.
 */
package com.pingan.common.core.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;

import com.pingan.common.core.log.CoreLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

//音频播放器
public class AudioPlayer implements Player {
    private static final String TAG = "a";


    public final MediaPlayer player;
    private final AudioManager audioManager;
    private final WifiManager.WifiLock wifiLock;
    /**
     * Set by setDataSource from the URL pattern; start takes the Wi-Fi lock only when this is
     * true.
     */
    private boolean isRemote;  // 播放的音频地址是否是远程

    // 音频播放⽤户操作标记
    private boolean userPaused = false;

    /**
     * Maps focus changes onto audioFocusState: gain gives 2, permanent or transient loss gives 0,
     * and loss where ducking is allowed gives 1. Any other code leaves the state unchanged.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        // 音频焦点变化回调
        @Override
        public final void onAudioFocusChange(int focusChange) {
            switch(focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    audioFocusState = 2;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    audioFocusState = 0;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    audioFocusState = 0;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    audioFocusState = 1;
                    break;
            }

            // 失去音频焦点时-暂停,且非⽤户操作暂停,则进⾏暂停操作
            if(player != null && audioFocusState == 0 && !userPaused) {
                // Goes through this class's pause, so losing focus also drops the Wi-Fi lock and
                // stops the progress timer.
                pause();
            }
        }
    };
    // 音频焦点状态: 0 未获取/已失去, 1 可降低音量继续, 2 已获取
    private int audioFocusState = 0;
    /**
     * Holds the progress-timer subscriptions. clear() disposes them but leaves the container
     * usable, so start can add a new timer after pause or reset.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read only in the prepared callback. setDataSource, start and reset set it to false at their
     * end, so a true value set before setDataSource is lost.
     */
    public boolean pendingPause = false; // 准备完成后是否保持暂停
    // 播放进度回调-更新ui
    private Player.ProgressListener progressListener;
    // 准备完成回调
    private MediaPlayer.OnPreparedListener preparedListener;
    /**
     * True from a successful prepareAsync until the prepared callback runs, and false after reset.
     */
    public boolean prepared;


    private void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        this.player.setOnBufferingUpdateListener(listener);
    }

    private void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.player.setOnCompletionListener(listener);
    }

    private void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.player.setOnErrorListener(listener);
    }

    /**
     * Kept in a field rather than set on the MediaPlayer, because the constructor's own prepared
     * listener must stay installed; that listener forwards to this one after starting or pausing.
     */
    private void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    private void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        this.player.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnProgressChangeListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    // 开启进度更新事件回调
    private void startProgressUpdates() {
        // Emits every 200 ms on a background scheduler and delivers on the main thread (observeOn),
        // reading getCurrentPosition in milliseconds. Each call adds one more subscription, so
        // calling start twice without a pause gives two timers.
        this.disposables.add(Observable.interval(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            public final void accept(Long state) throws Exception {
                if(progressListener != null) {
                    progressListener.onProgress((long)player.getCurrentPosition());
                }

            }
        }));
    }

    /**
     * Private, so instances come only from Builder.create. Only the application context is used to
     * look up the system services.
     */
    private AudioPlayer(Context context) {
        this.audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // 防⽌在休眠时暂停. 本方法会保持WIFI正常⼯作
        this.wifiLock = ((WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).
                createWifiLock(1, TAG);

        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public final void onPrepared(MediaPlayer mp) {
                if(AudioPlayer.this.pendingPause) {
                    mp.pause();
                } else {
                    mp.start();
                }

                if(preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
                AudioPlayer.this.prepared = false;
            }
        });
        this.player = player;
    }

    public final void setMuted(boolean muted) {
        // The player uses the music stream too, so this mutes
        // all music-stream audio on the device, not only this player.
        this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
    }

    // 设置数据源,这⾥⽤来设置播放链接
    public final void setDataSource(String url) {
        this.isRemote = url != null && url.length() > 0 && Pattern.matches("[a-zA-z]+://[^\\s]*", url);

        // Requests STREAM_MUSIC focus with AUDIOFOCUS_GAIN. Playback
        // is prepared even when focus is refused.
        if(this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.audioFocusState = 2;
        } else {
            this.audioFocusState = 0;
        }

        // Only IOException is caught and logged. MediaPlayer accepts setDataSource only in its
        // idle state, so a second call needs reset() first.
        try {
            this.player.setDataSource(url);
            this.player.prepareAsync();
            this.prepared = true;
        } catch (IOException exception) {
            CoreLogger.error(TAG, exception.getMessage());
        }

        if(this.isRemote && !this.wifiLock.isHeld()) {
            this.wifiLock.acquire();
        }

        this.startProgressUpdates();
        this.pendingPause = false;
    }

    // 开始播放
    public final void start() {
        // pause releases the Wi-Fi lock, so resuming a remote stream takes it again.
        if(this.isRemote && !this.wifiLock.isHeld()) {
            this.wifiLock.acquire();
        }

        this.player.start();
        this.startProgressUpdates();
        this.pendingPause = false;
    }

    // 释放资源
    public final void release() {
        // The timer is cleared before release so no tick calls getCurrentPosition on a released
        // MediaPlayer.
        this.disposables.clear();
        this.audioManager.abandonAudioFocus(this.focusListener);
        if(this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }

        if(this.player.isPlaying()) {
            this.player.stop();
        }

        this.player.release();
    }

    // 暂停
    public final void pause() {
        this.player.pause();
        if(this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }

        this.disposables.clear();
    }

    // 重置状态,停⽌播放
    public final void reset() {
        this.disposables.clear();
        // audioFocusState drops to 0 only when the abandon request is granted.
        if(this.audioManager.abandonAudioFocus(this.focusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.audioFocusState = 0;
        }

        this.player.stop();
        // stop then reset puts the MediaPlayer back to idle, ready for setDataSource.
        this.player.reset();
        if(this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }

        this.prepared = false;
        this.pendingPause = false;
    }

    /**
     * create must come first, because every other method dereferences player, which is null until
     * then.
     */
    public static final class Builder {
        public AudioPlayer player;

        public final Builder create(Context context) {
            this.player = new AudioPlayer(context);
            return this;
        }

        public final Builder withPreparedListener(MediaPlayer.OnPreparedListener listener) {
            this.player.setOnPreparedListener(listener);
            return this;
        }

        public final Builder withCompletionListener(MediaPlayer.OnCompletionListener listener) {
            this.player.setOnCompletionListener(listener);
            return this;
        }

        public final Builder withErrorListener(MediaPlayer.OnErrorListener listener) {
            this.player.setOnErrorListener(listener);
            return this;
        }

        /**
         * Nothing shown clears this flag, so once it is set, focus loss never pauses playback
         * automatically.
         */
        public final Builder withUserPaused() {
            this.player.userPaused = true;
            return this;
        }
    }
}
