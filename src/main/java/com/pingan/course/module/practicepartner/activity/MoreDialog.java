/*
 * Shows a popup with a record row and a sign-question row and passes the tap to the caller's
 * OnMoreItemListener: true for the record row, false for the other. Tapping the empty area closes
 * the popup. Choosing a row does not close the dialog; that is left to the listener. Views are
 * found and wired in onCreate, so nothing responds until the dialog has been shown.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pingan.course.module.practicepartner.R;

public final class MoreDialog extends Dialog {
    private OnMoreItemListener listener;
    private View emptyView;
    private RelativeLayout recordLayout;
    private RelativeLayout signQuestionLayout;

    public MoreDialog(Context context, OnMoreItemListener listener) {
        // The listener is kept as given and is called without a null check, so a null listener
        // makes either row tap throw.
        super(context, R.style.loading_dialog_msg);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_popup_more);

        emptyView = findViewById(R.id.empty_view);
        recordLayout = (RelativeLayout) findViewById(R.id.rl_record);
        signQuestionLayout = (RelativeLayout) findViewById(R.id.rl_sign_question);

        recordLayout.setOnClickListener(recordClick);
        signQuestionLayout.setOnClickListener(signClick);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnMoreItemListener {
        /**
         * isRecord is true only for rl_record and false only for rl_sign_question.
         */
        public void onItemSelected(boolean isRecord);
    }

    private View.OnClickListener recordClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onItemSelected(true);
        }
    };

    private View.OnClickListener signClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onItemSelected(false);
        }
    };
}
