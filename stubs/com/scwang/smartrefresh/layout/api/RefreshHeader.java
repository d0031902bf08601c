/*
 * Stand-in for SmartRefreshLayout 1.x's header (no registry serves the 1.x API).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
