/*
 * Binds each topical in the list to a theme_topical_item row and opens CourseThemeActivity with
 * its id on a tap. The keyword from setKeyword is read only while a row is bound, so a new keyword
 * reaches rows already on screen only when they are bound again, for example after
 * notifyDataSetChanged.
 */
package core.common.app.module.study.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.AppUtils;
import app.util.ImageLoadUtils;

/**
 * One topical a row: cover, name (the search keyword highlighted) and course count; a tap opens
 * the topical.
 */
public class TopicalAdapter extends ThemeBaseAdapter {

    /**
     * Null or empty means no highlighting.
     */
    public String keyword;

    public TopicalAdapter(Context context, List<NewTopicalVo> topicals) {
        super(context, topicals);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return topicals.size();
    }

    @Override
    public NewTopicalVo getItem(int position) {
        return topicals.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.theme_topical_item, position);
        final NewTopicalVo topical = getItem(position);
        ImageLoadUtils.loadImageDefault((ImageView) holder.getView(R.id.mIvItem), topical.getSmallIconUrl());
        // The name is set before highlighting because highlightText gets only the view and the
        // keyword, so it works on the text already in the view; setText also wipes a recycled
        // row's old highlighted name.
        TextView name = holder.getView(R.id.mTvItem);
        name.setText(topical.getTopicalName());
        if (keyword != null && !keyword.isEmpty()) {
            AppUtils.highlightText(name, keyword);
        }
        holder.setText(R.id.mTvCount, context.getString(R.string.theme_adapter_001, topical.getCourseCount()));
        // The listener is set again on every bind, so a recycled row opens the topical it now
        // shows rather than the one it first showed.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseThemeActivity.start(context, topical.getTopicalId());
            }
        });
        return holder.getConvertView();
    }
}
