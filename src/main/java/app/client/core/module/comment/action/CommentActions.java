/*
 * Holds the callback a comment row uses to hand a NewCommentVo back to its screen; its one method
 * is onLike.
 */
package app.client.core.module.comment.action;

import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;

/**
 * Actions that a comment row hands back to its screen.
 */
public class CommentActions {

    /** Told when the user taps the reply action of a comment. */
    public interface CommentActionListener {
        void onLike(NewCommentVo comment);
    }
}
