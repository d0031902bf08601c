package com.pingan.common.core.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * MediaPlayer that prepares a source asynchronously and starts it once prepared, unless the user
 * paused in the meantime.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player = new MediaPlayer();
    private MediaPlayer.OnPreparedListener preparedListener;
    private boolean trackUserPause;
    private boolean userPaused;

    private MediaPlayerWrapper() {
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
    }

    public void setDataSource(String source) {
        userPaused = false;
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!(trackUserPause && userPaused)) {
            mp.start();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
    }

    public void start() {
        userPaused = false;
        player.start();
    }

    public void pause() {
        userPaused = true;
        player.pause();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public static class Builder {
        /** The wrapper being built. */
        public MediaPlayerWrapper player;

        public Builder create(Context context) {
            player = new MediaPlayerWrapper();
            return this;
        }

        public Builder withCompletionListener(MediaPlayer.OnCompletionListener listener) {
            player.player.setOnCompletionListener(listener);
            return this;
        }

        public Builder withPreparedListener(MediaPlayer.OnPreparedListener listener) {
            player.preparedListener = listener;
            return this;
        }

        public Builder withErrorListener(MediaPlayer.OnErrorListener listener) {
            player.player.setOnErrorListener(listener);
            return this;
        }

        /** A pause by the user keeps a source that is still preparing from starting. */
        public Builder withUserPaused() {
            player.trackUserPause = true;
            return this;
        }
    }
}
