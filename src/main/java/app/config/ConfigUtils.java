/*
 * Static helpers that tell builds apart by package name, pick a per-resolution resource key from
 * the screen's height-to-width ratio, and read comma-separated integer option lists from module
 * preferences, falling back to fixed defaults.
 */
package app.config;

import android.content.Context;
import android.graphics.Point;

import app.prefs.ModulePrefs;
import app.util.AppUtils;

/**
 * APP配置相关工具方法
 */
public class ConfigUtils {

    /**
     * Overwrites the given array in place and returns it: each comma part fills the matching slot,
     * extra parts are ignored, missing parts keep the default, and each part is parsed with 1 as
     * the fallback. The -1 limit keeps empty parts, so in "7,,9" the 9 still lands in the third
     * slot.
     */
    public static int[] parseIntList(String str, int[] defaults) {
        if (AppUtils.isEmptyString(str)) return defaults;
        try {
            String[] arr = str.split(",", -1);
            for (int i = 0; i < arr.length; i++) {
                if (i < defaults.length) {
                    defaults[i] = AppUtils.parseIntOrDefault(arr[i], 1);
                } else {
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaults;
    }

    public static boolean isStandardBuild(Context context) {
        return AppUtils.equalsSafe(context.getPackageName(), "com.sylefen.manager")
                || AppUtils.equalsSafe(context.getPackageName(), "com.sylefen.saas_reconfiguration");
    }

    public static boolean isDxtBuild(Context context) {
        return AppUtils.equalsSafe(context.getPackageName(), "com.sylefen.manager_dxt");
    }

    public static boolean isZljyBuild(Context context) {
        return AppUtils.equalsSafe(context.getPackageName(), "com.sylefen.manager_zljyscho");
    }

    public static boolean isGqbtBuild(Context context) {
        return AppUtils.equalsSafe(context.getPackageName(), "com.sylefen.manager_gqbt");
    }

    public static String getScreenSizeKey(Context context) {
        Point screenSize = AppUtils.getScreenSize(context);
        // For example 2340x1080 gives 2.17 and picks "2436*1125", and 1920x1080 gives 1.78 and
        // picks "1920*1080". A size with y smaller than x gives a ratio below 1 and so the last
        // key.
        float ratio = 1.0f * screenSize.y / screenSize.x;
        // 按屏幕高宽比选择对应分辨率的资源
        if (ratio >= 2.111111111111111) {
            return "2436*1125";
        } else if (ratio >= 1.9444444444444444) {
            return "2160*1080";
        } else if (ratio >= 1.6666666666666667) {
            return "1920*1080";
        } else {
            return "960*640";
        }
    }

    public static int[] getReadTimeOptions() {
        String readTimeOptions = ModulePrefs.getModuleString("V4M167", "");
        // A new array per call is needed because parseIntList writes into it; a shared array would
        // keep values parsed on earlier calls.
        int[] options = new int[]{10, 20, 30, 40, 50};
        return parseIntList(readTimeOptions, options);
    }

    public static int[] getRateOptions() {
        String readRateOptions = ModulePrefs.getModuleString("V4M139", "");
        int[] options = new int[]{3, 5, 10, 15, 20};
        return parseIntList(readRateOptions, options);
    }

    public static int getMaxRepeatCount() {
        return ModulePrefs.getModuleInt("V4M136", 10);
    }

    public static int[] getFastForwardOptions() {
        String options = ModulePrefs.getModuleString("V4M137", "");
        int[] pptFastForwards = new int[]{1, 3, 5, 7, 10};
        return parseIntList(options, pptFastForwards);
    }

    public static String getScreenSize(Context context) {
        // Returns exactly the same key as getScreenSizeKey.
        return getScreenSizeKey(context);
    }

    /** The builds made for partner companies. */
    public static boolean isPartnerBuild(Context context) {
        return isDxtBuild(context) || isZljyBuild(context) || isGqbtBuild(context);
    }

    /** Only the standard build offers browsing with the experience account. */
    public static boolean isExperienceEnabled(Context context) {
        return isStandardBuild(context);
    }

    public static boolean isExperienceHidden(Context context) {
        return !isExperienceEnabled(context);
    }

    /** Every build ships the practice partner module, so its SDK is set up at start. */
    public static boolean isPracticePartnerEnabled(Context context) {
        // Ignores the context and returns true for every package.
        return true;
    }
}
