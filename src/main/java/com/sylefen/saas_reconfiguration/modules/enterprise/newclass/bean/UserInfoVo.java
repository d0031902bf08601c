/*
 * Serializable value object carrying one user's profile: identity, organisation and department,
 * contact, employment, certification and level or integral data. Every member is a plain field
 * with a matching getter and setter, with no checks or derived values, so whatever a caller sets
 * is returned unchanged. Several facts are held twice in different forms (gender as a String
 * beside sex as an int, level beside levelName, integral counts beside their Str variants), and
 * nothing here keeps each pair consistent. Any caller that fills one form must fill the other
 * itself.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * <p>用户个人信息</p>
 */
public class UserInfoVo implements Serializable {

    /**
     * Fixed stream id; changing it makes objects serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7862975497271885175L;
	
	/**
	 * Kept beside the education String; the two are set separately and nothing here links the id
	 * to the text.
	 */
	private long educationId;
	private String avasterURL;
	private String orgName;
	/**
	 * Text form held alongside the int sex field; setGender and setSex each change only their own
	 * field.
	 */
	private String gender;
	/**
	 * Dates are kept as unparsed Strings, so no format or validity check happens here; the same
	 * applies to firstEmploymentDate and employmentDate.
	 */
	private String birthday;
	private String education;
	/**
	 * Numeric level; levelName is its text partner, and the two are only consistent if the caller
	 * sets both.
	 */
	private int level;
	/**
	 * Stored independently of integralAmountStr; setting one does not update the other.
	 */
	private int integralAmount;
	private String certifyPhoto;
	private String mobile;
	private String realName;
	private String jobNumber;
	private String email;
	private String certifyNumber;
	private String position;
	private String firstEmploymentDate;
	private String deptFullName;
	private String remark;
	private String levelName;
	private String employmentDate;
	private String deptName;
	/**
	 * A long here, while the User bean in the same package stores userId as a String, so moving
	 * values between them needs an explicit conversion.
	 */
	private long userId;
	private int sex;
	private String username;
	private String nickName;
	/**
	 * This String has no numeric partner in this class and is only stored and returned.
	 */
	private String integralValidStr;
	private String integralAmountStr;
	/**
	 * integralOfNextLevel and integralToNextLevel are separate ints with no computation between
	 * them; each must be set by the caller, and both stay 0 if never set.
	 */
	private int integralOfNextLevel;
	private String integralOfNextLevelStr;
	private int integralToNextLevel;

	
	public String getAvasterURL() {
		return avasterURL;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCertifyNumber() {
		return certifyNumber;
	}
	public String getCertifyPhoto() {
		return certifyPhoto;
	}
	public String getDeptFullName() {
		return deptFullName;
	}
	public String getDeptName() {
		return deptName;
	}
	public String getEducation() {
		return education;
	}
	public long getEducationId() {
		return educationId;
	}
	public String getEmail() {
		return email;
	}
	public String getEmploymentDate() {
		return employmentDate;
	}
	public String getFirstEmploymentDate() {
		return firstEmploymentDate;
	}
	public String getGender() {
		return gender;
	}
	public int getIntegralAmount() {
		return integralAmount;
	}
	public String getIntegralAmountStr() {
		return integralAmountStr;
	}
	public int getIntegralOfNextLevel() {
		return integralOfNextLevel;
	}
	public String getIntegralOfNextLevelStr() {
		return integralOfNextLevelStr;
	}
	public int getIntegralToNextLevel() {
		return integralToNextLevel;
	}
	public String getIntegralValidStr() {
		return integralValidStr;
	}
	public String getJobNumber() {
		return jobNumber;
	}
	public int getLevel() {
		return level;
	}
	public String getLevelName() {
		return levelName;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickName() {
		return nickName;
	}
	public String getOrgName() {
		return orgName;
	}
	public String getPosition() {
		return position;
	}
	public String getRealName() {
		return realName;
	}
	public String getRemark() {
		return remark;
	}
	public int getSex() {
		return sex;
	}
	public long getUserId() {
		return userId;
	}
	public String getUsername() {
		return username;
	}
	public void setAvasterURL(String avasterURL) {
		this.avasterURL = avasterURL;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCertifyNumber(String certifyNumber) {
		this.certifyNumber = certifyNumber;
	}
	public void setCertifyPhoto(String certifyPhoto) {
		this.certifyPhoto = certifyPhoto;
	}
	public void setDeptFullName(String deptFullName) {
		this.deptFullName = deptFullName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setEducationId(long educationId) {
		this.educationId = educationId;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEmploymentDate(String employmentDate) {
		this.employmentDate = employmentDate;
	}
	public void setFirstEmploymentDate(String firstEmploymentDate) {
		this.firstEmploymentDate = firstEmploymentDate;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setIntegralAmount(int integralAmount) {
		this.integralAmount = integralAmount;
	}
	public void setIntegralAmountStr(String integralAmountStr) {
		this.integralAmountStr = integralAmountStr;
	}
	public void setIntegralOfNextLevel(int integralOfNextLevel) {
		this.integralOfNextLevel = integralOfNextLevel;
	}
	public void setIntegralOfNextLevelStr(String integralOfNextLevelStr) {
		this.integralOfNextLevelStr = integralOfNextLevelStr;
	}
	public void setIntegralToNextLevel(int integralToNextLevel) {
		this.integralToNextLevel = integralToNextLevel;
	}
	public void setIntegralValidStr(String integralValidStr) {
		this.integralValidStr = integralValidStr;
	}
	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
