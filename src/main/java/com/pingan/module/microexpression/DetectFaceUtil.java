/*
 * Prepares camera bitmaps for Classifier. Each helper returns a new bitmap or array, so callers
 * can chain them: for example scale, then grey, then read the pixels into the 0..1 array that
 * predict takes. cosine compares such a float vector with a double vector.
 */
package com.pingan.module.microexpression;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Image steps before the expression model: scale, grey, turn, and read out the pixels.
 */
public final class DetectFaceUtil {
    private DetectFaceUtil() {
    }

    public static Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        // The grey copy is drawn into a new bitmap of the same size through a colour matrix with
        // saturation 0, so red, green and blue end up equal.
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on, and a turn of 90 or 270 degrees swaps width and height in the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The red channel of each pixel (the image is grey), row by row, as 0..1.
     */
    public static float[] getSingleChannelPixel(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] out = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Shifts the red byte down and scales it, so a pixel 0xFF808080 gives 128/255 ≈ 0.502.
            out[i] = ((pixels[i] >> 16) & 0xff) / 255f;
        }
        return out;
    }

    public static double cosine(float[] a, double[] b) {
        // Only the first min(a.length, b.length) entries are compared.
        int n = Math.min(a.length, b.length);
        double dot = 0;
        double na = 0;
        double nb = 0;
        for (int i = 0; i < n; i++) {
            dot += a[i] * b[i];
            na += a[i] * a[i];
            nb += b[i] * b[i];
        }
        // A zero vector has no direction, so 0 is returned rather than dividing by zero; otherwise
        // the result lies between -1 and 1, and [1,0] against [1,1] gives about 0.707.
        if (na == 0 || nb == 0) {
            return 0;
        }
        return dot / (Math.sqrt(na) * Math.sqrt(nb));
    }
}
