/*
 * Bundles a comment with its related comment and its related discussion or Q&A subject, so a
 * caller gets the comment and its context in one serializable object; any part may be null when
 * unset.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

public class DiscussCommentAndContextVo implements Serializable {
    private CommentVo comment; //	评论对象
    private CommentVo relComment; //	关联评论对象
    private DiscussSubjectMiniVo relSubject; //关联讨论区&问答话题

    public CommentVo getComment() {
        return comment;
    }

    public CommentVo getRelComment() {
        return relComment;
    }

    public DiscussSubjectMiniVo getRelSubject() {
        return relSubject;
    }

    public void setComment(CommentVo comment) {
        this.comment = comment;
    }

    public void setRelComment(CommentVo relComment) {
        this.relComment = relComment;
    }

    public void setRelSubject(DiscussSubjectMiniVo relSubject) {
        this.relSubject = relSubject;
    }
}
