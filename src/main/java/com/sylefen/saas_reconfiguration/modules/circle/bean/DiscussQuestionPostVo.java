/*
 * Body for posting a question: title, text, image links, an adoption award and the ids of invited
 * users.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提问数据体
 * */
public class DiscussQuestionPostVo implements Serializable {
    private String content;
    private List<String> imgURLs;
    /**
     * Int defaulting to 0 when not set; nothing here checks its range.
     */
    private int adoptAward;
    private String title;
    /**
     * Invitees go out as ids here, while both question read models carry full user objects in
     * inviteeUsers.
     */
    private List<Long> inviteeUserIds;

    public int getAdoptAward() {
        return adoptAward;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public List<Long> getInviteeUserIds() {
        return inviteeUserIds;
    }

    public String getTitle() {
        return title;
    }

    public void setAdoptAward(int adoptAward) {
        this.adoptAward = adoptAward;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInviteeUserIds(List<Long> inviteeUserIds) {
        this.inviteeUserIds = inviteeUserIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
