/*
 * Answers a submission with the match id and state, the results for the submitted questions, and
 * the next question to show. nextQuestion is a single object that stays null unless set. The state
 * in matchVo can be compared with the STATE_ENDING and STATE_END constants on PkMatchVo.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * <p> 提交PK答案后的返回结果Vo </p>
 *
 */
public class PkSubmitResultVo {


    /**
     * 当前pk的对局Vo
     **/
    private PkMatchVo matchVo;

    /**
     * 提交题目的结果Vo
     **/
    private List<PkQuestionResultVo> questionResultVos;

    /**
     * 下一道题目
     **/
    private PkQuestionVo nextQuestion;

    public PkMatchVo getMatchVo() {
        return matchVo;
    }

    public PkQuestionVo getNextQuestion() {
        return nextQuestion;
    }

    public List<PkQuestionResultVo> getQuestionResultVos() {
        return questionResultVos;
    }

    public void setMatchVo(PkMatchVo matchVo) {
        this.matchVo = matchVo;
    }

    public void setNextQuestion(PkQuestionVo nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public void setQuestionResultVos(List<PkQuestionResultVo> questionResultVos) {
        this.questionResultVos = questionResultVos;
    }
}
