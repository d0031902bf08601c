/*
 * Holds one user's score on one ability dimension of an assessment as a plain serializable bean
 * with no logic; AssessResultVo gathers a list of these for its per-dimension results.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * Description: 用户维度分
 */
public class AssessItemResultVo implements Serializable {

    private long assessItemId;	//	能力维度id
    private String name;  //	能力维度名称
    private String score;	//	当前用户得分

    public long getAssessItemId() {
        return assessItemId;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public void setAssessItemId(long assessItemId) {
        this.assessItemId = assessItemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
