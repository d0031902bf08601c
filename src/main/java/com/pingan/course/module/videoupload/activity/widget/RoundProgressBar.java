/*
 * Draws a circular progress indicator: a base ring in one colour, a progress arc or filled sector
 * in another, and optionally the percentage text in the middle. The constructor reads colours,
 * sizes, max, text visibility and style from the PracticeRoundProgressBar attributes, with
 * defaults. Only setProgress requests a redraw, through postInvalidate, so it can be called off
 * the UI thread; the other setters take effect on the next draw. onDraw takes both centre
 * coordinates from the width, so the drawing is centred only when the view is square.
 */
package com.pingan.course.module.videoupload.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;

public class RoundProgressBar extends View {

    private Paint paint = new Paint();

    private int cricleColor;
    private int cricleProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;


    /**
     * Upper bound for progress. When max is 0, the style-0 arc sweeps 0 degrees and the percentage
     * becomes 0/0 in float, which is NaN and casts to 0, so the text shows 0%.
     */
    private int max;
    private int progress;
    /**
     * Text is drawn only when this is true and style is 0.
     */
    private boolean textDisplayable; //是否显示

    /**
     * 0 draws a stroked arc plus optional text, 1 draws a filled pie sector with no text, and any
     * other value draws only the base ring.
     */
    private int style;

    public int getCricleColor() {
        return cricleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Negative values become 0. The stored progress is not re-clamped against the new max, and no
     * redraw is posted.
     */
    synchronized public void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        this.max = max;
    }

    synchronized public int getProgress() {
        return progress;
    }

    /**
     * Clamps to the range 0..max before storing. For example, with max 100, 150 is stored as 100
     * and -5 as 0.
     */
    synchronized public void setProgress(int progress) {
        CoreLogger.debug("RoundProgressBar", "setProgress() called : progress = [" + progress + "]");

        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }


    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }


    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PracticeRoundProgressBar);

        //获取自定义属性和默认值
        cricleColor = a.getColor(R.styleable.PracticeRoundProgressBar_roundColor, Color.RED);
        cricleProgressColor = a.getColor(R.styleable.PracticeRoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = a.getColor(R.styleable.PracticeRoundProgressBar_znTextColor, Color.GREEN);
        // getDimension returns the default unchanged when the attribute is missing, so 15 and 5
        // are raw pixels, not dp.
        textSize = a.getDimension(R.styleable.PracticeRoundProgressBar_znTextSize, 15);
        roundWidth = a.getDimension(R.styleable.PracticeRoundProgressBar_roundWidth, 5);
        max = a.getInteger(R.styleable.PracticeRoundProgressBar_znMax, 100);
        textDisplayable = a.getBoolean(R.styleable.PracticeRoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.PracticeRoundProgressBar_style, 0);

        // The TypedArray must be recycled after the last read and never used afterwards.
        a.recycle();

        // Schedules a first redraw 250 ms after construction.
        postInvalidateDelayed(250);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius stops half a stroke short of the edge so the whole stroke stays inside the
        // view. For example, width 200 and roundWidth 10 give centre 100 and radius 95, and the
        // stroke covers 90 to 100 from the centre.
        int centre = getWidth() / 2;
        int radius = (int)(centre - roundWidth / 2);


        paint.setColor(cricleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint);

        Log.e("log", String.valueOf(centre));


        // Switches the shared paint to filled with no stroke so the text is drawn solid. The
        // stroke settings are restored below before the arc is drawn.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);


        // The cast truncates: progress 33 of max 200 is 16.5, shown as 16%.
        int percent = (int) (((float) progress / (float) max) * 100);
        paint.measureText(percent + "%");
        if (textDisplayable && style == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float top = fm.top;//为基线到字体上边框的距离
            float bottom = fm.bottom;//为基线到字体下边框的距离
            // Shifting the baseline by -(top+bottom)/2 puts the glyphs' vertical middle on the
            // centre. For example, top -30 and bottom 8 give y = centre + 11.
            int y = (int) (centre - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            canvas.drawText(percent + "%", centre, y, paint);

        }


        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleProgressColor);

        // Same bounds as the base ring, so the arc lies exactly over it.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep starts at 0 degrees (three o'clock) and runs clockwise, using integer
                // math: progress 25 of 100 gives 90 degrees.
                canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, false, paint);  //按照进圆环的颜色来画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // useCenter true draws a pie slice from the centre, and zero progress skips
                // drawing it.
                if (progress != 0) {
                    canvas.drawArc(oval, 0, 360 * progress / max, true, paint);  //按照进圆环的颜色来画圆弧
                }
                break;
        }

    }




}
