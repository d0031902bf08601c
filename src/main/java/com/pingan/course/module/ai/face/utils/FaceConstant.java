/*
 * Keeps the face-login flag as a boolean in a private SharedPreferences file, read afresh on each
 * call and false until first written; setFaceEnabled uses apply, so the disk write finishes in the
 * background while readers in the same process already see the new value. getDescription gives the
 * no-face tip its own text and every other code the keep-still text.
 */
package com.pingan.course.module.ai.face.utils;

import android.content.Context;

import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.course.module.practicepartner.R;

/**
 * The face-login switch of this device, and the words shown for the detector's tips and motions.
 */
public final class FaceConstant {
    private static final String SP_NAME = "face_login";
    private static final String KEY_FACE_ENABLED = "face_enabled";

    private FaceConstant() {
    }

    public static boolean isFaceEnabled(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FACE_ENABLED, false);
    }

    public static void setFaceEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_FACE_ENABLED, enabled).apply();
    }

    /**
     * A tip or motion code of the detector as text for the user.
     */
    public static String getDescription(Context context, int code) {
        if (code == PaFaceDetectorManager.TIP_NO_FACE) {
            return context.getString(R.string.ai_face_tip_no_face);
        }
        return context.getString(R.string.ai_face_tip_keep_still);
    }
}
