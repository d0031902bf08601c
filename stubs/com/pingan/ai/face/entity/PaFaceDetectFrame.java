package com.pingan.ai.face.entity;

/**
 * Stand-in for the face SDK's detected frame: the camera frame (NV21) in which a face was found.
 */
public class PaFaceDetectFrame {
    public final byte[] data;
    public final int width;
    public final int height;
    /** Degrees to turn the frame so that the face stands upright. */
    public final int orientation;

    public PaFaceDetectFrame(byte[] data, int width, int height, int orientation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
