/*
 * Serializable view of one application. It holds header data, the form fields, the sender, creator
 * and recall user, recipient and cc lists with their limits, read and scoring progress, and
 * several int flags. Every member is a plain field with a getter and setter. Nothing is computed,
 * validated or kept in step here, so counts, lists and limits are set independently by whoever
 * fills the object.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 申请信息vo
 */
public class AppsInfoVo implements Serializable {

    private long                 id;
    private String               appsName;                // 申请标题
    private String               appsLogo;                // 申请logo
    private String               appsDesc;                // 申请描述
    private String               appsSource;
    /**
     * The value is stored as a long with no unit fixed here, and it is 0 when unset. The same
     * holds for sendTime and recallTime.
     */
    private long                 createTime;              // 申请创建时间
    /**
     * mainId, id and submitId are three separate longs. Nothing here links them, and each defaults
     * to 0.
     */
    private long                 mainId;                  // 业务表单id
    private long                 sendTime;                // 申请发送时间

    /**
     * The list is stored and returned as the same reference, and each AppsFieldVo carries its own
     * type and value. It is null until set.
     */
    private List<AppsFieldVo>     appsFieldList;

    /**
     * This is an int whose allowed values are not defined in this class. It defaults to 0.
     */
    private int                  submitState;
    private List<ReadUserInfoVo>  readUserList;
    private List<ReadUserInfoVo>  unReadUserList;
    /**
     * The read and unread counts are separate from readUserList and unReadUserList. Nothing keeps
     * them equal, so readNum may be 5 while readUserList holds 3 entries.
     */
    private int                  readNum;
    private int                  unReadNum;

    /**
     * The sender and creator are separate references. Either may be null, and they may point to
     * the same user.
     */
    private UserInfoVo           sender;
    private UserInfoVo           creator;

    private long                 recallTime;
    /**
     * The recall user is null and recallTime is 0 until both are set. Setting one does not set the
     * other.
     */
    private UserInfoVo           recallUser;
    /**
     * Both edit permissions are int values with no range check, and both default to 0.
     */
    private int                  isAllowEditTo;
    private int                  isAllowEditCc;

    /**
     * Nothing here caps toList at toMax. A toMax of 2 with five entries in toList is stored as
     * given, and the same holds for ccMax and ccList.
     */
    private int                  toMax;                   // 最大收件人数
    private List<UserInfoVo>      toList;
    private int                  ccMax;                   // 最大抄送人数
    private List<UserInfoVo>      ccList;
	/**
	 * toInfo and ccInfo are held apart from toList and ccList. Updating either pair leaves the
	 * other untouched.
	 */
	private ToInfoVo			toInfo;					 // 表单中的收件人
	private CcInfoVo			ccInfo;					 // 表单中的抄送人

    private long                 submitId;                // 申请提交记录id
    /**
     * Permissions are held as a nested AppsUserAuthVo. It is null until set.
     */
    private AppsUserAuthVo       userAuth;

    /**
     * Both values are free strings with no length or content check.
     */
    private String               currRefuseReason;
    private String               markContent;

    /**
     * This is an int, defaulting to 0. Nothing here relates it to isToAnonymous.
     */
    private int                  isCcAnonymous;
    
    /**
     * The setter accepts any int, and the value is 0 when unset.
     */
    private int ver; // 当前版本号
    private int optState;//操作状态

    private int receiveType;//是否是接收的申请 1是 0不是
	/**
	 * The synopsis is held as a list of AppsKVVo entries, stored by reference. It is null until
	 * set.
	 */
	private List<AppsKVVo> synopsis;//申请概要

	/**
	 * Grading detail is nested in an AppsGradeInfoVo. This is separate from scoreNum, unScoreNum
	 * and the two score user lists below.
	 */
	private AppsGradeInfoVo gradeInfo;

	private int isToAnonymous;//是否接收匿名
	/**
	 * As with the read counts, scoreNum and unScoreNum are not derived from scoreUserList or
	 * unScoreUserList. They can disagree with those list sizes.
	 */
	private int scoreNum;
	private int unScoreNum;
	private List<ScoreUserInfoVo> scoreUserList;
	private List<ScoreUserInfoVo> unScoreUserList;
	private int optType;
	private int isRequireToContent;//是否填写表单
	/**
	 * The remaining int flags below default to 0 and are not range-checked.
	 */
	private int isHideGradeToCreator;


