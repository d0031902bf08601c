/*
 * A ViewPager whose touch handlers both return false: it never takes events from its children and
 * consumes none itself. Drags therefore never move pages, and only programmatic page changes
 * switch them.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: a game's pages change only through its own buttons.
 */
public class NoSwipeViewPager extends ViewPager {

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets taps and scrolls reach the page's own child views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming nothing keeps the pager's drag handling from ever running; performClick is
        // never called here, which the lint suppression covers.
        return false;
    }
}
