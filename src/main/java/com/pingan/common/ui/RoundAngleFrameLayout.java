/*
 * Rounds the corners of a FrameLayout's children by drawing them into an offscreen layer and then
 * erasing the area outside each corner arc with a DST_OUT fill. Radii come from XML, where a
 * shared znRadius is overridden per corner, or from setRadius, and dispatchDraw reads them on
 * every draw. A corner whose radius is zero or less stays square, and if all four are, the
 * children are drawn unchanged.
 */
package com.pingan.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pingan.course.module.practicepartner.R;

/**
 * ClassName: RoundAngleFrameLayout
 * Description: 支持圆角的FrameLayout
 */
public class RoundAngleFrameLayout extends FrameLayout {

    /**
     * Corner radii in pixels; dispatchDraw treats any value of zero or less as a square corner.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * fillPaint erases the corner regions; layerPaint has no xfermode, so the saved layer is
     * composited normally on restore.
     */
    private Paint fillPaint;
    private Paint layerPaint;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundAngleFrameLayout);
        // 获取自定义属性，圆角半径
        float radius = a.getDimension(R.styleable.RoundAngleFrameLayout_znRadius, 0);
        // Each corner falls back to znRadius, so znRadius=8dp with znTopLeftRadius=0 gives three
        // rounded corners and a square top-left.
        topLeftRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_znTopLeftRadius, radius);
        topRightRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_znTopRightRadius, radius);
        bottomLeftRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_znBottomLeftRadius, radius);
        bottomRightRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_znBottomRightRadius, radius);
        a.recycle();

        // 填充画笔初始化
        fillPaint = new Paint();

        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where this paint is transparent, so the opaque white
        // fill fully removes the pixels under each corner path.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 图层画笔
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The offscreen layer makes DST_OUT erase only what the children drew, not what the parent
        // drew behind this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                this.layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        // Even on this early exit the layer must be restored to balance saveLayer.
        if (this.topLeftRadius <= 0f && this.topRightRadius <= 0f
                && this.bottomLeftRadius <= 0f && this.bottomRightRadius <= 0f) {
            canvas.restore();
            return;
        }

        // Each corner path runs along one edge to the corner, along the other edge for r, then
        // arcs back, so the closed shape is the area between the corner and the arc. For r=10:
        // (0,10) to (0,0) to (10,0), then the arc of oval (0,0,20,20) from -90° sweeping -90° ends
        // at 180°, point (0,10).
        if (this.topLeftRadius > 0f) {
            Path path = new Path();
            path.moveTo(0, this.topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(this.topLeftRadius, 0);

            RectF ovalRect = new RectF(0, 0, this.topLeftRadius * 2, this.topLeftRadius * 2);
            path.arcTo(ovalRect, -90, -90);

            path.close();

            canvas.drawPath(path, this.fillPaint);
        }

        if (this.topRightRadius > 0f) {
            int w = getWidth();
            Path path = new Path();
            path.moveTo(w - this.topRightRadius, 0);
            path.lineTo(w, 0);
            path.lineTo(w, this.topRightRadius);

            RectF ovalRect = new RectF(w - this.topRightRadius * 2, 0,
                    w, this.topRightRadius * 2);
            // Starts at 0° on the oval, point (w, r), and sweeps back to -90°, point (w-r, 0),
            // which closes the shape at the path's start.
            path.arcTo(ovalRect, 0, -90);

            path.close();

            canvas.drawPath(path, this.fillPaint);
        }

        if (this.bottomLeftRadius > 0f) {
            int h = getHeight();
            Path path = new Path();
            path.moveTo(0, h - this.bottomLeftRadius);
            path.lineTo(0, h);
            path.lineTo(this.bottomLeftRadius, h);

            RectF ovalRect = new RectF(0,
                    h - this.bottomLeftRadius * 2,
                    this.bottomLeftRadius * 2, h);
            // Starts at 90°, the oval's bottom point (r, h), and sweeps to 180°, point (0, h-r),
            // the path's start.
            path.arcTo(ovalRect, 90, 90);

            path.close();

            canvas.drawPath(path, this.fillPaint);
        }

        if (this.bottomRightRadius > 0f) {
            int h = getHeight();
            int w = getWidth();
            Path path = new Path();
            path.moveTo(w - this.bottomRightRadius, h);
            path.lineTo(w, h);
            path.lineTo(w, h - this.bottomRightRadius);

            RectF ovalRect = new RectF(w - this.bottomRightRadius * 2,
                    h - this.bottomRightRadius * 2, w, h);
            // Starts at 0°, point (w, h-r), and sweeps to 90°, point (w-r, h), the path's start.
            path.arcTo(ovalRect, 0, 90);

            path.close();

            canvas.drawPath(path, this.fillPaint);
        }

        // Composites the layer, with the corners erased, back onto the canvas.
        canvas.restore();
    }

    /**
     * Sets all four radii to the same pixel value; invalidate makes dispatchDraw run again with
     * the new radii.
     */
    public void setRadius(int radius) {
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;

        invalidate();
    }
}
