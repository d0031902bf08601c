/*
 * A radar-chart data set that extends the charting library's RadarDataSet and adds its own styling
 * fields: fill flag, line colour and width, point radius, highlight colour and width, and fill
 * alpha. Each field has a plain getter and setter. Every value is public, so callers may also read
 * or write the fields directly. The constructor applies no styling, so a new instance keeps the
 * defaults below until a setter runs.
 */
package app.chart.radar;

import android.graphics.Color;

import com.github.mikephil.charting.data.RadarEntry;

import java.util.List;

public class RadarDataSet extends com.github.mikephil.charting.data.RadarDataSet {


    /**
     * 是否填充区域
     */
    public boolean filled = false;

    /**
     * 线条颜色
     */
    public int lineColor = Color.BLUE;

    /**
     * 线条宽度
     */
    public float lineWidth = 2f;
    /**
     * 点半径
     */
    public float circleRadius = 2f;
    /**
     * 高亮颜色
     */
    public int highlightColor = Color.BLUE;
    /**
     * 高亮线条宽度
     */
    public float highlightLineWidth = 3f;
    /**
     * 透明度
     */
    public int fillAlpha = 76;

    /**
     * Only the entries and the label go to the library; the styling fields keep their initial
     * values.
     */
    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }


    /**
     * 获取线条宽度
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 获取是否填充
     */
    public boolean isFilled() {
        return filled;
    }

    /**
     * 设置填充
     */
    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    /**
     * 设置透明度
     */
    public void setFillAlpha(int alpha) {
        // The alpha is stored as given, with no clamping, so a value outside 0–255 is kept
        // unchanged.
        this.fillAlpha = alpha;
    }

    /**
     * 设置高亮颜色
     */
    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    /**
     * 设置高亮宽度
     */
    public void setHighlightLineWidth(float width) {
        this.highlightLineWidth = width;
    }

    /**
     * 设置线条颜色
     */
    public void setLineColor(int color) {
        this.lineColor = color;
    }

    /**
     * 设置点半径
     */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    /**
     * 设置线条宽度
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /**
     * 获取透明度
     */
    public int getFillAlpha() {
        return fillAlpha;
    }

    /**
     * 获取高亮颜色
     */
    public int getHighlightColor() {
        return highlightColor;
    }

    /**
     * 获取高亮线条宽度
     */
    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /**
     * 获取线条颜色
     */
    public int getLineColor() {
        return lineColor;
    }

    /**
     * 获取半径
     */
    public float getCircleRadius() {
        return circleRadius;
    }
}
