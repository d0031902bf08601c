/*
 * Draws an image span with the image's vertical centre at the middle of the font's
 * ascent-to-descent band instead of on the baseline. Only drawing changes; the span's size still
 * comes from ImageSpan.
 */
package com.sylefen.saas_reconfiguration.function.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn centred on the line of text it sits in.
 */
public class AlignImageSpan extends ImageSpan {

    public AlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative, so (descent + ascent) / 2 is the font's middle
        // relative to y. For example, ascent -20, descent 6 and an image 20 high give y - 7 - 10 =
        // y - 17.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore keep the translation from moving whatever is drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
