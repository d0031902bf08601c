/*
 * Stand-in for SmartRefreshLayout 1.x's kernel handed to headers and footers (no registry serves
 * the 1.x API).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
