/*
 * Wraps a face detector that is created on first use. The first startFaceDetector call initialises
 * it through FaceDetectorInitHelper, and later calls just restart detection. The host feeds camera
 * preview frames through detectPreviewFrame, and the detector's listener reports back through
 * OnCallBack. Tips give status false, meaning no face yet. Completion gives status true and the
 * frame encoded for upload.
 */
package com.pingan.course.module.practicepartner.activity.supervise;

import android.app.Activity;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;

/**
 * Supervision mode of a practice: watches the front camera's frames for the learner's face. Each
 * run, started by startFaceDetector, reports whether a face is seen and ends with the first face
 * found, which is handed on as a Base64 JPEG for upload.
 */
public class SuperviseManager {
    private static final String TAG = "SuperviseManager";
    /**
     * Size limit handed to frameToBase64 for the face image: 30 × 1024 = 30720 bytes.
     */
    private static final long MAX_FACE_BYTES = 30 * 1024L;

    private PaFaceDetectorManager detector;
    private OnCallBack callBack;
    /**
     * Set while init runs, so a second start call during init does not begin another one. It is
     * cleared on both success and failure, so a failed init can be retried.
     */
    private boolean initializing;
    private int frameIndex;

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    public void startFaceDetector(Activity activity) {
        if (detector != null) {
            detector.startFaceDetect();
            return;
        }
        // A null activity or an init already under way is ignored; the pending init starts
        // detection itself when it succeeds.
        if (initializing || activity == null) {
            return;
        }
        initializing = true;
        FaceDetectorInitHelper.init(activity, new FaceDetectorInitHelper.InitCallback() {
            @Override
            public void initFail(boolean dataError, Throwable t) {
                initializing = false;
                CoreLogger.error(TAG, "face detector init failed: " + t);
            }

            @Override
            public void initSuccess(PaFaceDetectorManager manager) {
                initializing = false;
                detector = manager;
                detector.setOnFaceDetectorListener(detectorListener);
                detector.startFaceDetect();
            }
        });
    }

    /**
     * Hands one front-camera preview frame (NV21) to the detector.
     */
    public void detectPreviewFrame(byte[] data, int orientation, int width, int height) {
        if (detector != null) {
            // Frames that arrive before init completes are dropped, so frameIndex counts only
            // frames actually handed over.
            detector.detectPreviewFrame(frameIndex++, data, 1, orientation, width, height);
        }
    }

    public void collectLog() {
        if (detector != null) {
            detector.collectLog();
        }
    }

    private final OnPaFaceDetectorListener detectorListener = new OnPaFaceDetectorListener() {
        @Override
        public void onDetectComplete(int status, PaFaceDetectFrame frame) {
            // With no callback set, the detected face is discarded.
            if (callBack != null) {
                callBack.status(true);
                callBack.uploadFace(FaceBitmapUtil.frameToBase64(frame, MAX_FACE_BYTES));
            }
        }

        @Override
        public void onDetectMotionDone(int detectionMotion, PaFaceDetectFrame frame) {
        }

        @Override
        public void onDetectTips(int tips) {
            if (callBack != null) {
                callBack.status(false);
            }
        }

        @Override
        public void onDetectMotionType(int motionType) {
        }
    };

    public interface OnCallBack {
        /**
         * true while a face is seen in the camera, false when none is.
         */
        void status(boolean status);

        void uploadFace(String faceInfo);
    }
}
