/*
 * Stand-in for the Qiniu PLDroid player (no registry serves it). Only its listener interfaces are
 * used; the video engine is not rebuilt.
 */
package com.pili.pldroid.player;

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
}
