/*
 * Makes an ExpressionAnalysisPage's analysis layout visible, undoing the hide posted by that
 * page's initViews, which must already have run.
 */
package com.pingan.course.module.practicepartner.activity.result;

import android.view.View;

public final class ShowAnalyseRunnable implements Runnable{
    private final ExpressionAnalysisPage page;

    public ShowAnalyseRunnable(ExpressionAnalysisPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.analyseLayout.setVisibility(View.VISIBLE);
    }
}
