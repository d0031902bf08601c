/*
 * Wraps one list of StudyScoreSummaryItemVo entries for a points summary; the list is null until
 * set and is returned without copying.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.util.List;

/**
 * Description: 学习记录-积分小结VO
 */
public class StudyScoreSummaryVo {

    private List<StudyScoreSummaryItemVo> itemList;

	public List<StudyScoreSummaryItemVo> getItemList() {
		return itemList;
	}

	public void setItemList(List<StudyScoreSummaryItemVo> itemList) {
		this.itemList = itemList;
	}
}
