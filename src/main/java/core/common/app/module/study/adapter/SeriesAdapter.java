/*
 * Lays out a flat topical list as two cells per row, so row n shows entries 2n and 2n+1. The first
 * row of each series carries a header with the series name and an optional more link to
 * ThemeListActivity. A series start is found by comparing each row's first entry with the left
 * entry of the row above. Cell taps open CourseThemeActivity for that topical.
 */
package core.common.app.module.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ThemeListActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;

/**
 * Topicals two a row, grouped by series: a row that starts a series shows its name, and "more"
 * (for series flagged to show it) opens the series' full list. The list is padded with nulls so
 * that each series fills whole rows; a null cell stays empty.
 */
public class SeriesAdapter extends ThemeBaseAdapter {

    public SeriesAdapter(Context context, List<NewTopicalVo> topicals) {
        super(context, topicals);
    }

    @Override
    public int getCount() {
        // Rounds up: 5 entries give (5 + 1) / 2 = 3 rows, and the last row has an empty right
        // cell.
        return (topicals.size() + 1) / 2;
    }

    @Override
    public NewTopicalVo getItem(int position) {
        // Returns the row's left entry, which can be a null padding slot.
        return topicals.get(position * 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.theme_series_item, position);
        NewTopicalVo left = topicals.get(position * 2);
        // The right index is checked because an odd count leaves the last row one entry short.
        NewTopicalVo right = position * 2 + 1 < topicals.size() ? topicals.get(position * 2 + 1) : null;
        NewTopicalVo previous = position > 0 ? topicals.get(position * 2 - 2) : null;
        // Falls back to the right cell when the left one is padding; a row with both cells null
        // shows no header.
        final NewTopicalVo first = left != null ? left : right;
        // Example: if the left entry of the row above has series id 7 and this row's first entry
        // has id 8, a new series starts. Row 0 always starts one when its first entry is non-null,
        // and a null entry above also counts as a start.
        boolean startsSeries = first != null && (previous == null || previous.get_parentSeriesId() != first.get_parentSeriesId());
        holder.setVisible(R.id.mLayoutSeries, startsSeries);
        if (startsSeries) {
            holder.setText(R.id.mTvSeriesName, first.get_parentSeriesName());
            holder.setVisible(R.id.mTvMore, first.is_showMore());
            // Set only on rows that start a series; the tap passes the series id and name as the
            // "id" and "name" extras.
            holder.getView(R.id.mTvMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThemeListActivity.class);
                    intent.putExtra("id", first.get_parentSeriesId());
                    intent.putExtra("name", first.get_parentSeriesName());
                    context.startActivity(intent);
                }
            });
        }
        bindCell(holder.getView(R.id.mLayoutLeft), left);
        bindCell(holder.getView(R.id.mLayoutRight), right);
        return holder.getConvertView();
    }

    private void bindCell(View cell, final NewTopicalVo topical) {
        if (topical == null) {
            // INVISIBLE rather than GONE keeps the empty cell's space in the row, and clearing the
            // listener stops taps on it.
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadImageDefault((ImageView) cell.findViewById(R.id.mIvItem), topical.getSmallIconUrl());
        ((TextView) cell.findViewById(R.id.mTvItem)).setText(topical.getTopicalName());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseThemeActivity.start(context, topical.getTopicalId());
            }
        });
    }
}
