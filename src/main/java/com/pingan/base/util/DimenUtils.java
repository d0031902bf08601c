/*
 * Converts dp values and dimension resources to pixels using the context's display metrics. dip2px
 * and dpToPx are aliases of dp2px, and getDimenPx is an alias of getDimensionPixelSize.
 */
package com.pingan.base.util;

import android.content.Context;

/**
 * dp to px conversion, dimension resources and the screen size.
 */
public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimenPx(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimension(Context context, int resId) {
        // The cast truncates the float, so the result can be a pixel below getDimensionPixelSize,
        // which rounds.
        return (int) context.getResources().getDimension(resId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
