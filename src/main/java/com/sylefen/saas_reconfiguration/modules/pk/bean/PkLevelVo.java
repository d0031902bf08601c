/*
 * Describes one PK level: its id, numeric level, text, name, icon, the star count that fills it
 * and the award granted for it, plus a shared constant for the highest level.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> PK 等级Vo </p>
 *
 */
public class PkLevelVo {

    /**
     * Public upper bound for lvNo; nothing in this class enforces it, so setLvNo accepts any int.
     */
    public static final int MAX = 6;//等级的最大值
    /**
     * 等级id
     **/
    private long id;

    /**
     * 等级数值
     **/
    private int lvNo;

    /**
     * 等级文字描述
     **/
    private String lvStr;

    /**
     * 等级名称
     **/
    private String name;

    /**
     * 等级图标
     **/
    private String icon;

    /**
     * 满星数量
     **/
    private int star;


    /**
     * 等级赠送奖励
     **/
    private PkAwardVo awardInfo;


    public PkAwardVo getAwardInfo() {
        return awardInfo;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public int getLvNo() {
        return lvNo;
    }

    public String getLvStr() {
        return lvStr;
    }

    public String getName() {
        return name;
    }

    public int getStar() {
        return star;
    }

    /**
     * Stores the given award reference itself, so later changes to that PkAwardVo show through
     * this level.
     */
    public void setAwardInfo(PkAwardVo awardInfo) {
        this.awardInfo = awardInfo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLvNo(int lvNo) {
        this.lvNo = lvNo;
    }

    public void setLvStr(String lvStr) {
        this.lvStr = lvStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
