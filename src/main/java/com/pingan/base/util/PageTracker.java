/*
 * Logs the start and end of each page visit. The current page's class name and resume time are
 * kept in static fields shared by all activities.
 */
package com.pingan.base.util;

import android.app.Activity;

import com.pingan.common.core.log.CoreLogger;

/**
 * Records which page is on screen and for how long.
 */
public final class PageTracker {
    private static final String TAG = "PageTracker";
    private static String currentPage;
    private static long resumedAt;

    private PageTracker() {
    }

    public static void onResume(Activity activity) {
        currentPage = activity.getClass().getSimpleName();
        resumedAt = System.currentTimeMillis();
        CoreLogger.debug(TAG, "page start " + currentPage);
    }

    public static void onPause(Activity activity) {
        String page = activity.getClass().getSimpleName();
        // Only the page that resumed last is ended, and a pause from another page is ignored.
        // Clearing currentPage keeps a second pause from logging again.
        if (page.equals(currentPage)) {
            CoreLogger.debug(TAG, "page end " + page + " " + (System.currentTimeMillis() - resumedAt) + "ms");
            currentPage = null;
        }
    }
}
