/*
 * Stand-in for the Qiniu PLDroid media streaming manager (no registry serves the SDK). The camera,
 * encoder and streaming server are not here: once prepared and resumed the manager reports READY,
 * and streaming sends nothing anywhere.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {
    private StreamingStateChangedListener stateListener;
    private StreamingProfile profile;
    private boolean prepared;
    private boolean streaming;

    public MediaStreamingManager(Context context, AspectFrameLayout frame, GLSurfaceView surface, AVCodecType codecType) {
    }

    /**
     * This callback and the audio callback are dropped, so onPreviewFrame and
     * onAudioSourceAvailable are never called, unlike the SDK, which feeds them camera frames and
     * microphone buffers.
     */
    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, StreamingProfile profile) {
        this.profile = profile;
        prepared = true;
        return true;
    }

    public boolean resume() {
        if (prepared && stateListener != null) {
            stateListener.onStateChanged(StreamingState.READY, null);
        }
        return prepared;
    }

    public void pause() {
    }

    public void destroy() {
        prepared = false;
        streaming = false;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void notifyActivityOrientationChanged() {
    }

    public boolean startStreaming() {
        streaming = prepared;
        return streaming;
    }

    public boolean stopStreaming() {
        boolean wasStreaming = streaming;
        streaming = false;
        return wasStreaming;
    }

    public void mute(boolean mute) {
    }

    /**
     * No camera is switched here; the SDK's call swaps cameras.
     */
    public boolean switchCamera() {
        return prepared;
    }

    public void setEncodingMirror(boolean mirror) {
    }

    public void setPreviewMirror(boolean mirror) {
    }
}
