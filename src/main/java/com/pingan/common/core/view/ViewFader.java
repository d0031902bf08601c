/*
 * Cancelling any running fade first makes a repeated tap restart from half opacity instead of
 * stacking animations; a null view is ignored.
 */
package com.pingan.common.core.view;

import android.view.View;

/**
 * Tap feedback: dims a view briefly and brings it back.
 */
public final class ViewFader {

    private ViewFader() {
    }

    public static void fade(final View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(0.5f);
        view.animate().alpha(1f).setDuration(200).start();
    }
}
