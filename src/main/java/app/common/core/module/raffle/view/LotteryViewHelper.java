/*
 * Switches the raffle entry view between VISIBLE and GONE; GONE also frees its space in the
 * layout.
 */
package app.common.core.module.raffle.view;

import android.view.View;

/**
 * Shows and hides a page's raffle entry button.
 */
public class LotteryViewHelper {

    public static void show(View raffleView) {
        raffleView.setVisibility(View.VISIBLE);
    }

    public static void hide(View raffleView) {
        raffleView.setVisibility(View.GONE);
    }
}
