package com.pingan.course.module.practicepartner.activity.result;

import android.animation.Animator;
import android.widget.TextView;

import com.pingan.base.util.SimpleAnimatorListener;

/**
 * Whether the animation ends or is cancelled, the exact final score is shown, so the text is never
 * left at a partial value.
 */
public final class ScoreHeaderView$2 extends SimpleAnimatorListener {
    public final ScoreHeaderView header;
    public final double score;

    public ScoreHeaderView$2(ScoreHeaderView header, double score) {
        this.header = header;
        this.score = score;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        TextView view = ScoreHeaderView.getTotalScoreText(this.header);
        Object[] args = new Object[]{this.score};
        view.setText(String.format("%.2f", args));
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TextView view = ScoreHeaderView.getTotalScoreText(this.header);
        Object[] args = new Object[]{this.score};
        view.setText(String.format("%.2f", args));
    }
}
