/*
 * Fills in UserListFragment for course comments: pages are fetched without a search key, each row
 * shows the comment text over the name of what it is on, and a tap opens that object.
 */
package app.lib.core.modules.usercenter.fragment;

import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCommentVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/** The user's comments on courses: the comment, and the course under it. */
public class CourseCommentFragment extends UserListFragment<UserCommentVo> {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        ApiRequests.getMyCourseComments(page, size, callback);
        return true;
    }

    @Override
    public Class<UserCommentVo[]> itemType() {
        return UserCommentVo[].class;
    }

    @Override
    public String titleOf(UserCommentVo item) {
        return item.getCommentRemark();
    }

    @Override
    public String subtitleOf(UserCommentVo item) {
        return item.getObjName();
    }

    /** Opens the course commented on, a package (type 2) on its own screen. */
    @Override
    public void open(UserCommentVo item) {
        // Course type 2 picks the package screen; any other value, unknown ones included, picks
        // the course info screen.
        Intent intent = new Intent(context, item.getCourseType() == 2 ? CoursePackageInfoActivity.class : CourseInfoActivity.class);
        // The comment's object id goes to either screen under the courseId key.
        intent.putExtra("courseId", item.getObjId());
        startActivity(intent);
    }
}
