/*
 * Draws a straight progress bar, horizontal or vertical, as a thick background line with a
 * foreground line over it whose length is proportional to progress over maxProgress. Colors,
 * range, starting progress, cap style and direction come from XML attributes, and each setter
 * repaints through postInvalidate.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;

public class V4_LineProgressView extends View {
    public int backgroundColor;
    public int foregroundColor;
    public int maxProgress;
    public int progress;
    public int mode; // 方向
    public Paint paint;

    public V4_LineProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(@Nullable AttributeSet attrs) {
        // Attributes are read by index into the V4_LineProgressView styleable, and the defaults
        // apply to any that are not set.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.V4_LineProgressView);
        backgroundColor = a.getColor(0, Color.parseColor("#E0E5E8"));
        foregroundColor = a.getColor(2, Color.parseColor("#00CC82"));
        maxProgress = a.getInt(3, 100);
        progress = a.getInt(5, 0);
        // 线条相接处是否有弧度，默认直角
        final boolean rounded = a.getBoolean(1, false);
        // 横向或纵向绘制线条，默认横向
        mode = a.getInt(4, 0);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(rounded ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int h = getMeasuredHeight();
        final int w = getMeasuredWidth();
        if (mode == 0) {
            int y = h / 2;
            // The stroke is as thick as the view is tall, and both ends are inset by half that
            // thickness so that square or round caps stay inside the bounds.
            paint.setStrokeWidth(h);

            paint.setColor(backgroundColor);
            canvas.drawLine(y, y, w - y, y, paint);
            if (progress > 0) {
                paint.setColor(foregroundColor);
                // E.g. width 200, height 10 and progress 50 of 100: the background runs from 5 to
                // 195 and the foreground from 5 to 100.
                canvas.drawLine(y, y, y + progress * 1.0f / maxProgress * (w - h), y, paint);
            }
        } else {
            // Any mode other than 0 draws vertically, filling from the top down.
            int x = w / 2;
            paint.setStrokeWidth(w);

            paint.setColor(backgroundColor);
            canvas.drawLine(x, x, x, h - x, paint);
            if (progress > 0) {
                paint.setColor(foregroundColor);
                canvas.drawLine(x, x, x, x + progress * 1.0f / maxProgress * (h - w), paint);
            }
        }
    }

    public void setLineBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }

    public void setLineForegroundColor(int color) {
        this.foregroundColor = color;
        postInvalidate();
    }

    public void setLineMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    public void setLineProgress(int progress) {
        this.progress = progress;
        // Values above maxProgress are capped, while values of 0 or less draw no foreground.
        if (progress > maxProgress) this.progress = maxProgress;
        postInvalidate();
    }
}
