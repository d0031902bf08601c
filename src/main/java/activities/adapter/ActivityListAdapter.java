/*
 * Binds each activity to a list row: cover image, name, and the begin and end dates joined by " -
 * ", plus a red dot for activities with a pending red point. Tapping a row opens that activity's
 * detail page. The dot depends on type and redPoints, which are public and read on every bind, so
 * changing them takes effect on the next redraw.
 */
package activities.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import java.util.List;

import activities.jump.ActivityJumpUtils;
import app.holder.ViewHolder;
import app.util.ImageLoadUtils;
import app.util.TimeUtils;

/**
 * 活动列表项：封面、名称与起止时间；有新活动红点的项显示红点。点击打开活动详情。
 * type 1 为全部活动，2 为我参与的活动。
 */
public class ActivityListAdapter extends BaseListAdapter2<ActivityInfoVo> {

    public int type;
    /** 新活动红点，可为 null */
    public List<RedPointVo> redPoints;

    public ActivityListAdapter(Context context, List<ActivityInfoVo> activities, int type, List<RedPointVo> redPoints) {
        super(context, activities, R.layout.activity_list_item);
        this.type = type;
        this.redPoints = redPoints;
    }

    @Override
    public void convert(ViewHolder holder, final ActivityInfoVo item, int position) {
        ImageLoadUtils.loadImage((ImageView) holder.getView(R.id.mIvCover), item.getActivityImg());
        holder.setText(R.id.mTvName, item.getActivityName());
        holder.setText(R.id.mTvTime, TimeUtils.formatDotDate(item.getBeginTime()) + " - " + TimeUtils.formatDotDate(item.getEndTime()));
        holder.setVisible(R.id.mViewRedPoint, hasRedPoint(item));
        // The listener is set on every bind because rows are recycled; the captured item makes a
        // tap open the activity the row now shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.openActivityDetail(context, item.getActivityId(), "ACTLIST", "");
            }
        });
    }

    /**
     * Red dots appear only when type is 1 and redPoints is non-null. A point matches when its
     * objId, taken as a string, equals the activity id, so objId 42 matches activityId "42"; an
     * empty list gives false.
     */
    public final boolean hasRedPoint(ActivityInfoVo item) {
        if (type != 1 || redPoints == null) {
            return false;
        }
        for (RedPointVo point : redPoints) {
            if (String.valueOf(point.getObjId()).equals(item.getActivityId())) {
                return true;
            }
        }
        return false;
    }
}
