/*
 * Serializable result of one finished pass through a small stage. It carries the per-question
 * analysis, the current and best scores, and flags that tell the client what to show. Counts and
 * scores are held as strings here, while SavePassResultVo holds the current count and score as
 * ints, so values moved between the two need conversion. Every boolean flag defaults to false when
 * never set.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

public class ResultPassVo implements Serializable {

    private static final long serialVersionUID = 5026255919664791648L;

    private List<PassExamPagerQuestionVo> answerAnalysisList;//答案解析列表
    private List<AppsAnalysis> appsAnalysisList;//应用分析
    private String bigQuestId;//大关卡ID
    private String bigQuestName;//大关卡名称
    private String currCorrectNum;//回答正确数
    private String currScore;//得分
    private String smallQuestId;//小关卡ID
    private String smallQuestName;//小关卡名称
    private String bestCorrectNum;//最佳通关正确数
    private String bestScore;//最佳得分
    private String gameEndTips;//游戏结束配置的内容
    private String gameId;//入口游戏ID
    private String gameInstId;//入口游戏实例ID
    private boolean hasBestResult;//是否显示最佳通关
    private boolean isMarking;//是否批改中
    private boolean isPass;//是否闯关成功
    private boolean showAnswer;//是否显示答案
    private boolean showGameEndTips;//是否显示游戏结束配置的内容
    private int starNum;//获得的彩星数量
    private int beatNum;//击败人数

    /**
     * Named isMarking rather than getIsMarking, so JavaBeans-based tools see this property as
     * "marking", not "isMarking".
     */
    public boolean isMarking() {
        return isMarking;
    }

    public boolean isShowGameEndTips() {
        return showGameEndTips;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public boolean isPass() {
        return isPass;
    }

    /**
     * setPass and setIsPass both write the same isPass field. Either may be used, and the last
     * call wins.
     */
    public void setPass(boolean pass) {
        isPass = pass;
    }

    public String getGameInstId() {
        return gameInstId;
    }

    public void setGameInstId(String gameInstId) {
        this.gameInstId = gameInstId;
    }

    public void setMarking(boolean marking) {
        isMarking = marking;
    }

    public String getGameEndTips() {
        return gameEndTips;
    }

    public void setGameEndTips(String gameEndTips) {
        this.gameEndTips = gameEndTips;
    }

    public void setShowGameEndTips(boolean showGameEndTips) {
        this.showGameEndTips = showGameEndTips;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    /**
     * hasBestResult only flags whether the best result is shown. Setting it does not fill or clear
     * bestCorrectNum or bestScore, and setting those does not change it.
     */
    public boolean isHasBestResult() {
        return hasBestResult;
    }

    public void setHasBestResult(boolean hasBestResult) {
        this.hasBestResult = hasBestResult;
    }

    /**
     * Returns the stored list itself. It is null until setAnswerAnalysisList is called.
     */
    public List<PassExamPagerQuestionVo> getAnswerAnalysisList() {
        return answerAnalysisList;
    }

    public String getBigQuestId() {
        return bigQuestId;
    }

    public void setBigQuestId(String bigQuestId) {
        this.bigQuestId = bigQuestId;
    }

    public String getBigQuestName() {
        return bigQuestName;
    }

    public void setBigQuestName(String bigQuestName) {
        this.bigQuestName = bigQuestName;
    }

    public String getCurrCorrectNum() {
        return currCorrectNum;
    }

    public void setCurrCorrectNum(String currCorrectNum) {
        this.currCorrectNum = currCorrectNum;
    }

    public String getCurrScore() {
        return currScore;
    }

    public void setCurrScore(String currScore) {
        this.currScore = currScore;
    }

    public String getSmallQuestId() {
        return smallQuestId;
    }

    public void setSmallQuestId(String smallQuestId) {
        this.smallQuestId = smallQuestId;
    }

    public String getSmallQuestName() {
        return smallQuestName;
    }

    public void setSmallQuestName(String smallQuestName) {
        this.smallQuestName = smallQuestName;
    }

    public void setAnswerAnalysisList(List<PassExamPagerQuestionVo> answerAnalysisList) {
        this.answerAnalysisList = answerAnalysisList;
    }

    /**
     * Has the same effect as setPass. A bean tool that reads setter names also sees a separate
     * writable property called "isPass".
     */
    public void setIsPass(boolean isPass) {
        this.isPass = isPass;
    }

    public String getBestCorrectNum() {
        return bestCorrectNum;
    }

    public void setBestCorrectNum(String bestCorrectNum) {
        this.bestCorrectNum = bestCorrectNum;
    }

    public String getBestScore() {
        return bestScore;
    }

    public void setBestScore(String bestScore) {
        this.bestScore = bestScore;
    }

    /**
     * Primitive int, so 0 stands both for no stars earned and for a value never set.
     */
    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    /**
     * As with starNum, a 0 cannot tell "beat nobody" from "not filled in".
     */
    public int getBeatNum() {
        return beatNum;
    }

    public void setBeatNum(int beatNum) {
        this.beatNum = beatNum;
    }

    public List<AppsAnalysis> getAppsAnalysisList() {
        return appsAnalysisList;
    }

    public void setAppsAnalysisList(List<AppsAnalysis> appsAnalysisList) {
        this.appsAnalysisList = appsAnalysisList;
    }


}
