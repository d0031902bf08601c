/*
 * Gathers study statistics: today's duration, consecutive study days, a recent seven-day total
 * held as text, and per-day line chart points held as StudyHistoryLineChartVo. No totals are
 * derived from the list here.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:学习统计实体类
 */
public class StudyHistoryDurationVo implements Serializable {

    private List<StudyHistoryLineChartVo> lineChartVos; //	学习统计 月学习明细
    private int studyContinuity;	//学习统计 连续学习天数
    /**
     * Kept as a String while studyToday is an int, so the two durations differ in type.
     */
    private String studyThisWeek;	//学习统计 最近7天学习时长内
    private int studyToday;	//学习统计 今天学习时长 单位

	public List<StudyHistoryLineChartVo> getLineChartVos() {
		return lineChartVos;
	}

	public int getStudyContinuity() {
		return studyContinuity;
	}

	public String getStudyThisWeek() {
		return studyThisWeek;
	}

	public int getStudyToday() {
		return studyToday;
	}

	public void setLineChartVos(List<StudyHistoryLineChartVo> lineChartVos) {
		this.lineChartVos = lineChartVos;
	}

	public void setStudyContinuity(int studyContinuity) {
		this.studyContinuity = studyContinuity;
	}

	public void setStudyThisWeek(String studyThisWeek) {
		this.studyThisWeek = studyThisWeek;
	}

	public void setStudyToday(int studyToday) {
		this.studyToday = studyToday;
	}
}
