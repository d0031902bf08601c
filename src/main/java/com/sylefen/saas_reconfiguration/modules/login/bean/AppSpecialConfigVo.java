/*
 * Gathers one enterprise site's special configuration into a single serializable object:
 * organisation info, registration and reading settings, score labels, image sets for the intro,
 * recommend, launch and login screens, theme, login and register methods, protocol links and the
 * login logo. It only stores values. Each setter keeps the reference it is given, and each getter
 * returns that same reference. So a list or map handed out can be changed by the caller, and the
 * change shows up here. Nested objects are the sibling types NewOrgInfoVo, AppThemeConfigVo,
 * AppLoginWayConfigVo and AppRegisterWayConfigVo.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 查询企业站点特殊配置出参
 */
public class AppSpecialConfigVo implements Serializable {
    /**
     * 屏幕尺寸
     */
    public static final String X1 = "960*640";
    /**
     * The sizes are plain strings of two numbers joined by an asterisk, so an equals check against
     * them is exact text: 1920x1080 written with a letter x does not equal X2, and nothing in this
     * class reads these constants.
     */
    public static final String X2 = "1920*1080";
    public static final String X3 = "2160*1080";
    public static final String X4 = "2436*1125";

    private String svcCode;
    private NewOrgInfoVo newOrgInfoVo;
    /**
     * An int, not a boolean; an object whose value was never set reads as 0, the same as an
     * explicit 0.
     */
    private int allowRegister;
    /**
     * Like allowRegister, this field and courseReadRate default to 0 when never set, and nothing
     * here checks their range.
     */
    private int courseReadTime;
    private int courseReadRate;
    private String appServiceTel;
    private String scoreDisplayName;
    private String scoreLevelFirstName;
    private String scoreLevelSecondName;
    /***站点引导页*/
    private Map<String, List<String>> introducePages;

    /***站点推荐页图片*/
    private Map<String, List<String>> recommendPages;
    /***启动页图片*/
    private Map<String, List<String>> launchPages;
    /***登录页背景图*/
    private Map<String, List<String>> loginBackGround;

    /**
     * Null until setOrgTheme is called, so readers of theme fields must allow for a missing theme.
     */
    private AppThemeConfigVo orgTheme;
    private boolean isStudySupervisionOn;
    private String checkVersion;
    /**
     * Lists are stored as given, with no copy, and null and empty lists are kept as distinct
     * states.
     */
    private List<AppLoginWayConfigVo> orgLoginWays;
    private List<AppRegisterWayConfigVo> orgRegisterWays;
    private boolean needToCheckCertImg;
    /**
     * A String, not a boolean, so any text can be stored; nothing in this class interprets it.
     */
    private String showProtocolFlag;
    /**
     * These two links are stored separately from AppUsingProtocolVo, and nothing here copies
     * values between the two types, so each must be filled on its own.
     */
    private String serviceUsageProtocolUrl;
    private String privacyProtocolUrl;

    private String topicalImageType;
    /**登录页logoUrl*/
    private String loginLogoUrl;

    public String getAppServiceTel() {
        return appServiceTel;
    }

    public int getAllowRegister() {
        return allowRegister;
    }

    public String getCheckVersion() {
        return checkVersion;
    }

    public int getCourseReadRate() {
        return courseReadRate;
    }

    public int getCourseReadTime() {
        return courseReadTime;
    }

    /**
     * Returns the live map: adding or removing a key through the result changes this object's
     * intro pages.
     */
    public Map<String, List<String>> getIntroducePages() {
        return introducePages;
    }

    public Map<String, List<String>> getLaunchPages() {
        return launchPages;
    }

    public Map<String, List<String>> getLoginBackGround() {
        return loginBackGround;
    }

    public String getLoginLogoUrl() {
        return loginLogoUrl;
    }

    public NewOrgInfoVo getNewOrgInfoVo() {
        return newOrgInfoVo;
    }

    public List<AppLoginWayConfigVo> getOrgLoginWays() {
        return orgLoginWays;
    }

    public List<AppRegisterWayConfigVo> getOrgRegisterWays() {
        return orgRegisterWays;
    }

