/*
 * Starts an endless pulse that scales a view up by 12% about its centre and back, 600 ms each way,
 * until cancel clears it.
 */
package common.core.app.module.raffle.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Pulses a raffle button to draw the eye once the raffle can be drawn.
 */
public class RaffleViewAnimator {

    public static void start(View view) {
        ScaleAnimation pulse = new ScaleAnimation(1.0F, 1.12F, 1.0F, 1.12F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        pulse.setDuration(600L);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    public static void cancel(View view) {
        // Removes the running pulse, and the view draws at its normal size again.
        view.clearAnimation();
    }
}
