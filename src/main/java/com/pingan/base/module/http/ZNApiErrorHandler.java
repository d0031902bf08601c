/*
 * Turns a failed network call into feedback for the user. Connection, timeout, status-code and
 * other IO failures show the network_error string as a toast. An API error with code -4 starts
 * ZNApplication.kickedOutIntent, and one with code -100 toasts the server's message.
 * sErrorConsumer forwards to handle, so an RxJava subscription can pass it as its error callback.
 */
package com.pingan.base.module.http;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.pingan.base.ZNApplication;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.StatusCodeException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.course.module.practicepartner.R;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ZNApiErrorHandler {

    public static final int CODE_KICKED_OUT = -4;
    private static final int CODE_INVALID = 403;
    private static final int CODE_ARES = -100;
    public static final Consumer<Throwable> sErrorConsumer = new Consumer<Throwable>() {
        @Override
        public final void accept(@NonNull Throwable throwable) throws Exception {
            handle(throwable);
        }
    };

    public static void handle(@androidx.annotation.NonNull Throwable throwable) {
        Context context = Utils.getApp().getApplicationContext();
        // The checks run in this order, so a throwable that matches several types takes the first
        // branch.
        if (throwable instanceof ConnectionException) {
            ToastUtils.show(context,
			
                    context.getResources().getString(R.string.network_error), 1);
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof StatusCodeException) {
            // The duration argument 1 is the same value as Toast.LENGTH_LONG.
            ToastUtils.show(context,
                    context.getResources().getString(R.string.network_error), 1);
        } else if (throwable instanceof ZNApiException) {
            int code = ((ZNApiException) throwable).getCode();
            // Only -4 and -100 trigger anything; any other code passes through the switch with no
            // feedback.
            switch (code) {
                case CODE_KICKED_OUT:
                    context.startActivity(ZNApplication.kickedOutIntent);
                    break;
                case CODE_ARES:
                    ToastUtils.show(context, throwable.getMessage(), Toast.LENGTH_LONG);
                    break;
            }
        } else if (throwable instanceof IOException) {
            ToastUtils.show(context,
                    context.getResources().getString(R.string.network_error), 1);
        }
    }
}
