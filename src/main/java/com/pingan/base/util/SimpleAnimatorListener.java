/*
 * Extending this class instead of the interface spares writing all four callbacks: overriding
 * onAnimationEnd alone is enough to run code when an animation finishes.
 */
package com.pingan.base.util;

import android.animation.Animator;

/**
 * Animator listener with empty callbacks, so a caller overrides only the ones it needs.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
