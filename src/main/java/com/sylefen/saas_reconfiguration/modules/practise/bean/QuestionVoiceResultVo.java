/*
 * Holds the speech-to-text outcome of one answer: the edited content, the list of audio clips as
 * QuestionVoiceVo items, the transcribed text and the recording duration. It stores these values
 * only, with no logic.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 语音转文字
 */

public class QuestionVoiceResultVo implements Serializable {

    /**
     * modifiedContent：提交后端修改的回答内容
     * questionVoices：回答的音频文件
     * translateContent：音转文之后的文字
     * voiceTime：录音时长
     */
    private String modifiedContent;
    /**
     * Each clip has its own translateContent; the translateContent field below is stored
     * separately and is not joined from these clips inside this class.
     */
    private List<QuestionVoiceVo> questionVoices;
    private String translateContent;
    /**
     * An int that defaults to 0; the class does not check it against the clips in the list.
     */
    private int voiceTime;

    public String getModifiedContent() {
        return modifiedContent;
    }

    public List<QuestionVoiceVo> getQuestionVoices() {
        return questionVoices;
    }

    public String getTranslateContent() {
        return translateContent;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setModifiedContent(String modifiedContent) {
        this.modifiedContent = modifiedContent;
    }

    public void setQuestionVoices(List<QuestionVoiceVo> questionVoices) {
        this.questionVoices = questionVoices;
    }

    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }
}
