/*
 * Draws a stroked circular arc whose sweep, in degrees, is the progress field, starting from
 * startAngle with the styling set by initDefaults. onDraw draws only while an animator is assigned
 * and the view has been measured. The arc rectangle is built on the first such draw and then
 * reused. The static accessors let the separate update listeners, SweepUpdater and
 * ProgressAnimatorListener, read and write progress from outside the instance. resetProgress
 * cancels any running animation, zeroes the sweep and drops the animator, which blanks the view.
 */
package com.pingan.base.activity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleProgressBar extends View {
    public int animDuration;
    public ValueAnimator animator;
    private RectF arcRect;
    private float density;
    private ProgressListener listener;
    private Paint paint;
    /**
     * Sweep angle in degrees handed straight to drawArc; 0 draws nothing visible.
     */
    private float progress;
    private int startAngle;
    private int strokeWidth;
    public int totalAngle;

    public CircleProgressBar(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.density = context.getResources().getDisplayMetrics().density;
        this.paint = new Paint();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public static float getProgress(CircleProgressBar bar) {
        return bar.progress;
    }

    public static ProgressListener getListener(CircleProgressBar bar) {
        return bar.listener;
    }

    public static int getTotalAngle(CircleProgressBar bar) {
        return bar.totalAngle;
    }

    /**
     * Returns the value it stored, so a caller can assign and use the new sweep in one expression.
     */
    public static float setProgress(CircleProgressBar bar, float progress) {
        bar.progress = progress;
        return progress;
    }

    public final void initDefaults() {
        // Canvas angles run clockwise from three o'clock, so 270 starts the arc at the top of the
        // circle.
        this.startAngle = 270;
        this.totalAngle = 360;
        this.animDuration = 60;
        // Two dp turned into whole pixels, e.g. density 3.0 gives a 6 px stroke.
        this.strokeWidth = (int) (this.density * 2.0f);
        this.paint.setColor(-419430401);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
    }

    public final void resetProgress() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.animator.cancel();
        }
        this.progress = 0.0f;
        // With the animator null, onDraw skips drawing, so the cleared bar stays blank until a new
        // animator is assigned.
        this.animator = null;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.animator != null && getMeasuredWidth() != 0) {
            // The rectangle comes from the size at the first draw and keeps that size on later
            // draws.
            if (this.arcRect == null) {
                int i = this.strokeWidth;
                // Insetting by half the stroke keeps the stroke, which is centred on the path,
                // inside the view, e.g. stroke 6 on a 100x100 view gives the rectangle 3,3 to
                // 97,97.
                this.arcRect = new RectF(i / 2, i / 2, getMeasuredWidth() - (this.strokeWidth / 2), getMeasuredHeight() - (this.strokeWidth / 2));
            }
            canvas.drawArc(this.arcRect, this.startAngle, this.progress, false, this.paint);
        }
    }

    public void setCircleProgressBarListener(ProgressListener progressListener) {
        this.listener = progressListener;
    }

    public interface ProgressListener {
    }

    /**
     * Moves the bar's sweep to the animator's current value and redraws it.
     */
    public static final class SweepUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final CircleProgressBar bar;

        public SweepUpdater(CircleProgressBar bar) {
            this.bar = bar;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animator) {
            // The cast requires the animator to produce Float values; an int animator would throw
            // ClassCastException here.
            CircleProgressBar.setProgress(bar, (Float) animator.getAnimatedValue());
            bar.invalidate();
        }
    }
}
