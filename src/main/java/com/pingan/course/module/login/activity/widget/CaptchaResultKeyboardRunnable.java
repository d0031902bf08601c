/*
 * Posted by the captcha overload of VerifyCodePopup.handleCaptchaResult 200 ms after its toast, it
 * toggles the soft keyboard through the popup's context, passing HIDE_NOT_ALWAYS as the hide flag.
 */
package com.pingan.course.module.login.activity.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class CaptchaResultKeyboardRunnable implements Runnable {
    public final VerifyCodePopup popup;

    public CaptchaResultKeyboardRunnable(VerifyCodePopup verifyCodePopup) {
        this.popup = verifyCodePopup;
    }

    public void run() {
        ((InputMethodManager) this.popup.context
                .getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
