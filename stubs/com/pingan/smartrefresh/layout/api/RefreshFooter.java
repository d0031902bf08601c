/*
 * Stand-in for the footer interface of the SmartRefresh fork under com.pingan.smartrefresh; of the
 * fork only its footer is in the tree and no registry serves it.
 */
package com.pingan.smartrefresh.layout.api;

import com.pingan.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    /** The delay in milliseconds before the layout closes. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** True when the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
