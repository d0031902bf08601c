package app.lib.core.modules.usercenter.fragment;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCommentVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/** The user's comments on courses: the comment, and the course under it. */
public class CourseCommentFragment extends UserListFragment<UserCommentVo> {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        ApiRequests.listPagedItems(page, size, callback);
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
}
