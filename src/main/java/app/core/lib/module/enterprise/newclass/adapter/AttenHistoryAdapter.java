/*
 * Binds each attendance record to a row of the joined-class item layout. The title goes in
 * mTvTitle, and the sign time, formatted by TimeUtils.formatDotDateTime, goes in mTvTime.
 */
package app.core.lib.module.enterprise.newclass.adapter;

import android.content.Context;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.AttenHistoryVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.TimeUtils;

/** Rows of the attendance history: what was signed and when. */
public class AttenHistoryAdapter extends BaseListAdapter2<AttenHistoryVo> {

    public AttenHistoryAdapter(Context context, List<AttenHistoryVo> list) {
        super(context, list, R.layout.joined_class_list_activity_item);
    }

    @Override
    public void convert(ViewHolder holder, AttenHistoryVo vo, int position) {
        holder.setText(R.id.mTvTitle, vo.getTitle());
        // Only title and time are set; any other views of the reused layout keep whatever the
        // layout gives them.
        holder.setText(R.id.mTvTime, TimeUtils.formatDotDateTime(vo.getSignTime()));
    }
}
