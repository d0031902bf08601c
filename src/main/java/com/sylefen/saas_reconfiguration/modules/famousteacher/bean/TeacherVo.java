/*
 * Holds one teacher record, as parsed from the teacher list JSON into a TeacherVo array and shown
 * by the teacher list adapter. It has only private fields with plain getters and setters. No
 * values are checked or converted, so a missing JSON value leaves a numeric field at 0 and a
 * String field at null. Implementing Serializable lets instances be written with standard Java
 * serialization.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

import java.io.Serializable;

public class TeacherVo implements Serializable {

    private long id;
    private long orgId;
    private String name;
    private int sex;
    /**
     * An int flag, not a boolean; nothing in these files reads its values.
     */
    private int isOpenGuestbook;
    private int state;
    private String description;
    private long userId;
    private String position;
    private long createDate;
    private String userhead;
    private int type;
    /**
     * No sorting by seqNo is done here; the lists keep the order in which items arrive from the
     * server.
     */
    private int seqNo;
    private String label;
    /**
     * Free text, like label and description, stored exactly as received.
     */
    private String specialSkill;

    public long getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public int getIsOpenGuestbook() {
        return isOpenGuestbook;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getPosition() {
        return position;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getSex() {
        return sex;
    }

    public String getSpecialSkill() {
        return specialSkill;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsOpenGuestbook(int isOpenGuestbook) {
        this.isOpenGuestbook = isOpenGuestbook;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSpecialSkill(String specialSkill) {
        this.specialSkill = specialSkill;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }
}
