/*
 * Carries one exam or practice activity as a mutable, serializable bean. It holds the ids of its
 * question library and paper, its timing, its attempt-limit settings and its display and behaviour
 * switches. It also holds the current user's outcome and the participation counts. Six int
 * constants name the attempt-limit kinds that limitType is meant to hold. Every field is a
 * primitive or a String with a plain getter and setter. The only derived logic is isExam and
 * isExercise, which read type on each call. Nothing is checked on set, so keeping related fields
 * consistent is up to whoever fills the bean.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * 考试活动
 *
 */
public class ExamActivityBean implements Serializable {
	/**
	 * Fixed stream identifier for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -1882880744803117954L;
	/**
	 * 限次类型：无
	 */
	public static final int LIMIT_TYPE_UNLIMITED = 0;
	/**
	 * 限次类型：全程
	 */
	public static final int LIMIT_TYPE_ONCE = 1;
	/**
	 * 限次类型：每日
	 */
	public static final int LIMIT_TYPE_DAY = 2;
	/**
	 * 限次类型：每周
	 */
	public static final int LIMIT_TYPE_WEEK = 3;
	/**
	 * 限次类型：每月
	 */
	public static final int LIMIT_TYPE_MONTH = 4;
	/**
	 * 限次类型：按次数
	 */
	public static final int LIMIT_TYPE_TIMES = 5;
	/**
	 * id
	 */
	private long id;
	/**
	 * 描述
	 */
	private String description;
	/**
	 * 描述图片
	 */
	private String descImg;
	/**
	 * 题库id
	 */
	private long libraryId;
	/**
	 * 试卷id
	 */
	private long paperId;
	/**
	 * 活动名称
	 */
	private String name;
	/**
	 * 地点
	 */
	private String location;
	/**
	 * 限次类类型：（无限制、全程、每日、每周、每月、按次数）
	 */
	private int limitType;

	/**
	 * 基准次数
	 */
	private int limitCount;
	/**
	 * 可完成次数
	 */
	private int limitFinishCount;
	/**
	 * 考试还可以次数
	 */
	private int limitLastCount;
	/**
	 * 试卷状态
	 */
	private int state;

	/**
	 * 试卷类型：1:考试，2:练习
	 */
	private int type;
	/**
	 * 考试时间/练习时间
	 */
	private int totalTime;
	/**
	 * 是否允许查看分析
	 */
	private int allowShowResult;
	/**
	 * 是否允许查看答案
	 */
	private int allowShowAnswerOnError;
	/**
	 * 是否允许查看成绩
	 */
	private int allowShowScore;
	/**
	 * 总分
	 */
	private int totalScore;
	/**
	 * 是否需要解析
	 */
	private int analFlag;
	/**
	 * 解析分数
	 */
	private int analScore;
	/**
	 * 解析符号
	 */
	private int analSymbol;
	/**
	 * 及格分
	 */
	private int passScore;
	/**
	 * 是否随机
	 */
	private int needRandom;
	/**
	 * 是否需要随机选项
	 */
	private int needRandomOption;
	/**
	 * 是否最后显示
	 */
	private int showResultLast;
	/**
	 * 是否强制提交
	 */
	private int isForceCommit;
	/**
	 * 是否可以重新开始
	 */
	private int canStartAgain;
	/**
	 * 是否开启切换屏幕
	 */
	private int isEnableSwitchScreen;
	/**
	 * 允许切换次数
	 */
	private int enableSwitchScreenTimes;
	/**
	 * 开始时间限制
	 */
	private int beginTimeLimit;
	/**
	 * 提交时间限制
	 */
	private int submitTimeLimit;
	/**
	 * 发布时间
	 */
	private long publishTime;
	/**
	 * 开始时间
	 */
	private long beginTime;
	/**
	 * 结束时间
	 */
	private long endTime;
	/**
	 * 评分批注
	 */
	private String scoreComment;
	/**
	 * 阅卷状态
	 */
	private int markState;
	/**
	 * 参与状态
	 */
	private int joinFlag;
	/**
	 * 是否通过
	 */
	private int passFlag;
	/**
	 * 用户最后一次考试分数
	 */
	private int lastScore;
	/**
	 * 最大次数
	 */
	private int maxCount;
	/**
	 * 已参加人数
	 */
	private int userJoinedCount;
	/**
	 * 完成人数
	 */
	private int finishedUserCount;

