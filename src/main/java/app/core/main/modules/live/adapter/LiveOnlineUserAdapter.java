/*
 * Shows each online viewer's nickname in a reused or newly inflated live_online_user_item row; no
 * click handling is set.
 */
package app.core.main.modules.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveOnlineUserVo;

import app.holder.ViewHolders;

import java.util.List;

/**
 * The viewers now in a live room.
 */
public class LiveOnlineUserAdapter extends BaseListAdapter<LiveOnlineUserVo> {

    public LiveOnlineUserAdapter(Context context, List<LiveOnlineUserVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is kept and only its name text is replaced, so everything else in the row
        // stays as inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.live_online_user_item, null);
        }
        TextView name = ViewHolders.get(view, R.id.mTvName);
        name.setText(getItem(position).getNickname());
        return view;
    }
}
