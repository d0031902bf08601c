/*
 * RecyclerView that keeps horizontal drags for itself and hands vertical ones to its parent. Each
 * MOVE is compared with the previous event. Once a move reads as vertical, onTouchEvent ignores
 * further moves and the parent may intercept, until UP, CANCEL or the next DOWN resets the flag.
 */
package com.pingan.course.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 水平滑动的RecyclerView，竖直方向的滑动交给父view处理
 */
public class HorizontalRecycleView extends RecyclerView {

    //用于记录上一次触摸的位置（x，y）
    private float lastY;
    private float lastX;
    private boolean vertical = false;

    public HorizontalRecycleView(Context context) {
        super(context);
    }

    public HorizontalRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        //竖直方向滑动时不处理
        if (e.getAction() == MotionEvent.ACTION_MOVE && vertical) {
            // Returning false stops RecyclerView from scrolling on a gesture already judged
            // vertical.
            return false;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                vertical = false;
                // Blocking parent interception from the first touch keeps the parent from taking
                // the gesture before any direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                vertical = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                vertical = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal distance counts 2.3 times. Moving 10 across and 20 down gives 23 >=
                // 20, which is horizontal. Moving 10 across and 30 down gives 23 < 30, which is
                // vertical.
                float dX = Math.abs(x - lastX) * 2.3f;
                float dY = Math.abs(y - lastY);
                //属于水平方向
                if (dX >= dY) {
                    // A gesture already marked vertical stays vertical, so later sideways moves do
                    // not take it back from the parent.
                    if (!vertical) {
                        //小于系数的情况都是水平方向
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    //竖直方向
                    vertical = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;
        }
        // Stored after every action, so each MOVE is measured from the previous event, not from
        // the DOWN point.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(event);
    }
}
