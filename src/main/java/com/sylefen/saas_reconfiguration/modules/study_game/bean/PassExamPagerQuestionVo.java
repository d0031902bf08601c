/*
 * Serializable pairing of an exam name with a list of ExamPaperQuestionsVo, the element type
 * PackageItemVo holds in an ArrayList, though here the field is a plain List. No serialVersionUID
 * is declared, so Java derives one from the class members.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;

import java.io.Serializable;
import java.util.List;

public class PassExamPagerQuestionVo implements Serializable {

    private String examName;
    private List<ExamPaperQuestionsVo> examPaperQuestionsVo;

    public String getExamName() {
        return examName;
    }

    public List<ExamPaperQuestionsVo> getExamPaperQuestionsVo() {
        return examPaperQuestionsVo;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamPaperQuestionsVo(List<ExamPaperQuestionsVo> examPaperQuestionsVo) {
        this.examPaperQuestionsVo = examPaperQuestionsVo;
    }

}
