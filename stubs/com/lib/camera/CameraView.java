/*
 * Stand-in for the camera preview view com.lib.camera.CameraView (origin unknown, no registry
 * serves it). The camera is a device and is not rebuilt: the preview stays blank, and a taken
 * picture is one plain grey JPEG frame, delivered to the listeners on the main thread.
 */
package com.lib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import app.camera.option.CameraListener;
import app.camera.option.Facing;
import app.camera.option.Flash;
import app.camera.option.Gesture;
import app.camera.option.GestureAction;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;

    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
        listeners.clear();
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Facing getFacing() {
        return facing;
    }

    /** Switches between the front and back camera. */
    public Facing toggleFacing() {
        facing = facing == Facing.FRONT ? Facing.BACK : Facing.FRONT;
        return facing;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Flash getFlash() {
        return flash;
    }

    /** The blank preview has nothing to focus or zoom, so gestures do nothing. */
    public void mapGesture(Gesture gesture, GestureAction action) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void takePicture() {
        final byte[] jpeg = blankFrame();
        post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onPictureTaken(jpeg, 0);
                }
            }
        });
    }

    public void capture() {
        takePicture();
    }

    private static byte[] blankFrame() {
        Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
