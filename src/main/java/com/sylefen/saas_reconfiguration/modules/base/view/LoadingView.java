/*
 * Draws one arc whose sweep follows the pull. setAnimationHeight clamps the pull to the view's
 * height and redraws, and onDraw turns the ratio into degrees. startLoading fixes the pull at full
 * and runs an endless animator that feeds rotation; during that time onDraw draws a fixed
 * 270-degree arc turned by that angle. stopLoading cancels the animator and resets the angle.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Pull-to-refresh indicator: a ring that fills as the list is pulled (setAnimationHeight, up to
 * getTotalHeight) and spins while loading.
 */
public class LoadingView extends View {

    public Paint         paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float         animationHeight;
    public float         rotation;
    public ValueAnimator spinner;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#9B9EA4"));
    }

    /** The pull distance at which the ring is full. */
    public float getTotalHeight() {
        // Equals the view's height, so before layout it is 0 and onDraw draws nothing.
        return getHeight();
    }

    public void setAnimationHeight(float height) {
        // Clamped to 0..total; with height 100, a pull of 150 draws the full ring and a pull of
        // -20 draws nothing.
        animationHeight = Math.max(0, Math.min(height, getTotalHeight()));
        invalidate();
    }

    public void startLoading() {
        // Cancels any running spinner first, so that two animators never update rotation at once.
        stopLoading();
        animationHeight = getTotalHeight();
        spinner = ValueAnimator.ofFloat(0, 360);
        // One full turn every 800 ms, repeated until stopLoading.
        spinner.setDuration(800);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinner.start();
    }

    public void stopLoading() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        rotation = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = getTotalHeight();
        if (total <= 0 || animationHeight <= 0) {
            return;
        }
        // The stroke is a tenth of the shorter side, and the arc is inset by one stroke on each
        // edge so the line stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // Example: a pull of 50 out of 100 gives a 180-degree sweep; while spinning the sweep is
        // 270 whatever the pull.
        float sweep = spinner != null ? 270 : 360 * animationHeight / total;
        // Subtracting 90 puts the start at the top, since Canvas measures 0 degrees at three
        // o'clock.
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, rotation - 90, sweep, false, paint);
    }
}
