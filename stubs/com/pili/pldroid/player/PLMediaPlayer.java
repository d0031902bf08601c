/*
 * Stand-in for the Qiniu PLDroid player (no registry serves it). The video engine is not rebuilt:
 * it keeps the play state it is told and never decodes, renders or reports frames, buffering or
 * errors on its own.
 */
package com.pili.pldroid.player;

import android.content.Context;

public class PLMediaPlayer {

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }

    private boolean playing;

    public PLMediaPlayer(Context context) {
    }

    public void setDataSource(String path) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
