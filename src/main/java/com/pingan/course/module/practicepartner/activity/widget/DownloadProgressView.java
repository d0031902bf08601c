/*
 * Draws a download bar: a rounded rectangle as wide as the progress fraction, filled with a
 * drawable through an SRC_IN blend, with a white label drawn over it. setProgress sets the target
 * count on a scale of 100 and posts a redraw. onDraw relies on the size, corner radius, image
 * rectangle and text baseline that onSizeChanged stores, so a size pass must come before the first
 * bar is drawn. The drawn count, firstCount, steps one unit per frame toward currentCount while it
 * is below it.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.course.module.practicepartner.R;

import java.text.DecimalFormat;

public class DownloadProgressView extends View {
    private Bitmap mBitmap;
    private String text;
    private float textSize;
    private int totalCount;//总数
    private int firstCount;
    private int currentCount;//当前
    private RectF bitmapRect;
    private Paint bitmapPaint;
    private Paint textPaint;
    private boolean showAnim;
    private int textColor;
    private int mWidth;
    private int mHeight;
    private float mRadius;
    private float progressPercent;
    private PorterDuffXfermode mPorterDuffXfermode;
    private float mFontBaseline;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAnim = false;
        text = context.getString(R.string.practice_downloading);
        // 16sp converted to pixels and rounded by adding 0.5 before truncating, e.g. scaledDensity
        // 3 gives 48.5, stored as 48.
        textSize = (int) (context.getResources().getDisplayMetrics().scaledDensity * 16 + 0.5f);// SP转PX
        textColor = Color.parseColor("#DC8154");

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeWidth(1f);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置画笔的样式，为FILL，FILL_OR_STROKE，或STROKE
        textPaint.setStyle(Paint.Style.FILL);
        // 设置绘制文字的字号大小
        textPaint.setTextSize(textSize);
        // SRC_IN keeps the image only where the rounded bar has already painted pixels, which
        // clips the picture to the bar's shape.
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * 设置显示文本
     *
     * @param downText
     */
    public void setText(String downText) {
        text = downText;
    }

    /**
     * 初始化当前数和总数，默认是百分比
     *
     * @param currentCount
     */
    public final void setProgress(int currentCount) {
        this.totalCount = 100;
        // Values above 100 are capped, e.g. 130 becomes 100; negative values pass through
        // unchanged.
        this.currentCount = currentCount > this.totalCount ? this.totalCount : currentCount;
        // postInvalidate may be called from any thread, so progress can be reported from a
        // download callback.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showAnim) {
            firstCount = currentCount;
        }
        // totalCount stays 0 until setProgress runs, so before that only the label is drawn.
        if (this.totalCount == 0) {
            this.progressPercent = 0f;
        } else {
            DecimalFormat mDF = new DecimalFormat("0.00");
            // The fraction is rounded to two decimals by formatting and parsing it back, e.g.
            // 37/100 gives "0.37" and then 0.37f.
            progressPercent = Float.parseFloat(mDF.format((float) firstCount / totalCount));
        }
        // 绘制圆角进度条
        if (progressPercent != 0) {
            // A fresh offscreen bitmap is made each frame; it needs a nonzero size from
            // onSizeChanged.
            Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            Canvas bmpCanvas = new Canvas(bmp);
            if (mBitmap == null) {
                // The bar image is decoded once, on the first frame with progress, and reused
                // afterwards.
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.practice_progress);
            }
            // The bar's width scales with the fraction, e.g. 0.37 of a 300 px view is 111 px.
            RectF rect = new RectF(0, 0, mWidth * progressPercent, mHeight);
            bmpCanvas.drawRoundRect(rect, mRadius, mRadius, bitmapPaint);
            // Order matters: the shape is drawn plain first, then the image is drawn with SRC_IN
            // so it only fills that shape.
            bitmapPaint.setXfermode(mPorterDuffXfermode);
            bmpCanvas.drawBitmap(mBitmap, null, bitmapRect, bitmapPaint);
            canvas.drawBitmap(bmp, 0, 0, null);
            // Clears the blend mode so the next frame's rounded rectangle draws normally.
            bitmapPaint.setXfermode(null);
        }
        textPaint.setColor(Color.WHITE);
        // 10dp left padding converted to pixels with the same round-by-0.5 rule.
        int paddingLeft = (int) (getContext().getResources().getDisplayMetrics().density * 10 + 0.5f); // 设置内容左边距10dp
        canvas.drawText(text, paddingLeft, mFontBaseline, textPaint);
        // Advances the drawn count by one and asks for another frame until it catches up with
        // currentCount; counts above the target are not stepped down.
        if (firstCount != currentCount) {
            if (firstCount < currentCount ) {
                firstCount++;
                this.postInvalidate();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // A radius of half the height gives the bar fully round ends.
        mRadius = mHeight / 2.0f;
        // The image rectangle is created only once, from the first size seen.
        if (bitmapRect == null) {
            bitmapRect = new RectF(0, 0, mWidth, mHeight);
        }
        // The baseline is computed only while it is still 0, i.e. on the first size change.
        if (mFontBaseline == 0f) {
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            //计算文字垂直居中的偏移
            int fontHeight = fontMetrics.descent/2 + fontMetrics.ascent / 2;
            // Example: ascent -40, descent 10 gives -20 + 5 = -15, so in a 60 px view the baseline
            // is 30 + 15 = 45, centring the text vertically.
            mFontBaseline = mHeight/2 - fontHeight;
        }
    }
}
