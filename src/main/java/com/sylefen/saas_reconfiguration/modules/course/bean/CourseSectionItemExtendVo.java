/*
 * Wraps a CourseSectionItemVo with its position in a sequence: index, total count and first/last
 * flags.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseSectionItemExtendVo {
	private CourseSectionItemVo itemVo;
	/**
	 * 当前小结的index
	 */
	private int index;
	/**
	 * 总结数
	 */
	private int total;
	/**
	 * 是否是第一个小结
	 */
	private boolean beginFlag;
	/**
	 * 是否是最后一个小结
	 */
	private boolean endFlag;

	public int getIndex() {
		return index;
	}

	public CourseSectionItemVo getItemVo() {
		return itemVo;
	}

	public int getTotal() {
		return total;
	}

	public boolean isBeginFlag() {
		return beginFlag;
	}

	public boolean isEndFlag() {
		return endFlag;
	}

	public void setBeginFlag(boolean beginFlag) {
		this.beginFlag = beginFlag;
	}

	public void setEndFlag(boolean endFlag) {
		this.endFlag = endFlag;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setItemVo(CourseSectionItemVo itemVo) {
		this.itemVo = itemVo;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
