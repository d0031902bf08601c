/*
 * Draws a ring in two passes: first the full background circle, then a foreground arc sweeping
 * progress / maxProgress of 360 degrees clockwise from the top. The setters store their value and
 * call postInvalidate to request a redraw.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Ring progress: a grey ring with the done part drawn over it clockwise from the top.
 */
public class V4_RoundProgressView extends View {

    public int   backgroundColor = Color.parseColor("#E0E5E8");
    public int   foregroundColor = Color.parseColor("#25C97C");
    public int   maxProgress     = 100;
    public int   progress;
    public Paint paint;
    public RectF oval = new RectF();

    public V4_RoundProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 120 by 120 view gets a 10 px stroke, and the oval is inset by half of it, 5
        // px, so the stroke stays inside the view's bounds.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(backgroundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        // Skips the arc for zero or negative progress and never divides by a zero maximum; 30 of
        // 100 sweeps 108 degrees from -90, which is the top.
        if (progress > 0 && maxProgress > 0) {
            paint.setColor(foregroundColor);
            canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, paint);
        }
    }

    public void setRoundForegroundColor(int color) {
        foregroundColor = color;
        postInvalidate();
    }

    public void setRoundMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    /** Progress above the maximum is drawn as a full ring. */
    public void setRoundProgress(int progress) {
        // Clamped against the current maximum, so the maximum must be set first; negative values
        // are kept and draw no arc.
        this.progress = Math.min(progress, maxProgress);
        postInvalidate();
    }
}
