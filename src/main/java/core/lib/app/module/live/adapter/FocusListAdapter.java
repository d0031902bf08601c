/*
 * Fills the shared lv_live_item row with a followed host's avatar, name, description and follow
 * count. A tap starts LiveManageActivity for that host through startActivityForResult, so the
 * page's answer goes back to the activity that owns this list. The red dot the layout carries is
 * never shown here.
 */
package core.lib.app.module.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveManageActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;

/**
 * Rows of the hosts the user follows: avatar, name and description; a tap opens the host's live
 * page, whose follow state the list's activity gets back.
 */
public class FocusListAdapter extends BaseListAdapter2<LiveUserDetailVo> {

    public FocusListAdapter(Context context, List<LiveUserDetailVo> list) {
        super(context, list, R.layout.lv_live_item);
    }

    @Override
    public void convert(ViewHolder holder, final LiveUserDetailVo user, int position) {
        ImageLoadUtils.loadAvatar((ImageView) holder.findView(R.id.mIvCover), user.getAvatarUrl(), user.getGender());
        ((TextView) holder.findView(R.id.mTvLiveName)).setText(user.getName());
        ((TextView) holder.findView(R.id.mTvLiveUser)).setText(user.getDescription());
        ((TextView) holder.findView(R.id.mTvLiveInfo)).setText(
                context.getString(R.string.live_focus_count, user.getFollowCount()));
        // Set to GONE on every bind, so no row of this list ever shows the dot, recycled or not.
        holder.findView(R.id.mViewRedPoint).setVisibility(View.GONE);
        // A new listener on each bind ties the row to the host it shows now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity, since the tap casts it to one to start the page for
                // a result; any other Context throws ClassCastException at that cast.
                Intent intent = new Intent(context, LiveManageActivity.class);
                intent.putExtra("fromWhere", "1");
                intent.putExtra("LiveUserId", user.getLiveUserId());
                // for result 3102: the list reloads when the host page comes back unfollowed
                ((Activity) context).startActivityForResult(intent, 3102);
            }
        });
    }
}
