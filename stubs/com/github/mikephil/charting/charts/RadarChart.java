/*
 * Stand-in for MPAndroidChart's RadarChart (no registry serves MPAndroidChart): a small working
 * radar chart. It draws the web (one spoke per entry, one ring per y-axis label step), each data
 * set as a polygon, outlined and optionally filled, and the x-axis labels at the spoke ends. The
 * first spoke points up and the others follow clockwise. No touch, rotation or animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class RadarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ChartAnimator animator = new ChartAnimator();
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;
    private String noDataText = "No chart data available.";
    private float webLineWidth = 1.5f;
    private float webLineWidthInner = 0.75f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private boolean rotationEnabled = true;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(RadarData data) {
        this.data = data;
        if (data != null) {
            yAxis.calculate(data.getYMin(), data.getYMax());
        }
        invalidate();
    }

    public RadarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = Utils.convertDpToPixel(left);
        offsetTop = Utils.convertDpToPixel(top);
        offsetRight = Utils.convertDpToPixel(right);
        offsetBottom = Utils.convertDpToPixel(bottom);
    }

    /** The width of the spokes, in dp. */
    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    /** The width of the rings, in dp. */
    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public float getRotationAngle() {
        return 270f;
    }

    public float getSliceAngle() {
        IRadarDataSet max = data == null ? null : data.getMaxEntryCountSet();
        return 360f / Math.max(1, max == null ? 0 : max.getEntryCount());
    }

    public float getYChartMin() {
        return yAxis.getAxisMinimum();
    }

    public float getYChartMax() {
        return yAxis.getAxisMaximum();
    }

    /** The centre of the chart, in pixels. */
    public MPPointF getCenterOffsets() {
        float left = getPaddingLeft() + offsetLeft;
        float top = getPaddingTop() + offsetTop;
        float right = getWidth() - getPaddingRight() - offsetRight;
        float bottom = getHeight() - getPaddingBottom() - offsetBottom;
        return MPPointF.getInstance((left + right) / 2f, (top + bottom) / 2f);
    }

    /** The radius of the web, leaving room for the x-axis labels. */
    public float getRadius() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - offsetLeft - offsetRight;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - offsetTop - offsetBottom;
        float labelRoom = xAxis.isEnabled() ? xAxis.getTextSize() * 1.5f : 0f;
        return Math.max(0f, Math.min(width, height) / 2f - labelRoom);
    }

    /** Pixels per unit of value. */
    public float getFactor() {
        float range = getYChartMax() - getYChartMin();
        return range <= 0 ? 0f : getRadius() / range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IRadarDataSet max = data == null ? null : data.getMaxEntryCountSet();
        if (max == null || max.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                labelPaint.setColor(Color.rgb(247, 189, 51));
                labelPaint.setTextSize(Utils.convertDpToPixel(12f));
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, labelPaint);
            }
            return;
        }
        int slots = max.getEntryCount();
        drawWeb(canvas, slots);
        for (IRadarDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        if (xAxis.isEnabled()) {
            drawLabels(canvas, slots);
        }
    }

    private void drawWeb(Canvas canvas, int slots) {
        MPPointF center = getCenterOffsets();
        float radius = getRadius();
        float slice = getSliceAngle();
        MPPointF p = MPPointF.getInstance(0, 0);
        webPaint.setStrokeWidth(Utils.convertDpToPixel(webLineWidth));
        webPaint.setColor(ColorTemplate.colorWithAlpha(webColor, webAlpha));
        for (int i = 0; i < slots; i++) {
            Utils.getPosition(center, radius, slice * i + getRotationAngle(), p);
            canvas.drawLine(center.x, center.y, p.x, p.y, webPaint);
        }
        webPaint.setStrokeWidth(Utils.convertDpToPixel(webLineWidthInner));
        webPaint.setColor(ColorTemplate.colorWithAlpha(webColorInner, webAlpha));
        int steps = Math.max(1, yAxis.getLabelCount() - 1);
        for (int step = 1; step <= steps; step++) {
            float r = radius * step / steps;
            Path ring = new Path();
            for (int i = 0; i < slots; i++) {
                Utils.getPosition(center, r, slice * i + getRotationAngle(), p);
                if (i == 0) {
                    ring.moveTo(p.x, p.y);
                } else {
                    ring.lineTo(p.x, p.y);
                }
            }
            ring.close();
            canvas.drawPath(ring, webPaint);
        }
    }

    private void drawDataSet(Canvas canvas, IRadarDataSet set) {
        if (set.getEntryCount() == 0) {
            return;
        }
        MPPointF center = getCenterOffsets();
        float factor = getFactor();
        float slice = getSliceAngle();
        MPPointF p = MPPointF.getInstance(0, 0);
        Path polygon = new Path();
        for (int j = 0; j < set.getEntryCount(); j++) {
            float value = (set.getEntryForIndex(j).getY() - getYChartMin()) * factor * animator.getPhaseY();
            Utils.getPosition(center, value, slice * j * animator.getPhaseX() + getRotationAngle(), p);
            if (j == 0) {
                polygon.moveTo(p.x, p.y);
            } else {
                polygon.lineTo(p.x, p.y);
            }
        }
        polygon.close();
        if (set.isDrawFilledEnabled()) {
            dataPaint.setStyle(Paint.Style.FILL);
            dataPaint.setColor(ColorTemplate.colorWithAlpha(set.getFillColor(), set.getFillAlpha()));
            canvas.drawPath(polygon, dataPaint);
        }
        if (set.getLineWidth() > 0f) {
            dataPaint.setStyle(Paint.Style.STROKE);
            dataPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            dataPaint.setColor(set.getColor());
            canvas.drawPath(polygon, dataPaint);
        }
    }

    private void drawLabels(Canvas canvas, int slots) {
        MPPointF center = getCenterOffsets();
        float slice = getSliceAngle();
        float distance = getRadius() + xAxis.getTextSize() / 2f;
        MPPointF p = MPPointF.getInstance(0, 0);
        labelPaint.setTextSize(xAxis.getTextSize());
        labelPaint.setColor(xAxis.getTextColor());
        for (int i = 0; i < slots; i++) {
            Utils.getPosition(center, distance, slice * i + getRotationAngle(), p);
            canvas.drawText(xAxis.getFormattedLabel(i), p.x, p.y + xAxis.getTextSize() / 3f, labelPaint);
        }
    }
}
