/*
 * Carries question counts per kind: single choice, multiple choice, judge, voice and
 * question-answer; each is an int that defaults to 0 when unset.
 */
package com.iflytek.aitrs.sdk.request.bean;

import java.io.Serializable;

public class QuestionBean implements Serializable {


    /**
     * singleChoiceCount : 1
     * multiChoiceCount : 2
     * judgeQuestionCount : 3
     * voiceQuestionCount : 4
     * questionAnswerCount : 0
     */

    public int singleChoiceCount;
    public int multiChoiceCount;
    public int judgeQuestionCount;
    public int voiceQuestionCount;
    public int questionAnswerCount;
}
