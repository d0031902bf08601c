/*
 * A FrameLayout that reveals its menu by scrolling its own content. onLayout parks the second
 * child just past the first child's right edge. onInterceptTouchEvent takes over a gesture once it
 * moves sideways past the touch slop. onTouchEvent scrolls between 0 and the menu width and snaps
 * open or shut on release. The listener hears each move, open and close.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row that slides left to show a menu lying to the right of its content: the first child is the
 * content, the second the menu.
 */
public class SlideLayout extends FrameLayout {

    public interface OnStateChangeListener {
        void onOpen(SlideLayout slideLayout);

        void onMove(SlideLayout slideLayout);

        void onClose(SlideLayout slideLayout);
    }

    private OnStateChangeListener listener;
    /**
     * Minimum sideways drag, in pixels, before the layout intercepts the gesture from its
     * children.
     */
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    private int menuWidth() {
        // Zero when there is no menu child, which pins scrolling at 0 and makes every release
        // close.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View content = getChildAt(0);
            View menu = getChildAt(1);
            int contentRight = content.getRight();
            // Moves the menu off the content's right edge, where FrameLayout had placed it over
            // the content. It keeps its vertical position, and only scrolling shows it.
            menu.layout(contentRight, menu.getTop(), contentRight + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts, so vertical moves stay with the children.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX: going from lastX 200 to x 180 adds 20.
                int x = getScrollX() + (int) (lastX - ev.getX());
                // Clamped to the range 0 to menuWidth, so the row never scrolls right of its rest
                // position or past the menu.
                scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                lastX = ev.getX();
                if (listener != null) {
                    listener.onMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at the halfway point: with a 160 px menu, a release at scrollX 90 opens
                // and one at 80 closes.
                if (getScrollX() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void open() {
        scrollTo(menuWidth(), 0);
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    public void close() {
        scrollTo(0, 0);
        if (listener != null) {
            listener.onClose(this);
        }
    }
}
