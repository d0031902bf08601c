/*
 * Bundles what a client needs to play one PK match: the match id and state, the question list, the
 * opponent's profile, the countdown rules and the opponent's per-question answers. The lists are
 * held by reference and are null until set. Nothing here checks that otherQuestionResult lines up
 * with questionVos, by questionId or by order.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * <p> 返回一场 PK 的所有题目和规则Vo </p>
 *
 */
public class PkMatchInfoVo {
    /**
     * 当前pk的对局Vo
     **/
    private PkMatchVo matchVo;

    /**
     * 当前pk的题目列表
     **/
    private List<PkQuestionVo> questionVos;

    /**
     * pk对手的信息
     **/
    private PkUserInfoVo otherUserInfo;

    /**
     * 规则Vo
     **/
    private PkMatchRulesVo rulesVo;

    /**
     * 对手的题目答案
     **/
    private List<PkQuestionResultVo> otherQuestionResult;

    public PkMatchVo getMatchVo() {
        return matchVo;
    }

    public List<PkQuestionResultVo> getOtherQuestionResult() {
        return otherQuestionResult;
    }

    public PkUserInfoVo getOtherUserInfo() {
        return otherUserInfo;
    }

    public List<PkQuestionVo> getQuestionVos() {
        return questionVos;
    }

    public PkMatchRulesVo getRulesVo() {
        return rulesVo;
    }

    public void setMatchVo(PkMatchVo matchVo) {
        this.matchVo = matchVo;
    }

    /**
     * Each entry names its question by questionId; the list is stored without copying.
     */
    public void setOtherQuestionResult(List<PkQuestionResultVo> otherQuestionResult) {
        this.otherQuestionResult = otherQuestionResult;
    }

    public void setOtherUserInfo(PkUserInfoVo otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }

    public void setQuestionVos(List<PkQuestionVo> questionVos) {
        this.questionVos = questionVos;
    }

    public void setRulesVo(PkMatchRulesVo rulesVo) {
        this.rulesVo = rulesVo;
    }
}
