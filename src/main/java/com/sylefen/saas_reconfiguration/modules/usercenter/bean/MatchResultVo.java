/*
 * Describes the outcome of an assessment with a code, a short and a detailed description, and two
 * state flags, as a plain bean with no logic.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * Description: 测评结果
 */
public class MatchResultVo {

    private String code;	//	测评结果code
    private String description;	//	测评结果描述
    private String detailDescription;	//	详细描述
    /**
     * isClosed and isPositive are reached through isClosed/setClosed and isPositive/setPositive,
     * so under JavaBeans naming the properties are closed and positive.
     */
    private boolean isClosed;	//	测评是否关闭
    private boolean isPositive;	//	测评是否正常进行

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public boolean isClosed() {
		return isClosed;
	}

	public boolean isPositive() {
		return isPositive;
	}

	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetailDescription(String detailDescription) {
		this.detailDescription = detailDescription;
	}

	public void setPositive(boolean isPositive) {
		this.isPositive = isPositive;
	}
}
