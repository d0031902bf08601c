/*
 * Resolves theme colours and a background image from CompanyPrefs and caches them in static
 * fields, where 0 or null means not yet loaded. The getters fill these caches lazily, and
 * appendThemeParam and applyBackground build on them. reset clears all three so the next call
 * rereads the prefs.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import app.prefs.CompanyPrefs;

/**
 * 主题工具类
 */
public class ThemeUtils {

    public static int defaultColor;
    public static int themeColor;
    public static Drawable backgroundDrawable;

    /**
     * 判断是否有背景图片
     */
    public static boolean hasBackgroundImage() {
        // Needs both a non-empty getCompanyString009 value and an existing file at the path held
        // by getCompanyString018.
        return !TextUtils.isEmpty(CompanyPrefs.getCompanyString009("")) &&
                FileUtil.fileExists(CompanyPrefs.getCompanyString018(""));
    }

    /**
     * 获取主题色
     */
    public static int getThemeColor() {
        if (themeColor != 0) {
            return themeColor;
        }

        String colorStr = CompanyPrefs.getCompanyString011("#ffb300");
        themeColor = AppUtils.parseColorOrDefault(colorStr, Color.parseColor("#ffb300"));

        // If the parse yields 0, the default colour is returned instead. Because themeColor stays
        // 0, the pref is parsed again on the next call.
        if (themeColor == 0) {
            return getDefaultColor();
        }

        return themeColor;
    }

    /**
     * 获取默认颜色
     */
    public static int getDefaultColor() {
        if (defaultColor == 0) {
            String colorStr = CompanyPrefs.getCompanyString010("#373d49");
            defaultColor = AppUtils.parseColorOrDefault(colorStr, Color.parseColor("#373d49"));
        }
        return defaultColor;
    }

    /**
     * 获取颜色十六进制字符串（不含透明度）
     */
    public static String getColorHex() {
        String hexColor = AppUtils.toHexPair(getDefaultColor());
        // Only an 8-character result has its first two characters dropped, for example "ff373d49"
        // becomes "373d49"; a result of any other length gives "373d49".
        return !TextUtils.isEmpty(hexColor) && hexColor.length() == 8
                ? hexColor.substring(2)
                : "373d49";
    }

    /**
     * 添加主题参数到URL
     */
    public static String appendThemeParam(String url) {
        if (hasBackgroundImage()) {
            // 有背景图片
            if (!AppUtils.isEmptyString(CompanyPrefs.getCompanyString009(""))) {
                // The value is joined with "?", so the url passed in should not already carry a
                // query string.
                url = url + "?img=" + CompanyPrefs.getCompanyString009("");
            } else {
                // 提取颜色的rrggbb
                String color = Integer.toHexString(getDefaultColor());
                // For an opaque colour, Integer.toHexString yields 8 characters. For example,
                // 0xff373d49 gives "ff373d49", and substring(2) leaves "373d49".
                url = url + "?color=" + color.substring(2, color.length());
            }
        } else {
            // 提取颜色的rrggbb
            String color = Integer.toHexString(getDefaultColor());
            url = url + "?color=" + color.substring(2, color.length());
        }
        return url;
    }

    /**
     * 重置主题颜色（用于切换主题时）
     */
    public static void reset() {
        defaultColor = 0;
        themeColor = 0;
        backgroundDrawable = null;
    }

    /**
     * 应用主题背景到View
     */
    public static void applyBackground(View view) {
        if (hasBackgroundImage()) {
            // The file is decoded once, and the drawable is shared by every view until reset
            // clears it.
            if (backgroundDrawable == null) {
                String imagePath = CompanyPrefs.getCompanyString018("");
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                backgroundDrawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
            }
            view.setBackground(backgroundDrawable);
        } else {
            view.setBackgroundColor(getDefaultColor());
        }
    }
}
