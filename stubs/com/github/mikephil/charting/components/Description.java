/*
 * Stand-in for MPAndroidChart's description (no registry serves MPAndroidChart); part of a small working
 * radar chart.
 */
package com.github.mikephil.charting.components;

/** The stand-in chart draws no description; the component only keeps its switch. */
public class Description extends ComponentBase {
}
