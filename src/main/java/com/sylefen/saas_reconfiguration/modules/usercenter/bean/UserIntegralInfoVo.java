/*
 * Holds a user's current and next rank names and scores, a level, and a list of
 * IntegralAccountingItemVo entries, all set and read through plain accessors with no checks. It
 * does not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.util.List;

public class UserIntegralInfoVo {
	private int level;
	private String curRankName;
	private String nextRankName;
	/**
	 * curScore and nextScore are floats, so they keep only about seven significant digits; nothing
	 * here checks that curScore stays below nextScore.
	 */
	private float curScore;
	private float nextScore;
	private List<IntegralAccountingItemVo> accountingItems;

	/**
	 * Returns the stored list itself, so caller edits change this object; setAccountingItems keeps
	 * the caller's reference.
	 */
	public List<IntegralAccountingItemVo> getAccountingItems() {
		return accountingItems;
	}
	public String getCurRankName() {
		return curRankName;
	}
	public float getCurScore() {
		return curScore;
	}
	public int getLevel() {
		return level;
	}
	public String getNextRankName() {
		return nextRankName;
	}
	public float getNextScore() {
		return nextScore;
	}
	public void setAccountingItems(List<IntegralAccountingItemVo> accountingItems) {
		this.accountingItems = accountingItems;
	}
	public void setCurRankName(String curRankName) {
		this.curRankName = curRankName;
	}
	public void setCurScore(float curScore) {
		this.curScore = curScore;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setNextRankName(String nextRankName) {
		this.nextRankName = nextRankName;
	}
	public void setNextScore(float nextScore) {
		this.nextScore = nextScore;
	}
}
