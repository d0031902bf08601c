/*
 * Binds each UserLibraryVo to an lv_library_data_item row: title, short description, author
 * nickname, and a relative time from the create date. A tap opens DataInfoActivity with the
 * library id. Subclasses call bindItem first and then adjust the row.
 */
package app.client.core.modules.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.holder.ViewHolder;
import app.util.TimeUtils;

import java.util.List;

/**
 * Rows of grassroots resources: title, summary, author and time; a tap opens the resource's
 * detail page.
 */
public class ListDataAdapter extends BaseListAdapter<UserLibraryVo> {

    public ListDataAdapter(Context context, List<UserLibraryVo> list) {
        super(context, list, R.layout.lv_library_data_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final UserLibraryVo item, int position) {
        holder.setText(R.id.mTvTitle, item.getTitle());
        holder.setText(R.id.mTvContent, item.getMinDescription());
        // A resource with no user shows an empty author instead of throwing.
        holder.setText(R.id.mTvNickName, item.getUser() == null ? "" : item.getUser().getNickName());
        holder.setText(R.id.mTvTime, TimeUtils.formatTimeAgo(context, item.getCreateDate()));
        // Share and delete are hidden here on every bind; SearchResultAdapter shows them again
        // after calling this method.
        holder.setVisible(R.id.mTvShare, false);
        holder.setVisible(R.id.mTvDelete, false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DataInfoActivity.class);
                // The id goes in as a String, the same form GrassrootsListFragment puts under
                // "libraryId".
                intent.putExtra("libraryId", String.valueOf(item.getLibraryId()));
                context.startActivity(intent);
            }
        });
    }
}
