/*
 * Draws a row of small rounded squares. The first filledCount squares are coloured along a
 * gradient that runs from startColor toward endColor across the row, and the rest are grey.
 * setCount fixes the row at 20 squares and sets how many are filled. Each square is drawn at the
 * origin and moved by translating the canvas, so positions build up across the loop.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingan.base.util.DimenUtils;
import com.pingan.course.module.practicepartner.practicelaunch.DialogSize;

public class GlassBallView extends View {
    private int startColor;
    private int endColor;


    private int emptyColor;
    /**
     * Stays 0 until setCount runs, so nothing is drawn before then.
     */
    private int ballTotal=0;
    private int ballCornerRadius;
    private int ballSize;
    private Paint paint;
    private int ballGap;

    public GlassBallView(Context context) {
        super(context);
        init();
    }

    public GlassBallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GlassBallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int filledCount = 0;

    private void init() {
        startColor = Color.parseColor("#ff8839");
        endColor = Color.parseColor("#f96945");
        emptyColor = Color.parseColor("#D8D8D8");
        Context context = getContext();
        paint = new Paint();
        ballSize = DimenUtils.dp2px(context, 10);
        ballGap = DimenUtils.dp2px(context, 2);
        ballCornerRadius =DimenUtils.dp2px(context, 3);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画所有球，一定比例填充
        DialogSize dialogSize=new DialogSize(startColor, endColor);
        for (int i = 0; i < ballTotal; i++) {
            // Position along the row, e.g. square 10 of 20 gives 0.5.
            float per=(float)i/(float)ballTotal;
            int start= dialogSize.width;
            //这里颜色采算法直接在颜色上运算
            int sR = Color.red(start);
            int sB =  Color.blue(start);
            int sG =  Color.green(start);

            int end= dialogSize.height;
            int eR = Color.red(end);
            int eB = Color.blue(end);
            int eG = Color.green(end);

            // Each channel is interpolated and rounded, e.g. start 200, end 100 at 0.5 gives 200 −
            // 49.5 = 150.5, stored as 150.
            int r = (int) (sR + ((eR - sR) * per + 0.5));
            int g = (int) (sG + ((eG - sG) * per + 0.5));
            int b = (int) (sB + ((eB - sB) * per + 0.5));

            int newColor =  Color.argb(255, r, g, b);
            paint.setColor(newColor);
            // Squares past filledCount are grey, e.g. with filledCount 7, indices 0-6 are coloured
            // and 7-19 grey.
            if(i+1>filledCount){
                paint.setShader(null);
                paint.setColor(emptyColor);
            }
            // Every square is drawn at (0,0); the canvas translation places it.
            canvas.drawRoundRect(new RectF(0,0,ballSize,ballSize),ballCornerRadius,ballCornerRadius,paint);
            canvas.save();
            // The translation adds up across the loop, so square i starts at i × (size + gap),
            // e.g. 5 × 12dp = 60dp for 10dp squares with 2dp gaps.
            canvas.translate(ballSize+ballGap,0);
        }
    }

    public final void setCount(int count) {
        // The total is always 20 whatever the count; counts of 20 or more fill every square and
        // counts of 0 or less fill none.
        ballTotal= 20;
        filledCount=count;
        // invalidate, unlike postInvalidate, must be called on the UI thread.
        invalidate();
    }
}
