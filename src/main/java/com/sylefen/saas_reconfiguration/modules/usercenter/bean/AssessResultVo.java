/*
 * Gathers a user's outcome for one assessment: its identity and share settings, the overall score,
 * rank and result name, plus a list of per-dimension results held as AssessItemResultVo. It is a
 * serializable bean with no logic, so the caller fills each part and nothing checks that the list
 * agrees with the overall score.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 用户-测评结果VO
 */
public class AssessResultVo implements Serializable {

    private long assessId;	//	测评id
    private long assessUserId; //	测评用户id
    private String description;	//	测评分享描述
    /**
     * The getter returns this same list reference, so changes made through it show in this object;
     * the list is null until set.
     */
    private List<AssessItemResultVo> itemResultLs;	//	测评能力维度结果列表
    private String name;	//	测评名称
    private int openType;	//	测评分享类型
    private int rank;	//	测评结果排名
    private String resultName;	//	测评结果名称
    /**
     * The average total is kept as text, like the per-dimension scores in AssessItemResultVo, so
     * it passes through unformatted.
     */
    private String score;	//	测评平均总分

    public long getAssessId() {
        return assessId;
    }

    public long getAssessUserId() {
        return assessUserId;
    }

    public String getDescription() {
        return description;
    }

    public List<AssessItemResultVo> getItemResultLs() {
        return itemResultLs;
    }

    public String getName() {
        return name;
    }

    public int getOpenType() {
        return openType;
    }

    public int getRank() {
        return rank;
    }

    public String getResultName() {
        return resultName;
    }

    public String getScore() {
        return score;
    }

    public void setAssessId(long assessId) {
        this.assessId = assessId;
    }

    public void setAssessUserId(long assessUserId) {
        this.assessUserId = assessUserId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemResultLs(List<AssessItemResultVo> itemResultLs) {
        this.itemResultLs = itemResultLs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
