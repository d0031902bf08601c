/*
 * Draws three white bars whose heights follow a step counter; while the view is visible, each draw
 * advances the counter and schedules the next draw, which keeps the animation running.
 */
package com.sylefen.saas_reconfiguration.modules.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "live now" sign: three bars that rise and fall in turn while the view is shown.
 */
public class ColumnarUpAndDownView extends View {

    private static final int BARS = 3;
    private static final long FRAME_MILLIS = 80L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public ColumnarUpAndDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Five equal slots, with bars in slots 0, 2 and 4 and a gap between them: a 100 px wide
        // view gives 20 px bars.
        float barWidth = width / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // Each bar follows a triangle wave of 10 steps, a third of a period behind the last.
            int phase = (step + i * 3) % 10;
            float level = phase < 5 ? phase / 5f : (10 - phase) / 5f;
            // Bar height runs from 30% to 100% of the view: step 0 gives phases 0, 3 and 6, levels
            // 0, 0.6 and 0.8, and heights of 30%, 72% and 86%.
            float top = height * (1f - (0.3f + 0.7f * level));
            float left = i * 2 * barWidth;
            canvas.drawRect(left, top, left + barWidth, height, paint);
        }
        // Once the view is not VISIBLE, no further draw is posted, so the loop stops until
        // something redraws the view.
        if (getVisibility() == VISIBLE) {
            step++;
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
