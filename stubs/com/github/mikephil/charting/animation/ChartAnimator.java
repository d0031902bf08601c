/*
 * Stand-in for MPAndroidChart's animator (no registry serves MPAndroidChart); part of a small working
 * radar chart.
 */
package com.github.mikephil.charting.animation;

/** How far the chart has been drawn in; the stand-in does not animate, so always fully. */
public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
