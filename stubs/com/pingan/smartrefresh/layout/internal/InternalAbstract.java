/*
 * Stand-in for the base view of headers and footers of the SmartRefresh fork under
 * com.pingan.smartrefresh; of the fork only its footer is in the tree and no registry serves it.
 */
package com.pingan.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;

public abstract class InternalAbstract extends RelativeLayout {
    private static final int FINISH_DELAY = 500;

    public InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        return FINISH_DELAY;
    }

    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }

    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
