/*
 * Body for creating a vote: title, one image link, end time, option texts, the vote mode and how
 * many options a voter may pick.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

//关于投票主题提交的VO
public class DiscussVoteSubjectPVo implements Serializable{
	/**
	 * Fixed serialization version id; changing it breaks deserializing instances written earlier.
	 */
	private static final long serialVersionUID = 463288657719222334L;
	// 单选
	public static final int VOTE_TYPE_SINGLE = 1;
	// 多选
	public static final int VOTE_TYPE_MULTI = 2;

	/**
	 * Defaults to 0, which matches neither VOTE_TYPE_SINGLE nor VOTE_TYPE_MULTI, so an unset body
	 * names no mode.
	 */
	private int    voteType;  //投票方式：1-单选，2-多选
	/**
	 * Not checked here against the size of voteItems or against the vote mode.
	 */
	private int    voteNum; //选择对象数
	private String title; //问题标题
    private String imgURL;//图片路径
    private long   endTime; // MS
    private List<String> voteItems; //投票选项
	

	
	public long getEndTime() {
		return endTime;
	}

	public String getImgURL() {
		return imgURL;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getVoteItems() {
		return voteItems;
	}

	public int getVoteNum() {
		return voteNum;
	}

	public int getVoteType() {
		return voteType;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVoteItems(List<String> voteItems) {
		this.voteItems = voteItems;
	}

	public void setVoteNum(int voteNum) {
		this.voteNum = voteNum;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}
	
}
