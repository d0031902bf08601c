/*
 * Stand-in for the PAAI long-voice voiceprint recognizer (the SDK is not in the tree and no
 * registry serves it). The microphone and the voiceprint server are not here: the room measures
 * quiet, a recording holds no speech and so is too short, and every server call finds no network.
 */
package com.pingan.paai.recorder.longvoice;

import android.content.Context;

public class LongSpeechRecognizer {
    private static final LongSpeechRecognizer INSTANCE = new LongSpeechRecognizer();
    private StageListener stageListener;

    public static LongSpeechRecognizer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setAppId(String appId) {
    }

    public void setAppIdKey(String appIdKey) {
    }

    public void setAppScene(String scene) {
    }

    public void setNoiseDbThreshold(int db) {
    }

    public void setNoiseCountThreshold(int count) {
    }

    public void setProd(boolean prod) {
    }

    public void setMinRecordTime(int millis) {
    }

    public void setMaxRecordTime(int millis) {
    }

    public void setStageListener(StageListener listener) {
        stageListener = listener;
    }

    public void startNoiseDetection(NoiseListener listener) {
        listener.isNoisy(false);
    }

    public void stopNoiseDetection() {
    }

    public void start() {
    }

    /** Ends the recording; nothing was heard, so it is too short. */
    public void stop() {
        if (stageListener != null) {
            stageListener.onRecordTooShort();
        }
    }

    public void isUserRegistered(String userName, ResultListener listener) {
        listener.onNetworkUnavailable();
    }

    public void registerLong(String userName, String type, String content, ResultListener listener) {
        listener.onNetworkUnavailable();
    }

    public void verifyLong(String userName, String content, ResultListener listener) {
        listener.onNetworkUnavailable();
    }
}
