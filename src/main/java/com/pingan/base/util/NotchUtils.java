/*
 * Detects a screen notch in two ways. hasNotch probes vendor-specific hidden classes by reflection
 * and treats any failure as no notch, while hasDisplayCutout asks the window insets on API 28 and
 * above. getIntProperty reads hidden system properties through the same kind of reflection.
 */
package com.pingan.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.pingan.common.core.log.CoreLogger;

import java.lang.reflect.Method;

/**
 * Tells whether the screen has a notch (cutout), through the vendor flags and the cutout API.
 */
public final class NotchUtils {
    private static final String TAG = "NotchUtils";

    private NotchUtils() {
    }

    /**
     * Reads an int system property; 0 when it is missing or cannot be read.
     */
    public static int getIntProperty(String key, Context context) {
        try {
            Class<?> cls = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = cls.getMethod("getInt", String.class, int.class);
            // Passes 0 as the default, so a missing key and a stored 0 look the same.
            return (Integer) getInt.invoke(null, key, 0);
        } catch (Throwable t) {
            CoreLogger.warnThrowable(t);
            return 0;
        }
    }

    /**
     * The Huawei and Vivo notch flags.
     */
    public static boolean hasNotch(Context context) {
        try {
            Class<?> cls = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // A false answer from the first class falls through to the second check instead of
            // returning.
            if ((Boolean) cls.getMethod("hasNotchInScreen").invoke(null)) {
                return true;
            }
        } catch (Throwable t) {
            // A missing class or method lands here and is only debug-logged before the second
            // check runs.
            CoreLogger.debug(TAG, "no huawei notch flag");
        }
        try {
            Class<?> cls = context.getClassLoader().loadClass("android.util.FtFeature");
            // Whatever the second class answers is returned as is.
            return (Boolean) cls.getMethod("isFeatureSupport", int.class).invoke(null, 0x20);
        } catch (Throwable t) {
            CoreLogger.debug(TAG, "no vivo notch flag");
        }
        return false;
    }

    /**
     * The cutout that the window reports (API 28 and above, once the window is attached).
     */
    public static boolean hasDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        // The insets are null until the decor view is attached, so a call made earlier gives
        // false.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
