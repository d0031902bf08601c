/*
 * Stand-in for MPAndroidChart's y axis (no registry serves MPAndroidChart); part of a small working
 * radar chart.
 */
package com.github.mikephil.charting.components;

/** The axis of the values, from the centre outwards. */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }
}
