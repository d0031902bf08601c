/*
 * Plain bean holding the two error codes reported when speech recognition ends.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

/**
 * 语音识别结束回调的参数, error 非 0 表示识别失败
 */
public class SpeechFinishVo {

    private int error;
    /**
     * Read alongside error; both are 0 until set.
     */
    private int sub_error;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getSub_error() {
        return sub_error;
    }

    public void setSub_error(int sub_error) {
        this.sub_error = sub_error;
    }
}
