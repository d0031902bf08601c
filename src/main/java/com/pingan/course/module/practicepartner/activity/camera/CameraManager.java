/*
 * Process-wide singleton that owns one front-facing Camera and feeds its preview frames to a
 * PreviewFrameListener. Callers open the camera with openFrontCamera, which probes it and installs
 * a per-frame callback, and then call startPreview with a TextureView. Once the view's surface
 * exists, configureAndStartPreview sets the display orientation, preview size, focus mode and NV21
 * format, binds the surface and starts the preview. If no camera is open when configuration runs,
 * it does nothing. releaseCamera undoes all of this and is also triggered when the view's surface
 * is destroyed.
 */
package com.pingan.course.module.practicepartner.activity.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager {

    private static CameraManager instance;

    private Camera camera;

    /**
     * Gets each preview frame with the current preview width and height; it is checked on every
     * frame, so it can be set or cleared at any time.
     */
    public PreviewFrameListener previewFrameListener;
    /**
     * The last rotation passed to setDisplayOrientation, kept in the range 0 to 359 by the modulo
     * arithmetic.
     */
    public int displayOrientation;


    private CameraManager() {

    }

    /**
     * Probes by opening the front camera and round-tripping its parameters. Any exception counts
     * as unavailable, and the probe camera is always released so the real open can follow.
     */
    private static boolean isCameraAvailable() {
        boolean isCameraAvailable = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCameraAvailable = false;
        }
        // Release runs even after a failure, since open may have succeeded before setParameters
        // threw.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCameraAvailable;
    }

    /**
     * 打开前置摄像头
     */
    public boolean openFrontCamera() {
        // Reopening releases the previous camera first, so the probe in isCameraAvailable can open
        // the device.
        if (camera != null) {
            releaseCamera();
        }

        if (!isCameraAvailable())
            return false;

        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            Camera.Parameters parameters = camera.getParameters();
            // Round-trips the parameters as the probe did; a failure here is caught below and
            // reported as false.
            camera.setParameters(parameters);
            if (camera == null) {
                return false;
            }
            // 设置回调
            camera.setPreviewCallback(new Camera.PreviewCallback() {

                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Read on every frame so the reported size matches whatever
                    // configureAndStartPreview last set.
                    Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
                    if (null != previewFrameListener) {
                        previewFrameListener.onFrame(data, size.width, size.height);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 停止预览并释放摄像头资源
     */
    public void releaseCamera() {
        if (camera != null) {
            try {
                // cancelAutoFocus can throw a RuntimeException; it is ignored so the release below
                // still runs.
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                // 取消对焦失败时忽略
            }
            // Removing the callback before stopping keeps frames from reaching the listener during
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // A null camera tells openFrontCamera and configureAndStartPreview that nothing is
            // open.
            camera = null;
        }
    }

    public static CameraManager getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (CameraManager.class) {
                if (instance == null) {
                    instance = new CameraManager();
                }
            }
        }
        return instance;
    }

    public final void startPreview(final TextureView view) {
        // Posting defers the work until the view has been laid out, so its width and height are
        // set when the preview size is chosen.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.isAvailable()) {
                    configureAndStartPreview(CameraManager.this, view);
                } else {
                    view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                            configureAndStartPreview(CameraManager.this, view);
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            // Losing the surface releases the camera, so openFrontCamera must run
                            // again before another preview.
                            releaseCamera();
                            return false;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                        }
                    });
                }
            }
        });
    }

    private void setBestPreviewSize(Camera camera, int width, int height) {
        Camera.Parameters camParams = camera.getParameters();
        List<Camera.Size> sizes = camParams == null ? null : camParams.getSupportedPreviewSizes();
        if (sizes != null && sizes.size() != 0) {
            // Sorting widest first means ties in the first pass keep the widest size, since only a
            // strictly smaller difference replaces best.
            Collections.sort(sizes, new PreviewSizeComparator());//排序，大的在前
            Camera.Size best = null;
            double targetRatio = (double) width / height;

            double minRatioDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // First pass: only sizes of at least 640x480 pixels whose width/height ratio is
                // within 0.15 of the view's are considered, and the one whose height is closest to
                // the view height wins, so minRatioDiff holds a height gap here. For a 1440x1080
                // view (ratio 1.333), 1280x960 passes with a gap of 120 and beats 640x480 with a
                // gap of 600.
                if ((size.width * size.height >= 640 * 480)
                        && !(Math.abs((double) size.width / size.height - targetRatio) > 0.15)) {
                    if (Math.abs(size.height - height) < minRatioDiff) {
                        minRatioDiff = Math.abs(size.height - height);
                        best = size;
                    }
                }
            }
            // Fallback when no size is close enough in shape: pick the size of at least 640x480
            // with the nearest ratio; because of <=, a later, narrower size wins a tie.
            if (best == null) {
                minRatioDiff = Double.MAX_VALUE;
                for (Camera.Size size : sizes) {
                    if ((size.width * size.height >= 640 * 480)) {
                        double ratioDiff = (double) size.width / size.height - targetRatio;
                        if (Math.abs(ratioDiff) <= minRatioDiff) {
                            minRatioDiff = Math.abs(ratioDiff);
                            best = size;
                        }
                    }
                }
            }
            // If no size reaches 640x480, the camera keeps its current preview size.
            if (best != null) {
                camParams.setPreviewSize(best.width, best.height);
                camera.setParameters(camParams);
            }
        }
    }

    public final class PreviewSizeComparator implements Comparator<Camera.Size> {
        private PreviewSizeComparator() {

        }

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Descending by width only; Collections.sort is stable, so sizes of equal width keep
            // their listed order.
            return rhs.width - lhs.width;
        }
    }

    public static void configureAndStartPreview(CameraManager cameraManager, TextureView view) {
        try {
            // Fixed rotation used only on API levels up to FROYO.
            int cameraDegree = 90;
            Camera mCamera = cameraManager.camera;

            if (mCamera != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    android.hardware.Camera.CameraInfo info =
                            new android.hardware.Camera.CameraInfo();
                    android.hardware.Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
                    WindowManager wm = ((WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE));
                    int rotation = wm.getDefaultDisplay().getRotation();
                    int degrees = 0;
                    switch (rotation) {
                        case Surface.ROTATION_0:
                            degrees = 0;
                            break;
                        case Surface.ROTATION_90:
                            degrees = 90;
                            break;
                        case Surface.ROTATION_180:
                            degrees = 180;
                            break;
                        case Surface.ROTATION_270:
                            degrees = 270;
                            break;
                    }
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        // For a front camera the sum is mirrored: sensor 270 with display rotation
                        // 0 gives 270, then (360-270)%360 = 90; with rotation 90 it gives
                        // (270+90)%360 = 0, then 0.
                        cameraManager.displayOrientation = (info.orientation + degrees) % 360;
                        cameraManager.displayOrientation = (360 - cameraManager.displayOrientation) % 360;
                    } else {
                        // Other facings subtract the display rotation; adding 360 keeps the value
                        // non-negative before the modulo.
                        cameraManager.displayOrientation = (info.orientation - degrees + 360) % 360;
                    }
                    mCamera.setDisplayOrientation(cameraManager.displayOrientation);
                } else
                {
                    cameraManager.displayOrientation = cameraDegree;
                    mCamera.setDisplayOrientation(cameraDegree);
                }

                // Choosing the size first matters: setBestPreviewSize writes its own parameters.
                // Reading them only afterwards keeps the setParameters call below from overwriting
                // the chosen size.
                cameraManager.setBestPreviewSize(mCamera, view.getWidth(), view.getHeight());
                Camera.Parameters parameters = mCamera.getParameters();
                if (parameters != null) {//设置参数
                    List<String> focusModes = parameters.getSupportedFocusModes();
                    if (focusModes != null) {
                        for (String focusMode : focusModes) {
                            // Auto focus is used only when the camera lists it; otherwise the
                            // focus mode is left unchanged.
                            if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                                break;
                            }
                        }
                    }
                    // NV21 is the byte layout the PreviewFrameListener receives.
                    parameters.setPreviewFormat(ImageFormat.NV21);
                    mCamera.setParameters(parameters);
                }
                cameraManager.camera.setPreviewTexture(view.getSurfaceTexture());
                cameraManager.camera.startPreview();
            }
        } catch (Exception e) {
            // Any failure is only logged, so the preview simply does not start and the caller gets
            // no signal.
            e.printStackTrace();
        }
    }

    public interface PreviewFrameListener {
        void onFrame(byte[] frameData, int width, int height);
    }
}
