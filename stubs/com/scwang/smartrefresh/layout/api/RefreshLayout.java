/*
 * Stand-in for SmartRefreshLayout 1.x's layout interface (no registry serves the 1.x API).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
