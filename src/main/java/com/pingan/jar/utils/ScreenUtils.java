/*
 * Reads display metrics once and caches them in static fields, and looks up the status bar height
 * through the platform's internal dimension resource. getScreenWidth is the only method that fills
 * the cache. The height, rotation, density and related fields are set as a side effect of its
 * first call.
 */
package com.pingan.jar.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pingan.common.core.log.CoreLogger;

import java.lang.reflect.Field;

/**
 * Description:屏幕相关信息获取
 */
public final class ScreenUtils {
    private static String TAG = "ScreenUtils";
    private static int screenWidth = 0; // 屏幕宽度
    private static int screenHeight = 0; // 屏幕高度
    private static int screenRotation; // 屏幕旋转方向
    private static int displayWidthPx; // 显示宽度
    private static int displayHeightPx; // 显示高度
    private static float density = 1.0F; // 密度
    private static int densityDpi; // dpi

    public static int getScreenWidth(Context context) {
        // Zero means not yet measured, so the display is queried only on the first call. A later
        // rotation is not picked up because the cached width is reused.
        if (screenWidth == 0) {
            Display display = ((WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();
            int sdkVersion = android.os.Build.VERSION.SDK_INT;
            // API levels below 13 lack Display.getSize, so the older getWidth and getHeight calls
            // are used there.
            if (sdkVersion < 13) {
                screenHeight = display.getHeight();
                screenWidth = display.getWidth();
            } else {
                Point size = new Point();
                display.getSize(size);
                screenHeight = size.y;
                screenWidth = size.x;
            }
            screenRotation = display.getRotation();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            display.getMetrics(displaymetrics);
            displayWidthPx = displaymetrics.widthPixels;
            displayHeightPx = displaymetrics.heightPixels;
            density = displaymetrics.density;
            densityDpi = displaymetrics.densityDpi;
        }
        return screenWidth;
    }

    /**
     * Description:获取状态栏高度，失败时返回0。
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // The resource id is read by reflection from the internal R$dimen class, then resolved
            // to pixels. Any failure along the way is logged and leaves the result at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            CoreLogger.warnThrowable(e1);
        }
        return statusBarHeight;
    }
}
