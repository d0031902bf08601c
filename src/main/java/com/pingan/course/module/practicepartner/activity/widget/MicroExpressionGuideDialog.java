/*
 * Shows a guide text with one phrase colored, closed by its confirm button; taps outside do not
 * close it. The views are looked up in onCreate, after the layout is set, so they are null before
 * the dialog is first shown.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;

public final class MicroExpressionGuideDialog extends Dialog{

    private TextView contentText;
    private TextView confirmText;
    private Context context;

    public MicroExpressionGuideDialog(@NonNull Context context) {
        super(context, R.style.micro_expression_guide_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_dialog_micro_expression_guide);
        setCanceledOnTouchOutside(false);

        contentText = findViewById(R.id.content);
        String highlightStr = context.getString(R.string.robot_micro_expression_guide_highlight);
        String allStr = context.getString(R.string.robot_micro_expression_guide);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.record_pass));
        SpannableStringBuilder builder = new SpannableStringBuilder(allStr);
        // The highlight string must occur within the full string; only its first occurrence is
        // colored. For a full text "abcde" and highlight "cd", start is 2 and the span covers
        // indices 2 to 4.
        int start = allStr.indexOf(highlightStr);
        builder.setSpan(span, allStr.indexOf(highlightStr), start + highlightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(builder);

        confirmText = findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
