/*
 * Stand-in for SmartRefreshLayout 1.x's footer (no registry serves the 1.x API).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** True when the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
