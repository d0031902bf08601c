/*
 * Loading body for short video with a fixed layout and no text or buttons. It only inflates its
 * layout and finds the progress bar; fillData and bindListeners do nothing.
 */
package com.pingan.common.ui.dialog.content;

import android.widget.ProgressBar;

import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.course.module.practicepartner.R;

/**
 * ShortVideoLoadingContent
 *
 */
public final class ShortVideoLoadingContent extends DialogContent {

    private ProgressBar progressBar;

    public ShortVideoLoadingContent(CommonDialog dialog) {
        super(dialog);
    }

    @Override
    public final void inflateContent() {
        super.inflateContent();
        progressBar = rootView.findViewById(R.id.progress_bar_loading);
    }

    @Override
    public final void fillData() {
    }

    @Override
    public final void bindListeners() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.common_dialog_loading_short_video;
    }
}
