/*
 * Stand-in for the layout interface of the SmartRefresh fork under com.pingan.smartrefresh; of the
 * fork only its footer is in the tree and no registry serves it.
 */
package com.pingan.smartrefresh.layout.api;

public interface RefreshLayout {
}
