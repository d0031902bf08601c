/*
 * Stand-in for SmartRefreshLayout 1.x's header and footer styles (no registry serves the 1.x API).
 * The stand-in layout moves every header and footer with the content.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Only Translate is defined, while the library's SpinnerStyle also has Scale, FixedBehind,
 * FixedFront and MatchLayout.
 */
public enum SpinnerStyle {
    Translate
}
