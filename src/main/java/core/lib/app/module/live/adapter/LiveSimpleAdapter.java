/*
 * Fills the shared lv_live_item row with a live's cover, name, host name and watch count, and on a
 * tap hands the whole live to LiveEnterHelper.enterLive.
 */
package core.lib.app.module.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;
import live.util.LiveEnterHelper;

/**
 * Rows of a host's lives: cover, name and audience; a tap enters the live.
 */
public class LiveSimpleAdapter extends BaseListAdapter2<LiveSimpleVo> {

    public LiveSimpleAdapter(Context context, List<LiveSimpleVo> list) {
        super(context, list, R.layout.lv_live_item);
    }

    @Override
    public void convert(ViewHolder holder, final LiveSimpleVo live, int position) {
        ImageLoadUtils.loadImageDefault((ImageView) holder.findView(R.id.mIvCover), live.getImageUrl());
        ((TextView) holder.findView(R.id.mTvLiveName)).setText(live.getLiveName());
        ((TextView) holder.findView(R.id.mTvLiveUser)).setText(live.getLiveUserName());
        ((TextView) holder.findView(R.id.mTvLiveInfo)).setText(
                context.getString(R.string.live_play_activity_009, live.getWatchCount()));
        // The shared layout's red dot is hidden for this list and reset on every bind, so no
        // recycled row shows it.
        holder.findView(R.id.mViewRedPoint).setVisibility(View.GONE);
        // A new listener on each bind ties the row to the live it shows now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEnterHelper.enterLive(context, live);
            }
        });
    }
}
