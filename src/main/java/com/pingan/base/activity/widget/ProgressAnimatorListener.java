/*
 * Copies the animator's current Float value into the bar's progress and schedules a redraw,
 * skipping both when the value has not changed. postInvalidate lets it run off the UI thread.
 */
package com.pingan.base.activity.widget;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleProgressBar bar;

    public ProgressAnimatorListener(CircleProgressBar circleProgressBar) {
        this.bar = circleProgressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // An unchanged value returns early, so repeated frames at the same value cause no redraw.
        if (CircleProgressBar.getProgress(this.bar) == ((Float) valueAnimator.getAnimatedValue()).floatValue()) {
            return;
        }
        CircleProgressBar.setProgress(this.bar, ((Float) valueAnimator.getAnimatedValue()).floatValue());
        if (CircleProgressBar.getListener(this.bar) != null) {
            CircleProgressBar.getListener(this.bar);
            CircleProgressBar.getTotalAngle(this.bar);
            CircleProgressBar.getProgress(this.bar);
        }
        this.bar.postInvalidate();
    }
}
