/*
 * Lists muted chat users by nickname. Each row's remove view calls the IndexListener with the row
 * position, leaving the lifting itself to the screen that owns the list.
 */
package app.core.main.modules.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;

import app.holder.ViewHolders;
import live.listener.IndexListener;

import java.util.List;

/**
 * The muted users of a live room's chat; a row's lift button hands its position to the screen.
 */
public class LiveNoTalkAdapter extends BaseListAdapter<ChatRoomUserVo> {

    private final IndexListener listener;

    public LiveNoTalkAdapter(Context context, List<ChatRoomUserVo> list, IndexListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A row is inflated only when there is none to reuse; ViewHolders.get then finds its views
        // either way.
        if (view == null) {
            view = inflater.inflate(R.layout.live_no_talk_item, null);
        }
        TextView name = ViewHolders.get(view, R.id.mTvName);
        name.setText(getItem(position).getNickname());
        // The click listener is replaced on each bind, so a reused row reports its current
        // position, not the one it was first built for.
        ViewHolders.get(view, R.id.mTvRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(position);
            }
        });
        return view;
    }
}
