/*
 * Holds one practice question together with the user's answer to it: the question text and its
 * ids, the answer text and its audio file details, the keyword list, a score level and an answer
 * state. Each field is private and is read and written only through its own getter and setter
 * pair. No setter validates its input, so any int, any long, an empty string or null is stored
 * exactly as given.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AI问题Bean
 */

public class AiQuestionVo implements Serializable{
    /**
     * answerEssay：用户回答的文字
     * demeritWords：需要校正的文字
     * keywords：关键字数组
     * question：问题内容文字
     * questionId：问题唯一Id
     * questionResultId：问题回答结果唯一Id
     * scoreLevel：在题目的整体得分等级（S/A/B/C/D对应1~5）
     * state：答题状态，分别为：1-答题中，2-答题完成获取到分数，3-答题完成获取分数失败
     * voiceName：服务器上音频文件名（包括文件的后缀名）
     * voiceTime：音频文件时长
     * voiceUrl：音频文件的URL
     */
    private String answerEssay;
    private String demeritWords;
    /**
     * The setter stores the caller's list reference, not a copy, so later changes made through
     * that list show up in getKeywords; null is kept as null.
     */
    private List<AiQuestionKeywordVo> keywords;
    private String question;
    /**
     * As a primitive long this is 0 until setQuestionId runs, so within this class an unset id
     * cannot be told apart from an id of 0.
     */
    private long questionId;
    private long questionResultId;
    /**
     * The level numbers 1 to 5 (S to D) are the same values as the RESULT_SCORE_LEVEL_ constants
     * in AiTrainResultVo, so a lower number means a better level; 0 is the unset default and
     * matches no level.
     */
    private int scoreLevel;
    /**
     * The codes 1, 2 and 3 carry the same values as SCORE_STATE_ING, SCORE_STATE_FINISH and
     * SCORE_STATE_FAIL in QuestionResultVo.
     */
    private int state;
    private String voiceName;
    private int voiceTime;
    private String voiceUrl;

    public String getAnswerEssay() {
        return answerEssay;
    }

    public String getDemeritWords() {
        return demeritWords;
    }

    public List<AiQuestionKeywordVo> getKeywords() {
        return keywords;
    }

    public String getQuestion() {
        return question;
    }

    public long getQuestionId() {
        return questionId;
    }

    public long getQuestionResultId() {
        return questionResultId;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public int getState() {
        return state;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setAnswerEssay(String answerEssay) {
        this.answerEssay = answerEssay;
    }

    public void setDemeritWords(String demeritWords) {
        this.demeritWords = demeritWords;
    }

    public void setKeywords(List<AiQuestionKeywordVo> keywords) {
        this.keywords = keywords;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setQuestionResultId(long questionResultId) {
        this.questionResultId = questionResultId;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
