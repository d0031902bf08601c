/*
 * Plain two-field holder that pairs an image string with an entrance string. Both stay null until
 * their setters run, and nothing here checks their content.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

/**
 * 我的年报
 */
public class AnnualReportVo {

    private String image;

    private String entrance;

    public String getEntrance() {
        return entrance;
    }

    public String getImage() {
        return image;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
