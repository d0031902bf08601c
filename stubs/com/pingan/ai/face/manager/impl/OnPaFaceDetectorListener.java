package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

/**
 * Stand-in for the face SDK's detection callbacks.
 */
public interface OnPaFaceDetectorListener {
    void onDetectComplete(int status, PaFaceDetectFrame frame);

    void onDetectMotionDone(int detectionMotion, PaFaceDetectFrame frame);

    void onDetectTips(int tips);

    void onDetectMotionType(int motionType);
}
