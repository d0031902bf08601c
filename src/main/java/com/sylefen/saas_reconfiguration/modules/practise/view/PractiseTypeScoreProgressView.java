/*
 * Shows a level from 0 to 5 as a row of five coloured segments. initView inflates the layout and
 * collects the five ColorView children in order. setProgress then paints the first `level`
 * segments in the selected colour and the rest in the unselected colour.
 */
package com.sylefen.saas_reconfiguration.modules.practise.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;

import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class PractiseTypeScoreProgressView extends LinearLayout {

    public List<ColorView> itemViews;
    public int unselectedColor;
    public int selectedColor;

    public PractiseTypeScoreProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        unselectedColor = Color.parseColor("#E5F2FD");
        selectedColor = Color.parseColor("#81BAEA");
        LayoutInflater.from(context).inflate(R.layout.practise_type_score_progress_view, this);
        itemViews = new ArrayList<>();
        // The order of these adds decides which segment lights first, because setProgress walks
        // the list by index.
        itemViews.add((ColorView) findViewById(R.id.mViewItem1));
        itemViews.add((ColorView) findViewById(R.id.mViewItem2));
        itemViews.add((ColorView) findViewById(R.id.mViewItem3));
        itemViews.add((ColorView) findViewById(R.id.mViewItem4));
        itemViews.add((ColorView) findViewById(R.id.mViewItem5));
    }

    public void setProgress(int level) {
        // Clamps the level to 0..5: a negative level lights no segment, and anything above 5
        // lights all of them.
        level = level < 0 ? 0 : level;
        level = level > 5 ? 5 : level;
        for (int i = 0; i < itemViews.size(); i++) {
            // Index i is selected when i <= level - 1. For level 3, segments 0, 1 and 2 get
            // selectedColor and segments 3 and 4 get unselectedColor.
            ColorThemeHelper.setViewBackground(itemViews.get(i), i <= level - 1 ? selectedColor : unselectedColor, true);
        }
    }
}
