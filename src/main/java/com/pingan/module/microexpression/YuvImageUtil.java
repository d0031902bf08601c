/*
 * Rotates an NV21 frame by copying first its luma plane and then its interleaved chroma pairs into
 * a new array.
 */
package com.pingan.module.microexpression;

/**
 * Turns an NV21 camera frame.
 */
public final class YuvImageUtil {
    private YuvImageUtil() {
    }

    /**
     * Turns the frame 270 degrees clockwise; the result is height wide and width high.
     */
    public static byte[] rotateYUV420Degree270(byte[] data, int width, int height) {
        // The output has the same size as an NV21 frame, so 640 by 480 gives 460800 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        // Source columns are read from right to left, each from top to bottom, so each column
        // becomes one output row.
        for (int x = width - 1; x >= 0; x--) {
            for (int y = 0; y < height; y++) {
                out[i++] = data[y * width + x];
            }
        }
        int uvStart = width * height;
        for (int x = width - 2; x >= 0; x -= 2) {
            for (int y = 0; y < height / 2; y++) {
                out[i++] = data[uvStart + y * width + x];
                // Each two-byte chroma pair is copied as a unit, which keeps its byte order.
                out[i++] = data[uvStart + y * width + x + 1];
            }
        }
        return out;
    }
}
