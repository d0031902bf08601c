/*
 * Fills in UserListFragment for comments on posts, where each item pairs the comment with the post
 * it belongs to; either half may be missing, and every hook checks for that before reading it.
 */
package app.lib.core.modules.usercenter.fragment;

import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DiscussCommentAndContextVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/** The user's comments on posts: the comment, and the post's title under it. */
public class PostCommentFragment extends UserListFragment<DiscussCommentAndContextVo> {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        ApiRequests.listMyDiscussComments(page, size, callback);
        return true;
    }

    @Override
    public Class<DiscussCommentAndContextVo[]> itemType() {
        return DiscussCommentAndContextVo[].class;
    }

    @Override
    public String titleOf(DiscussCommentAndContextVo item) {
        // A missing comment gives an empty title rather than a crash.
        return item.getComment() == null ? "" : item.getComment().getCommentRemark();
    }

    @Override
    public String subtitleOf(DiscussCommentAndContextVo item) {
        return item.getRelSubject() == null ? "" : item.getRelSubject().getTitle();
    }

    /** Opens the post commented on: a question on the question screen, any other on the topic screen. */
    @Override
    public void open(DiscussCommentAndContextVo item) {
        // Without a post there is nothing to open, so the tap is ignored.
        if (item.getRelSubject() == null) {
            return;
        }
        long subjectId = item.getRelSubject().getSubjectId();
        // equals is called on the constant, so a null type falls through to the topic screen.
        if (DiscussSubject2MiniVo.TYPE_QUESTION.equals(item.getRelSubject().getType())) {
            CircleQuestionInfoActivity.start(context, subjectId);
        } else {
            Intent intent = new Intent(context, CircleTopicInfoActivity.class);
            // The topic screen takes the id as a string under the key SubjectId, unlike the long
            // that the question screen takes.
            intent.putExtra("SubjectId", String.valueOf(subjectId));
            startActivity(intent);
        }
    }
}
