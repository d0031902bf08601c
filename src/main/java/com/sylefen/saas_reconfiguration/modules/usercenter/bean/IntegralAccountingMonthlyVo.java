/*
 * Pairs a month label with a points amount, both held as text, so no date or number parsing
 * happens here.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

public class IntegralAccountingMonthlyVo {

	private String amount;
	private String month;

	public String getAmount() {
		return amount;
	}

	public String getMonth() {
		return month;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setMonth(String month) {
		this.month = month;
	}

}
