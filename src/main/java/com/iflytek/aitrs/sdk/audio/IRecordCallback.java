/*
 * Receives recording lifecycle events, audio data, log text and error codes.
 */
package com.iflytek.aitrs.sdk.audio;

public interface IRecordCallback {

    void onStartRecording();
    void onAudioInputData(byte[] data);
    void onStopRecording();
    void onLog(String log);
    void onError(int error);
}
