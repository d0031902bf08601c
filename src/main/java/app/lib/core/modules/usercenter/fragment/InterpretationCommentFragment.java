/*
 * Reuses CourseCommentFragment's item type and row texts and changes only where the pages come
 * from and where a tap leads.
 */
package app.lib.core.modules.usercenter.fragment;

import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCommentVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/** The user's comments in classes, shown as the course comments are: the comment, and what it is on. */
public class InterpretationCommentFragment extends CourseCommentFragment {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        ApiRequests.getMyClassComments(page, size, callback);
        return true;
    }

    /** Opens the class commented in. */
    @Override
    public void open(UserCommentVo item) {
        // Here the object id is a class id, handed to ProjectClassActivity.start instead of a
        // course screen.
        ProjectClassActivity.start(context, item.getObjId());
    }
}
