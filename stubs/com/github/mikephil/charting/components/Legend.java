/*
 * Stand-in for MPAndroidChart's legend (no registry serves MPAndroidChart); part of a small working
 * radar chart.
 */
package com.github.mikephil.charting.components;

/** The stand-in chart draws no legend; the component only keeps its switch. */
public class Legend extends ComponentBase {
}
