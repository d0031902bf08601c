/*
 * Fills its bounds with a rounded rectangle drawn by one anti-aliased Paint, with a separate
 * radius for each corner. The shape is rebuilt from the four radius fields on every bounds change,
 * and on first draw if none exists yet. Radius edits therefore show only after the next rebuild.
 * Alpha and color filter go straight to the paint.
 */
package com.pingan.course.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;

public final class RoundRectDrawable extends Drawable {
    public int color = -1;
    public Paint paint;
    private float[] radii;
    private RoundRectShape shape;
    private int tint = -1;
    public float radiusTopLeft = 6f;
    public float radiusTopRight = 6f;
    public float radiusBottomRight = 6f;
    public float radiusBottomLeft = 6f;

    public RoundRectDrawable() {
        paint = new Paint();
        // -1 as an ARGB int is opaque white, so the fill stays white until a caller changes paint.
        paint.setColor(-1);
        paint.setAntiAlias(true);
    }

    private void buildShape() {
        // RoundRectShape reads eight values as x/y pairs clockwise from the top-left corner, so
        // giving each corner equal x and y radii yields circular arcs.
        float[] array = new float[8];

        float radiusTopLeft = this.radiusTopLeft;
        array[0] = radiusTopLeft;
        array[1] = radiusTopLeft;

        float radiusTopRight = this.radiusTopRight;
        array[2] = radiusTopRight;
        array[3] = radiusTopRight;

        float radiusBottomRight = this.radiusBottomRight;
        array[4] = radiusBottomRight;
        array[5] = radiusBottomRight;

        float radiusBottomLeft = this.radiusBottomLeft;
        array[6] = radiusBottomLeft;
        array[7] = radiusBottomLeft;

        radii = array;
        // Null inset and inner radii make a solid shape with no hole cut out.
        shape = new RoundRectShape(radii, null, null);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (shape == null) {
            buildShape();
        }
        shape.draw(canvas, paint);
    }

    @Override
    public final int getOpacity() {
        return paint.getAlpha();
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        buildShape();
        // The size comes from the new bounds: Rect(0, 0, 200, 80) resizes the shape to 200 by 80.
        shape.resize(rect.right - rect.left, rect.bottom - rect.top);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
