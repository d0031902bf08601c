/*
 * A list adapter that binds one course row per item: the title, an optional credits line, the
 * address and description with a placeholder fallback, and a teacher section. The teacher section
 * takes one of three forms. It is hidden when there are no teachers, shows an inline card for
 * exactly one, and shows a grid fed by the nested TeacherAdapter for two or more. Because rows are
 * recycled, each bind resets the views that an earlier bind may have filled: the tag strip, the
 * grid adapter and the visibilities. Tapping a row opens the course detail, and tapping a teacher
 * opens that teacher's detail.
 */
package classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassCourseDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCourseVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.prefs.CompanyPrefs;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.holder.ViewHolder;

import java.util.List;

public class ClassCourseAdapter extends BaseListAdapter2<ClassCourseVo> {

    public ClassCourseAdapter(Context context, List<ClassCourseVo> list) {
        super(context, list, R.layout.lv_class_course_item);
    }

    @Override
    public void convert(ViewHolder holder, final ClassCourseVo vo, int position) {
        // View lookups are repeated on every bind; the holder supplies the row's child views.
        TextView mTvTitle = holder.findView(R.id.mTvTitle);
        LinearLayout mLayoutCredits = holder.findView(R.id.mLayoutCredits);
        TextView mTvCreditsLabel = holder.findView(R.id.mTvCreditsLabel);
        TextView mTvCredits = holder.findView(R.id.mTvCredits);
        LinearLayout mLayoutAddress = holder.findView(R.id.mLayoutAddress);
        TextView mTvAddress = holder.findView(R.id.mTvAddress);
        LinearLayout mLayoutIntroduction = holder.findView(R.id.mLayoutIntroduction);
        TextView mTvIntroduction = holder.findView(R.id.mTvIntroduction);
        LinearLayout mLayoutTeacherInfo = holder.findView(R.id.mLayoutTeacherInfo);
        LinearLayout mLayoutOneTeacher = holder.findView(R.id.mLayoutOneTeacher);
        ImageView mIvTeacherHead = holder.findView(R.id.mIvTeacherHead);
        TextView mTvTeacherName = holder.findView(R.id.mTvTeacherName);
        TextView mTvTeacherType = holder.findView(R.id.mTvTeacherType);
        TextView mTvIntroduce = holder.findView(R.id.mTvIntroduce);
        FlexboxLayout mLayoutTag = holder.findView(R.id.mLayoutTag);
        GridView mGvTeacherList = holder.findView(R.id.mGvTeacherList);
        mTvTitle.setText(vo.getName());
        // The credits line appears only when the score comment is non-empty. Its label is the
        // company name followed by a full-width colon and a space, for example "Name： ".
        if (!TextUtils.isEmpty(vo.getScoreComment())) {
            mTvCreditsLabel.setText(String.format("%s： ", CompanyPrefs.getCompanyName()));
            mTvCredits.setText(vo.getScoreComment());
            mLayoutCredits.setVisibility(View.VISIBLE);
        } else {
            mLayoutCredits.setVisibility(View.GONE);
        }
        // The address and the description share one placeholder string, used when either value is
        // empty.
        mTvAddress.setText(TextUtils.isEmpty(vo.getAddress()) ? context.getString(R.string.class_course_list_activity_003) : vo.getAddress());
        mTvIntroduction.setText(TextUtils.isEmpty(vo.getDescription()) ? context.getString(R.string.class_course_list_activity_003) : vo.getDescription());
        // The teacher block is hidden entirely when AppUtils.isEmptyCollection reports the teacher
        // list empty.
        if (AppUtils.isEmptyCollection(vo.getTeachers())) {
            mLayoutTeacherInfo.setVisibility(View.GONE);
        } else {
            // Exactly one teacher gets the inline card; any larger count falls through to the grid
            // branch.
            if (vo.getTeachers().size() == 1) {
                final TeacherVo teacher = vo.getTeachers().get(0);
                ImageLoadUtils.loadAvatar(mIvTeacherHead, teacher.getUserhead(), teacher.getSex());
                mTvTeacherName.setText(teacher.getName());
                // Type 1 and type 2 each map to their own label, and every other value, including
                // 0, maps to a third label; TeacherAdapter uses the same mapping.
                if (teacher.getType() == 1) {
                    mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_004));
                } else if (teacher.getType() == 2) {
                    mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_005));
                } else {
                    mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_006));
                }
                mTvIntroduce.setText(teacher.getDescription());
                // A recycled row still holds the previous item's tag views, so without this clear
                // the tags would pile up across binds.
                mLayoutTag.removeAllViews();
                if (!AppUtils.isEmptyString(teacher.getLabel())) {
                    // The -1 limit keeps trailing empty pieces, so "a,b," yields three tags and
                    // the last one is blank.
                    for (String tag : teacher.getLabel().split(",", -1)) {
                        View teacherTagView = LayoutInflater.from(context).inflate(R.layout.teacher_list_tag_item, null);
                        ((TextView) teacherTagView.findViewById(R.id.mTvItem)).setText(tag);
                        mLayoutTag.addView(teacherTagView);
                    }
                    mLayoutTag.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTag.setVisibility(View.GONE);
                }
                // In the single-teacher case the whole teacher block is the click target, and it
                // opens the detail for this teacher's id.
                mLayoutTeacherInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TeacherDetailInfoActivity.launch(context, teacher.getId());
                    }
                });
                mLayoutOneTeacher.setVisibility(View.VISIBLE);
                // The grid adapter is cleared so that a recycled row does not go on showing a grid
                // left from a multi-teacher bind. The single case uses a spacing of 8 and the grid
                // case uses 0.
                mGvTeacherList.setAdapter(null);
                mGvTeacherList.setVerticalSpacing(8);
            } else {
                // A new adapter is built on every bind of a multi-teacher row; the single-teacher
                // branch clears the grid's adapter.
                TeacherAdapter teacherAdapter = new TeacherAdapter(context, vo.getTeachers());
                mGvTeacherList.setAdapter(teacherAdapter);
                mLayoutOneTeacher.setVisibility(View.GONE);
                mGvTeacherList.setVerticalSpacing(0);
            }
            mLayoutTeacherInfo.setVisibility(View.VISIBLE);
        }
        // The row click is a no-op when the context is already the course detail screen, so a
        // course list shown inside that screen does not open another detail on top of itself.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ClassCourseDetailActivity) {
                    return;
                }
                ClassCourseDetailActivity.launch(context, vo.getCourseId());
            }
        });
    }

    /**
     * A non-static inner adapter that supplies the grid cells for rows with two or more teachers;
     * each cell shows an avatar, a name and a type label.
     */
    public class TeacherAdapter extends BaseListAdapter2<TeacherVo> {

        public TeacherAdapter(Context context, List<TeacherVo> list) {
            super(context, list, R.layout.class_course_teacher_item);
        }

        @Override
        public void convert(ViewHolder holder, final TeacherVo teacher, int position) {
            ImageView mIvTeacherHead = (ImageView) holder.findView(R.id.mIvTeacherHead);
            TextView mTvTeacherName = (TextView) holder.findView(R.id.mTvTeacherName);
            TextView mTvTeacherType = (TextView) holder.findView(R.id.mTvTeacherType);
            ImageLoadUtils.loadAvatar(mIvTeacherHead, teacher.getUserhead(), teacher.getSex());
            mTvTeacherName.setText(teacher.getName());
            if (teacher.getType() == 1) {
                mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_004));
            } else if (teacher.getType() == 2) {
                mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_005));
            } else {
                mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_006));
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeacherDetailInfoActivity.launch(context, teacher.getId());
                }
            });
        }
    }
}
