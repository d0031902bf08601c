/*
 * Result page that finds its radar chart in the root view and labels the chart's axes from the
 * practice_analysis_array string resource. initData uses radarView, so initViews has to run first.
 */
package com.pingan.course.module.practicepartner.activity.result;

import android.content.Context;
import android.view.View;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.ExpressionRadarMapView;

public final class RadarAnalysisPage extends ResultBaseView {
    public ExpressionRadarMapView radarView;

    public RadarAnalysisPage(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    public final void initViews() {
        radarView = findView(R.id.radar_score_view);
    }

    @Override
    public final void initData() {
        radarView.setTitles(context.getResources().getStringArray(R.array.practice_analysis_array));
    }
}
