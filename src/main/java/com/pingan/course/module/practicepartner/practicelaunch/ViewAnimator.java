/*
 * Runs 250 ms scale animations that hide or show a view, with an optional callback once the
 * animation ends. scaleOut shrinks a visible view to zero with acceleration and then marks it
 * GONE. scaleIn makes a non-visible view VISIBLE at zero scale and grows it to full size with
 * deceleration. Both disable the view while animating, so it takes no clicks mid-animation, and
 * re-enable it at the end. A call is a no-op when the view is already in the target state, and
 * then the listener is not invoked.
 */
package com.pingan.course.module.practicepartner.practicelaunch;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Class for do view animations
 */
public final class ViewAnimator {

    /**
     * On animation callback
     */
    public interface OnAnimationEndListener {
        /**
         * Invoke on animation end
         *
         * @param view to animate
         */
        void onAnimationEnd(View view);
    }

    /**
     * Play scale out animation
     *
     * @param view      for animate
     * @param listener  after animation callback
     */
    public static void scaleOut(final View view, final OnAnimationEndListener listener) {
        // Only a currently visible view is shrunk; otherwise nothing starts and the listener is
        // never called.
        if (view.getVisibility() == View.VISIBLE) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.setDuration(250);
            animator.scaleX(0);
            animator.scaleY(0);
            animator.withStartAction(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(false);
                }
            });
            animator.setInterpolator(new AccelerateInterpolator());
            animator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Hiding happens only after the shrink completes. Scale is left at 0, so it is
                    // scaleIn's reset that lets this view be shown again.
                    view.setVisibility(View.GONE);
                    view.setEnabled(true);
                    if (listener != null) {
                        listener.onAnimationEnd(view);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Scale on animation
     *
     * @param view     for animate
     * @param listener after animation callback
     */
    public static void scaleIn(final View view, final OnAnimationEndListener listener) {
        // Runs for both INVISIBLE and GONE views; an already visible view is left untouched and
        // gets no callback.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            // Starts from zero scale so the grow always begins from nothing, even for a view that
            // was hidden some other way at full scale.
            view.setScaleX(0);
            view.setScaleY(0);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.setDuration(250);
            animator.scaleX(1);
            animator.scaleY(1);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.withStartAction(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(false);
                }
            });
            animator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                    if (listener != null) {
                        listener.onAnimationEnd(view);
                    }
                }
            });
            animator.start();
        }
    }
}
