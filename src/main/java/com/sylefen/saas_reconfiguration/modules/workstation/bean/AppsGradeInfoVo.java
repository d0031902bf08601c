/*
 * Serializable grading summary: an int finish flag, a double score, a list of ScoreUserInfoVo
 * entries, and an int hasMore value. Each value is stored and returned unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class AppsGradeInfoVo implements Serializable {
	private int isFinishGrade;
	private double score;
	private List<ScoreUserInfoVo> gradeList;
	/**
	 * This is a plain int with no range check, and it defaults to 0. Nothing relates it to the
	 * size of gradeList.
	 */
	private int hasMore;

	public List<ScoreUserInfoVo> getGradeList() {
		return gradeList;
	}

	public int getHasMore() {
		return hasMore;
	}

	public int getIsFinishGrade() {
		return isFinishGrade;
	}

	public double getScore() {
		return score;
	}

	public void setGradeList(List<ScoreUserInfoVo> gradeList) {
		this.gradeList = gradeList;
	}

	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}

	public void setIsFinishGrade(int isFinishGrade) {
		this.isFinishGrade = isFinishGrade;
	}

	public void setScore(double score) {
		this.score = score;
	}

}
