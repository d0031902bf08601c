/*
 * Loading body showing a progress bar with the dialog's loadingText beneath or beside it. When
 * that text is empty, the label is hidden and the bar is re-laid out as a centred 40dp square.
 */
package com.pingan.common.ui.dialog.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.course.module.practicepartner.R;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * LoadingContent
 *
 */
public final class LoadingContent extends DialogContent {

    private ProgressBar progressBar;
    private TextView loadingTextView;

    public LoadingContent(CommonDialog dialog) {
        super(dialog);
    }

    @Override
    public final void inflateContent() {
        // super must run first so rootView exists before the lookups.
        super.inflateContent();
        progressBar = rootView.findViewById(R.id.progress_bar_loading);
        loadingTextView = rootView.findViewById(R.id.tv_loading);
    }

    @Override
    public final void fillData() {
        // The new RelativeLayout params replace any the layout gave the bar, so its parent is
        // expected to be a RelativeLayout.
        if (TextUtils.isEmpty(dialog.loadingText)) {
            loadingTextView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(40.0F), ConvertUtils.dp2px(40.0F));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressBar.setLayoutParams(params);
        } else {
            loadingTextView.setText(dialog.loadingText);
            loadingTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading body has no buttons, so there is nothing to bind.
     */
    @Override
    public final void bindListeners() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.zn_common_dialog_loading;
    }
}
