/*
 * Holds three filter option lists (gain type, score form and score type), each of
 * StudyScoreFilterItemVo, as a plain bean; each list is null until set.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.util.List;

/**
 * Description: 学习记录-筛选列表VO
 */
public class StudyScoreFilterVo {

    /**
     * The getters return the same list references, so a caller changing a list changes this
     * object's content.
     */
    private List<StudyScoreFilterItemVo> gainTypeList;//	得分方式列表
    private List<StudyScoreFilterItemVo> scoreFormList;//成绩形式列表
    private List<StudyScoreFilterItemVo> scoreTypeList;//积分类型列表

	public List<StudyScoreFilterItemVo> getGainTypeList() {
		return gainTypeList;
	}

	public List<StudyScoreFilterItemVo> getScoreFormList() {
		return scoreFormList;
	}

	public List<StudyScoreFilterItemVo> getScoreTypeList() {
		return scoreTypeList;
	}

	public void setGainTypeList(List<StudyScoreFilterItemVo> gainTypeList) {
		this.gainTypeList = gainTypeList;
	}

	public void setScoreFormList(List<StudyScoreFilterItemVo> scoreFormList) {
		this.scoreFormList = scoreFormList;
	}

	public void setScoreTypeList(List<StudyScoreFilterItemVo> scoreTypeList) {
		this.scoreTypeList = scoreTypeList;
	}
}
