/*
 * LinearLayoutManager whose vertical and horizontal scrolling are both gated by one flag.
 */
package com.pingan.course.widget.recycleview;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 此类的作用是让recycle view 不可上下左右滑动
 */
public class BaseLinearLayoutManager extends LinearLayoutManager {

    /**
     * False by default and never set in the shown code, so both scroll checks return false.
     */
    private boolean scrollable;

    protected BaseLinearLayoutManager() {
        super(null);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollable && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollable && super.canScrollHorizontally();
    }
}
