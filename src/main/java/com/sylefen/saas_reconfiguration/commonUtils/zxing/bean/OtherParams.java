/*
 * Plain data holder for the extra fields that come back with a scan result, grouped by the kind of
 * item the scan points at: class, course, exam, game, live session, sign-in, task and library.
 * There is no logic: every field has a getter that returns it unchanged and a setter that stores
 * the value as given. Nothing checks values or links fields to one another. The three constants
 * name values that the join-state fields are expected to take.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.bean;

/**
 * 扫码后，其他参数
 */
public class OtherParams {

    /**
     * 申请加入班级，审核中
     */
    public static final int CLASS_JOIN_STATE_AUDITING = 1;

    /**
     * 申请加入班级，已通过
     */
    public static final int CLASS_JOIN_STATE_PASS = 2;

    /**
     * 申请加入班级，未通过
     */
    public static final int CLASS_JOIN_STATE_NOT_PASS = 3;

    /**
     * classId is a String, while most other ids here are long.
     */
    private String classId;
    private String className;
    /**
     * Numeric ids default to 0 when they are never set, so a positive value is the only sign that
     * one was given.
     */
    private long courseId;
    private String courseTitle;
    /**
     * courseType, examType and type are raw ints, and this class gives no meaning to their values.
     */
    private int courseType;
    private long eventResId;
    private long examId;
    private String examName;
    private int examType;

    /**
     * 完结状态
     */
    private int finishState;
    /**
     * Fields are grouped by the kind of item; a given scan result may fill only some of the
     * groups.
     */
    private long gameId;
    private String gameName;

    /**
     * 申请加入班级，状态
     */
    private int joinState;

    /**
     * 申请加入班级，状态
     */
    private int joinStatus;
    /**
     * libraryId stands alone, with no name field beside it.
     */
    private long libraryId;
    private long liveId;
    private String liveName;
    /**
     * schemeId is kept apart from the other ids, and no code here relates it to them.
     */
    private long schemeId;
    /**
     * signDefineId is a String, while signId beside it is a long.
     */
    private String signDefineId;
    private long signId;

    /**
     * 签到状态
     */
    private int signState;
    /**
     * Task fields follow the same id-and-name pattern as the exam, game and live fields.
     */
    private long taskId;
    private String taskName;
    private int type;

    /**
     * Getters do no defaulting: String fields read null and numeric fields read 0 until they are
     * set.
     */
    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getEventResId() {
        return eventResId;
    }

    public long getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public int getExamType() {
        return examType;
    }

    public int getFinishState() {
        return finishState;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * Nothing limits joinState to the CLASS_JOIN_STATE_* values, and an unset field reads 0, which
     * matches none of them.
     */
    public int getJoinState() {
        return joinState;
    }

    /**
     * joinStatus is stored separately from joinState, and neither is derived from the other.
     */
    public int getJoinStatus() {
        return joinStatus;
    }

    public long getLibraryId() {
        return libraryId;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public long getSchemeId() {
        return schemeId;
    }

    public String getSignDefineId() {
        return signDefineId;
    }

    public long getSignId() {
        return signId;
    }

    public int getSignState() {
        return signState;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters store any value as given, with no range, null or duplicate checks.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setEventResId(long eventResId) {
        this.eventResId = eventResId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Any int is accepted here, including values outside CLASS_JOIN_STATE_AUDITING to
     * CLASS_JOIN_STATE_NOT_PASS.
     */
    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public void setSchemeId(long schemeId) {
        this.schemeId = schemeId;
    }

    public void setSignDefineId(String signDefineId) {
        this.signDefineId = signDefineId;
    }

    public void setSignId(long signId) {
        this.signId = signId;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * This type is an int, unlike the String type field in QrCodeVo that holds this object.
     */
    public void setType(int type) {
        this.type = type;
    }
}
