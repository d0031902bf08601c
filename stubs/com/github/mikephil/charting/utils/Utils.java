/*
 * Stand-in for MPAndroidChart's drawing helpers (no registry serves MPAndroidChart); part of a small working
 * radar chart.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /** The point at that distance from the centre in that direction (degrees, clockwise from east). */
    public static void getPosition(MPPointF center, float dist, float angle, MPPointF out) {
        out.x = (float) (center.x + dist * Math.cos(Math.toRadians(angle)));
        out.y = (float) (center.y + dist * Math.sin(Math.toRadians(angle)));
    }
}
