/*
 * Binds each course bean to a row of the sideways list: the cover image and title are filled in on
 * every bind, and a click listener is set at the same time. The click hands a new intent, already
 * holding the course id, to CourseJumpUtils together with the bean, and CourseJumpUtils picks the
 * screen.
 */
package app.course.comment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.List;

import app.course.util.CourseJumpUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.ImageLoadUtils;

/**
 * The courses of a home page block as a sideways row: cover and title; a tap opens the course (a
 * package opens its package page).
 */
public class CourseRecyclerAdapter extends BaseRecyclerAdapter<CourseItemBean> {

    public CourseRecyclerAdapter(Context context, List<CourseItemBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_topic_course;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final CourseItemBean course, int pos) {
        ImageLoadUtils.loadImageDefault((ImageView) holder.findView(R.id.iv_icon), course.getSmallIcon());
        holder.setText(R.id.tv_name, course.getTitle());
        // The listener is set again on every bind, so a recycled row always opens the course it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("courseId", course.getCourseId());
                CourseJumpUtils.openCourse(context, intent, course);
            }
        });
    }
}
