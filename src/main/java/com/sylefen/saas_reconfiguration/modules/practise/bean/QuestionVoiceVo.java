/*
 * Describes one submitted voice clip: the URL of the audio file, its file format and the text
 * transcribed from it. It is a plain holder with getter and setter pairs.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

/**
 * 提交语音内容
 */

public class QuestionVoiceVo {

    /**
     * translateContent：音转文之后的文字
     * voiceExt：语音文件的格式
     * voiceUrl：语音文件的URL
     */

    private String translateContent;
    /**
     * A free String; nothing here limits it to particular formats or checks it against the URL.
     */
    private String voiceExt;
    private String voiceUrl;

    public String getTranslateContent() {
        return translateContent;
    }

    public String getVoiceExt() {
        return voiceExt;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }

    public void setVoiceExt(String voiceExt) {
        this.voiceExt = voiceExt;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
