/*
 * One row of the local course_record table, mapped by LiteOrm annotations: the class is the table
 * and the id field is its key.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A course that a user of an org has studied, stored locally; state 2 marks it completed.
 */
@Table("course_record")
public class CourseRecordVo {

    /**
     * Primary key column _id, filled in by the database through auto-increment when a record is
     * inserted.
     */
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    /**
     * userId, orgId and objectId are kept as text, and together they say whose study of which
     * course the row records.
     */
    private String userId;
    private String orgId;
    private String objectId;
    /**
     * Any state other than 2 means not completed; the value is not checked here.
     */
    private int state;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
