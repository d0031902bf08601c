/*
 * Holds the comment list header state: the selected sort type and the total comment count.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseCommentHeadVo {
	public static final int COMMENT_TYPE_NEW = 1;
	public static final int COMMENT_TYPE_HOT = 2;

	/**
	 * Defaults to 2, which equals COMMENT_TYPE_HOT. The setter accepts any int, not just the two
	 * constants.
	 */
	private int mSelectType = 2;
	private int mTotalNum;

	public int getSelectType() {
		return mSelectType;
	}

	public int getTotalNum() {
		return mTotalNum;
	}

	public void setSelectType(int mSelectType) {
		this.mSelectType = mSelectType;
	}

	public void setTotalNum(int mTotalNum) {
		this.mTotalNum = mTotalNum;
	}
}
