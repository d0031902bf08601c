/*
 * Turns AppBarLayout offset callbacks into three coarse states: expanded, collapsed, or in
 * between. It calls onStateChanged only when the new state differs from the last recorded one. The
 * offset is 0 when fully expanded and grows negative until its size reaches the total scroll range
 * when collapsed.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * 状态
     */
    public static final class OffsetState {
        /**
         * 展开
         */
        public static final int EXPANDED = 1;
        /**
         * 折叠
         */
        public static final int COLLAPSED = 2;
        /**
         * 中间状态
         */
        public static final int IDLE = 3;

        private static final int[] VALUES = {EXPANDED, COLLAPSED, IDLE};

        protected OffsetState() {
        }
    }

    /**
     * Starts as IDLE, so a first offset that lands in between gives no callback; only a first
     * expanded or collapsed offset does.
     */
    private int state = OffsetState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Example with a total scroll range of 300: offset 0 is expanded, -300 or beyond is
        // collapsed, and -150 is in between.
        if (i == 0) {
            //展开
            if (state != OffsetState.EXPANDED) {
                onStateChanged(OffsetState.EXPANDED);
            }
            state = OffsetState.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            //折叠
            if (state != OffsetState.COLLAPSED) {
                onStateChanged(OffsetState.COLLAPSED);
            }
            state = OffsetState.COLLAPSED;
        } else {
            //中间状态
            if (state != OffsetState.IDLE) {
                onStateChanged(OffsetState.IDLE);
            }
            state = OffsetState.IDLE;
        }
    }

    /**
     * Receives one of the OffsetState constants, once per change of state.
     */
    public abstract void onStateChanged(int state);

}
