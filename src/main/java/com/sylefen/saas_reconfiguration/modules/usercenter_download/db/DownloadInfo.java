/*
 * Stores one course download as a row of the t_course_download table through LiteOrm annotations:
 * owner ids, course id, status code, source URL, file naming and location, progress figures and
 * creation time. The course object itself is not stored. It travels as courseJson, which
 * updateCourseJson writes from the in-memory course and getCourseByJson parses back lazily.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

import app.util.JsonUtils;

/**
 * 课程下载对象
 */
@Table("t_course_download")
public class DownloadInfo {
    @Ignore
    public static final int DOWNLOADING = 0; // 正在下载中
    @Ignore
    public static final int DOWNLOADED = 1; // 下载完成
    @Ignore
    public static final int PAUSE = 2; // 下载暂停
    @Ignore
    public static final int FAILED = 3; // 下载失败
    @Ignore
    public static final int WAITING = 4; // 等待下载  当前Item尚未开始下载

    /* 固定字段 */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private int id;
    @Column("_orgId")
    private String orgId;
    @Column("_userId")
    private String userId;
    @Column("_status")
    private int status;
    /**
     * DownloadService builds the folder from this value and, on completion, parses it as a long,
     * so it is expected to hold digits.
     */
    @Column("_courseId")
    private String courseId;

    /* 课程相关 */
    private String courseJson;
    /**
     * Held in memory only; after a row is loaded it stays null until getCourseByJson rebuilds it.
     */
    @Ignore
    private CourseVo course;

    /* 基础 */
    private String url;
    private String fileName;
    private String suffix;
    private String storePath;
    /**
     * Parent directory of storePath: DownloadService builds folder as downloadPath/courseId and
     * storePath as folder/fileName.
     */
    private String folder;
    private float progress;
    private long currSize;
    private long fileSize;
    private long createTime;

    public CourseVo getCourse() {
        return course;
    }

    /**
     * Parses only while course is null and then caches the result, so later changes to courseJson
     * are not seen once a course is cached.
     */
    public CourseVo getCourseByJson() {
        if (course == null)
            course = JsonUtils.parseJson(courseJson, CourseVo.class);
        return course;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseJson() {
        return courseJson;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCurrSize() {
        return currSize;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFolder() {
        return folder;
    }

    public int getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public float getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public String getStorePath() {
        return storePath;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Changes only the in-memory course; call updateCourseJson before saving so that the change
     * reaches the stored JSON.
     */
    public void setCourse(CourseVo course) {
        this.course = course;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseJson(String courseJson) {
        this.courseJson = courseJson;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrSize(long currSize) {
        this.currSize = currSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Serializes the current course into courseJson and replaces whatever was stored there.
     */
    public void updateCourseJson() {
        courseJson = JsonUtils.objectToJson(course);
    }

}
