/*
 * Drives an android.hardware.Camera onto its own surface: openCamera picks and opens the device
 * and records orientation and preview size, startPreview attaches the surface and forwards every
 * frame, and relase stops and frees the camera. previewing records that a preview was asked for
 * and surfaceReady that the surface exists, so a preview requested before the surface appears
 * starts in surfaceCreated. openCamera must still come before startPreview, since nothing starts
 * the preview once the camera opens later.
 */
package com.pingan.course.module.ai.face.views.cameraview.surfaceview;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;

/**
 * Preview of the front camera; every preview frame goes to the PreviewCallback.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraSurfaceView";
    private final PreviewCallback previewCallback;
    private Camera camera;
    /**
     * -1 until openCamera picks a camera, then that camera's index.
     */
    private int cameraId = -1;
    /**
     * Front until a camera opens, then the facing of the camera actually used, which is camera 0's
     * when no front camera exists.
     */
    private int cameraMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int cameraOri;
    private int cameraWidth;
    private int cameraHeight;
    private boolean surfaceReady;
    private boolean previewing;

    public CameraSurfaceView(Context context, PreviewCallback previewCallback) {
        super(context);
        this.previewCallback = previewCallback;
        getHolder().addCallback(this);
    }

    /**
     * Opens the front camera, or the first one when there is no front camera.
     */
    public boolean openCamera() {
        if (camera != null) {
            return true;
        }
        try {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                return false;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Camera 0 is the fallback when the loop finds no front camera.
            cameraId = 0;
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            cameraMode = info.facing;
            camera = Camera.open(cameraId);
            // Matches the display rotation at the time of opening; a later screen rotation does
            // not update it.
            cameraOri = displayOrientation(info);
            camera.setDisplayOrientation(cameraOri);
            // The preview size as the camera reports it, before any display rotation; these stay 0
            // until openCamera succeeds.
            Camera.Size size = camera.getParameters().getPreviewSize();
            cameraWidth = size.width;
            cameraHeight = size.height;
            return true;
        } catch (Exception e) {
            CoreLogger.warnThrowable(e);
            camera = null;
            return false;
        }
    }

    private int displayOrientation(Camera.CameraInfo info) {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front images are mirrored, so the angle is inverted: a sensor at 270 with rotation 0
            // gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: a sensor at 90 with the screen at rotation 90 gives (90 - 90 + 360) % 360 =
        // 0.
        return (info.orientation - degrees + 360) % 360;
    }

    public void startPreview() {
        // Set before the checks, so a request made while the surface or camera is missing is
        // remembered and replayed by surfaceCreated.
        previewing = true;
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            // Every frame buffer is passed straight on to the PreviewCallback, none skipped.
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    previewCallback.onPreviewFrame(data);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            CoreLogger.warnThrowable(e);
        }
    }

    public void stopPreview() {
        previewing = false;
        if (camera != null) {
            // The callback is cleared before stopping, so no further frames are forwarded.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void relase() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public int getCameraOri() {
        return cameraOri;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview but leaves previewing set and the camera open, so a recreated surface
        // resumes the preview; only relase frees the camera.
        surfaceReady = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }
}
