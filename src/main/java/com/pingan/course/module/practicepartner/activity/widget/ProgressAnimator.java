/*
 * Drives one 800ms decelerating progress value from 0 to 1 and maps it to a staggered per-item
 * scale, so items with a higher index start growing later. startAnimation resets progress and runs
 * the animator. Every update sets progress and calls the listener's onFinished, and so do the end
 * and cancel callbacks, which also pin progress to 1.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public final class ProgressAnimator {
    public float progress;
    private int index;
    public OnFinishedListener listener;
    /**
     * 总共range
     */
    private float range;
    /**
     * 步长
     */
    private float step = 0.1f;
    /**
     * 最大进度
     */
    private float maxProgress = 1f;
    private ValueAnimator animator;

    public ProgressAnimator(int index) {
        this.index = index;
        // This is the share of the 0 to 1 run left for this item after its offset; index 3 gives 1
        // - 0.3 = 0.7.
        this.range = 1 - step * index;
    }

    /**
     * Progress is offset by the argument's index times step, but divided by this instance's range.
     * With index 3 and range 0.7, progress 0.5 gives (0.5 - 0.3) / 0.7 ≈ 0.286. Progress 0.2 gives
     * a non-positive ratio and returns 0.001 rather than 0.
     */
    public float getScaledValue(int index) {
        float range = progress - index * step;
        float res = range / this.range;
        if (res <= 0f) {
            return 0.001f;
        } else if (res >= maxProgress) {
            return maxProgress;
        }
        return res;
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void startAnimation() {
        // Cancelling a running animator fires its cancel and end callbacks, which set progress to
        // 1 and notify before progress is reset to 0 below.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        progress = 0f;
        animator = ValueAnimator.ofFloat(0, maxProgress).setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            notifyListener(ProgressAnimator.this);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                progress = maxProgress;
                notifyListener(ProgressAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                progress = maxProgress;
                notifyListener(ProgressAnimator.this);
            }
        });
        animator.start();
    }

    public static void notifyListener(ProgressAnimator animation) {
        if (animation.listener != null) {
            animation.listener.onFinished();
        }
    }

    public interface OnFinishedListener {
        void onFinished();
    }

}
