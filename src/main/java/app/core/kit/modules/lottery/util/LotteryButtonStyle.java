/*
 * Sets a raffle button's alpha: 1.0 once it can be drawn, DISABLED_ALPHA before. Only alpha
 * changes, so a faded button still takes clicks unless the caller also disables it.
 */
package app.core.kit.modules.lottery.util;

import android.view.View;

/**
 * The looks of a page's raffle button: full strength once the raffle can be drawn, faded before.
 */
public class LotteryButtonStyle {

    public static final float DISABLED_ALPHA = 0.5F;

    public static void enableState(View button) {
        button.setAlpha(1.0F);
    }

    public static void disableState(View button) {
        button.setAlpha(DISABLED_ALPHA);
    }

    /** Back to the drawable look after a raffle dialog closes. */
    public static void restoreState(View button) {
        button.setAlpha(1.0F);
    }
}
