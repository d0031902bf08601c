/*
 * Describes one question as a serializable bean. It holds the question's content and stem, its
 * type, scoring, ordering and selection limits, and the submitted result with the user's score. It
 * also holds a list of ExamQuestionOptionVo answer options and a list of child ExamQuestionVo, so
 * a question can form a tree of sub-questions. ids mix types: id and suitId are longs, while
 * parentId, orgId and capabilityId are Strings. Nothing is validated on set, and each list is
 * stored by reference.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionVo implements Serializable {
	/**
	 * 音频时长
	 */
	private String audioTime;
	/**
	 * 能力
	 */
	private String capabilityId;
	/**
	 * 题目编码
	 */
	private String code;
	/**
	 * 内容
	 */
	private String content;

	/**
	 * 描述图片
	 */
	private List<String> descImages;

	/**
	 * 描述
	 */
	private String description;
	/**
	 * 提交答案状态
	 */
	private int eqrState;
	/**
	 * 试题选项
	 */
	private List<ExamQuestionOptionVo> examQuestionOptionVos;
	/**
	 * 试题结果Id
	 */
	private String examQuestionResultId;
	/**
	 * 子试题
	 */
	private List<ExamQuestionVo> examQuestionVos;
	/**
	 * Primitive long, so an unset question reads 0; child questions hold their parent's id as the
	 * String parentId, so linking the two needs a conversion.
	 */
	private long id;
	/**
	 * 是否排序
	 */
	private int inOrder;
	/**
	 * 限制选择题答案是否选择完毕提交
	 */
	private int limitSelect;
	/**
	 * 限制选择题答案提交数量
	 */
	private int limitSelectCount;
	/**
	 * Stored as a primitive long.
	 */
	private long modTime;
	/**
	 * modUser
	 */
	private String modUser;
	/**
	 * 试题名称
	 */
	private String name;
	/**
	 * 题目顺序
	 */
	private String orderSeq;
	/**
	 * 组织ID
	 */
	private String orgId;
	/**
	 * String form of a parent question's id, compared with the long id of another question only
	 * after conversion; null when unset.
	 */
	private String parentId;
	/**
	 * 题目类型
	 */
	private String quesType;
	/**
	 * 题干内容
	 */
	private String questionStemContent;
	/**
	 * Paired with questionStemContent and questionStemId; the three are set independently.
	 */
	private String questionStemFileUrl;
	/**
	 * Primitive long, reading 0 when unset.
	 */
	private long questionStemId;
	/**
	 * 题目类型id
	 */
	private int questionTypeId;
	/**
	 * 参考
	 */
	private String refrence;
	/**
	 * 是否正确
	 */
	private String result;
	/**
	 * 分数
	 */
	private int score;
	/**
	 * 状态
	 */
	private String state;
	/**
	 * 题目集Id
	 */
	private long suitId;
	/**
	 * 地址
	 */
	private String url;
	/**
	 * 用户得分
	 */
	private int userScore;

	public String getAudioTime() {
		return this.audioTime;
	}

	public String getCapabilityId() {
		// A String here, while ExamQuestionSuitVo keeps capabilityId as a long.
		return this.capabilityId;
	}

	public String getCode() {
		return this.code;
	}


	public String getContent() {
		return this.content;
	}

	public List<String> getDescImages() {
		return descImages;
	}

	public String getDescription() {
		return this.description;
	}

	public int getEqrState() {
		return this.eqrState;
	}

	public List<ExamQuestionOptionVo> getExamQuestionOptionVos() {
		// Stored by reference and may be null; each option carries its own correctness flag, read
		// through ExamQuestionOptionVo.isCorrectAnswer.
		return this.examQuestionOptionVos;
	}

	public String getExamQuestionResultId() {
		return this.examQuestionResultId;
	}

	public List<ExamQuestionVo> getExamQuestionVos() {
		// Child questions of the same type, so code walking this list may need to recurse. A
		// question with no children may return null rather than an empty list.
		return examQuestionVos;
	}

	public long getId() {
		return this.id;
	}

	public int getInOrder() {
		return this.inOrder;
	}

	public int getLimitSelect() {
		return limitSelect;
	}

	public int getLimitSelectCount() {
		// limitSelect and limitSelectCount are stored values only; no check against the size of
		// examQuestionOptionVos happens here.
		return limitSelectCount;
	}

	public long getModTime() {
		return this.modTime;
	}

	public String getModUser() {
		return this.modUser;
	}

	public String getName() {
		return this.name;
	}

	public String getOrderSeq() {
		return this.orderSeq;
	}

	public String getOrgId() {
		// A String here, while ExamQuestionSuitVo stores orgId as a long.
		return this.orgId;
	}

	public String getParentId() {
		return this.parentId;
	}

	public String getQuesType() {
		return this.quesType;
	}

	public String getQuestionStemContent() {
		return this.questionStemContent;
	}

	public String getQuestionStemFileUrl() {
		return this.questionStemFileUrl;
	}

	public long getQuestionStemId() {
		return this.questionStemId;
	}

	public int getQuestionTypeId() {
		return this.questionTypeId;
	}

	public String getRefrence() {
		return this.refrence;
	}

	public String getResult() {
		// result is a String, while scores on this class are ints.
		return this.result;
	}

	public int getScore() {
		// score and userScore are separate ints; userScore is not derived from score or result
		// here.
		return this.score;
	}

	public String getState() {
		return this.state;
	}

	public long getSuitId() {
		// A long, the same type as ExamQuestionSuitVo.id.
		return this.suitId;
	}

	public String getUrl() {
		return this.url;
	}

	public int getUserScore() {
		return this.userScore;
	}

	public void setAudioTime(String audioTime) {
		this.audioTime = audioTime;
	}

	public void setCapabilityId(String capabilityId) {
		this.capabilityId = capabilityId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescImages(List<String> descImages) {
		this.descImages = descImages;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEqrState(int eqrState) {
		this.eqrState = eqrState;
	}

	public void setExamQuestionOptionVos(List<ExamQuestionOptionVo> examQuestionOptionVos) {
		this.examQuestionOptionVos = examQuestionOptionVos;
	}

	public void setExamQuestionResultId(String examQuestionResultId) {
		this.examQuestionResultId = examQuestionResultId;
	}

	public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
		this.examQuestionVos = examQuestionVos;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInOrder(int inOrder) {
		this.inOrder = inOrder;
	}

	public void setLimitSelect(int limitSelect) {
		this.limitSelect = limitSelect;
	}

	public void setLimitSelectCount(int limitSelectCount) {
		this.limitSelectCount = limitSelectCount;
	}

	public void setModTime(long modTime) {
		this.modTime = modTime;
	}

	public void setModUser(String modUser) {
		this.modUser = modUser;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setQuesType(String quesType) {
		this.quesType = quesType;
	}

	public void setQuestionStemContent(String questionStemContent) {
		this.questionStemContent = questionStemContent;
	}

	public void setQuestionStemFileUrl(String questionStemFileUrl) {
		this.questionStemFileUrl = questionStemFileUrl;
	}

	public void setQuestionStemId(long questionStemId) {
		this.questionStemId = questionStemId;
	}

	public void setQuestionTypeId(int questionTypeId) {
		this.questionTypeId = questionTypeId;
	}

	public void setRefrence(String refrence) {
		this.refrence = refrence;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSuitId(long suitId) {
		this.suitId = suitId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserScore(int userScore) {
		this.userScore = userScore;
	}
}
