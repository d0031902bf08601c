/*
 * Stand-in for MPAndroidChart's radar data set (no registry serves MPAndroidChart); part of a small working
 * radar chart.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/** The entries of one polygon of a radar chart, with its line, fill and highlight-circle style. */
public class RadarDataSet implements IRadarDataSet {
    /** A colour that means "not set". */
    private static final int COLOR_NONE = 0x00112233;

    private final List<RadarEntry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private float lineWidth = 2.5f;
    private boolean drawFilled;
    private boolean drawValues = true;
    private boolean drawHorizontalHighlightIndicator = true;
    private boolean drawVerticalHighlightIndicator = true;
    private boolean drawHighlightCircle;
    private int highlightCircleFillColor = Color.WHITE;
    private int highlightCircleStrokeColor = COLOR_NONE;
    private int highlightCircleStrokeAlpha = 76;
    private float highlightCircleInnerRadius = 3f;
    private float highlightCircleOuterRadius = 4f;
    private float highlightCircleStrokeWidth = 2f;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public RadarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    /** The colour of an entry; a data set has one colour for all. */
    public int getColor(int index) {
        return color;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

    /** The line width, in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlightIndicator = enabled;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        drawHighlightCircle = enabled;
    }

    public boolean isDrawHighlightCircleEnabled() {
        return drawHighlightCircle;
    }

    public void setHighlightCircleFillColor(int color) {
        highlightCircleFillColor = color;
    }

    public int getHighlightCircleFillColor() {
        return highlightCircleFillColor;
    }

    public void setHighlightCircleStrokeColor(int color) {
        highlightCircleStrokeColor = color;
    }

    public int getHighlightCircleStrokeColor() {
        return highlightCircleStrokeColor;
    }

    public void setHighlightCircleStrokeAlpha(int alpha) {
        highlightCircleStrokeAlpha = alpha;
    }

    public int getHighlightCircleStrokeAlpha() {
        return highlightCircleStrokeAlpha;
    }

    /** In dp. */
    public void setHighlightCircleInnerRadius(float radius) {
        highlightCircleInnerRadius = radius;
    }

    public float getHighlightCircleInnerRadius() {
        return highlightCircleInnerRadius;
    }

    /** In dp. */
    public void setHighlightCircleOuterRadius(float radius) {
        highlightCircleOuterRadius = radius;
    }

    public float getHighlightCircleOuterRadius() {
        return highlightCircleOuterRadius;
    }

    /** In dp. */
    public void setHighlightCircleStrokeWidth(float width) {
        highlightCircleStrokeWidth = width;
    }

    public float getHighlightCircleStrokeWidth() {
        return highlightCircleStrokeWidth;
    }
}
