/*
 * Stand-in for the states of the SmartRefresh fork under com.pingan.smartrefresh; of the fork only
 * its footer is in the tree and no registry serves it.
 */
package com.pingan.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullUpToLoad,
    ReleaseToLoad,
    LoadReleased,
    Loading,
    Refreshing
}
