/*
 * Shows a heavily dimmed, full-width supervision notice that an outside tap does not close. The
 * constructor sets the layout and the window, and onCreate wires the confirm button. onCreate also
 * builds the tip text, highlighting the supervision count inside it with a colour and a larger
 * size.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.ScreenUtils;

public final class SuperviseDialog extends Dialog {
    private Context context;

    private OnConfirmListener confirmListener;
    private String message;
    private int superviseCount;

    public SuperviseDialog(@NonNull Context context, String message) {
        super(context, R.style.dialog_dim_style);
        this.context = context;
        // The count starts at 1 and no code in this class changes it, so the tip always shows 1.
        this.superviseCount = 1;
        this.message = message;
        this.confirmListener = null;

        setContentView(R.layout.zn_practice_supervise_dialog);
        if (getWindow() != null) {
            getWindow().setDimAmount(0.88f);
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth(context);
        }

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The button dismisses the dialog whether or not a listener is set.
        findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            if (confirmListener != null) {
                // OnConfirmListener declares no callback
            }
            dismiss();
        });

        TextView contentTv = findViewById(R.id.content_tv);
        // The count is formatted into the practice_supervise_dialog_tip string resource.
        String tip = context.getString(R.string.practice_supervise_dialog_tip, this
                .superviseCount);
        SpannableString spannableString = new SpannableString(tip);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF8839);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);

        // start is the first index of the count's digits in the formatted tip. Both spans cover
        // the count's length from there, so a count of 1 covers one character. The size span uses
        // 20 in dip units.
        int start = tip.indexOf(String.valueOf(this.superviseCount));
        spannableString.setSpan(foregroundColorSpan, start, start + String.valueOf(this
                .superviseCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, start, start + String.valueOf(this
                .superviseCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);
    }

    public interface OnConfirmListener {
    }
}
