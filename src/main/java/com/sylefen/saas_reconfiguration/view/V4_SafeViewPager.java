/*
 * Wraps both touch entry points of ViewPager in a catch for IllegalArgumentException, answering
 * false so that the event is neither intercepted nor consumed.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable images: a multi-touch gesture that makes the pager throw
 * IllegalArgumentException (pointer index out of range) is dropped instead of crashing.
 */
public class V4_SafeViewPager extends ViewPager {

    public V4_SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Answering false leaves the gesture with the child, such as a zooming image.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // False reports the event as unhandled, so the exception does not end the app.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
