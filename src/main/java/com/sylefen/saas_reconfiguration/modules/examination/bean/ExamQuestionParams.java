/*
 * Carries a submission: a list of per-question submit beans plus an optional string-to-string map
 * of extra data.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamQuestionParams {
	/**
	 * 试题数据
	 */
	private List<ExamSubmitBean> examQuestionParams;
	/**
	 * 额外数据
	 */
	private Map<String, String> extra;

	/**
	 * 获取试题数据
	 * 
	 * @return
	 */
	public List<ExamSubmitBean> getExamQuestionParams() {
		return this.examQuestionParams;
	}

	/**
	 * 获取额外数据
	 * 
	 * @return
	 */
	public Map<String, String> getExtra() {
		return this.extra;
	}

	/**
	 * 添加额外数据
	 * 
	 * @param key
	 * @param value
	 */
	public void put(String key, String value) {
		// The extra map is created lazily, so getExtra returns null until put or setExtra has been
		// called. After setExtra, put writes into the map that was passed in, because the
		// reference is kept rather than copied. Putting an existing key replaces its value.
		if (this.extra == null) {
			this.extra = new HashMap<String, String>();
		}
		this.extra.put(key, value);
	}

	/**
	 * 设置试题数据
	 * 
	 * @param examQuestionParams
	 */
	public void setExamQuestionParams(List<ExamSubmitBean> examQuestionParams) {
		this.examQuestionParams = examQuestionParams;
	}

	/**
	 * 设置额外数据
	 * 
	 * @param extra
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
