/*
 * Dims the button's background to half its resting alpha while pressed and restores it on release,
 * checked on each draw.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

public class AlphaButtonView extends Button {
    private boolean lastPressed;
    private int normalAlpha = 0;

    public AlphaButtonView(Context context) {
        super(context);
    }

    public AlphaButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getBackground();
        if (drawable != null) {
            // Zero means not yet captured, so the resting alpha is read on the first draw; below
            // KitKat Drawable.getAlpha cannot be called, so fully opaque 255 is assumed.
            if (normalAlpha == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    normalAlpha = drawable.getAlpha();
                } else {
                    normalAlpha = 255;
                }
            }
            boolean pressed = isPressed();
            // Applies only when the state changes; a resting alpha of 200 becomes 100 when pressed
            // and 200 again when released.
            if (pressed != lastPressed) {
                lastPressed = pressed;
                drawable.setAlpha(pressed ? normalAlpha / 2 : normalAlpha);
            }
        }
        super.onDraw(canvas);
    }
}