    /**
     * This limit is only carried here. Nothing in this class enforces it.
     */
    private int repostMax;       // 新建申请转发限制
    /**
     * AppsRankVo carries only an isShowRanking int.
     */
    private AppsRankVo rankInfo;
    private String scoreTip;
    /**
     * Its accessors are isCcNotNull() and setCcNotNull(int), without a get or set prefix on the
     * full field name.
     */
    private int isCcNotNull;  //抄送人是否不为空
    
    public String getAppsDesc() {
        return appsDesc;
    }

    /**
     * The getter returns the stored list itself rather than a copy. Edits made through it change
     * this object.
     */
    public List<AppsFieldVo> getAppsFieldList() {
        return appsFieldList;
    }

    public String getAppsLogo() {
        return appsLogo;
    }

    public String getAppsName() {
        return appsName;
    }

    public String getAppsSource() {
        return appsSource;
    }

    public CcInfoVo getCcInfo() {
        return ccInfo;
    }

    public List<UserInfoVo> getCcList() {
        return ccList;
    }

    public int getCcMax() {
        return ccMax;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfoVo getCreator() {
        return creator;
    }

    public String getCurrRefuseReason() {
        return currRefuseReason;
    }

    public long getId() {
        return id;
    }

    public long getMainId() {
        return mainId;
    }

    public String getMarkContent() {
        return markContent;
    }

    public int getReadNum() {
        return readNum;
    }

    public List<ReadUserInfoVo> getReadUserList() {
        return readUserList;
    }

    public long getRecallTime() {
        return recallTime;
    }

    public UserInfoVo getRecallUser() {
        return recallUser;
    }

    public long getSendTime() {
        return sendTime;
    }

    public UserInfoVo getSender() {
        return sender;
    }

    public long getSubmitId() {
        return submitId;
    }

    public int getSubmitState() {
        return submitState;
    }

    public ToInfoVo getToInfo() {
        return toInfo;
    }

    public List<UserInfoVo> getToList() {
        return toList;
    }

    public int getToMax() {
        return toMax;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public List<ReadUserInfoVo> getUnReadUserList() {
        return unReadUserList;
    }

    public AppsUserAuthVo getUserAuth() {
        return userAuth;
    }

    public void setAppsDesc(String appsDesc) {
        this.appsDesc = appsDesc;
    }

    public void setAppsFieldList(List<AppsFieldVo> appsFieldList) {
        this.appsFieldList = appsFieldList;
    }

    public void setAppsLogo(String appsLogo) {
        this.appsLogo = appsLogo;
    }

    public void setAppsName(String appsName) {
        this.appsName = appsName;
    }

    public void setAppsSource(String appsSource) {
        this.appsSource = appsSource;
    }

    public void setCcInfo(CcInfoVo ccInfo) {
        this.ccInfo = ccInfo;
    }

    public void setCcList(List<UserInfoVo> ccList) {
        this.ccList = ccList;
    }

    public void setCcMax(int ccMax) {
        this.ccMax = ccMax;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(UserInfoVo creator) {
        this.creator = creator;
    }

    public void setCurrRefuseReason(String currRefuseReason) {
        this.currRefuseReason = currRefuseReason;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMainId(long mainId) {
        this.mainId = mainId;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setReadUserList(List<ReadUserInfoVo> readUserList) {
        this.readUserList = readUserList;
    }

    public void setRecallTime(long recallTime) {
        this.recallTime = recallTime;
    }

    public void setRecallUser(UserInfoVo recallUser) {
        this.recallUser = recallUser;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(UserInfoVo sender) {
        this.sender = sender;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }

    public void setSubmitState(int submitState) {
        this.submitState = submitState;
    }

    public void setToInfo(ToInfoVo toInfo) {
        this.toInfo = toInfo;
    }

    public void setToList(List<UserInfoVo> toList) {
        this.toList = toList;
    }

    public void setToMax(int toMax) {
        this.toMax = toMax;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUnReadUserList(List<ReadUserInfoVo> unReadUserList) {
        this.unReadUserList = unReadUserList;
    }

    public void setUserAuth(AppsUserAuthVo userAuth) {
        this.userAuth = userAuth;
    }

    public int getIsAllowEditCc() {
        return isAllowEditCc;
    }

    public int getIsAllowEditTo() {
        return isAllowEditTo;
    }

    public void setIsAllowEditCc(int isAllowEditCc) {
        this.isAllowEditCc = isAllowEditCc;
    }

    public void setIsAllowEditTo(int isAllowEditTo) {
        this.isAllowEditTo = isAllowEditTo;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }


    public int getIsCcAnonymous() {
        return isCcAnonymous;
    }

    
    public void setIsCcAnonymous(int isCcAnonymous) {
        this.isCcAnonymous = isCcAnonymous;
    }

    public AppsGradeInfoVo getGradeInfo() {
		return gradeInfo;
	}

	public void setGradeInfo(AppsGradeInfoVo gradeInfo) {
		this.gradeInfo = gradeInfo;
	}



    
    public int getOptState() {
        return optState;
    }

    
    public void setOptState(int optState) {
        this.optState = optState;
    }

    
    public int getReceiveType() {
        return receiveType;
    }

    
    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    
    public List<AppsKVVo> getSynopsis() {
        return synopsis;
    }

    
    public void setSynopsis(List<AppsKVVo> synopsis) {
        this.synopsis = synopsis;
    }

    
    public int getIsToAnonymous() {
        return isToAnonymous;
    }

    
    public void setIsToAnonymous(int isToAnonymous) {
        this.isToAnonymous = isToAnonymous;
    }

    
    public int getScoreNum() {
        return scoreNum;
    }

    
    public void setScoreNum(int scoreNum) {
        this.scoreNum = scoreNum;
    }

    
    public int getUnScoreNum() {
        return unScoreNum;
    }

    
    public void setUnScoreNum(int unScoreNum) {
        this.unScoreNum = unScoreNum;
    }

    public List<ScoreUserInfoVo> getScoreUserList() {
        return scoreUserList;
    }

    public void setScoreUserList(List<ScoreUserInfoVo> scoreUserList) {
        this.scoreUserList = scoreUserList;
    }

    public List<ScoreUserInfoVo> getUnScoreUserList() {
        return unScoreUserList;
    }

    public void setUnScoreUserList(List<ScoreUserInfoVo> unScoreUserList) {
        this.unScoreUserList = unScoreUserList;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }


    
    public int getIsRequireToContent() {
        return isRequireToContent;
    }


    
    public void setIsRequireToContent(int isRequireToContent) {
        this.isRequireToContent = isRequireToContent;
    }


    
    public int getIsHideGradeToCreator() {
        return isHideGradeToCreator;
    }


    
    public void setIsHideGradeToCreator(int isHideGradeToCreator) {
        this.isHideGradeToCreator = isHideGradeToCreator;
    }



    public int getRepostMax() {
        return repostMax;
    }
    
    public void setRepostMax(int repostMax) {
        this.repostMax = repostMax;
    }
    /** @return 返回 rankInfo */
    public AppsRankVo getRankInfo() {
        return rankInfo;
    }
    /** @param rankInfo 对rankInfo进行赋值 */
    public void setRankInfo(AppsRankVo rankInfo) {
        this.rankInfo = rankInfo;
    }
    /** @return 返回 scoreTip */
    public String getScoreTip() {
        return scoreTip;
    }

    /** @param scoreTip 对scoreTip进行赋值 */
    public void setScoreTip(String scoreTip) {
        this.scoreTip = scoreTip;
    }

    
    /**
     * Returns the stored int unchanged, which is 0 unless setCcNotNull was called.
     */
    public int isCcNotNull() {
        return isCcNotNull;
    }

    
    public void setCcNotNull(int isCcNotNull) {
        this.isCcNotNull = isCcNotNull;
    }

}
