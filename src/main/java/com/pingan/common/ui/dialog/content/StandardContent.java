/*
 * Standard body with a title, one content line and up to two buttons. fillData shows the title,
 * and the message or subtitle, only when non-empty, and shows each button only when it has text.
 * When either button has no text, both buttons are widened to 200dp. Both buttons call their
 * listener, if any, and then dismiss the dialog.
 */
package com.pingan.common.ui.dialog.content;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.course.module.practicepartner.R;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * StandardContent
 *
 */
public final class StandardContent extends DialogContent {

    private TextView titleView;
    private TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View spaceView;
    private ViewGroup buttonLayout;

    public StandardContent(CommonDialog dialog) {
        super(dialog);
    }

    @Override
    public final void inflateContent() {
        super.inflateContent();
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        positiveButton = rootView.findViewById(R.id.tv_positive);
        negativeButton = rootView.findViewById(R.id.tv_negative);
        spaceView = rootView.findViewById(R.id.space);
        buttonLayout = rootView.findViewById(R.id.layout_btn);
    }

    @Override
    public final void fillData() {
        // With an empty title, nothing here changes the view, so it keeps the visibility its
        // layout gives it.
        if (!TextUtils.isEmpty(dialog.title) && titleView != null) {
            titleView.setText(dialog.title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(dialog.subtitle) && contentView != null) {
            contentView.setText(dialog.subtitle);
            contentView.setVisibility(View.VISIBLE);
        }
        // Subtitle and message share contentView. Running after the subtitle, a non-empty message
        // replaces it.
        if (!TextUtils.isEmpty(dialog.message) && contentView != null) {
            contentView.setText(dialog.message);
            contentView.setVisibility(View.VISIBLE);
        }
        if (positiveButton != null) {
            if (!TextUtils.isEmpty(dialog.positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            positiveButton.setText(dialog.positiveText);
        }
        // This result is overwritten by the check at the negative button, so only the negative
        // text decides spaceView. For example, positive "OK" and negative "" gives visible here,
        // then gone.
        if (spaceView != null) {
            boolean positive = TextUtils.isEmpty(dialog.positiveText);
            spaceView.setVisibility(positive ? View.GONE : View.VISIBLE);
        }
        if (negativeButton != null) {
            if (!TextUtils.isEmpty(dialog.negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
            } else {
                negativeButton.setVisibility(View.GONE);
            }
            negativeButton.setText(dialog.negativeText);
        }
        if (spaceView != null) {
            boolean negative = TextUtils.isEmpty(dialog.negativeText);
            spaceView.setVisibility(negative ? View.GONE : View.VISIBLE);
        }

        // True when at most one button has text. The cast expects the buttons' parent to be a
        // LinearLayout.
        boolean isNegative = TextUtils.isEmpty(dialog.positiveText) || TextUtils.isEmpty(dialog.negativeText);
        if (isNegative) {
            if (positiveButton != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                params.width = ConvertUtils.dp2px(200.0F);
                positiveButton.setLayoutParams(params);
            }
            if (negativeButton != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                params.width = ConvertUtils.dp2px(200.0F);
                negativeButton.setLayoutParams(params);
            }
        }
    }

    @Override
    public final void bindListeners() {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The listener runs before dismiss, so it sees the dialog still showing;
                    // dismiss follows even without a listener.
                    CommonDialog.ButtonClickListener positiveListener = dialog.positiveListener;
                    if (positiveListener != null) {
                        positiveListener.onClick();
                    }
                    dialog.dismiss();
                }
            });
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Same order as the positive button: the listener runs first, then the dialog
                    // is dismissed.
                    CommonDialog.ButtonClickListener negativeListener = dialog.negativeListener;
                    if (negativeListener != null) {
                        negativeListener.onClick();
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.zn_common_dialog_standard;
    }
}
