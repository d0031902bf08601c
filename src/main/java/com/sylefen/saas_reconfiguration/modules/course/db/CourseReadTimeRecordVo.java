/*
 * Holds one course reading-time record, which the LiteOrm annotations map to the
 * course_read_time_record table with an auto-increment integer key. Fields marked @Ignore (speed,
 * readTimeCondition, snapshotTime, isRead) live only in memory and get no table column. Every
 * other field is a plain column reached through its getter and setter. The copy constructor builds
 * a new record from an existing one, field by field through the getters.
 */
package com.sylefen.saas_reconfiguration.modules.course.db;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 课程阅读时长记录
 */
@Table("course_read_time_record")
public class CourseReadTimeRecordVo {

    //数据库主键（自增长）
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int      id;

    //企业编号
    private String   orgId;
    //用户编号
    private String   userId;
    //记录流水号
    private long     serialNum;
    //课程id
    private String   courseId;
    //课程UUID
    private String   courseUuId;
    //追踪uuid
    private String   trackingUuid;

    //已阅读时长
    private long     alreadyReadTime;
    //总阅读时长
    private long     readTime;

    //是否上传
    private boolean  reported;
    //速度
    @Ignore
    private float    speed = 1.0f;

    //满足阅读条件的最小时长
    @Ignore
    private long readTimeCondition;
    //快照时间
    @Ignore
    private float snapshotTime;
    //开始时间
    private long startTime;
    //结束时间
    private long endTime;
    //是否已读
    @Ignore
    private boolean isRead;

    /**
     * Creates an empty record. Speed starts at 1.0 from its field initializer, and every other
     * field starts at zero, false or null.
     */
    public CourseReadTimeRecordVo(){

    }

    public void setAlreadyReadTime(long alreadyReadTime) {
        this.alreadyReadTime = alreadyReadTime;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseUuId(String courseUuId) {
        this.courseUuId = courseUuId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setReadTimeCondition(long readTimeCondition) {
        this.readTimeCondition = readTimeCondition;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setSerialNum(long serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * snapshotTime is a float, while startTime and endTime are long, and it is not persisted.
     */
    public void setSnapshotTime(float snapshotTime) {
        this.snapshotTime = snapshotTime;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTrackingUuid(String trackingUuid) {
        this.trackingUuid = trackingUuid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getAlreadyReadTime() {
        return alreadyReadTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseUuId() {
        return courseUuId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getOrgId() {
        return orgId;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getReadTimeCondition() {
        return readTimeCondition;
    }

    public boolean isReported() {
        return reported;
    }

    public long getSerialNum() {
        return serialNum;
    }

    public float getSnapshotTime() {
        return snapshotTime;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTrackingUuid() {
        return trackingUuid;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Copies every field except id and isRead. The copy keeps id at 0 for the auto-increment key
     * and isRead at false, whatever the source holds.
     */
    public CourseReadTimeRecordVo(CourseReadTimeRecordVo old) {
        this.orgId = old.getOrgId();
        this.userId = old.getUserId();
        this.serialNum = old.getSerialNum();
        this.courseId = old.getCourseId();
        this.courseUuId = old.getCourseUuId();
        this.trackingUuid = old.getTrackingUuid();
        this.alreadyReadTime = old.getAlreadyReadTime();
        this.readTime = old.getReadTime();
        this.reported = old.isReported();
        // Speed, readTimeCondition and snapshotTime are copied even though they are @Ignore, so
        // in-memory values carry over to the new object.
        this.speed = old.getSpeed();
        this.readTimeCondition = old.getReadTimeCondition();
        this.snapshotTime = old.getSnapshotTime();
        this.startTime = old.getStartTime();
        this.endTime = old.getEndTime();
    }

}