	/**
	 * Like the other allow, need, is and can switches, this is a plain int rather than a boolean,
	 * so callers compare numbers themselves; the class decodes only type, through isExam and
	 * isExercise, and no other flag.
	 */
	public int getAllowShowAnswerOnError() {
		return this.allowShowAnswerOnError;
	}

	public int getAllowShowResult() {
		return this.allowShowResult;
	}

	public int getAllowShowScore() {
		return this.allowShowScore;
	}

	public int getAnalFlag() {
		return this.analFlag;
	}

	public int getAnalScore() {
		return this.analScore;
	}

	public int getAnalSymbol() {
		return this.analSymbol;
	}

	/**
	 * beginTime, endTime and publishTime are longs, while beginTimeLimit and submitTimeLimit are
	 * ints; the class never compares them, so checking whether a moment falls between beginTime
	 * and endTime is left to callers.
	 */
	public long getBeginTime() {
		return this.beginTime;
	}

	public int getBeginTimeLimit() {
		return this.beginTimeLimit;
	}

	public int getCanStartAgain() {
		return this.canStartAgain;
	}
	public String getDescImg() {
		return descImg;
	}

	public String getDescription() {
		return this.description;
	}


	public int getEnableSwitchScreenTimes() {
		return this.enableSwitchScreenTimes;
	}


	public long getEndTime() {
		return this.endTime;
	}


	public int getFinishedUserCount() {
		return this.finishedUserCount;
	}


	/**
	 * id is a primitive long, so a bean whose id was never set reads 0 rather than null, and 0
	 * cannot be told apart from a real id of 0.
	 */
	public long getId() {
		return this.id;
	}


	public int getIsEnableSwitchScreen() {
		return this.isEnableSwitchScreen;
	}


	public int getIsForceCommit() {
		return this.isForceCommit;
	}

	public int getJoinFlag() {
		return this.joinFlag;
	}

	public int getLastScore() {
		return this.lastScore;
	}

	public long getLibraryId() {
		return this.libraryId;
	}

	/**
	 * limitCount, limitFinishCount and limitLastCount are stored independently; nothing here
	 * derives the remaining count from the other two, so setting one leaves the others unchanged.
	 */
	public int getLimitCount() {
		return this.limitCount;
	}

	public int getLimitFinishCount() {
		return this.limitFinishCount;
	}

	public int getLimitLastCount() {
		return this.limitLastCount;
	}

	/**
	 * 获取限次类类型：（无限制、全程、每日、每周、每月、按次数）
	 *
	 * @return
	 */
	public int getLimitType() {
		// Meant to be one of the six LIMIT_TYPE constants, 0 through 5. A bean that never had it
		// set reads 0, which equals LIMIT_TYPE_UNLIMITED, so an unset limit type behaves as no
		// limit for any caller comparing against the constants.
		return this.limitType;
	}


	public String getLocation() {
		return this.location;
	}

	public int getMarkState() {
		return this.markState;
	}

	/**
	 * maxCount is a separate stored value; it is not computed from limitType or limitCount.
	 */
	public int getMaxCount() {
		return this.maxCount;
	}

	public String getName() {
		return this.name;
	}

	public int getNeedRandom() {
		return this.needRandom;
	}

	public int getNeedRandomOption() {
		return this.needRandomOption;
	}

	public long getPaperId() {
		return this.paperId;
	}

	public int getPassFlag() {
		return this.passFlag;
	}

