/*
 * Contract for a player that reports its playback position to a listener.
 */
package com.pingan.common.core.audio;

public interface Player {

    interface ProgressListener {
        void onProgress(long position);
    }

    void setOnProgressChangeListener(Player.ProgressListener listener);

}
