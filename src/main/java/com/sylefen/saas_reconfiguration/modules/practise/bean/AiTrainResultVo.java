/*
 * Holds the full outcome of one AI training attempt: the questions with their answers as
 * AiQuestionVo items, per-dimension averages, the overall score and level, the user's identity and
 * rank, the answer state and the answer mode. The class fixes the numeric level codes as
 * constants, S=1 down to D=5, and these are also the level numbers described in AiQuestionVo and
 * DimeResultVo. Everything else is stored and returned through plain getter and setter pairs, with
 * no checks and no values derived from one another.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AI培训结果
 */

public class AiTrainResultVo implements Serializable {

    /**
     * The codes rise as the level drops: S=1, A=2, B=3, C=4, D=5, so comparing two levels means
     * that the smaller number is the better one. The int default of 0 matches none of these
     * constants.
     */
    public static final int RESULT_SCORE_LEVEL_A = 2;
    public static final int RESULT_SCORE_LEVEL_B = 3;
    public static final int RESULT_SCORE_LEVEL_C = 4;
    public static final int RESULT_SCORE_LEVEL_D = 5;
    public static final int RESULT_SCORE_LEVEL_S = 1;

    /**
     * aiQuestions：练习的问题
     * aiTrainName：练习模型名称
     * dimeResults：各个维度平均分数
     * score:平均分
     * scoreLevel：平均分等级（S/A/B/C/D）
     * gender：1-男，2-女
     * rankNo：在当前AI培训排位
     * state:答题状态，分别为：1-答题中，2-答题完成获取到分数，3-答题完成获取分数失败
     * type：答题模式，分别为：1-模拟对话，2-综合分析，3-综合评估
     */
    private List<AiQuestionVo> aiQuestions;
    private String aiTrainName;
    private String avatarUrl;
    /**
     * Each DimeResultVo keeps its own score and level; the overall score below is stored
     * separately and is not computed from this list inside this class.
     */
    private List<DimeResultVo> dimeResults;
    private int gender;
    /**
     * A plain int that reads 0 when it was never set.
     */
    private int rankNo;
    private String realName;
    private int score;
    /**
     * Holds one of the RESULT_SCORE_LEVEL_ codes; setScoreLevel accepts any int, so a value
     * outside 1 to 5 is stored unchanged.
     */
    private int scoreLevel;
    /**
     * The state codes 1 to 3 have no constants in this class; they carry the same numbers as
     * SCORE_STATE_ING, SCORE_STATE_FINISH and SCORE_STATE_FAIL in QuestionResultVo.
     */
    private int state;
    private int type;
    private long userId;

    /**
     * Returns the stored list reference, so edits made through it change this object's questions.
     */
    public List<AiQuestionVo> getAiQuestions() {
        return aiQuestions;
    }

    public String getAiTrainName() {
        return aiTrainName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public List<DimeResultVo> getDimeResults() {
        return dimeResults;
    }

    public int getGender() {
        return gender;
    }

    public int getRankNo() {
        return rankNo;
    }

    public String getRealName() {
        return realName;
    }

    public int getScore() {
        return score;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setAiQuestions(List<AiQuestionVo> aiQuestions) {
        this.aiQuestions = aiQuestions;
    }

    public void setAiTrainName(String aiTrainName) {
        this.aiTrainName = aiTrainName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDimeResults(List<DimeResultVo> dimeResults) {
        this.dimeResults = dimeResults;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
