/*
 * Holds one gained or lost points total as text, with no logic.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

public class StudyScoreDetailStatsVo {

    private String sumValue; //	得分/失分值

	public String getSumValue() {
		return sumValue;
	}

	public void setSumValue(String sumValue) {
		this.sumValue = sumValue;
	}

}
