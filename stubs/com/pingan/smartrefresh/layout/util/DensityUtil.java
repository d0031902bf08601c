/*
 * Stand-in for the dp converter of the SmartRefresh fork under com.pingan.smartrefresh; of the fork
 * only its footer is in the tree and no registry serves it.
 */
package com.pingan.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    /** Density-independent pixels to pixels, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
