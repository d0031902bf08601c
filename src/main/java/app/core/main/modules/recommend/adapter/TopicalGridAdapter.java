/*
 * Grid binding for topics in the lv_recom_item layout. Each cell gets a cover from the small icon,
 * the topical name, and a click listener that starts CourseThemeActivity with the topic's id.
 */
package app.core.main.modules.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;

/**
 * The topics of a home page block as a grid: cover and name; a tap opens the topic.
 */
public class TopicalGridAdapter extends BaseListAdapter2<NewTopicalVo> {

    public TopicalGridAdapter(Context context, List<NewTopicalVo> list) {
        super(context, list, R.layout.lv_recom_item);
    }

    @Override
    public void bindView(ViewHolder holder, final NewTopicalVo topic, int position) {
        ImageLoadUtils.loadImageDefault((ImageView) holder.getView(R.id.mIvItem), topic.getSmallIconUrl());
        holder.setText(R.id.mTvItem, topic.getTopicalName());
        // Reset on every bind since grid cells are reused; the listener captures this bind's
        // topic, so a recycled cell opens the right one.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseThemeActivity.start(context, topic.getTopicalId());
            }
        });
    }
}
