/*
 * Fills the shared lv_live_item row with a live's cover, name, host and watch count. The red dot
 * shows when a red point's object id equals the live's id, and a tap enters the live.
 */
package lib.app.core.modules.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;
import live.util.LiveEnterHelper;

/**
 * Rows of the live list: cover, name, host and audience, a red dot on a live with an unread
 * notice; a tap enters the live.
 */
public class LiveListAdapter extends BaseListAdapter2<LiveSimpleVo> {

    /**
     * Kept by reference; null means no dots.
     */
    private final List<RedPointVo> redPoints;

    public LiveListAdapter(Context context, List<LiveSimpleVo> list, List<RedPointVo> redPoints) {
        super(context, list, R.layout.lv_live_item);
        this.redPoints = redPoints;
    }

    @Override
    public void convert(ViewHolder holder, final LiveSimpleVo live, int position) {
        ImageLoadUtils.loadImageDefault((ImageView) holder.findView(R.id.mIvCover), live.getImageUrl());
        ((TextView) holder.findView(R.id.mTvLiveName)).setText(live.getLiveName());
        ((TextView) holder.findView(R.id.mTvLiveUser)).setText(live.getLiveUserName());
        ((TextView) holder.findView(R.id.mTvLiveInfo)).setText(
                context.getString(R.string.live_play_activity_009, live.getWatchCount()));
        // Visibility is set both ways on every bind, so a recycled row loses a dot it showed for
        // another live.
        holder.findView(R.id.mViewRedPoint).setVisibility(hasRedPoint(live) ? View.VISIBLE : View.GONE);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEnterHelper.enterLive(context, live);
            }
        });
    }

    /**
     * Scans the red points for each bound row and stops at the first match, so binding costs grow
     * with the number of red points.
     */
    public final boolean hasRedPoint(LiveSimpleVo live) {
        if (redPoints != null) {
            // Only the object id of each point is read, compared with the live's id.
            for (RedPointVo point : redPoints) {
                if (point.getObjId() == live.getLiveId()) {
                    return true;
                }
            }
        }
        return false;
    }
}
