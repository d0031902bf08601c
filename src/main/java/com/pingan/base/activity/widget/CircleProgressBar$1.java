package com.pingan.base.activity.widget;

import android.animation.ValueAnimator;

/**
 * Moves the bar's sweep to the animator's current value and redraws it.
 */
public final class CircleProgressBar$1 implements ValueAnimator.AnimatorUpdateListener {
    public final CircleProgressBar bar;

    public CircleProgressBar$1(CircleProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CircleProgressBar.setProgress(bar, (Float) animator.getAnimatedValue());
        bar.invalidate();
    }
}
