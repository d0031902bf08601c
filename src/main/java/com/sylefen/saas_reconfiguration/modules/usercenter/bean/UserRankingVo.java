/*
 * Holds one user's entry on a ranking: the ranking's id and name, a rank number and a ranking
 * count, identity and avatar fields, a score kept as text, and a level. The accessors only store
 * and return fields; nothing here computes a rank or checks that rankNo lies within rankingCount.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 排行榜实体
 */
public class UserRankingVo implements Serializable {
	
	/**
	 * The fixed serialVersionUID keeps serialized entries loadable after fields are added or
	 * removed; changing it breaks loading of earlier data.
	 */
	private static final long serialVersionUID = 8588888150154167821L;
	
	private String rankingId;
	
	private String rankingName;
	
	/**
	 * rankNo and rankingCount are unchecked ints; an unset rank reads as 0, the same as a stored
	 * 0.
	 */
	private int rankNo;
	
	private int rankingCount;
	
	private long userId;
	
	private String nickName;
	
	private String realName;
	
	private int sex;
	
	private String avatarURL;
	
	/**
	 * 积分
	 */
	private String totalScore;
	
	/**
	 * 等级
	 */
	private int level;

	public String getAvatarURL() {
		return avatarURL;
	}

	public int getLevel() {
		return level;
	}

	public String getNickName() {
		return nickName;
	}

	public int getRankNo() {
		return rankNo;
	}

	public int getRankingCount() {
		return rankingCount;
	}

	public String getRankingId() {
		return rankingId;
	}

	public String getRankingName() {
		return rankingName;
	}

	public String getRealName() {
		return realName;
	}

	public int getSex() {
		return sex;
	}

	/**
	 * totalScore is a String, so entries sorted by this value are ordered as text; for example,
	 * "9" sorts after "10" unless callers parse it first.
	 */
	public String getTotalScore() {
		return totalScore;
	}

	public long getUserId() {
		return userId;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRankNo(int rankNo) {
		this.rankNo = rankNo;
	}

	public void setRankingCount(int rankingCount) {
		this.rankingCount = rankingCount;
	}

	public void setRankingId(String rankingId) {
		this.rankingId = rankingId;
	}

	public void setRankingName(String rankingName) {
		this.rankingName = rankingName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	/**
	 * The id setter accepts any long, including 0 or a negative value.
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	
}
