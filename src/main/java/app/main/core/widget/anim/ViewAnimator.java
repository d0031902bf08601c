/*
 * Drives a view's layout height with a ValueAnimator, writing each animated value into the view's
 * LayoutParams and reapplying them so the view is laid out again.
 */
package app.main.core.widget.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's layout height from one value to another.
 */
public class ViewAnimator {

    public static void animateHeight(final View view, int fromHeight, int toHeight, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                // Setting the params back requests a new layout; changing params.height alone
                // would not.
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
