/*
 * Shows one line of text in a plain dialog and reports any closing of it to the callback through a
 * dismiss listener.
 */
package com.iflytek.aitrs.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Tells that voice sign-up succeeded; closing it hands on to the callback.
 */
public class VoiceAuthSuccessDialog {
    /** The reason given to the callback when the user closes the dialog. */
    public static final int REASON_CLOSED = 0;
    private final Dialog dialog;

    public interface Callback {
        void onDismiss(int reason);
    }

    public VoiceAuthSuccessDialog(Context context, final Callback callback) {
        dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("Your voiceprint is registered");
        dialog.setContentView(text);
        // A dismiss listener covers every way the dialog closes (back key, outside touch or
        // dismiss()), so the callback hears each closing once.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // REASON_CLOSED is the only reason ever passed.
                callback.onDismiss(REASON_CLOSED);
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }
}
