/*
 * Extends MPAndroidChart's RadarChart in two ways. It can insert translucent filled layers ahead
 * of the real data sets so the web looks banded, and after the normal draw it paints its own point
 * markers and labels. The layers are built in setData, only when showGradualBackground is already
 * set, and they copy the background colour and alpha at that moment. So those three settings must
 * be made before setData. onDraw then handles each app.chart.radar.RadarDataSet whose highlight
 * circle is enabled: it works out each vertex and the point at the axis maximum on the same spoke,
 * draws a dot or ring at the vertex, and places the matching customLabels entry outside.
 */
package com.sylefen.saas_reconfiguration.modules.practise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SuperRadarChart extends RadarChart {

    /**
     * Read only in setData.
     */
    public boolean showGradualBackground = false;

    /**
     * 蜘蛛网渐进背景的颜色
     */
    public int gradualBackgroundColor = Color.WHITE;

    /**
     * 蜘蛛网渐进背景的透明度
     */
    public int gradualBackgroundAlpha = 76;

    public SuperRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowGradualBackground(boolean showGradualBackground) {
        this.showGradualBackground = showGradualBackground;
    }

    public void setGradualBackgroundColor(int gradualBackgroundColor) {
        this.gradualBackgroundColor = gradualBackgroundColor;
    }

    public void setGradualBackgroundAlpha(int gradualBackgroundAlpha) {
        this.gradualBackgroundAlpha = gradualBackgroundAlpha;
    }

    /**
     * 添加渐进背景，模拟可以透明度渐变的蜘蛛网效果
     */
    public final void addGradualLayers(RadarData data) {
        if (data == null) {
            return;
        }

        List<IRadarDataSet> newSetList = new ArrayList<>();

        // Adds one background layer for each step i from 1 up to but not including the y-axis
        // label count, at i * 20 percent of the axis range. For example, i = 1..4 gives layers at
        // 20, 40, 60 and 80 percent.
        for (int i = 1; i < getYAxis().getLabelCount(); i++) {
            List<RadarEntry> set = new ArrayList<>();
            // Each layer needs one entry per axis slot (the largest set's entry count), so its
            // polygon spans the same spokes as the real sets.
            for (int j = 0; j < data.getMaxEntryCountSet().getEntryCount(); j++) {
                set.add(new RadarEntry(percentToValue(i * 20)));
            }
            RadarDataSet newSet = new RadarDataSet(set, "");
            // A transparent line and zero width leave only the fill visible.
            newSet.setColor(Color.TRANSPARENT);

            // 设置背景色
            newSet.setFillColor(gradualBackgroundColor);
            // 设置透明度
            newSet.setFillAlpha(gradualBackgroundAlpha);
            newSet.setDrawFilled(true);
            newSet.setLineWidth(0f);
            newSet.setDrawHorizontalHighlightIndicator(false);
            newSet.setDrawVerticalHighlightIndicator(false);
            newSet.setDrawValues(false);
            newSetList.add(newSet);
        }

        // The layers go in front of the real sets in the list, and the list is rebuilt in place
        // inside the caller's RadarData.
        newSetList.addAll(data.getDataSets());
        data.getDataSets().clear();
        data.getDataSets().addAll(newSetList);
    }

    /**
     * 百分比转换为实际值：
     * 百分比 * (最大值 - 最小值)，结果限制在最小值~最大值之间
     *
     * @param percent 百分比
     * @return 对应的值
     */
    public float percentToValue(int percent) {
        // The result is percent times the range, clamped to the axis bounds, with no minimum
        // added. For an axis from 10 to 50, 40 percent gives 16, while 10 percent gives 4 and is
        // clamped to 10.
        float range = getYAxis().getAxisMaximum() - getYAxis().getAxisMinimum();
        float value = (percent / 100f) * range;
        if (value > getYAxis().getAxisMaximum()) {
            value = getYAxis().getAxisMaximum();
        } else if (value < getYAxis().getAxisMinimum()) {
            value = getYAxis().getAxisMinimum();
        }
        return value;
    }

    @Override
    public void setData(RadarData data) {
        if (showGradualBackground) {
            // Layers are inserted before the base chart receives the data, so the base chart gets
            // a list that already includes them.
            addGradualLayers(data);
        }
        super.setData(data);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the base draw, so markers and labels land on top of the chart.
        drawRadarDataSets(canvas);
    }

    public final void drawRadarDataSets(Canvas canvas) {
        RadarData data = getData();
        if (data == null || data.getDataSets() == null) {
            return;
        }

        for (IRadarDataSet set : data.getDataSets()) {
            // Only app.chart.radar.RadarDataSet entries get custom markers. The plain RadarDataSet
            // background layers are skipped.
            if (!(set instanceof app.chart.radar.RadarDataSet)) {
                continue;
            }

            app.chart.radar.RadarDataSet radarSet = (app.chart.radar.RadarDataSet) set;

            // Only sets with the highlight circle enabled get markers, and with them labels.
            if (radarSet.isDrawHighlightCircleEnabled()) {
                drawDataSet(canvas, radarSet);
            }
        }
    }

    public final void drawDataSet(Canvas c, app.chart.radar.RadarDataSet dataSet) {
        if (dataSet == null) return;

        List<Highlight> radarPointList = new ArrayList<>();
        List<Highlight> labelPointList = new ArrayList<>();

        // The animator phases scale the angle and radius, so the markers follow the chart's entry
        // animation.
        float phaseX = getAnimator().getPhaseX();
        float phaseY = getAnimator().getPhaseY();

        float sliceangle = getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = getFactor();

        MPPointF pOut = MPPointF.getInstance(0, 0);

        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            Entry e = dataSet.getEntryForIndex(j);
            // The radius is measured from the chart minimum and turned into pixels by factor and
            // phaseY. The angle is sliceangle * j * phaseX plus the chart rotation.
            float v = (e.getY() - getYChartMin());

            MPPointF centerOffsets = getCenterOffsets();

            v = v * factor * phaseY;

            Utils.getPosition(centerOffsets, (v),
                    sliceangle * j * phaseX
                            + getRotationAngle(), pOut);
            Highlight point = new Highlight(j, e.getY(), pOut.x,
                    pOut.y, j, dataSet.getAxisDependency());
            radarPointList.add(point);

            // The label anchor is on the same spoke at the full radius (max - min) * factor *
            // phaseY, so each label sits just outside the web.
            Utils.getPosition(getCenterOffsets(), (getYChartMax() - getYChartMin()) * factor * phaseY,
                    sliceangle * j * phaseX + getRotationAngle(), pOut);
            Highlight labelPoint = new Highlight(j, getYChartMax(), pOut.x,
                    pOut.y, j, dataSet.getAxisDependency());
            labelPointList.add(labelPoint);
        }

        // Entries without a matching item in customLabels get no label.
        for (int i = 0; i < radarPointList.size(); i++) {
            Highlight point = radarPointList.get(i);

            int fillColor = dataSet.getHighlightCircleStrokeColor();

            // 1122867 表示未设置颜色
            if (fillColor == 1122867) {
                // Falls back to the data set's first colour.
                fillColor = dataSet.getColor(0);
            }

            if (dataSet.getHighlightCircleStrokeAlpha() < 255) {
                // Alpha is only applied below 255, where it overrides the colour's own alpha.
                fillColor = ColorTemplate.colorWithAlpha(fillColor, dataSet.getHighlightCircleStrokeAlpha());
            }

            // Every path through the loop body, including the early continue, reaches a matching
            // restore.
            c.save();
            float fillRadius = Utils.convertDpToPixel(dataSet.getHighlightCircleOuterRadius());
            float fillHoleRadius = Utils.convertDpToPixel(dataSet.getHighlightCircleInnerRadius());

            Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Draws a filled dot at the inner radius, which the ring below then surrounds.
            if (dataSet.getHighlightCircleFillColor() != 1122867) {
                mFillPaint.setColor(dataSet.getHighlightCircleFillColor());
                mFillPaint.setStyle(Paint.Style.FILL);
                mFillPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getHighlightCircleStrokeWidth()));
                // 渲染背景圆点
                c.drawCircle(point.getXPx(), point.getYPx(), fillHoleRadius, mFillPaint);
            }
            if (dataSet.getHighlightCircleStrokeColor() != 1122867) {
                //渲染圆环
                Path mPathBuffer = new Path();
                mPathBuffer.reset();
                // The clockwise inner circle plus the counter-clockwise outer circle fill only the
                // band between the two radii. When the outer radius is 0, just the inner disc is
                // filled.
                mPathBuffer.addCircle(point.getXPx(), point.getYPx(),
                        fillHoleRadius, Path.Direction.CW);
                if (fillRadius > 0.f) {
                    mPathBuffer.addCircle(point.getXPx(), point.getYPx(),
                            fillRadius, Path.Direction.CCW);
                }

                mFillPaint.setColor(fillColor);
                mFillPaint.setStyle(Paint.Style.FILL);
                c.drawPath(mPathBuffer, mFillPaint);
            }

            if (i >= customLabels.size()) {
                c.restore();
                continue;
            }

            Paint testPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            testPaint.setTextSize(getXAxis().getTextSize());
            testPaint.setColor(Color.parseColor("#333333"));
            int width = Utils.calcTextWidth(testPaint, customLabels.get(i));
            int height = Utils.calcTextHeight(testPaint, customLabels.get(i));
            Highlight labelPoint = labelPointList.get(i);
            int count = customLabels.size();
            int spaceW = AppUtils.dpToPx(getContext(), 8);
            // For 5 labels (half 2, odd): label 0 goes on top, 1 on the right, 2 and 3 below, and
            // 4 on the left. For 6 labels (half 3, even): 1 and 2 go right, 3 below, and 4 and 5
            // left.
            if (i == 0) {
                // 第一项绘制在正上方
                c.drawText(customLabels.get(i), labelPoint.getXPx() - width / 2f, labelPoint.getYPx() - spaceW, testPaint);
            } else {
                // count为奇数时，正下方有两项
                boolean odd = (count % 2 == 1);
                // 将count分成近似两等份
                int half = count / 2;
                if (i < half) {
                    // 前半部分的标签绘制在右边
                    c.drawText(customLabels.get(i), labelPoint.getXPx() + spaceW, labelPoint.getYPx() + height / 2f, testPaint);
                } else if (i == half || (odd && i == half + 1)) {
                    // 最中间的项绘制在正下方
                    c.drawText(customLabels.get(i), labelPoint.getXPx() - width / 2f, labelPoint.getYPx() + spaceW + height, testPaint);
                } else {
                    // 其余标签绘制在左边
                    c.drawText(customLabels.get(i), labelPoint.getXPx() - width - spaceW, labelPoint.getYPx() + height / 2f, testPaint);
                }
            }

            c.restore();
        }
    }

    /**
     * Indexed by entry index. setCustomLabelList keeps the given list itself, and drawDataSet
     * calls size() on it, so it must not be null.
     */
    public List<String> customLabels = new ArrayList<>();

    public void setCustomLabelList(List<String> labels) {
        customLabels = labels;
    }
}
