/*
 * Converts an NV21 camera frame to a JPEG, decodes it and rotates it by the frame's orientation,
 * then recompresses the bitmap at falling quality until it fits a byte budget and encodes it in
 * Base64 without line breaks; the UTF variants URL-encode that text for a form field. maxBytes
 * limits the JPEG bytes, not the Base64 or URL-encoded text.
 */
package com.pingan.course.module.ai.face.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Turns a detected face frame or a photo into a JPEG in Base64, no larger than asked.
 */
public final class FaceBitmapUtil {
    private FaceBitmapUtil() {
    }

    public static String frameToBase64(PaFaceDetectFrame frame, long maxBytes) {
        return compressBitmap2Base64(frameToBitmap(frame), maxBytes);
    }

    /**
     * As frameToBase64, then URL-encoded in UTF-8 for a form field.
     */
    public static String frameToBase64UTF(PaFaceDetectFrame frame, long maxBytes) throws UnsupportedEncodingException {
        // URL encoding makes the text longer still, since each +, / and = becomes a
        // three-character escape.
        return URLEncoder.encode(frameToBase64(frame, maxBytes), "UTF-8");
    }

    public static String compressBitmap2Base64UTF(Bitmap bitmap, long maxBytes) throws UnsupportedEncodingException {
        return URLEncoder.encode(compressBitmap2Base64(bitmap, maxBytes), "UTF-8");
    }

    /**
     * Lowers the JPEG quality step by step until the image fits in maxBytes (or quality 10).
     */
    public static String compressBitmap2Base64(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Qualities tried are 90, 80 and so on down to 10, at most nine passes; at 10 the loop
        // stops even if the JPEG is still larger than maxBytes, and a maxBytes of 0 or less always
        // ends there.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // NO_WRAP keeps the text on one line; Base64 grows it by a third, so a 30000-byte JPEG
        // becomes 40000 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static Bitmap frameToBitmap(PaFaceDetectFrame frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // YuvImage offers only compressToJpeg, so the frame goes through a quality-100 JPEG to
        // reach a Bitmap.
        new YuvImage(frame.data, ImageFormat.NV21, frame.width, frame.height, null)
                .compressToJpeg(new Rect(0, 0, frame.width, frame.height), 100, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (frame.orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // With orientation 90 a 640×480 frame comes out 480×640; the true flag filters the rotated
        // pixels.
        matrix.postRotate(frame.orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
