/*
 * Builds five star TextViews in the constructor and keeps the chosen count in score. A tap on star
 * n calls setNormalStars(n), which clamps the count and recolours every star, and then tells the
 * listener. setCanSelect turns taps off without changing the shown score, and a caller of
 * setNormalStars can show a score without notifying the listener.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars for rating a course. Tapping a star selects that many stars while
 * selection is allowed; the listener hears each new score.
 */
public class GradeView extends LinearLayout {

    public interface OnScoreChangeListener {
        void onScoreChanged(int score);
    }

    public static final int STAR_COUNT = 5;

    public TextView[] stars = new TextView[STAR_COUNT];
    public int score;
    public boolean canSelect = true;
    public OnScoreChangeListener listener;

    public GradeView(Context context) {
        this(context, null);
    }

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied to a final local so that each click listener keeps its own 1-based value
            // while the loop index moves on.
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(28);
            star.setPadding(8, 0, 8, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canSelect) {
                        return;
                    }
                    // Example: tapping the third star gives score 3 and the listener hears 3;
                    // tapping it again sends 3 once more.
                    setNormalStars(value);
                    if (listener != null) {
                        listener.onScoreChanged(value);
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        // Starts at zero, with every star in the unchosen colour.
        setNormalStars(0);
    }

    /** Shows the given number of stars as chosen. */
    public void setNormalStars(int count) {
        // Clamped to 0..5, so setNormalStars(7) shows 5 and -1 shows 0; getGradeScore returns the
        // clamped value.
        score = Math.max(0, Math.min(STAR_COUNT, count));
        for (int i = 0; i < STAR_COUNT; i++) {
            // Stars below the score take the first colour and the rest take the second; with score
            // 3, stars 0 to 2 take the first.
            stars[i].setTextColor(i < score ? Color.parseColor("#FFFFB300") : Color.parseColor("#FFCCCCCC"));
        }
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setOnScoreChangeListener(OnScoreChangeListener listener) {
        this.listener = listener;
    }

    public int getGradeScore() {
        return score;
    }
}
