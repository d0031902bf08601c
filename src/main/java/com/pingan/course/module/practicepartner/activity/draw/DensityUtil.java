/*
 * Each conversion multiplies by the display density and adds 0.5 before the int cast, which rounds
 * to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
 */
package com.pingan.course.module.practicepartner.activity.draw;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts dp and sp sizes to pixels for the drawing views.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Needs no Context because it reads the system display metrics.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
