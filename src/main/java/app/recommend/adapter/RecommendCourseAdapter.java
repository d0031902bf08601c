/*
 * Binds each RecommendCourseVo to a course_info_recommend_item row through BaseListAdapter, which
 * passes the holder and the item to bindItem. The cover goes through ImageLoadUtils and the texts
 * through the holder. The whole row is the click target, starting CourseInfoActivity for that
 * course.
 */
package app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;

/**
 * Courses recommended under a course: icon, title and short description. A tap opens that
 * course's detail screen.
 */
public class RecommendCourseAdapter extends BaseListAdapter<RecommendCourseVo> {

    public RecommendCourseAdapter(Context context, List<RecommendCourseVo> list) {
        super(context, list, R.layout.course_info_recommend_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final RecommendCourseVo item, int position) {
        ImageLoadUtils.loadImage((ImageView) holder.getView(R.id.mIvCover), item.getSmallIcon());
        holder.setText(R.id.mTvName, item.getTitle());
        holder.setText(R.id.mTvDesc, item.getMinDescription());
        // A new listener is set on every bind and replaces any listener left on a reused row. A
        // tap therefore always opens the item the row shows now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseInfoActivity.class);
                // The course goes to CourseInfoActivity only under the "courseId" extra key.
                intent.putExtra("courseId", item.getCourseId());
                context.startActivity(intent);
            }
        });
    }
}
