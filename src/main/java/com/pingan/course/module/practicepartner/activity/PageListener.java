/*
 * Forwards each page request from the paged list to the record activity, which loads page 1 fresh
 * or the next page.
 */
package com.pingan.course.module.practicepartner.activity;

import com.pingan.zhiniao.ui.XPageListView;

final class PageListener implements XPageListView.PageListener {
    private final PracticeRecordActivity activity;

    public PageListener(PracticeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageRequested(int page) {
        PracticeRecordActivity.loadPage(activity, page);
    }
}