	/**
	 * 获取考试通过最低分数
	 *
	 * @return
	 */
	public int getPassScore() {
		// passScore and totalScore are independent ints; nothing here checks that passScore is at
		// most totalScore, or sets passFlag from lastScore and passScore.
		return this.passScore;
	}

	public long getPublishTime() {
		return this.publishTime;
	}


	public String getScoreComment() {
		return this.scoreComment;
	}

	public int getShowResultLast() {
		return this.showResultLast;
	}

	public int getState() {
		return this.state;
	}

	public int getSubmitTimeLimit() {
		return this.submitTimeLimit;
	}

	public int getTotalScore() {
		return this.totalScore;
	}

	public int getTotalTime() {
		return this.totalTime;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * userJoinedCount and finishedUserCount are stored totals, not counted from any collection, so
	 * they only change through their setters.
	 */
	public int getUserJoinedCount() {
		return this.userJoinedCount;
	}

	public boolean isExam() {
		// True only when type is exactly 1. A bean with type unset reads 0, so both isExam and
		// isExercise return false for it.
		return this.type == 1;
	}

	public boolean isExercise() {
		// True only for type 2. A type of 0, 3 or any other value makes both this and isExam
		// false, so code branching on the pair must handle a third case.
		return this.type == 2;
	}

	public void setAllowShowAnswerOnError(int allowShowAnswerOnError) {
		this.allowShowAnswerOnError = allowShowAnswerOnError;
	}

	public void setAllowShowResult(int allowShowResult) {
		this.allowShowResult = allowShowResult;
	}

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

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setBeginTimeLimit(int beginTimeLimit) {
		this.beginTimeLimit = beginTimeLimit;
	}

	public void setCanStartAgain(int canStartAgain) {
		this.canStartAgain = canStartAgain;
	}

	public void setDescImg(String descImg) {
		this.descImg = descImg;
	}

	public void setDescription(String description) {
		this.description = description;
	}


	public void setEnableSwitchScreenTimes(int enableSwitchScreenTimes) {
		this.enableSwitchScreenTimes = enableSwitchScreenTimes;
	}


	public void setEndTime(long endTime) {
		this.endTime = endTime;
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

	public void setIsForceCommit(int isForceCommit) {
		this.isForceCommit = isForceCommit;
	}

	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}

	public void setLastScore(int lastScore) {
		this.lastScore = lastScore;
	}

	public void setLibraryId(long libraryId) {
		this.libraryId = libraryId;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public void setLimitFinishCount(int limitFinishCount) {
		this.limitFinishCount = limitFinishCount;
	}

	/**
	 * 设置考试还可以次数
	 *
	 * @param limitLastCount
	 */
	public void setLimitLastCount(int limitLastCount) {
		this.limitLastCount = limitLastCount;
	}

	/**
	 * Stores any int unchecked; a value such as 6, outside the LIMIT_TYPE constants, matches none
	 * of them.
	 */
	public void setLimitType(int limitType) {
		this.limitType = limitType;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMarkState(int markState) {
		this.markState = markState;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedRandom(int needRandom) {
		this.needRandom = needRandom;
	}

	public void setNeedRandomOption(int needRandomOption) {
		this.needRandomOption = needRandomOption;
	}

	public void setPaperId(long paperId) {
		this.paperId = paperId;
	}

	public void setPassFlag(int passFlag) {
		this.passFlag = passFlag;
	}

	/**
	 * 设置考试通过最低分数
	 *
	 * @param passScore
	 */
	public void setPassScore(int passScore) {
		this.passScore = passScore;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public void setScoreComment(String scoreComment) {
		this.scoreComment = scoreComment;
	}

	public void setShowResultLast(int showResultLast) {
		this.showResultLast = showResultLast;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSubmitTimeLimit(int submitTimeLimit) {
		this.submitTimeLimit = submitTimeLimit;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * Both isExam and isExercise read type on every call, so this setter changes their results
	 * immediately.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setUserJoinedCount(int userJoinedCount) {
		this.userJoinedCount = userJoinedCount;
	}

}
