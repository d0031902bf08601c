/*
 * Binds topical rows with a cover, a name and a course count from theme_adapter_001. Two public
 * flags set by the owner change the rows: highlightKeyword marks the keyword in the name, and
 * inBlock hides the count. A tap opens CourseThemeActivity for the topical's id. Both flags are
 * read on each bind and the setters do not notify, so the owner must refresh the list for visible
 * rows to change.
 */
package app.core.main.modules.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.AppUtils;
import app.util.ImageLoadUtils;

/**
 * Topicals one a row: cover, name (a search keyword highlighted) and course count; a tap opens
 * the topical. Inside a home page block the rows leave the count out.
 */
public class NewTopicalAdapter extends BaseListAdapter2<NewTopicalVo> {

    public boolean inBlock;
    public String highlightKeyword;

    public NewTopicalAdapter(Context context, List<NewTopicalVo> list) {
        super(context, list, R.layout.theme_topical_item);
    }

    public void setInBlock(boolean inBlock) {
        this.inBlock = inBlock;
    }

    public void setHighlightKeyword(String keyword) {
        this.highlightKeyword = keyword;
    }

    @Override
    public void convert(ViewHolder holder, final NewTopicalVo topical, int position) {
        ImageLoadUtils.loadImageDefault((ImageView) holder.getView(R.id.mIvItem), topical.getSmallIconUrl());
        TextView name = holder.getView(R.id.mTvItem);
        // The plain name is set on every bind before highlighting, so a reused row never keeps the
        // highlight of an earlier keyword or item.
        name.setText(topical.getTopicalName());
        if (!TextUtils.isEmpty(highlightKeyword)) {
            AppUtils.highlightText(name, highlightKeyword);
        }
        holder.setText(R.id.mTvCount, context.getString(R.string.theme_adapter_001, topical.getCourseCount()));
        // The count is still formatted when hidden; only its visibility depends on inBlock.
        holder.setVisible(R.id.mTvCount, !inBlock);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseThemeActivity.start(context, topical.getTopicalId());
            }
        });
    }
}
