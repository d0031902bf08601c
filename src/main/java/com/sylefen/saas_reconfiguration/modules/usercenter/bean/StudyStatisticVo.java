/*
 * Carries one user's study statistics as a mutable bean: identity fields, display names, many int
 * counters, score values held as text, and two lists. Every getter returns its field as stored and
 * every setter overwrites it, with no checks, conversion or derived values, so the object holds
 * whatever a caller last set. Fields that are never set keep Java defaults: 0 for the int and long
 * fields, null for the strings and lists. It is Serializable with a fixed serialVersionUID.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

public class StudyStatisticVo implements Serializable {
    /**
     * The fixed serialVersionUID lets serialized instances still load after fields are added or
     * removed; Java serialization then leaves new fields at their defaults and drops unknown ones,
     * while changing this number makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -5514787960478107472L;

    /**
     * userId and orgId are primitives, so an unset id reads as 0 rather than null, and a caller
     * cannot tell an unset id from a stored 0.
     */
    private long userId;
    private long orgId;
    private String avatarURL;
    private String userNickName;
    private String userRealName;
    /**
     * gender and level are plain ints with no range check; any value a caller sets, including a
     * negative one, is kept as is.
     */
    private int gender;
    private int level;
    /**
     * These three names are free text; nothing here ties scoreLevelFirstName or
     * scoreLevelSecondName to the level value, so each must be set on its own.
     */
    private String scoreDisplayName;
    private String scoreLevelFirstName;
    private String scoreLevelSecondName;
    private String shareUrl;
    /**
     * The counters are independent ints with no relation enforced between them; for example,
     * minutesOnWeek is never checked to be at most minutesOnCount.
     */
    private int daysOnCount;
    private int minutesOnCount;
    private int minutesOnWeek;
    private int courseOnCount;
    private int requiredCourseOnCount;
    private int examOnCount;
    private int questScoreOnCount;
    private int questOnCount;
    private int questStarOnCount;
    private int taskOnCount;
    private int courseCommentOnCount;
    private int classOnCount;
    private int courseAwasomedOnCount;
    /**
     * The study scores are kept as String, so this class does no parsing, rounding or comparison,
     * and the text set is the text returned.
     */
    private String totalStudyScoreStr;
    private String topStudyScoreStr;
    private String secondStudyScoreStr;
    /**
     * setUsedYear stores the caller's list reference without copying, and getUsedYear returns that
     * same list, so changes made through either reference show up in this object.
     */
    private List<String> usedYear;
    /**
     * beatingPercent and integralTotal are text as well and are returned exactly as set, with no
     * percent or number format imposed here.
     */
    private String beatingPercent;
    /**
     * userTagList is shared the same way as usedYear, and its TagInfoVo elements are mutable, so
     * editing a returned tag edits the tag this object holds.
     */
    private List<TagInfoVo> userTagList;
    private String integralTotal;
    /**
     * The subject and survey counters behave like the other counters: 0 until set, with no check
     * against negatives.
     */
    private int subjectOnCount;
    private int subjectCommentOnCount;
    private int subjectAwasomedOnCount;
    private int surveyOnCount;

    /**
     * The getters are in alphabetical order rather than field order, and each field has exactly
     * one getter that returns it directly.
     */
    public String getAvatarURL() {
        return avatarURL;
    }

    public String getBeatingPercent() {
        return beatingPercent;
    }

    public int getClassOnCount() {
        return classOnCount;
    }

    public int getCourseAwasomedOnCount() {
        return courseAwasomedOnCount;
    }

    public int getCourseCommentOnCount() {
        return courseCommentOnCount;
    }

    public int getCourseOnCount() {
        return courseOnCount;
    }

    public int getDaysOnCount() {
        return daysOnCount;
    }

    public int getExamOnCount() {
        return examOnCount;
    }

    public int getGender() {
        return gender;
    }

    public String getIntegralTotal() {
        return integralTotal;
    }

    public int getLevel() {
        return level;
    }

    public int getMinutesOnCount() {
        return minutesOnCount;
    }

    public int getMinutesOnWeek() {
        return minutesOnWeek;
    }

    public long getOrgId() {
        return orgId;
    }

    public int getQuestOnCount() {
        return questOnCount;
    }

    public int getQuestScoreOnCount() {
        return questScoreOnCount;
    }

    public int getQuestStarOnCount() {
        return questStarOnCount;
    }

    public int getRequiredCourseOnCount() {
        return requiredCourseOnCount;
    }

    public String getScoreDisplayName() {
        return scoreDisplayName;
    }

    public String getScoreLevelFirstName() {
        return scoreLevelFirstName;
    }

    public String getScoreLevelSecondName() {
        return scoreLevelSecondName;
    }

    public String getSecondStudyScoreStr() {
        return secondStudyScoreStr;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSubjectAwasomedOnCount() {
        return subjectAwasomedOnCount;
    }

    public int getSubjectCommentOnCount() {
        return subjectCommentOnCount;
    }

    public int getSubjectOnCount() {
        return subjectOnCount;
    }

    public int getSurveyOnCount() {
        return surveyOnCount;
    }

    public int getTaskOnCount() {
        return taskOnCount;
    }

    public String getTopStudyScoreStr() {
        return topStudyScoreStr;
    }

    public String getTotalStudyScoreStr() {
        return totalStudyScoreStr;
    }

    /**
     * Returns the stored list itself, or null when setUsedYear was never called or was given null.
     */
    public List<String> getUsedYear() {
        return usedYear;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    /**
     * Returns the stored tag list itself, or null if it was never set.
     */
    public List<TagInfoVo> getUserTagList() {
        return userTagList;
    }

    /**
     * The setters mirror the getters in the same alphabetical order; each replaces its field with
     * no validation, so setting a field twice keeps only the last value.
     */
    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setBeatingPercent(String beatingPercent) {
        this.beatingPercent = beatingPercent;
    }

    public void setClassOnCount(int classOnCount) {
        this.classOnCount = classOnCount;
    }

    public void setCourseAwasomedOnCount(int courseAwasomedOnCount) {
        this.courseAwasomedOnCount = courseAwasomedOnCount;
    }

    public void setCourseCommentOnCount(int courseCommentOnCount) {
        this.courseCommentOnCount = courseCommentOnCount;
    }

    public void setCourseOnCount(int courseOnCount) {
        this.courseOnCount = courseOnCount;
    }

    public void setDaysOnCount(int daysOnCount) {
        this.daysOnCount = daysOnCount;
    }

    public void setExamOnCount(int examOnCount) {
        this.examOnCount = examOnCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntegralTotal(String integralTotal) {
        this.integralTotal = integralTotal;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMinutesOnCount(int minutesOnCount) {
        this.minutesOnCount = minutesOnCount;
    }

    public void setMinutesOnWeek(int minutesOnWeek) {
        this.minutesOnWeek = minutesOnWeek;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setQuestOnCount(int questOnCount) {
        this.questOnCount = questOnCount;
    }

    public void setQuestScoreOnCount(int questScoreOnCount) {
        this.questScoreOnCount = questScoreOnCount;
    }

    public void setQuestStarOnCount(int questStarOnCount) {
        this.questStarOnCount = questStarOnCount;
    }

    public void setRequiredCourseOnCount(int requiredCourseOnCount) {
        this.requiredCourseOnCount = requiredCourseOnCount;
    }

    public void setScoreDisplayName(String scoreDisplayName) {
        this.scoreDisplayName = scoreDisplayName;
    }

    public void setScoreLevelFirstName(String scoreLevelFirstName) {
        this.scoreLevelFirstName = scoreLevelFirstName;
    }

    public void setScoreLevelSecondName(String scoreLevelSecondName) {
        this.scoreLevelSecondName = scoreLevelSecondName;
    }

    public void setSecondStudyScoreStr(String secondStudyScoreStr) {
        this.secondStudyScoreStr = secondStudyScoreStr;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSubjectAwasomedOnCount(int subjectAwasomedOnCount) {
        this.subjectAwasomedOnCount = subjectAwasomedOnCount;
    }

    public void setSubjectCommentOnCount(int subjectCommentOnCount) {
        this.subjectCommentOnCount = subjectCommentOnCount;
    }

    public void setSubjectOnCount(int subjectOnCount) {
        this.subjectOnCount = subjectOnCount;
    }

    public void setSurveyOnCount(int surveyOnCount) {
        this.surveyOnCount = surveyOnCount;
    }

    public void setTaskOnCount(int taskOnCount) {
        this.taskOnCount = taskOnCount;
    }

    public void setTopStudyScoreStr(String topStudyScoreStr) {
        this.topStudyScoreStr = topStudyScoreStr;
    }

    public void setTotalStudyScoreStr(String totalStudyScoreStr) {
        this.totalStudyScoreStr = totalStudyScoreStr;
    }

    /**
     * Keeps the given reference as is; null is accepted and later returned by getUsedYear.
     */
    public void setUsedYear(List<String> usedYear) {
        this.usedYear = usedYear;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    /**
     * Keeps the given reference as is; null is accepted.
     */
    public void setUserTagList(List<TagInfoVo> userTagList) {
        this.userTagList = userTagList;
    }

}
