package app.util;

import android.view.View;

import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

/**
 * Gives a button or a clickable group the company's theme colour, with a darker shade while it is
 * pressed.
 */
public class ViewColorUtil {

    /** Fills the view's background with the theme colour. */
    public static void setDefaultBackgroundColor(View view) {
        ColorThemeHelper.applyBackgroundColor(view, ThemeUtils.getThemeColor(), true);
    }

    /** Fills a clickable layout's background with the theme colour. */
    public static void setDefaultGroupBackgroundColor(View view) {
        ColorThemeHelper.applyBackgroundColor(view, ThemeUtils.getThemeColor(), true);
    }

    /** Draws the view's border in the theme colour. */
    public static void setDefaultStrokeColor(View view) {
        ColorThemeHelper.applyBorderColor(view, ThemeUtils.getThemeColor(), true);
    }
}
