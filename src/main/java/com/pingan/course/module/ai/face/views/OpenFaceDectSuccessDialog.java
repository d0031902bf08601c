/*
 * Stores the message, button text and callback when constructed and applies them to its layout in
 * onCreate, which runs when the dialog is first shown. It cannot be cancelled by the back key or
 * an outside tap, so the button is the only way out; pressing it dismisses the dialog and then
 * calls comfirm when a callback was given.
 */
package com.pingan.course.module.ai.face.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

/**
 * Tells that face verification passed, with one button that goes on.
 */
public class OpenFaceDectSuccessDialog extends Dialog {
    private final CallBack callBack;
    private final String message;
    private final String buttonText;

    public interface CallBack {
        void comfirm();
    }

    public OpenFaceDectSuccessDialog(Context context, CallBack callBack, String message, String buttonText) {
        super(context);
        this.callBack = callBack;
        this.message = message;
        this.buttonText = buttonText;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_face_dect_success);
        ((TextView) findViewById(R.id.face_success_message)).setText(message);
        Button button = (Button) findViewById(R.id.face_success_button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before comfirm, so the callback runs with this dialog already
                // closing.
                dismiss();
                if (callBack != null) {
                    callBack.comfirm();
                }
            }
        });
    }
}
