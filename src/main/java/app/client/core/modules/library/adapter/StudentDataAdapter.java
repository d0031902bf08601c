/*
 * Uses the base resource rows unchanged except that the author name is hidden; share and delete
 * stay hidden as the base sets them.
 */
package app.client.core.modules.library.adapter;

import android.content.Context;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.holder.ViewHolder;

import java.util.List;

/**
 * One student's resources: the rows of {@link ListDataAdapter} without the author, whom the page
 * header already shows.
 */
public class StudentDataAdapter extends ListDataAdapter {

    public StudentDataAdapter(Context context, List<UserLibraryVo> list) {
        super(context, list);
    }

    @Override
    public void bindItem(ViewHolder holder, UserLibraryVo item, int position) {
        super.bindItem(holder, item, position);
        // Runs after the base binding, so the name view is hidden whatever text it was given.
        holder.setVisible(R.id.mTvNickName, false);
    }
}
