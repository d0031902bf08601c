package com.pingan.ai.face.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the face SDK's detector, on the platform's android.media.FaceDetector. It finds a
 * face in the preview frames; the liveness motions (blink, nod) cannot be checked, so each asked
 * motion is announced and counted done with the frame that holds a face.
 */
public class PaFaceDetectorManager {
    public static final int TIP_NO_FACE = 1001;
    public static final int STATUS_SUCCESS = 0;

    private final List<Integer> motions = new ArrayList<>();
    private OnPaFaceDetectorListener listener;
    private boolean detecting;
    private int motionIndex;

    public void setMotions(List<Integer> motions) {
        this.motions.clear();
        if (motions != null) {
            this.motions.addAll(motions);
        }
    }

    public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        this.listener = listener;
    }

    public void startFaceDetect() {
        detecting = true;
        motionIndex = 0;
        if (listener != null && !motions.isEmpty()) {
            listener.onDetectMotionType(motions.get(0));
        }
    }

    public void stopFaceDetect() {
        detecting = false;
    }

    public void detectPreviewFrame(int index, byte[] frame, int cameraMode, int cameraOri, int width, int height) {
        if (!detecting || listener == null || frame == null) {
            return;
        }
        PaFaceDetectFrame detectFrame = new PaFaceDetectFrame(frame, width, height, cameraOri);
        if (!hasFace(frame, width, height)) {
            listener.onDetectTips(TIP_NO_FACE);
            return;
        }
        if (motionIndex < motions.size()) {
            listener.onDetectMotionDone(motions.get(motionIndex), detectFrame);
            motionIndex++;
            if (motionIndex < motions.size()) {
                listener.onDetectMotionType(motions.get(motionIndex));
                return;
            }
        }
        detecting = false;
        listener.onDetectComplete(STATUS_SUCCESS, detectFrame);
    }

    private static boolean hasFace(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 80, out);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (bitmap == null) {
            return false;
        }
        // FaceDetector needs an even width
        Bitmap even = bitmap.getWidth() % 2 == 0 ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight());
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = new FaceDetector(even.getWidth(), even.getHeight(), 1).findFaces(even, faces);
        return found > 0;
    }

    /**
     * The SDK uploads its detection log here; the stand-in keeps none.
     */
    public void collectLog() {
    }

    public void release() {
        detecting = false;
        listener = null;
        motions.clear();
    }
}
