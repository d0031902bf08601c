/*
 * Gives a TextView a solid rounded-rectangle background. The colour and corner radius are read
 * from the view's XML attributes and applied to a RoundRectDrawable that becomes the background. A
 * view made with only a Context gets no such background.
 */
package com.pingan.xueyuan.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.widget.RoundRectDrawable;

@SuppressLint("AppCompatCustomView")
public class SimpleBackgroundTextView extends TextView {
    public SimpleBackgroundTextView(Context context) {
        super(context);
    }

    public SimpleBackgroundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBackgroundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.SimpleBackgroundTextView, defStyleAttr, 0);
        // Both attributes default to 0, so with neither set the corners are square and the colour
        // is fully transparent.
        int radius = t.getDimensionPixelSize(
                R.styleable.SimpleBackgroundTextView_simpleBackgroundRadius, 0);
        int color = t.getColor(R.styleable.SimpleBackgroundTextView_simpleBackgroundColor, 0);
        t.recycle();
        RoundRectDrawable drawable = new RoundRectDrawable();
        // The drawable's colour field and its paint's colour are both set so that they stay equal.
        drawable.color = color;
        drawable.paint.setColor(color);
        // A single radius is used for all four corners.
        float cornerRadius = radius;
        drawable.radiusTopLeft = cornerRadius;
        drawable.radiusTopRight = cornerRadius;
        drawable.radiusBottomRight = cornerRadius;
        drawable.radiusBottomLeft = cornerRadius;
        setBackgroundDrawable(drawable);
    }
}
