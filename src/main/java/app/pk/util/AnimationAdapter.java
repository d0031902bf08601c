/*
 * Abstract although it has no abstract methods, so every use must be a subclass, such as an
 * anonymous one that overrides only onAnimationEnd.
 */
package app.pk.util;

import android.view.animation.Animation;

/**
 * An AnimationListener with empty methods, so a caller overrides only the callbacks it needs.
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
