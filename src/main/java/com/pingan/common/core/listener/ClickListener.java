/*
 * Each listener instance keeps its own last accepted tap time, with 0 meaning none yet, and only
 * accepted taps reset it: with taps at 1000, 1300 and 1600 ms the second is dropped (300 < 500)
 * and the third runs (600).
 */
package com.pingan.common.core.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated taps arriving within a short interval.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onClockClick(v);
    }

    public abstract void onClockClick(View v);
}
