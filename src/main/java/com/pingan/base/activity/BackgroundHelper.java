/*
 * Sets a view's background from a shared color string that any code can reassign.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

public final class BackgroundHelper {
    public static String defaultColor = "#f55848";

    public static void applyDefaultBackground(View view) {
        if (view != null) {
            // A value that is not 7 or 9 characters long, such as #RRGGBB or #AARRGGBB, resets the
            // shared field itself, so later calls also see the default.
            if ((TextUtils.isEmpty(defaultColor) || !(defaultColor.length() == 7 || defaultColor.length() == 9)) ? true : false) {
                defaultColor = "#f55848";
            }
            view.setBackgroundColor(Color.parseColor(defaultColor));
        }
    }
}
