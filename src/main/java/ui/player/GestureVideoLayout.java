/*
 * Turns touches on a video area into tap, double-tap and scroll hooks for subclasses to override.
 * Each event first goes to a GestureDetectorCompat. Its first scroll event locks the gesture into
 * one of three modes: horizontal drag, vertical drag on the left half, or vertical drag on the
 * right half. The chosen mode then receives every later scroll event until up, cancel or outside
 * triggers onScrollEnd, which clears the locks. The locked flag suppresses all hooks, while
 * gestureEnabled suppresses only scrolls.
 */
package ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

public abstract class GestureVideoLayout extends FrameLayout {
    /**
     * Index positions in scrollLocks; the three values must stay distinct and below its length of
     * 3.
     */
    public static int SCROLL_HORIZONTAL = 0;
    public static int SCROLL_LEFT = 1;
    public static int SCROLL_RIGHT = 2;

    public GestureDetectorCompat gestureDetector;
    // 当前手势已锁定的滑动方向
    public boolean[] scrollLocks = new boolean[3];

    /**
     * Blocks only scroll handling; taps and double taps still reach their hooks.
     */
    public boolean gestureEnabled = true;
    /**
     * When true, onTouchEvent and the listener both skip every hook, but touches are still
     * consumed.
     */
    public boolean locked = false;
    public boolean tracking = false;

    /**
     * Taken from onMeasure and used to turn pixel distances into fractions of the view.
     */
    public int viewWidth;
    public int viewHeight;

    public GestureVideoLayout(Context context) {
        super(context);
        init(null);
    }

    public GestureVideoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Runs inside the constructor, so a subclass override runs before that subclass's own field
     * initializers and constructor body.
     */
    public void init(AttributeSet attrs) {
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These are the spec sizes, which are the parent's bounds and not necessarily the final
        // measured size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.locked == false) {
            // The detector sees every event first; the end-of-scroll check runs only when it
            // reports the event unhandled.
            if (gestureDetector.onTouchEvent(event))
                return true;
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                // onScrollEnd runs only if a mode was actually locked, so subclass cleanup follows
                // only a real scroll.
                if (scrollLocks[SCROLL_HORIZONTAL] || scrollLocks[SCROLL_LEFT] || scrollLocks[SCROLL_RIGHT]) {
                    onScrollEnd();
                }
            }
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture even
        // while locked.
        return true;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (locked == false)
                onSingleTap();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (locked == false)
                onDoubleTapped();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (locked == false && gestureEnabled)
                handleScroll(e1, e2, distanceX, distanceY);
            return true;
        }
    }

    // 仅当没有其他方向被锁定时锁定目标方向
    public final boolean tryLockDirection(int targetDirection) {
        for (int i = 0; i < scrollLocks.length; ++i) {
            if (i != targetDirection) {
                if (scrollLocks[i] == true) {
                    return false;
                }
            }
        }
        scrollLocks[targetDirection] = true;
        return true;
    }

    /**
     * Values passed to the hooks are measured from the gesture's down point (e1), not from the
     * previous event, and are fractions of the view size. Horizontal is positive to the right;
     * vertical is positive upward. Example: viewHeight 1000 and a finger 250 px above its start
     * gives 0.25.
     */
    public final void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scrollLocks[SCROLL_HORIZONTAL]) {
            float dx = (e2.getX() - e1.getX()) * 1.0f / viewWidth;
            onHorizontalScroll(dx);
        } else if (scrollLocks[SCROLL_LEFT]) {
            float dy = (e1.getY() - e2.getY()) * 1.0f / viewHeight;
            onBrightnessScroll(dy);
        } else if (scrollLocks[SCROLL_RIGHT]) {
            float dy = (e1.getY() - e2.getY()) * 1.0f / viewHeight;
            onVolumeScroll(dy);
        } else {
            // The axis is decided by the step of the first scroll event; a tie counts as vertical.
            // No lock is held in this branch, so each tryLockDirection below succeeds.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (tryLockDirection(SCROLL_HORIZONTAL)) {
                    float dx = (e2.getX() - e1.getX()) * 1.0f / viewWidth;
                    onHorizontalScroll(dx);
                }
            } else {
                // The side is chosen by where the gesture began, not where the finger is now.
                // Example: with viewWidth 1080, a start at x 500 picks brightness.
                if (e1.getX() < viewWidth / 2.0f) {
                    if (tryLockDirection(SCROLL_LEFT)) {
                        float dy = (e1.getY() - e2.getY()) * 1.0f / viewHeight;
                        onBrightnessScroll(dy);
                    }
                } else {
                    if (tryLockDirection(SCROLL_RIGHT)) {
                        float dy = (e1.getY() - e2.getY()) * 1.0f / viewHeight;
                        onVolumeScroll(dy);
                    }
                }
            }
        }
    }

    /**
     * Overrides must call super, or the old mode stays locked for the next gesture.
     */
    public void onScrollEnd() {
        scrollLocks[SCROLL_HORIZONTAL] = false;
        scrollLocks[SCROLL_LEFT] = false;
        scrollLocks[SCROLL_RIGHT] = false;
    }

    public void onSingleTap() {
    }

    public void onDoubleTapped() {
    }

    /**
     * The percent is a signed fraction of view width measured from the gesture start.
     */
    public void onHorizontalScroll(float percent) {
    }

    public void onBrightnessScroll(float percent) {
    }

    public void onVolumeScroll(float percent) {
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnabled = gestureEnable;
    }
}
