/*
 * Answers the start of an AI training: one result id for the whole run, plus one
 * StartAiTrainResultVo for each question in it.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开始AI培训Vo
 */

public class StartAiTrainVo implements Serializable {

    private long resultId;
    /**
     * The list reference is stored as given, and null is kept as null.
     */
    private List<StartAiTrainResultVo> results;

    public long getResultId() {
        return resultId;
    }

    public List<StartAiTrainResultVo> getResults() {
        return results;
    }

    public void setResultId(long resultId) {
        this.resultId = resultId;
    }

    public void setResults(List<StartAiTrainResultVo> results) {
        this.results = results;
    }
}
