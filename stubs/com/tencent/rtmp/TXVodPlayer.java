/*
 * Stand-in for the Tencent LiteAV on-demand player (no registry serves the SDK). The video engine
 * is not rebuilt: the player keeps its play state and settings, decodes nothing and sends no
 * events; its video has no size, duration or position.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setVodListener(ITXVodPlayListener listener) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setLoop(boolean loop) {
    }

    public void setMute(boolean mute) {
    }

    public void setRate(float rate) {
    }

    public int startPlay(String url) {
        playing = true;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public void seek(int seconds) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPlaybackTime() {
        return 0;
    }

    public float getDuration() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
