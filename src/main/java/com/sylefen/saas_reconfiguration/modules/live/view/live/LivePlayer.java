/*
 * Wraps one PLMediaPlayer at a time: the setters store listeners, play creates a fresh player,
 * attaches them and prepares the stream asynchronously, and the control methods forward to that
 * player, doing nothing when none exists. The listeners are read at play time, so they must be set
 * before play to reach the player. A tap from the gesture layout is forwarded to the callback as a
 * toggle.
 */
package com.sylefen.saas_reconfiguration.modules.live.view.live;

import android.content.Context;
import android.util.AttributeSet;

import com.pili.pldroid.player.PLMediaPlayer;

import d.n.a.f.k.g.listener.PasswordActionListener;
import ui.player.GestureVideoLayout;

/**
 * The live stream's player view: plays a stream URL on the media player, hands the player's info,
 * error and buffering events to the screen, and a tap to the screen's callback.
 */
public class LivePlayer extends GestureVideoLayout {

    private PLMediaPlayer mediaPlayer;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private PasswordActionListener liveCallback;

    public LivePlayer(Context context) {
        super(context);
    }

    public LivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setLiveCallback(PasswordActionListener callback) {
        liveCallback = callback;
    }

    /**
     * Starts the given stream on a new player, dropping any earlier one.
     */
    public void play(String url) {
        // Releasing first means an earlier stream never keeps playing alongside the new one.
        release();
        mediaPlayer = new PLMediaPlayer(getContext());
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        // Playback starts by itself once asynchronous preparation finishes; play returns before
        // that happens.
        mediaPlayer.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp, int preparedTime) {
                mp.start();
            }
        });
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Keeps the player object, unlike release, so isPlaying and the other controls still reach it.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes later controls no-ops and isPlaying false until the next
            // play.
            mediaPlayer = null;
        }
    }

    @Override
    public void onSingleTap() {
        if (liveCallback != null) {
            liveCallback.onToggle();
        }
    }
}
