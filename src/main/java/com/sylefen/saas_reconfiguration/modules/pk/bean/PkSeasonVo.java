/*
 * Describes one PK season: id, titles, description, start and end times, type, its list of levels,
 * the music and rule URLs, and the daily points limit and reward. All values are stored as given.
 * The class checks no time order, no type code and no contents of the level list.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * <p> 赛季Vo </p>
 *
 */

public class PkSeasonVo {

    /**
     * 赛季id
     **/
    private long id;

    /**
     * 赛季标题
     **/
    private String title;

    /**
     * 赛季子标题
     **/
    private String subTitle;

    /**
     * 描述 用;号分隔每段描述：会在赛季结束页面展示
     **/
    private String description;

    /**
     * 赛季开始时间
     **/
    private long startTime;

    /**
     * 赛季结束时间
     **/
    private long endTime;

    /**
     * 赛季类型 1: 常驻赛季 2: 普通赛季 3: 活动赛季（使用description)
     **/
    private int type;

    /**
     * 等级Vo列表
     **/
    private List<PkLevelVo> lvList;

    /**
     * 音乐地址
     **/
    private String bgmUrl;

    /**
     * 规则页地址
     **/
    private String ruleUrl;


    /**
     * 每日获得积分上限
     **/
    private int dailyLimit;//上限

    /**
     * 每日获得积分完成任务获得的积分
     **/
    private int rewards;//完成后获得的积分

    public String getBgmUrl() {
        return bgmUrl;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    /**
     * description holds several segments joined by semicolons; for example, splitting "a;b" on ';'
     * gives two segments. Nothing here trims or validates them.
     */
    public String getDescription() {
        return description;
    }

    /**
     * startTime and endTime are raw longs whose unit is not fixed here, so comparing them with a
     * clock needs the unit the producer used.
     */
    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public List<PkLevelVo> getLvList() {
        return lvList;
    }

    public int getRewards() {
        return rewards;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Type codes 1, 2 and 3 are listed on the field; other ints are stored without error.
     */
    public int getType() {
        return type;
    }

    public void setBgmUrl(String bgmUrl) {
        this.bgmUrl = bgmUrl;
    }

    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The level list is kept by reference; its entries' lvNo values are neither sorted nor checked
     * against PkLevelVo.MAX.
     */
    public void setLvList(List<PkLevelVo> lvList) {
        this.lvList = lvList;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
