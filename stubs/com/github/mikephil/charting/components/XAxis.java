/*
 * Stand-in for MPAndroidChart's x axis (no registry serves MPAndroidChart); part of a small working
 * radar chart.
 */
package com.github.mikephil.charting.components;

/** The axis of the spokes; its labels name them. */
public class XAxis extends AxisBase {
}
