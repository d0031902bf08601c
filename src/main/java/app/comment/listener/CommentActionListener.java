/*
 * Callback that receives the CommentVo2 of the row whose reply action was tapped.
 */
package app.comment.listener;

import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;

/**
 * Told when the user taps reply on a row of a comment list.
 */
public interface CommentActionListener {
    void onReply(CommentVo2 comment);
}
