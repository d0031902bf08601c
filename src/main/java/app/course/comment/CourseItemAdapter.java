/*
 * Binds course rows and runs an optional pick mode. A null checkedCourses means plain mode, where
 * a tap opens the course through CourseJumpUtils. setCheckedList turns pick mode on with a copy of
 * the given list, and init turns it off again. In pick mode a tap goes to toggleChecked, which
 * flips the course in checkedCourses by course id, redraws, and hands each listener its own copy
 * of the checked set. inBlock and keyword only affect rows at their next bind.
 */
package app.course.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

import app.course.util.CourseJumpUtils;
import app.holder.ViewHolder;
import app.util.AppUtils;
import app.util.ImageLoadUtils;

/**
 * Courses one a row: cover, title (a search keyword highlighted), column and read count. A tap
 * opens the course; in pick mode (a checked list is set) it checks or unchecks the course
 * instead and reports the whole checked set to the listeners. Inside a home page block the rows
 * leave the column and count out.
 */
public class CourseItemAdapter extends BaseListAdapter2<CourseItemBean> {

    public interface OnCheckedChangeListener {
        void onCheckedChange(List<CourseItemBean> checkedCourseList);
    }

    public interface CheckedListener {
        void onCheckedItemsChanged(List<CourseItemBean> checkedCourseItems);
    }

    public boolean inBlock;
    public String keyword;
    public List<CourseItemBean> checkedCourses;
    public OnCheckedChangeListener onCheckedChangeListener;
    public CheckedListener checkedListener;

    public CourseItemAdapter(Context context, List<CourseItemBean> list) {
        super(context, list, R.layout.course_item_adapter_item);
    }

    /** Plain list mode: no picking, full rows. */
    public void init() {
        checkedCourses = null;
        inBlock = false;
    }

    public void setInBlock(boolean inBlock) {
        this.inBlock = inBlock;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** Turns on pick mode with a copy of the courses already picked. */
    public void setCheckedList(List<CourseItemBean> checked) {
        this.checkedCourses = new ArrayList<>(checked);
        notifyDataSetChanged();
    }

    public void setCheckedCourses(List<CourseItemBean> checked) {
        setCheckedList(checked);
    }

    public List<CourseItemBean> getCheckedCourses() {
        // In plain mode this returns a new empty list; in pick mode it returns the adapter's own
        // list, so changes the caller makes show up in the adapter.
        return checkedCourses == null ? new ArrayList<CourseItemBean>() : checkedCourses;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setCheckedListener(CheckedListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Finds the course by getCourseId and returns its index, or -1 if it is not there. It reads
     * checkedCourses without a null check, so it is only called in pick mode.
     */
    private int indexOfChecked(CourseItemBean course) {
        for (int i = 0; i < checkedCourses.size(); i++) {
            if (checkedCourses.get(i).getCourseId() == course.getCourseId()) {
                return i;
            }
        }
        return -1;
    }

    /** Checks an unchecked course, unchecks a checked one, and reports the checked set. */
    public void toggleChecked(CourseItemBean course) {
        // Toggling twice restores the set: with [A, B] checked, tapping B removes index 1 and
        // leaves [A], and tapping B again appends it to give [A, B].
        int index = indexOfChecked(course);
        if (index >= 0) {
            checkedCourses.remove(index);
        } else {
            checkedCourses.add(course);
        }
        notifyDataSetChanged();
        if (onCheckedChangeListener != null) {
            // Each listener gets a fresh copy, so it can keep or change its list without touching
            // the adapter's.
            onCheckedChangeListener.onCheckedChange(new ArrayList<>(checkedCourses));
        }
        if (checkedListener != null) {
            checkedListener.onCheckedItemsChanged(new ArrayList<>(checkedCourses));
        }
    }

    @Override
    public void convert(ViewHolder holder, final CourseItemBean course, int position) {
        ImageLoadUtils.loadImageDefault((ImageView) holder.getView(R.id.mIvItem), course.getSmallIcon());
        TextView title = holder.getView(R.id.mTvItem);
        title.setText(course.getTitle());
        if (!TextUtils.isEmpty(keyword)) {
            AppUtils.highlightText(title, keyword);
        }
        // A missing column name becomes an empty string, so the formatted text never shows the
        // word null.
        holder.setText(R.id.mTvDesc, context.getString(R.string.course_item_adapter_001,
                course.getColumnName() == null ? "" : course.getColumnName(), course.getReadNum()));
        holder.setVisible(R.id.mTvDesc, !inBlock);
        CheckBox checkBox = holder.getView(R.id.mCbItem);
        // The checkbox shows only in pick mode and is reset on every bind, so reused rows never
        // keep another course's tick.
        checkBox.setVisibility(checkedCourses == null ? View.GONE : View.VISIBLE);
        checkBox.setChecked(checkedCourses != null && indexOfChecked(course) >= 0);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedCourses != null) {
                    toggleChecked(course);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("courseId", course.getCourseId());
                    CourseJumpUtils.openCourse(context, intent, course);
                }
            }
        });
    }
}
