/*
 * Builds its whole view tree in code in the constructor. A RelativeLayout holds a ProgressBar and,
 * centred beneath it, a white TextView, and is set as the dialog's content. showLoading and
 * hideLoading only show and dismiss; messageView is public, so callers set its text directly.
 */
package com.pingan.jar.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The loading dialog: a spinning progress view above a message, on a transparent window.
 */
public class WaitingDialog extends Dialog {
    public final Context context;
    public final RelativeLayout rootLayout;
    public final ProgressBar progressView;
    public final TextView messageView;

    public WaitingDialog(Context context) {
        super(context);
        this.context = context;
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = new RelativeLayout(context);
        progressView = new ProgressBar(context);
        // The id lets the message's BELOW rule find the progress view.
        progressView.setId(android.R.id.progress);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(progressView, progressParams);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.addRule(RelativeLayout.BELOW, android.R.id.progress);
        messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(messageView, messageParams);
        setContentView(rootLayout);
        // Touches outside don't dismiss it; the back key still can, since cancelable is left at
        // the Dialog default.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        dismiss();
    }
}
