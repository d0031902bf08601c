/*
 * Configures a SuperRadarChart from a list of dimension results. setupRadarChart sizes the view,
 * turns off the legend, description and rotation, and styles the web and both axes. It then builds
 * the chart data through buildRadarDataSets and passes the dimension names as labels. Scores and
 * names are read from the same list in the same order, so the i-th score and the i-th name belong
 * to the same spoke. The list must be non-null; an empty list produces chart data with no data
 * sets.
 */
package app.anim;

import android.graphics.Color;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.sylefen.saas_reconfiguration.modules.practise.bean.DimeResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.view.SuperRadarChart;

import app.chart.radar.RadarDataSet;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides helper for setting radar chart data
 * <p>The chart always uses a single data set</p>
 */
public class RadarChartHelper {
    /**
     * Returns a list with at most one styled data set, holding one entry per dimension score in
     * list order. An empty input returns an empty list, which leaves the chart with no data.
     */
    public static List<IRadarDataSet> buildRadarDataSets(SuperRadarChart radarChart, List<DimeResultVo> dimeResults) {
        List<IRadarDataSet> dataSets = new ArrayList<>();
        List<RadarEntry> radarEntries = new ArrayList<>();

        int dimensionCount = dimeResults.size();
        if (dimensionCount == 0) {
            return dataSets;
        }

        for (int i = 0; i < dimensionCount; i++) {
            float score = dimeResults.get(i).getScore();
            radarEntries.add(new RadarEntry(score));
        }

        if (radarEntries.isEmpty()) {
            return dataSets;
        }

        // The eight-digit value carries its own alpha and becomes the outline colour through
        // setColor. The second value is the fill, drawn at alpha 25 of 255 by setFillAlpha.
        int fillColor = Color.parseColor("#B251AFFF");
        int startColor = Color.parseColor("#0080ec");

        // User marks
        RadarDataSet dataSet = new RadarDataSet(radarEntries, "");
        dataSet.setColor(fillColor);
        dataSet.setFillColor(startColor);
        dataSet.setFillAlpha(25);
        // A touched vertex is marked with a ringed circle (inner radius 2, outer radius 4, stroke
        // alpha 51 of 255). The horizontal and vertical highlight lines are switched off further
        // down.
        dataSet.setDrawHighlightCircleEnabled(true);
        dataSet.setHighlightCircleFillColor(Color.parseColor("#51afff"));
        dataSet.setHighlightCircleStrokeWidth(2f);
        dataSet.setHighlightCircleInnerRadius(2f);
        dataSet.setHighlightCircleStrokeColor(Color.parseColor("#51afff"));
        dataSet.setHighlightCircleOuterRadius(4f);
        dataSet.setHighlightCircleStrokeAlpha(51);
        dataSet.setDrawFilled(true);
        dataSet.setLineWidth(1);
        // Per-vertex numbers are not drawn; only the filled polygon and its outline show the
        // scores.
        dataSet.setDrawValues(false);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);

        dataSets.add(dataSet);
        return dataSets;
    }

    /**
     * Set up radar chart presentations and layout configurations, set chart data
     */
    public static void setupRadarChart(final SuperRadarChart radarChart, int parentHeight, List<DimeResultVo> dimeResults) {
        ViewGroup.LayoutParams params = radarChart.getLayoutParams();

        int dimensionCount = dimeResults.size();

        // For an odd dimension count of at least 3, customize the chart height
        if (!(dimensionCount >= 3 && (dimensionCount % 2 == 1))) {
            // Even counts, whose polygons are symmetric top to bottom, and counts under 3 take the
            // parent height unchanged.
            params.height = parentHeight;
        } else {
            // Removes a 10dp margin from the parent height before fitting the polygon.
            float availableWidth = 1.0f * (parentHeight - AppUtils.dpToPx(radarChart.getContext(), 10));
            // An odd-sided polygon with a vertex at the top spans r·(1+cos(180°/n)) vertically.
            // For n=5, factor = 1 + cos 36° ≈ 1.809; for n=3, factor = 1.5.
            double factor = 1 + Math.cos(Math.toRadians(180f / dimensionCount));
            // Sets the height to twice the radius that makes that span fill the available height.
            // Example with 190px parent and 10px margin: n=5 gives 180/1.809 ≈ 99.5, truncated to
            // 99, so height 198; n=3 gives 120, so height 240.
            params.height = 2 * (int) (availableWidth / factor);
        }
        radarChart.setLayoutParams(params);
        // Empty text, so a chart built from an empty dimension list shows nothing instead of a
        // message.
        radarChart.setNoDataText("");

        Legend l = radarChart.getLegend();
        l.setEnabled(false);

        Description desc = radarChart.getDescription();
        desc.setEnabled(false);

        radarChart.setRotationEnabled(false);

        radarChart.setExtraOffsets(10, 10, 10, 10);

        // Web line styles
        radarChart.setWebLineWidth(1);
        radarChart.setWebColor(Color.parseColor("#FFFFFF"));
        radarChart.setWebLineWidthInner(1);
        radarChart.setWebColorInner(Color.parseColor("#00baff"));
        radarChart.setWebAlpha(8);
        radarChart.setShowGradualBackground(true);
        radarChart.setGradualBackgroundColor(Color.parseColor("#00baff"));
        radarChart.setGradualBackgroundAlpha(8);

        XAxis xAxis = radarChart.getXAxis();
        // Ignores the value and always returns the same string. The dimension names are passed
        // separately through setCustomLabelList below.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "BBBB";
            }
        });
        xAxis.setTextSize(13);
        xAxis.setTextColor(Color.WHITE);

        AxisBase yAxis = radarChart.getYAxis();
        // Fixes the radial scale at 0 to 10000, independent of the data. Forcing 6 labels puts
        // rings at 0, 2000, … 10000, and the empty formatter hides their text.
        yAxis.setAxisMaximum(10000f);
        yAxis.setAxisMinimum(0f);
        yAxis.setLabelCount(6, true);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });

        RadarData data = new RadarData(buildRadarDataSets(radarChart, dimeResults));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < dimeResults.size(); i++) {
            labels.add(dimeResults.get(i).getDimeName());
        }
        radarChart.setCustomLabelList(labels);
        // setData comes after the labels are set, and invalidate redraws the chart with the new
        // data.
        radarChart.setData(data);
        radarChart.invalidate();
    }
}
