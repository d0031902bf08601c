/*
 * Holds one material's id, name, description and image, a coin number kept both as an int and as a
 * String, and exchange and total counts. Unlike most beans in this package it is not Serializable.
 * The fields are independent, so coinNumStr is not rebuilt when coinNum changes.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

public class ClassMaterialVo {

    private int coinNum;
    private String coinNumStr;
    private String description;
    private int exchangeNum;
    private String imgURL;
    private long materialId;
    private String name;
    /**
     * No check ties exchangeNum to totalNum, so exchangeNum may exceed totalNum if set that way.
     * Both start at 0.
     */
    private int totalNum;

    public int getCoinNum() {
        return coinNum;
    }

    public String getCoinNumStr() {
        return coinNumStr;
    }

    public String getDescription() {
        return description;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public String getImgURL() {
        return imgURL;
    }

    public long getMaterialId() {
        return materialId;
    }

    public String getName() {
        return name;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setCoinNumStr(String coinNumStr) {
        this.coinNumStr = coinNumStr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
