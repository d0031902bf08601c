/*
 * Describes one logged user action as a row of the t_log table, mapped column by column through
 * the ORM annotations. The constructor stamps each record with the current time and with the
 * company and user ids read from the prefs at that moment, so a record keeps the ids that were
 * active when it was created. The row id is filled in by the database on insert. The readable time
 * string is not stored; callers build it with formatTimeToString after loading.
 */
package com.sylefen.saas_reconfiguration.statistics;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;

import java.io.Serializable;

import org.joda.time.DateTime;

@Table("t_log")
public class Behavior implements Serializable {
    /**
     * Not persisted; stays null until formatTimeToString or setStrTime fills it.
     */
    @Ignore
    private String strTime;
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private long id;
    @Column("_event")
    private String event;
    @Column("_extra")
    private String extra;
    @Column("_time")
    private long time;
    @Column("_orgId")
    private String orgId;
    @Column("_userId")
    private String userId;

    public Behavior(String event, String extra) {
        this.event = event;
        this.extra = extra;
        this.time = System.currentTimeMillis();
        this.orgId = CompanyPrefs.getCompanyId();
        this.userId = UserPrefs.getUserId();
    }

    /**
     * Uses the default time zone, and keeps the result in strTime rather than returning it.
     */
    public void formatTimeToString() {
        DateTime dateTime = new DateTime(time);
        strTime = dateTime.toString("yyyy-MM-dd HH:mm:ss");
    }

    public String getEvent() {
        return event;
    }

    public String getExtra() {
        return extra;
    }

    public long getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getStrTime() {
        return strTime;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
