/*
 * RecyclerView form of the topic binding: one layout for every view type, with a cover, a name and
 * a tap that opens CourseThemeActivity for the topic's id.
 */
package app.core.main.modules.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.ImageLoadUtils;

/**
 * The topics of a home page block as a sideways row: cover and name; a tap opens the topic.
 */
public class TopicalRecyclerAdapter extends BaseRecyclerAdapter<NewTopicalVo> {

    public TopicalRecyclerAdapter(Context context, List<NewTopicalVo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is not looked at, so every item is built from lv_recom_item.
        return R.layout.lv_recom_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final NewTopicalVo topic, int pos) {
        ImageLoadUtils.loadImageDefault((ImageView) holder.findView(R.id.mIvItem), topic.getSmallIconUrl());
        holder.setText(R.id.mTvItem, topic.getTopicalName());
        // Set on itemView at each bind, so a recycled holder opens the topic it now shows rather
        // than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseThemeActivity.start(context, topic.getTopicalId());
            }
        });
    }
}