    public AppThemeConfigVo getOrgTheme() {
        return orgTheme;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public Map<String, List<String>> getRecommendPages() {
        return recommendPages;
    }

    public String getScoreDisplayName() {
        return scoreDisplayName;
    }

    public String getScoreLevelFirstName() {
        return scoreLevelFirstName;
    }

    public String getScoreLevelSecondName() {
        return scoreLevelSecondName;
    }

    public String getServiceUsageProtocolUrl() {
        return serviceUsageProtocolUrl;
    }

    public String getShowProtocolFlag() {
        return showProtocolFlag;
    }

    public String getSvcCode() {
        return svcCode;
    }

    public String getTopicalImageType() {
        return topicalImageType;
    }


    public boolean isNeedToCheckCertImg() {
        return needToCheckCertImg;
    }

    /**
     * Returns the field directly; false when the setter was never called, since the field is a
     * primitive boolean.
     */
    public boolean isStudySupervisionOn() {
        return isStudySupervisionOn;
    }

    public void setAllowRegister(int allowRegister) {
        this.allowRegister = allowRegister;
    }

    public void setAppServiceTel(String appServiceTel) {
        this.appServiceTel = appServiceTel;
    }

    public void setCheckVersion(String checkVersion) {
        this.checkVersion = checkVersion;
    }

    public void setCourseReadRate(int courseReadRate) {
        this.courseReadRate = courseReadRate;
    }

    public void setCourseReadTime(int courseReadTime) {
        this.courseReadTime = courseReadTime;
    }

    public void setIntroducePages(Map<String, List<String>> introducePages) {
        this.introducePages = introducePages;
    }

    public void setLaunchPages(Map<String, List<String>> launchPages) {
        this.launchPages = launchPages;
    }

    public void setLoginBackGround(Map<String, List<String>> loginBackGround) {
        this.loginBackGround = loginBackGround;
    }

    public void setLoginLogoUrl(String loginLogoUrl) {
        this.loginLogoUrl = loginLogoUrl;
    }

    public void setNeedToCheckCertImg(boolean needToCheckCertImg) {
        this.needToCheckCertImg = needToCheckCertImg;
    }

    public void setNewOrgInfoVo(NewOrgInfoVo newOrgInfoVo) {
        this.newOrgInfoVo = newOrgInfoVo;
    }

    public void setOrgLoginWays(List<AppLoginWayConfigVo> orgLoginWays) {
        this.orgLoginWays = orgLoginWays;
    }

    public void setOrgRegisterWays(List<AppRegisterWayConfigVo> orgRegisterWays) {
        this.orgRegisterWays = orgRegisterWays;
    }

    public void setOrgTheme(AppThemeConfigVo orgTheme) {
        this.orgTheme = orgTheme;
    }

    public void setPrivacyProtocolUrl(String privacyProtocolUrl) {
        this.privacyProtocolUrl = privacyProtocolUrl;
    }

    public void setRecommendPages(Map<String, List<String>> recommendPages) {
        this.recommendPages = recommendPages;
    }

    public void setScoreDisplayName(String scoreDisplayName) {
        this.scoreDisplayName = scoreDisplayName;
    }

    public void setScoreLevelFirstName(String scoreLevelFirstName) {
        this.scoreLevelFirstName = scoreLevelFirstName;
    }

    public void setScoreLevelSecondName(String scoreLevelSecondName) {
        this.scoreLevelSecondName = scoreLevelSecondName;
    }

    public void setServiceUsageProtocolUrl(String serviceUsageProtocolUrl) {
        this.serviceUsageProtocolUrl = serviceUsageProtocolUrl;
    }

    public void setShowProtocolFlag(String showProtocolFlag) {
        this.showProtocolFlag = showProtocolFlag;
    }

    /**
     * Assigns without this. because the parameter name differs from the field
     * isStudySupervisionOn; renaming the parameter to the field's name would shadow it and turn
     * this line into a self-assignment that changes nothing.
     */
    public void setStudySupervisionOn(boolean studySupervisionOn) {
        isStudySupervisionOn = studySupervisionOn;
    }

    public void setSvcCode(String svcCode) {
        this.svcCode = svcCode;
    }

    public void setTopicalImageType(String topicalImageType) {
        this.topicalImageType = topicalImageType;
    }
}
