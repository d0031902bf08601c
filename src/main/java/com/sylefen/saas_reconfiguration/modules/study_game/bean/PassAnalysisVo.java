/*
 * Serializable pairing of an exam name with its ExamQuestionVo list, the element type
 * GameResultAnalysisActivity.start takes. The field is declared as List, so passing it to start
 * needs a Serializable list implementation at runtime.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;

import java.io.Serializable;
import java.util.List;

public class PassAnalysisVo implements Serializable {
    private static final long serialVersionUID = -7843707427586376868L;
    private String examName;

    private List<ExamQuestionVo> examQuestionVos;

    public String getExamName() {
        return examName;
    }

    public List<ExamQuestionVo> getExamQuestionVos() {
        return examQuestionVos;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
        this.examQuestionVos = examQuestionVos;
    }

}
