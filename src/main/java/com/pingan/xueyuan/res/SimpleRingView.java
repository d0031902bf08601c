/*
 * Draws a 1dp circular outline, red by default. setRingColor changes the colour at runtime and
 * triggers a redraw. Every constructor calls initPaint, so the paint is never null when onDraw
 * runs.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingan.jar.utils.app.AppVersionInfo;

public class SimpleRingView extends View {
    private Paint paint;
    private int strokeWidth;

    public SimpleRingView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        strokeWidth = AppVersionInfo.dpToPx(getContext(), 1.0F);
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so the radius is reduced by half the stroke width.
        // With width 100 and stroke 2, the radius is 49 and the ring spans 48 to 50. The vertical
        // centre also uses the width, placing the ring in the top square of the view.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - strokeWidth / 2, paint);
    }

    public void setRingColor(int color) {
        paint.setColor(color);
        // Without invalidate, the new colour would not appear until something else caused a
        // redraw.
        invalidate();
    }

    public SimpleRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SimpleRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
