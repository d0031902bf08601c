/*
 * Persistent record of one user action, mapped by the ORM annotations to a table with an
 * auto-increment id. The constructor stamps the current time along with the current company and
 * user ids, so each log is tied to whoever was signed in when it was created.
 */
package app.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import org.joda.time.DateTime;

import java.io.Serializable;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;

/**
 * One workstation action (a button and what it did), kept in table t_work_log and uploaded with
 * the daily workstation log.
 */
@Table("t_work_log")
public class BehaviorLog implements Serializable {
    /**
     * Not a column; it stays null until formatTimeToString fills it.
     */
    @Ignore
    private String strTime;
    /**
     * Assigned by the ORM on insert, so it stays 0 on a log that has not been saved.
     */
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

    public BehaviorLog(String event, String extra) {
        this.event = event;
        this.extra = extra;
        this.time = System.currentTimeMillis();
        this.orgId = CompanyPrefs.getCompanyId();
        this.userId = UserPrefs.getUserId();
    }

    public void formatTimeToString() {
        // DateTime built from millis uses the default time zone, so the text shows local
        // wall-clock time.
        strTime = new DateTime(time).toString("yyyy-MM-dd HH:mm:ss");
    }

    public long getTime() {
        return time;
    }
}
