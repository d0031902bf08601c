/*
 * Feeds every touch to a GestureDetector whose callbacks turn a confirmed single tap into onTap
 * and a mostly horizontal fling into a swipe callback; with no listener set, taps are swallowed
 * and flings are left unhandled.
 */
package com.sylefen.saas_reconfiguration.modules.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A transparent cover over the big view that reports a tap and a horizontal swipe (page turning).
 */
public class GestureView extends View {

    public interface GestureListener {
        void onTap();

        void onSwipeRight();

        void onSwipeLeft();
    }

    private GestureListener gestureListener;
    private final GestureDetector detector;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Claiming the down event makes onTouchEvent return true for it, so the view keeps
            // receiving the rest of the gesture that tap and fling detection need.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Fires only after the double-tap timeout rules out a second tap, so the tap is
            // reported with a short delay.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onTap();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly horizontal fling turns a page.
                if (gestureListener == null || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Direction comes from the start and end positions, not from the velocity sign: a
                // start x of 500 and an end x of 200 gives onSwipeLeft.
                if (e2.getX() > e1.getX()) {
                    gestureListener.onSwipeRight();
                } else {
                    gestureListener.onSwipeLeft();
                }
                return true;
            }
        });
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
