/*
 * Stand-in for the Qiniu PLDroid media streaming SDK's state callback (no registry serves the SDK).
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
