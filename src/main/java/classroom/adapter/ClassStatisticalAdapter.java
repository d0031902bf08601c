/*
 * Lists a class's event completion statistics grouped by course, with a course header only where
 * the course id changes from the previous row. Each row shows the event name, its begin–end time
 * range and finish rate, with a rate label chosen by whether the event code is LIVE. Tapping a row
 * opens sign-in statistics for SIGN events and member completion statistics for all others.
 */
package classroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.project.activity.MemberCompleteStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.SignInClassStatisticalInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishStatisticsVo;

import app.util.AppUtils;
import app.util.TimeUtils;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;

import java.util.List;

public class ClassStatisticalAdapter extends BaseListAdapter2<ClassEventFinishStatisticsVo> {

    public long classId;

    public ClassStatisticalAdapter(Context context, long classId, List<ClassEventFinishStatisticsVo> list) {
        super(context, list, R.layout.lv_class_statistical_item);
        this.classId = classId;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, ClassEventFinishStatisticsVo item, int i) {

        LinearLayout layoutCourse = viewHolder.findView(R.id.mLayoutCourse);
        TextView tvCourseName = viewHolder.findView(R.id.mTvCourseName);
        LinearLayout layoutContent = viewHolder.findView(R.id.mLayoutContent);
        TextView tvName = viewHolder.findView(R.id.mTvName);
        TextView tvTime = viewHolder.findView(R.id.mTvTime);
        TextView tvCompletionRate = viewHolder.findView(R.id.mTvCompletionRate);
        TextView tvCompletionRateName = viewHolder.findView(R.id.mTvCompletionRateName);

        // the course header is shown only on the first event of each course
        if (i > 0 && getItem(i - 1) != null && item.getCourseId() == getItem(i - 1).getCourseId()) {
            layoutCourse.setVisibility(View.GONE);
        } else {
            tvCourseName.setText(item.getCourseName());
            layoutCourse.setVisibility(View.VISIBLE);
        }

        tvName.setText(item.getEventObjName());
        // Both ends use the same dash date-time format, joined by " - ".
        tvTime.setText(TimeUtils.formatDashDateTime(item.getBeginTime()) + " - " + TimeUtils.formatDashDateTime(item.getEndTime()));
        tvCompletionRate.setText(item.getFinishRate());
        if (AppUtils.equalsSafe("LIVE", item.getEventCode())) {
            tvCompletionRateName.setText(context.getString(R.string.class_statistical_activity_006));
        } else {
            tvCompletionRateName.setText(context.getString(R.string.class_statistical_activity_005));
        }

        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the label check above, this comparison tolerates a null event
                // code. Sign-in events open their own statistics screen. All other events open the
                // member completion screen, with a flag set for live events.
                if ("SIGN".equals(item.getEventCode())) {
                    // Sign-in statistics take the event object id, while the member screen below
                    // takes the event ref id and name.
                    SignInClassStatisticalInfoActivity.start(context, classId, item.getEventObjId());
                } else {
                    boolean isLiveRecorded = AppUtils.equalsSafe("LIVE", item.getEventCode());
                    MemberCompleteStatisticalActivity.start(context, classId, item.getEventObjName(), item.getEventRefId(), isLiveRecorded);
                }
            }
        });

    }

}
