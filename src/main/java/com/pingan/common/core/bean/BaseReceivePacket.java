/*
 * Carries one server response: the request url, returned code, result string, optional
 * single-level JSON object, error message and current page, plus an exception type that decides
 * success. Fields are filled by setters and read by getters; only isSuccess derives a value.
 */
package com.pingan.common.core.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseReceivePacket implements Serializable {

	/**
	 * Holds the simple name of the runtime subclass, since getClass is evaluated per instance.
	 */
	public final String TAG = this.getClass().getSimpleName();
	/**
	 * 账号未注册
	 */
	public static final String ACCOUT_NOT_REGISTER = "2";
	/**
	 * Starts at 8, so a packet counts as failed until a caller sets it to 0.
	 */
	private int exceptionType = 8;// 协议异常类型
	private String code;// 服务器为请求返回的和code
	private String result;// 服务器请求的结果返回值
	private int ReceivePacketType;// 请求的返回结果时那个接口
	private JSONObject object;// 如果结果时三明治只有一层结构，该结果放在object里面
	private String message;// 返回的错误信息
	private String url;// 访问的服务器的url
	private int currentPage;// 分页的当前页面
	private String callback;

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getReceivePacketType() {
		return ReceivePacketType;
	}

	public void setReceivePacketType(int receivePacketType) {
		ReceivePacketType = receivePacketType;
	}

	public JSONObject getObject() {
		return object;
	}

	public void setObject(JSONObject object) {
		this.object = object;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setExceptionType(int exceptionType) {
		this.exceptionType = exceptionType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getExceptionType() {
		return exceptionType;
	}

	/**
	 * Success means exactly exceptionType 0; the code string is not consulted, so a packet still
	 * holding the default 8 reports failure.
	 */
	public boolean isSuccess() {
		return exceptionType == 0;
	}

}
