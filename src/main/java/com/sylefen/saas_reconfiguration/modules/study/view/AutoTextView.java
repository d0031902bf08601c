/*
 * A single-line TextSwitcher whose two child lines come from makeView. next() sets slide-up
 * animations that later setText calls use, so each new text pushes the old one out at the top.
 */
package com.sylefen.saas_reconfiguration.modules.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One line of text that scrolls up to the next: call next() and then setText() with the new text.
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Milliseconds for each slide.
     */
    private static final long DURATION = 300L;

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory has to be set in the constructor, because TextSwitcher builds its two child
        // views through makeView before any text can be set.
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        // Single line so both children keep the same height, which the one-height slides depend
        // on.
        textView.setSingleLine(true);
        return textView;
    }

    /** The next setText slides the old line out at the top and the new one in from below. */
    public void next() {
        // Offsets are fractions of the view's own height: the new line comes from one height
        // below, and the old line leaves to one height above. The animations stay in place, so
        // every later setText slides as well.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
