/*
 * Plays audio URLs one at a time through a single MediaPlayer and queues any URL that arrives
 * while another is in progress. play() resets the player, sets the source and prepares it
 * asynchronously. The prepared listener starts playback. The completion listener then either plays
 * the next queued URL or, once the queue is empty, reports playEnd to the callback. isPlaying is
 * shared between the synchronized play() and the listener callbacks.
 */
package com.iflytek.aitrs.sdk.audio;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayer {

    private MediaPlayer mediaPlayer;
    private List<String> playList = new ArrayList<>();
    private volatile boolean isPlaying = false;
    private Callback mCallback;
    public AudioPlayer(Callback callback) {
        mediaPlayer = new MediaPlayer();
        mCallback = callback;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mCallback == null) {
                    return;
                }
                // Cleared before play() is called below, so the dequeued URL is started rather
                // than put back on the queue.
                isPlaying = false;
                if (playList.size() == 0) {
                    mCallback.playEnd();
                } else {
                    // Takes the oldest entry, so queued URLs play in the order play() received
                    // them.
                    play(playList.remove(0));
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts only here, after prepareAsync() has finished loading the source.
                mediaPlayer.start();
            }
        });
    }

    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public synchronized void play(String url) {
        // While a clip is in progress, the URL waits in the queue and is picked up by the
        // completion listener.
        if (isPlaying) {
            playList.add(url);
            return;
        }
        try {
            Log.v("AudioPlayer", "url " + url);
            // Set before the asynchronous prepare starts, so play() calls that arrive while
            // preparing are queued.
            isPlaying = true;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("AudioPlayer", "play failed " + url, e);
            // A source that fails to load clears the flag, so the next play() call starts at once.
            isPlaying = false;
        }
    }


    /**
     * Called after a completion finds the queue empty.
     */
    public interface Callback {
        void playEnd();
    }
}
