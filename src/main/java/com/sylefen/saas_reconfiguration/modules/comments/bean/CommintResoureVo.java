/*
 * Wraps a CommintResoureResultVo in a response envelope with a success flag, numeric code,
 * message, size and error fields. Strings start empty and code starts at 0, but flag starts false
 * and result starts null, so a fresh envelope reads as unsuccessful with no payload.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

public class CommintResoureVo  implements Serializable{
	
	private static final long serialVersionUID = 1651635131561313L;

	private String  errorCode="";
	private  String  errorMsg="";
	private  String  errorDetail="";
	
	private  boolean  flag;
	/**
	 * Not preset like the string fields, so getResult returns null until setResult is called.
	 */
	private CommintResoureResultVo  result;
	/**
	 * size is kept as a string, not a number.
	 */
	private String  size="";
	private int code=0;
	private String  msg="";
	
	
	public int getCode() {
		return code;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorDetail() {
		return errorDetail;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getMsg() {
		return msg;
	}
	public CommintResoureResultVo getResult() {
		return result;
	}
	public String getSize() {
		return size;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setResult(CommintResoureResultVo result) {
		this.result = result;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
