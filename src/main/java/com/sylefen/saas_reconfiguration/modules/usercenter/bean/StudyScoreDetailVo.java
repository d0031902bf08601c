/*
 * One points change with its time, source, direction and value, as a plain bean.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

public class StudyScoreDetailVo {

    private long date; //	数据变动时间
    /**
     * The value is text and the sign lives here, so a total needs both; other handleType values
     * are stored without check.
     */
    private int handleType;	//	-1为失分，1为得分
    private String source;	//	数据来源
    private String value; //分值

	public long getDate() {
		return date;
	}

	public int getHandleType() {
		return handleType;
	}

	public String getSource() {
		return source;
	}

	public String getValue() {
		return value;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setHandleType(int handleType) {
		this.handleType = handleType;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
