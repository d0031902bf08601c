/*
 * Serializable holder for one class: schedule, capacity, scheme, resources, join information and
 * score summaries. It also declares two sets of int codes, class states 0 to 3 with 0 meaning all,
 * and join states 0 to 4. Every field has a plain getter and setter. setCanQuit is the only setter
 * that returns the object, which allows chained calls.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级Vo
 *
 */
public class ClassDefineVo implements Serializable {
    /**
     * 班级状态 全部
     */
    public static final int CLASS_STATE_ALL = 0;
    /**
     * 班级状态 未开始
     */
    public static final int CLASS_STATE_NOT_BEGIN = 1;
    /**
     * 班级状态 进行中
     */
    public static final int CLASS_STATE_ING = 2;
    /**
     * 班级状态 已结束
     */
    public static final int CLASS_STATE_END = 3;
    /**
     * 加入状态 未加入
     */
    public static final int JOINED_STATE_NOT = 0;
    /**
     * 加入状态 申请中
     */
    public static final int JOINED_STATE_APPLY = 1;
    /**
     * 加入状态 已加入
     */
    public static final int JOINED_STATE_JOINED = 2;
    /**
     * 加入状态 拒绝
     */
    public static final int JOINED_STATE_REJECT = 3;
    /**
     * 加入状态 退出
     */
    public static final int JOINED_STATE_QUIT = 4;
    private String address;
    /**
     * Two time ranges are kept, beginTime/endTime and lessonBeginTime/lessonEndTime; each long is
     * set on its own, and no setter checks that a begin value comes before its end.
     */
    private long beginTime;
    /**
     * 是否能退出班级
     */
    private int canQuit;
    private long classId;
    private int classLevel;
    private String classifyName;
    private int courseCount;
    private String courseName;
    private String description;
    private int disclaimerFlag;
    private long endTime;
    private String imageUrl;
    private String joinQRCodeUrl;
    /**
     * The join-state constants 0 to 4 are plain ints, and setJoinState accepts any int, so callers
     * must compare against those constants themselves; a new object starts at 0, the same value as
     * JOINED_STATE_NOT.
     */
    private int joinState;
    private int learningDay;
    private long lessonBeginTime;
    private long lessonEndTime;
    /**
     * limitUserCount and userCount are independent; nothing here stops userCount from exceeding
     * the limit, and a limit of zero is stored like any other value.
     */
    private int limitUserCount;
    private String name;
    /**
     * setResList keeps the list reference it is given rather than a copy, so later changes to that
     * list are visible through getResList.
     */
    private List<ClassSchemeResVo> resList;
    private long schemeId;
    private String schemeName;
    private String scoreComment;
    /**
     * The top, second and total scores are held as preformatted strings and returned exactly as
     * set, with no numeric parsing or formatting here.
     */
    private String secondStudyScoreStr;
    /**
     * The class-state constants are 0 to 3, with 0 meaning all, and setState does not restrict the
     * value, so a stored 0 cannot be told apart from one that was never set.
     */
    private int state;
    private String topStudyScoreStr;
    private String totalStudyScoreStr;
    private int userCount;

    public String getAddress() {
        return address;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getCanQuit() {
        return canQuit;
    }

    public long getClassId() {
        return classId;
    }

    public int getClassLevel() {
        return classLevel;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDescription() {
        return description;
    }

    public int getDisclaimerFlag() {
        return disclaimerFlag;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJoinQRCodeUrl() {
        return joinQRCodeUrl;
    }

    public int getJoinState() {
        return joinState;
    }

    public int getLearningDay() {
        return learningDay;
    }

    public long getLessonBeginTime() {
        return lessonBeginTime;
    }

    public long getLessonEndTime() {
        return lessonEndTime;
    }

    public int getLimitUserCount() {
        return limitUserCount;
    }

    public String getName() {
        return name;
    }

    public List<ClassSchemeResVo> getResList() {
        return resList;
    }

    public long getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getScoreComment() {
        return scoreComment;
    }

    public String getSecondStudyScoreStr() {
        return secondStudyScoreStr;
    }

    public int getState() {
        return state;
    }

    public String getTopStudyScoreStr() {
        return topStudyScoreStr;
    }

    public String getTotalStudyScoreStr() {
        return totalStudyScoreStr;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * This setter returns this instead of void, so calls can chain, as in
     * vo.setCanQuit(1).setX(...) only where setX also returns the object. The standard java.beans
     * Introspector does not treat a non-void method as a property write method.
     */
    public ClassDefineVo setCanQuit(int canQuit) {
        this.canQuit = canQuit;
        return this;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisclaimerFlag(int disclaimerFlag) {
        this.disclaimerFlag = disclaimerFlag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJoinQRCodeUrl(String joinQRCodeUrl) {
        this.joinQRCodeUrl = joinQRCodeUrl;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public void setLearningDay(int learningDay) {
        this.learningDay = learningDay;
    }

    public void setLessonBeginTime(long lessonBeginTime) {
        this.lessonBeginTime = lessonBeginTime;
    }

    public void setLessonEndTime(long lessonEndTime) {
        this.lessonEndTime = lessonEndTime;
    }

    public void setLimitUserCount(int limitUserCount) {
        this.limitUserCount = limitUserCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResList(List<ClassSchemeResVo> resList) {
        this.resList = resList;
    }

    public void setSchemeId(long schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setScoreComment(String scoreComment) {
        this.scoreComment = scoreComment;
    }

    public void setSecondStudyScoreStr(String secondStudyScoreStr) {
        this.secondStudyScoreStr = secondStudyScoreStr;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopStudyScoreStr(String topStudyScoreStr) {
        this.topStudyScoreStr = topStudyScoreStr;
    }

    public void setTotalStudyScoreStr(String totalStudyScoreStr) {
        this.totalStudyScoreStr = totalStudyScoreStr;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

}
