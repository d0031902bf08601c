/*
 * Builds a new short toast on each call and centres it with no offset; nothing is kept between
 * calls.
 */
package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The centred toast that says a verification passed.
 */
public final class VerifySuccessToast {
    private VerifySuccessToast() {
    }

    public static void show(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
