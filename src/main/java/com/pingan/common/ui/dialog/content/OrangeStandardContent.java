/*
 * Orange-styled body with a title, a message and two buttons. The window is first set to the
 * screen width minus 76dp, then each text view is shown with its text or hidden when the text is
 * empty. The right button calls the positive listener and the left one the negative. Clicks do not
 * dismiss the dialog, so a listener must do that itself if wanted.
 */
package com.pingan.common.ui.dialog.content;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.course.module.practicepartner.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * OrangeStandardContent
 */
public final class OrangeStandardContent extends DialogContent {

    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    public OrangeStandardContent(CommonDialog dialog) {
        super(dialog);
    }

    @Override
    public final void inflateContent() {
        super.inflateContent();
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the layout's own width is kept.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // For example, a 1080px-wide screen at density 3 gives 1080 - 228 = 852px.
            attributes.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(76.0F);
            window.setAttributes(attributes);
        }
        titleView = rootView.findViewById(R.id.title_tv);
        contentView = rootView.findViewById(R.id.content_tv);
        leftButton = rootView.findViewById(R.id.left_btn);
        rightButton = rootView.findViewById(R.id.right_btn);
    }

    @Override
    public final void fillData() {
        setTextOrHide(titleView, dialog.title);
        setTextOrHide(contentView, dialog.message);
        // The left button carries the negative text and the right the positive.
        setTextOrHide(leftButton, dialog.negativeText);
        setTextOrHide(rightButton, dialog.positiveText);
    }

    @Override
    public final void bindListeners() {
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CommonDialog.ButtonClickListener negativeListener = dialog.negativeListener;
                    if (negativeListener != null) {
                        negativeListener.onClick();
                    }
                }
            });
        }

        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CommonDialog.ButtonClickListener positiveListener = dialog.positiveListener;
                    if (positiveListener != null) {
                        positiveListener.onClick();
                    }
                }
            });
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.common_dialog_orange_standard;
    }

    /**
     * Hides the view for null or empty text, so no stale or placeholder text is left visible.
     */
    private static void setTextOrHide(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
