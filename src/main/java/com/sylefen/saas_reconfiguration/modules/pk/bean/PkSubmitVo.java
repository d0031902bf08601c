/*
 * Packages a full answer submission: the season id, the match id and one PkSubmitQuestionVo per
 * answered question. The ids are primitive longs, so an unset id reads as 0 rather than null. The
 * list is kept by reference, with no check for empty lists or duplicate questions.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * <p> PK 结果提交Vo </p>
 *
 */
public class PkSubmitVo {
    /**
     * 当前pk的赛季id
     **/
    private long seasonId;

    /**
     * 当前pk的比赛id
     **/
    private long matchId;

    /**
     * 当前pk的题目列表
     **/
    private List<PkSubmitQuestionVo> questionVos;


    public long getMatchId() {
        return matchId;
    }

    public List<PkSubmitQuestionVo> getQuestionVos() {
        return questionVos;
    }

    public long getSeasonId() {
        return seasonId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setQuestionVos(List<PkSubmitQuestionVo> questionVos) {
        this.questionVos = questionVos;
    }

    public void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }
}
