/*
 * Holds an expiry value and a ticket string as a plain pair of fields with getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

public class ExamAuthVo {
	private long expire;
	private String ticket;

	public long getExpire() {
		return this.expire;
	}

	public String getTicket() {
		return this.ticket;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

}
