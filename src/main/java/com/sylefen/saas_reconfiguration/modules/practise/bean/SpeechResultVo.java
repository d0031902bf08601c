/*
 * Holds one speech recognition result: its result type and the array of recognized text.
 * isFinalResult tells whether the result type marks the final result.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import app.util.AppUtils;

/**
 * 语音识别结果
 */

public class SpeechResultVo {

    /**
     * result_type:识别结果状态，"final_result"为最终结果
     * results_recognition:识别结果
     */

    private String result_type;
    /**
     * The setter stores the caller's array itself, so changes made to that array afterwards show
     * through the getter.
     */
    private String[] results_recognition;

    public String getResult_type() {
        return result_type;
    }

    public String[] getResults_recognition() {
        return results_recognition;
    }

    /**
     * Returns true only when result_type equals "final_result"; any other type counts as not
     * final. The comparison goes through AppUtils.equalsSafe.
     */
    public boolean isFinalResult() {
        return AppUtils.equalsSafe("final_result", result_type);
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public void setResults_recognition(String[] results_recognition) {
        this.results_recognition = results_recognition;
    }
}
