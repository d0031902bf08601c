/*
 * Keeps the app key and id from setLoginParams in static fields that init reads, so setLoginParams
 * must run first. init checks the camera permission, then starts the licence request; the detector
 * manager is created and handed over only in the licence success callback, while a missing
 * permission, a refused licence or an IllegalArgumentException are reported through initFail.
 * initFaceDetectPreview is separate: it only places a full-size CameraSurfaceView in the
 * container, leaving the camera and preview to the caller.
 */
package com.pingan.course.module.ai.face.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pingan.ai.auth.manager.PaLicenseManager;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;

/**
 * Sets up face detection: the camera preview, and the detector once the face SDK's licence has
 * been granted.
 */
public final class FaceDetectorInitHelper {
    /** The licence server; a setting, pointing at this machine unless set. */
    private static final String LICENSE_URL = System.getProperty("face.license.url", "http://localhost");
    private static String sAppKey;
    private static String sAppId;

    public interface InitCallback {
        /**
         * dataError is true when the licence or its parameters failed, false when the camera
         * may not be used.
         */
        void initFail(boolean dataError, Throwable t);

        void initSuccess(PaFaceDetectorManager paFaceDetectorManager);
    }

    private FaceDetectorInitHelper() {
    }

    /**
     * The licence takes the app key and id; the secret is not used by it.
     */
    public static void setLoginParams(String appKey, String appId, String appSecret) {
        sAppKey = appKey;
        sAppId = appId;
    }

    public static CameraSurfaceView initFaceDetectPreview(FrameLayout container, PreviewCallback callback) {
        CameraSurfaceView surfaceView = new CameraSurfaceView(container.getContext(), callback);
        // Fills the whole container; the view watches its own surface, so a preview can start only
        // once it is attached and that surface exists.
        container.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return surfaceView;
    }

    public static void init(Activity activity, final InitCallback callback) {
        // Without the permission init fails at once with dataError false and never contacts the
        // licence server.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            callback.initFail(false, new SecurityException("camera permission denied"));
            return;
        }
        try {
            PaLicenseManager.getInstance().setURL(LICENSE_URL).setAppId(sAppId).setAppKey(sAppKey)
                    .initAuthority(activity, new PaLicenseManager.InitListener() {
                        @Override
                        public void onInitSuccess(String number) {
                            // A new manager is built for each successful licence grant.
                            callback.initSuccess(new PaFaceDetectorManager());
                        }

                        @Override
                        public void onInitFailed(int errorCode) {
                            callback.initFail(true, new IllegalStateException("face licence refused: " + errorCode));
                        }
                    });
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException from building or starting the licence request
            // becomes a data error here, reported before init returns.
            callback.initFail(true, e);
        }
    }
}
