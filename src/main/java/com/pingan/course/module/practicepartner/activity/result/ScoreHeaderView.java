/*
 * Binds the score header widgets and resets the total score to "0.00". Its two nested listeners
 * animate the total: TotalScoreCounter shows the score scaled by the animator's progress, and
 * FinalScoreSetter writes the exact score when the animation ends or is cancelled.
 */
package com.pingan.course.module.practicepartner.activity.result;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.util.SimpleAnimatorListener;
import com.pingan.course.module.practicepartner.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 成绩明细页
 */
public final class ScoreHeaderView extends ResultBaseView {
    /**
     * Minutes and seconds only, so a duration of 125 seconds shows as 02:05. The instance is
     * static and shared.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Groups thousands and keeps two decimals, so 1234.5 formats as 1,234.50.
     */
    public DecimalFormat scoreFormat = new DecimalFormat("###,##0.00");

    public TextView headerTitle;// 提示标题
    public LinearLayout timeLayout;// 时间布局
    public TextView timeText;// 时间文本
    public LinearLayout scoreLayout;// 分数布局
    public ImageView scoreIcon;// 分数类型图标
    public TextView scoreText;// 分数文本
    private TextView totalScoreText;// 总分
    public ValueAnimator scoreAnimator;

    public ScoreHeaderView(View view, Context context) {
        super(view, context);
    }

    /**
     * Gives the static nested listeners access to the private total-score view.
     */
    public static TextView getTotalScoreText(ScoreHeaderView header) {
        return header.totalScoreText;
    }

    /**
     * initViews has already bound totalScoreText when this runs, since the base constructor calls
     * it first.
     */
    @Override
    public final void initData() {
        totalScoreText.setText("0.00");
    }

    @Override
    public final void initViews() {
        headerTitle = (TextView) findView(R.id.result_header_title);
        timeLayout = (LinearLayout) findView(R.id.time_text_layout);
        timeText = (TextView) findView(R.id.time_text);
        scoreLayout = (LinearLayout) findView(R.id.score_text_layout);
        scoreIcon = (ImageView) findView(R.id.iv_score);
        scoreText = (TextView) findView(R.id.score_text);
        totalScoreText = (TextView) findView(R.id.total_score_tv);
    }

    /**
     * Redraws the total on every animation frame using the animated value as a fraction of the
     * score.
     */
    public static final class TotalScoreCounter implements ValueAnimator.AnimatorUpdateListener {
        public final ScoreHeaderView header;
        public final double score;

        public TotalScoreCounter(ScoreHeaderView header, double score) {
            this.header = header;
            this.score = score;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animator) {
            // The animator must produce Float values; any other type throws ClassCastException
            // here.
            float animatedValue = (Float)animator.getAnimatedValue();
            TextView view = ScoreHeaderView.getTotalScoreText(this.header);
            Object[] args = new Object[1];
            double scoreValue = this.score;
            double fraction = (double)animatedValue;
            Double.isNaN(fraction);
            // Example: a score of 80 and an animated value of 0.5 show "40.00", using the default
            // locale's number format.
            args[0] = scoreValue * fraction;
            view.setText(String.format("%.2f", args));
        }
    }

    /**
     * Pins the exact score on end or cancel, so the display is never left at an in-between frame
     * value; a score of 92.5 shows "92.50".
     */
    public static final class FinalScoreSetter extends SimpleAnimatorListener {
        public final ScoreHeaderView header;
        public final double score;

        public FinalScoreSetter(ScoreHeaderView header, double score) {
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
}
