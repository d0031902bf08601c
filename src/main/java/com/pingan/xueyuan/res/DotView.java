/*
 * Draws a filled, anti-aliased circle whose colour comes from the DotView_Color XML attribute,
 * with opaque red as the fallback. The paint is only built in the attribute-reading constructors;
 * a view made with just a Context keeps a null paint, and onDraw then draws nothing.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingan.course.module.practicepartner.R;

public class DotView extends View {
    private Paint paint;

    public DotView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null) {
            // Centre and radius come from integer halves of the size, so a 41px-wide view gets
            // centre x 20 and radius 20; the radius uses only the width.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        }
    }

    public DotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.DotView);
        int color = t.getColor(R.styleable.DotView_DotView_Color, 0xFFFF0000);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        t.recycle();
    }
}
