/*
 * Linear layout manager whose smooth scroll brings the target item to the center of the list
 * instead of the nearest edge. smoothScrollToPosition builds a CenterSmoothScroller for each call,
 * and that scroller supplies both the centering offset and a fixed scroll time.
 */
package com.sylefen.saas_reconfiguration.function.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on every call because a smooth scroller is started once per
        // target.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns box center minus view center, so snapPreference is ignored and the item
            // always lands centered; e.g. box 0..1000 (center 500) and view 100..300 (center 200)
            // give 300 to shift the view down by 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            /**
             * 设置滑动速率
             */
            return 80;
        }
    }
}
