/*
 * Models one class interaction subject, with a type string matched against the topic, vote,
 * question and answer codes. It also holds the author, text, images, audio, counters, moderation
 * state and the object it belongs to. Fields are only stored and returned; nothing derives one
 * from another, checks a code against the constants, or keeps counts and viewer flags in step.
 * ClassInteractAnswerVo holds a whole instance of this class as its question.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 课堂subject
 */
public class ClassInteractVo implements Serializable {

    /**
     * The type codes are Strings, so they must be matched with equals. type.equals(TYPE_QUESTION)
     * is the right test, whereas == may fail for an equal string built at run time.
     */
    public static final String TYPE_TOPIC = "ST01";
    public static final String TYPE_VOTE = "VT02";
    public static final String TYPE_QUESTION = "QS03";
    public static final String TYPE_ANSWER = "AS04";

    /**
     * state starts at 0, so an instance whose state is never set equals SUBJECT_STATE_INVALID. The
     * same 0 and 1 appear in ClassInteractMiniVo.
     */
    public static final int SUBJECT_STATE_VALID = 1;
    public static final int SUBJECT_STATE_INVALID = 0;

    /**
     * objStage starts at 0, which is none of these three stages, so an unset stage matches no
     * OBJ_STAGE constant.
     */
    public static final int OBJ_STAGE_NOT_START = 1;
    public static final int OBJ_STAGE_ING = 2;
    public static final int OBJ_STAGE_FINISHED = 3;
    private int adoptAward;// 提问奖励
    /**
     * adopted is independent of adoptAward and answerCount; setting it changes neither.
     */
    private boolean adopted;// 适用于回答 已被采纳
    private int answerCount;// 回答数
    private List<CourseItemBean> attachCourses;//回复带有的课程的信息
    private long interactId;// id
    private long parentId;
    private String questionTitle;
    private String shieldedReason;// 被屏蔽原因
    private String title;
    private long endDate;

    /**
     * Because the class is Serializable, writing an instance also needs user and the lists in
     * attachCourses and imgURLs to be serializable at run time.
     */
    private UserInfo3rdVo user;

    private int state;
    private int topFlag;// 推荐标识
    /**
     * objType and objId are stored separately. objType starts at 0, which is neither of the listed
     * values 100 and 500.
     */
    private int objType;// 对象类型：100：项目；500：公开课
    private int objStage;// 对象阶段：1 未 开始、2 进 行中、3 结束
    private long objId;// 对象id
    private String type;// TYPE_TOPIC, TYPE_VOTE
    private String content;

    /**
     * imgURLs and imgURL are separate fields with separate setters, and neither is filled from the
     * other. Setting the list leaves imgURL null.
     */
    private List<String> imgURLs; // 主题的图片地址

    /**
     * awesomeCount and doYouAwesomed change only through their own setters, so a like toggle must
     * update both to stay consistent. For example, false with 3 becomes true with 4.
     */
    private int awesomeCount;// 点赞数
    private boolean doYouAwesomed;// 已点赞
    private long createDate;
    private int parentState;
    /**
     * 菜单二评论数
     */
    private int countOfComments;
    /**
     * 菜单二 菜单一下其他的信息
     */
    private long audioId;
    private String audioUrl;
    private int audioState;
    private int audioDuration;

    private String imgURL;
    /**
     * finishFlag starts false and is set only by setFinishFlag; no field such as objStage feeds
     * it.
     */
    private boolean finishFlag;// 已完成

    public int getAdoptAward() {
        return adoptAward;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public long getAudioId() {
        return audioId;
    }

    public int getAudioState() {
        return audioState;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAwesomeCount() {
        return awesomeCount;
    }

    public String getContent() {
        return content;
    }

    public int getCountOfComments() {
        return countOfComments;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getImgURL() {
        return imgURL;
    }

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public long getInteractId() {
        return interactId;
    }

    public long getObjId() {
        return objId;
    }

    public int getObjStage() {
        return objStage;
    }

    public int getObjType() {
        return objType;
    }

    public long getParentId() {
        return parentId;
    }

    public int getParentState() {
        return parentState;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getShieldedReason() {
        return shieldedReason;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public String getType() {
        return type;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public boolean isAdopted() {
        return adopted;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public boolean isFinishFlag() {
        return finishFlag;
    }

    public void setAdoptAward(int adoptAward) {
        this.adoptAward = adoptAward;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * Keeps the caller's list itself, so changes made to it afterwards show through
     * getAttachCourses.
     */
    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountOfComments(int countOfComments) {
        this.countOfComments = countOfComments;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDoYouAwesomed(boolean doYouAwesomed) {
        this.doYouAwesomed = doYouAwesomed;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFinishFlag(boolean finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInteractId(long interactId) {
        this.interactId = interactId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjStage(int objStage) {
        this.objStage = objStage;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentState(int parentState) {
        this.parentState = parentState;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setShieldedReason(String shieldedReason) {
        this.shieldedReason = shieldedReason;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

}
