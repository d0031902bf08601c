package app.lib.core.modules.usercenter.fragment;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DiscussCommentAndContextVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/** The user's comments on posts: the comment, and the post's title under it. */
public class PostCommentFragment extends UserListFragment<DiscussCommentAndContextVo> {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        ApiRequests.getArchivedList(page, size, callback);
        return true;
    }

    @Override
    public Class<DiscussCommentAndContextVo[]> itemType() {
        return DiscussCommentAndContextVo[].class;
    }

    @Override
    public String titleOf(DiscussCommentAndContextVo item) {
        return item.getComment() == null ? "" : item.getComment().getCommentRemark();
    }

    @Override
    public String subtitleOf(DiscussCommentAndContextVo item) {
        return item.getRelSubject() == null ? "" : item.getRelSubject().getTitle();
    }
}
