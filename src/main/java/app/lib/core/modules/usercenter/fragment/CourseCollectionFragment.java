/*
 * Fills in the hooks of UserListFragment for collected courses: pages are fetched with the tab's
 * search key, parsed as CourseItemBean arrays and shown as the title over the column name.
 */
package app.lib.core.modules.usercenter.fragment;

import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.course.util.CourseJumpUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/** The courses the user has collected, each under its title the column it stands in. */
public class CourseCollectionFragment extends UserListFragment<CourseItemBean> {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        // Returning true tells fetch that a request went out, so loading ends only when the
        // callback runs.
        ApiRequests.getMyFavoritedCourses(page, size, search, callback);
        return true;
    }

    @Override
    public Class<CourseItemBean[]> itemType() {
        return CourseItemBean[].class;
    }

    @Override
    public String titleOf(CourseItemBean item) {
        return item.getTitle();
    }

    @Override
    public String subtitleOf(CourseItemBean item) {
        return item.getColumnName();
    }

    @Override
    public void open(CourseItemBean item) {
        Intent intent = new Intent();
        // Only the course id goes into the intent; openCourse also receives the bean itself.
        intent.putExtra("courseId", item.getCourseId());
        CourseJumpUtils.openCourse(context, intent, item);
    }
}
