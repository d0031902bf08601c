/*
 * One point of the study-duration line chart, a date held as a long and a duration as an int, used
 * in lists by StudyHistoryDurationVo.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * Description: 学习统计-学习时长折线图VO
 */
public class StudyHistoryLineChartVo implements Serializable{

    private long date;
    private int studyDuration;

	public long getDate() {
		return date;
	}

	public int getStudyDuration() {
		return studyDuration;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setStudyDuration(int studyDuration) {
		this.studyDuration = studyDuration;
	}
}
