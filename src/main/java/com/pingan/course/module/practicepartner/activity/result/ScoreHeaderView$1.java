package com.pingan.course.module.practicepartner.activity.result;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Animates the displayed total upward by scaling the final score with the animated fraction. For
 * example, with a score of 80 and a fraction of 0.25 it shows "20.00".
 */
public final class ScoreHeaderView$1 implements ValueAnimator.AnimatorUpdateListener {
    public final ScoreHeaderView header;
    public final double score;

    public ScoreHeaderView$1(ScoreHeaderView header, double score) {
        this.header = header;
        this.score = score;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // This assumes the animator was built with float values, which should run from 0 to 1.
        float animatedValue = (Float)animator.getAnimatedValue();
        TextView view = ScoreHeaderView.getTotalScoreText(this.header);
        Object[] args = new Object[1];
        double scoreValue = this.score;
        double fraction = (double)animatedValue;
        Double.isNaN(fraction);
        args[0] = scoreValue * fraction;
        // The formatted output uses the default locale, so its decimal separator may not be a
        // period.
        view.setText(String.format("%.2f", args));
    }
}
