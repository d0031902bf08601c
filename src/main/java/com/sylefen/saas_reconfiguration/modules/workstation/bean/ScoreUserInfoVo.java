/*
 * Describes one user's score entry as a serializable bean: display fields, a content text, an int
 * score with its scoreTime, and two int flags. The accessors only store and return fields.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class ScoreUserInfoVo implements Serializable {
    private String avatar;
    private String content;
    private long id;
    /**
     * isHideGrade and isScore are kept as raw ints. This class neither hides score nor checks
     * isScore before returning it, so any such rule must be applied by the code that reads the
     * bean.
     */
    private int isHideGrade;
    private int isScore;
    private String realName;
    /**
     * score is an int here while FieldItemVo keeps a double score. Moving a value such as 2.5
     * across needs an explicit cast, which yields 2.
     */
    private int score;
    private long scoreTime;
    private int sex;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getIsHideGrade() {
        return isHideGrade;
    }

    public int getIsScore() {
        return isScore;
    }

    public String getRealName() {
        return realName;
    }

    public int getScore() {
        return score;
    }

    public long getScoreTime() {
        return scoreTime;
    }

    public int getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsHideGrade(int isHideGrade) {
        this.isHideGrade = isHideGrade;
    }

    public void setIsScore(int isScore) {
        this.isScore = isScore;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreTime(long scoreTime) {
        this.scoreTime = scoreTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
