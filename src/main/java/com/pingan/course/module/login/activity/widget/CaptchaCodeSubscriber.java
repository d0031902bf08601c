/*
 * Handles the reply to the captcha-based code request that VerifyCodePopup.submitVerifyCode sends
 * for accounts that are not email addresses. Each callback first hides the popup's loading dialog
 * and then sets the popup's public sent flag. A successful send hides the error text and dismisses
 * the popup. A failed send is reported through the SendVerCodeCaptcha overload of
 * handleCaptchaResult while no result listener is set, and a network error shows the network_error
 * toast.
 */
package com.pingan.course.module.login.activity.widget;

import android.view.View;
import android.widget.Toast;

import com.pingan.base.module.http.api.learlogin.SendVerCodeCaptcha;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import app.ui.toast.ToastUtils;
import com.pingan.course.module.practicepartner.R;

public final class CaptchaCodeSubscriber extends ZNApiSubscriber {
    public final VerifyCodePopup popup;

    public CaptchaCodeSubscriber(VerifyCodePopup verifyCodePopup) {
        this.popup = verifyCodePopup;
    }

    @Override
    public void onError(Throwable th) {
        VerifyCodePopup.getLoadingDialog(this.popup).hideLoading();
        // sent goes back to false so the popup records that no code went out.
        this.popup.sent = false;
        ToastUtils.show(this.popup.context, this.popup.context.getString(R.string.network_error), Toast.LENGTH_LONG);
    }

    @Override
    public void onNext(Object response) {
        SendVerCodeCaptcha.Entity entity = (SendVerCodeCaptcha.Entity) response;
        VerifyCodePopup.getLoadingDialog(this.popup).hideLoading();
        // isSendSuccess alone picks between closing the popup and reporting why the code was not
        // sent.
        if (entity.isSendSuccess()) {
            this.popup.errorText.setVisibility(View.GONE);
            this.popup.sent = true;
            if (VerifyCodePopup.getListener(this.popup) != null) {
                BaseReceivePacket packet = new BaseReceivePacket();
                packet.setCode(entity.returnCode);
                packet.setMessage(entity.getMessage());
                VerifyCodePopup.getListener(this.popup);
            }
            this.popup.dismiss();
            return;
        }
        this.popup.sent = false;
        // With no listener the popup explains the failure itself: registered, not registered, too
        // frequent or the server's message, then toggles the keyboard.
        if (VerifyCodePopup.getListener(this.popup) == null) {
            VerifyCodePopup.handleCaptchaResult(this.popup, entity);
            return;
        }
        BaseReceivePacket packet = new BaseReceivePacket();
        packet.setCode(entity.returnCode);
        packet.setMessage(entity.getMessage());
        VerifyCodePopup.getListener(this.popup);
    }
}
