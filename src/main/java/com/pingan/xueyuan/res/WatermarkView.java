/*
 * Draws a faint text watermark tiled at a slant across the view. initialize sets pixel sizes and
 * paint style once; onDraw rotates the canvas, sizes a text grid from the view size and angle, and
 * draws it.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水印绘制视图
 */
public class WatermarkView extends View {
    private String watermarkText = ""; // 水印文字
    private Paint paint = new Paint(); // 画笔
    private int angle = 30; // 绘制角度

    private int verticalGap;
    private int horizontalGap;
    private int textSize;

    public WatermarkView(Context context) {
        super(context);
        initialize();
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        verticalGap = dpToPx(60);
        horizontalGap = dpToPx(40);
        textSize = dpToPx(15);

        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(textSize);
        // Must follow setColor, which also sets alpha; 32 of 255 leaves the text mostly
        // transparent.
        paint.setAlpha(32);
        paint.setShadowLayer(1, dpToPx(0.5f), dpToPx(0.5f), 0xff808080);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.rotate(-angle);
        // Degrees to radians: at 30 degrees sin is 0.5 and cos about 0.866.
        double sin = Math.sin(angle / 180.0F * Math.PI);
        double cos = Math.cos(angle / 180.0F * Math.PI);

        // At density 1 each step is 15 + 60 = 75 px; width 1080 gives 1080 / 0.5 / 75 + 1 = 29.8,
        // so the inner loop runs 30 times.
        double rowCount = getWidth() / sin / (textSize + verticalGap) + 1;

        // Negative, so drawing starts left of the rotated origin; height 1000 gives -500.
        int startY = (int) -(getHeight() * sin);

        String text = watermarkText;
        double textWidth = paint.measureText(text);
        double columnCount = (getWidth() * cos + getHeight() * sin) / (horizontalGap + textWidth) + 1;

        for (int row = 0; row < columnCount; row++) {
            for (int column = 0; column < rowCount; column++ ) {
                canvas.drawText(watermarkText, (float) (startY + row * (textWidth + horizontalGap)), column * (textSize + verticalGap), paint);
            }
        }

    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
        invalidate();
    }

    /**
     * dp转换成px
     */
    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
