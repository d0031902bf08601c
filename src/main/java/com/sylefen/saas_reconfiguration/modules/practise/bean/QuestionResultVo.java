/*
 * Holds the scoring result of one answered question: the original answer text and keywords, the
 * edited content and keywords sent back for changes, the per-dimension results, the score, the
 * level and the evaluation state. The class declares letter constants for the levels and int
 * constants for the state. The fields are plain getter and setter pairs with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 答题结果
 */

public class QuestionResultVo implements Serializable {

    /**
     * These level letters are Strings, but the scoreLevel field is an int; this class does not
     * convert between the two.
     */
    public static final String RESULT_SCORE_LEVEL_A = "A";
    public static final String RESULT_SCORE_LEVEL_B = "B";
    public static final String RESULT_SCORE_LEVEL_C = "C";
    public static final String RESULT_SCORE_LEVEL_D = "D";
    public static final String RESULT_SCORE_LEVEL_S = "S";

    //评分状态
    public static final int SCORE_STATE_ING = 1;
    public static final int SCORE_STATE_FINISH = 2;
    public static final int SCORE_STATE_FAIL = 3;

    /**
     * answerEssay：回答文字
     * answerKeywords：回答关键字
     * dimeResults：各个维度结果
     * modifiedContent：提交后端修改的回答内容
     * modifiedKeywords：提交后端修改的关键字
     */

    private String answerEssay;
    /**
     * answerKeywords and modifiedKeywords use the same element type. They are kept as separate
     * lists, so changing one never changes the other.
     */
    private List<AiQuestionKeywordVo> answerKeywords;
    private List<DimeResultVo> dimeResults;
    /**
     * A String kept apart from answerEssay, so the original answer and the edited content are both
     * available.
     */
    private String modifiedContent;
    private List<AiQuestionKeywordVo> modifiedKeywords;
    /**
     * This long id ties the result back to the questionResultId of an AiQuestionVo or a
     * StartAiTrainResultVo.
     */
    private long questionResultId;
    /**
     * 分数
     */
    private int score;
    /**
     * 等级
     */
    private int scoreLevel;
    /**
     * 1：评估中
     * 2：已完成
     * 3：评估失败
     */
    private int state;

    public String getAnswerEssay() {
        return answerEssay;
    }

    public List<AiQuestionKeywordVo> getAnswerKeywords() {
        return answerKeywords;
    }

    public List<DimeResultVo> getDimeResults() {
        return dimeResults;
    }

    public String getModifiedContent() {
        return modifiedContent;
    }

    public List<AiQuestionKeywordVo> getModifiedKeywords() {
        return modifiedKeywords;
    }

    public long getQuestionResultId() {
        return questionResultId;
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

    public void setAnswerEssay(String answerEssay) {
        this.answerEssay = answerEssay;
    }

    public void setAnswerKeywords(List<AiQuestionKeywordVo> answerKeywords) {
        this.answerKeywords = answerKeywords;
    }

    public void setDimeResults(List<DimeResultVo> dimeResults) {
        this.dimeResults = dimeResults;
    }

    public void setModifiedContent(String modifiedContent) {
        this.modifiedContent = modifiedContent;
    }

    public void setModifiedKeywords(List<AiQuestionKeywordVo> modifiedKeywords) {
        this.modifiedKeywords = modifiedKeywords;
    }

    public void setQuestionResultId(long questionResultId) {
        this.questionResultId = questionResultId;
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
}
