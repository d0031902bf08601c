/*
 * Stand-in for the Qiniu PLDroid media streaming SDK's streaming states (no registry serves the SDK).
 */
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    READY,
    OPEN_CAMERA_FAIL,
    INVALID_STREAMING_URL,
    UNAUTHORIZED_STREAMING_URL,
    AUDIO_RECORDING_FAIL,
    IOERROR,
    DISCONNECTED
}
