/*
 * Assembles the history detail of one finished match: the question list, my and the opponent's
 * per-question results, both players' profiles, and my match-level summary. It has no summary
 * field for the opponent, unlike PkMatchResultVo. Lists are kept by reference and are not matched
 * to each other here.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * <p> PK 历史记录详情Vo </p>
 *
 */
public class PkMatchResultDetailVo {
    /**
     * 题目列表
     **/
    private List<PkQuestionVo> questionVos;

    /**
     * 我的结果列表
     **/
    private List<PkQuestionResultVo> myResult;

    /**
     * 对手的结果列表
     **/
    private List<PkQuestionResultVo> otherResult;

    /**
     * 我的个人信息
     **/
    private PkUserInfoVo myUserInfo;

    /**
     * 对方的个人信息
     **/
    private PkUserInfoVo otherUserInfo;

    /**
     * 我的PK的结果信息
     **/
    private PkMatchUserResultVo myMatchUserResult;

    public PkMatchUserResultVo getMyMatchUserResult() {
        return myMatchUserResult;
    }

    public List<PkQuestionResultVo> getMyResult() {
        return myResult;
    }

    public PkUserInfoVo getMyUserInfo() {
        return myUserInfo;
    }

    public List<PkQuestionResultVo> getOtherResult() {
        return otherResult;
    }

    public PkUserInfoVo getOtherUserInfo() {
        return otherUserInfo;
    }

    public List<PkQuestionVo> getQuestionVos() {
        return questionVos;
    }

    public void setMyMatchUserResult(PkMatchUserResultVo myMatchUserResult) {
        this.myMatchUserResult = myMatchUserResult;
    }

    /**
     * myResult and otherResult have the same element type, so only the setter used tells them
     * apart; swapping them would not raise any error.
     */
    public void setMyResult(List<PkQuestionResultVo> myResult) {
        this.myResult = myResult;
    }

    public void setMyUserInfo(PkUserInfoVo myUserInfo) {
        this.myUserInfo = myUserInfo;
    }

    public void setOtherResult(List<PkQuestionResultVo> otherResult) {
        this.otherResult = otherResult;
    }

    public void setOtherUserInfo(PkUserInfoVo otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }

    public void setQuestionVos(List<PkQuestionVo> questionVos) {
        this.questionVos = questionVos;
    }
}
