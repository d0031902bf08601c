/*
 * Stand-in for the PAAI voiceprint SDK's recognizer (the SDK is not in the tree and no registry
 * serves it). The microphone and the voiceprint server are not here: the room measures quiet, a
 * recording holds no speech and so is too short, and every server call finds no network.
 */
package com.pingan.paai.recorder;

import android.content.Context;

public class SpeechRecognizer {
    private static final SpeechRecognizer INSTANCE = new SpeechRecognizer();
    private StageListener stageListener;

    public static void init(Context context) {
    }

    public static SpeechRecognizer getInstance() {
        return INSTANCE;
    }

    public void setLogEnable(boolean enable) {
    }

    public void setAppId(String appId) {
    }

    public void setAppIdKey(String appIdKey) {
    }

    public void setAppScene(String scene) {
    }

    public void setSceneType(int sceneType) {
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

    public void getSpeechText(String userName, String type, ResultListener listener) {
        listener.onNetworkUnavailable();
    }

    public void isUserRegistered(String userName, ResultListener listener) {
        listener.onNetworkUnavailable();
    }

    public void verify(String userName, String speechText, String voiceData, String speechId, ResultListener listener) {
        listener.onNetworkUnavailable();
    }

    public void register(String userName, String type, String speechText, String voiceData, String speechId,
                         int speechTime, ResultListener listener) {
        listener.onNetworkUnavailable();
    }
}
