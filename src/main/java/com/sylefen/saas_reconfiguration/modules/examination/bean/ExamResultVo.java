/*
 * Holds one user's result for one exam, together with display flags and head counts shown beside
 * it. It is a plain serializable bean: each field has a getter and a setter, and the only logic is
 * the score-visibility check. The int flags use the 1/0 convention given in each field's comment,
 * and the numeric state is kept apart from its text form currentState. Nothing in the class ties
 * fields together, so callers must fill state and currentState, or score and passed, consistently
 * themselves.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * 自生考试结果信息bean
 */
public class ExamResultVo implements Serializable {

    /**
     * 允许显示分数（1显示，0隐藏）
     */
    private int allowShowScore;
    /**
     * 是否允许显示答案（1显示，0隐藏）
     */
    private int analFlag;
    private int analScore;
    /**
     * 分数百分比标志（1百分比，0隐藏）
     */
    private int analSymbol;
    /**
     * 参与考试的状态文字显示：未作答，已答题，待批阅，未参加,已结束
     */
    private String currentState;
    /**
     * Identifies the exam itself, while id identifies this result record, so several results can
     * share one examId.
     */
    private long   examId;
    /**
     * 考试名称
     */
    private String examName;
    /**
     * 多少人已完成考试
     */
    private int    finishedUserCount;
    /**
     * 考试结果的id
     */
    private long   id;
    /**
     * 是否允许切屏
     */
    private int    isEnableSwitchScreen;
    /**
     * Stored as given; the class never derives it from state, so the two can disagree unless the
     * caller keeps them in step.
     */
    private int    markState;
    /**
     * 参与次数
     */
    private int    maxCount;
    /**
     * orgId and paperId are primitives, so a result that never had them set reads 0 rather than
     * null.
     */
    private long   orgId;
    private long   paperId;
    /**
     * 是否及格（用于判断参与考试的状态在线考试是否及格，此时前台显示：已通过，未通过）
     */
    private boolean passed;
    /**
     * 考试者的真实名字
     */
    private String realName;
    private int    rightCount;
    /**
     * 参与考试的分数
     */
    private int    score;
    /**
     * 是否允许最后一次显示结果
     */
    private int    showResultLast;
    /**
     * Held as a long, while usedTime is an int; the class never computes usedTime from startTime
     * and submitTime, so all three must be set separately.
     */
    private long   startTime;
    /**
     * 参与考试的状态：参与考试：1已作答 2待批阅 3已完成 4未参加
     */
    private int    state;
    private long   submitTime;
    /**
     * Kept apart from isEnableSwitchScreen; no check ties the count to the flag, so a count can be
     * stored even when switching is disabled.
     */
    private int    switchScreenTimes;
    private int    usedTime;
    /**
     * 参与考试的用户id
     */
    private long   userId;
    /**
     * 多少人已参加考试
     */
    private int    userJoinedCount;
    
    /**
     * True only when allowShowScore is exactly 1. The default 0, and any other value a setter
     * stored, count as hidden. JavaBeans introspection looks for get/is prefixes, so it does not
     * expose this underscore-prefixed method as a property.
     */
    public boolean _isAllowShowScore(){
    	return allowShowScore == 1;
    }

    /**
     * Returns the raw flag; use _isAllowShowScore when a yes/no answer is wanted.
     */
    public int getAllowShowScore() {
        return allowShowScore;
    }

    public int getAnalFlag() {
        return analFlag;
    }

    public int getAnalScore() {
        return analScore;
    }

    public int getAnalSymbol() {
        return analSymbol;
    }

    public String getCurrentState() {
        return currentState;
    }

    public long getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public int getFinishedUserCount() {
        return finishedUserCount;
    }

    public long getId() {
        return id;
    }

    public int getIsEnableSwitchScreen() {
        return isEnableSwitchScreen;
    }

    public int getMarkState() {
        return markState;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getPaperId() {
        return paperId;
    }

    public String getRealName() {
        return realName;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getScore() {
        return score;
    }

    public int getShowResultLast() {
        return showResultLast;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public int getSwitchScreenTimes() {
        return switchScreenTimes;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserJoinedCount() {
        return userJoinedCount;
    }

    /**
     * Uses the is prefix for the boolean property; passed defaults to false, so a result never
     * given a value reads as not passed.
     */
    public boolean isPassed() {
        return passed;
    }

    /**
     * Stores the value without checking that it is 0 or 1.
     */
    public void setAllowShowScore(int allowShowScore) {
        this.allowShowScore = allowShowScore;
    }

    public void setAnalFlag(int analFlag) {
        this.analFlag = analFlag;
    }

    public void setAnalScore(int analScore) {
        this.analScore = analScore;
    }

    public void setAnalSymbol(int analSymbol) {
        this.analSymbol = analSymbol;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setFinishedUserCount(int finishedUserCount) {
        this.finishedUserCount = finishedUserCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsEnableSwitchScreen(int isEnableSwitchScreen) {
        this.isEnableSwitchScreen = isEnableSwitchScreen;
    }

    public void setMarkState(int markState) {
        this.markState = markState;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShowResultLast(int showResultLast) {
        this.showResultLast = showResultLast;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public void setSwitchScreenTimes(int switchScreenTimes) {
        this.switchScreenTimes = switchScreenTimes;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserJoinedCount(int userJoinedCount) {
        this.userJoinedCount = userJoinedCount;
    }
}
