/*
 * Stand-in for SmartRefreshLayout 1.x's refresh listener (no registry serves the 1.x API).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
