/*
 * Holds one medal's name, image and whether the user has acquired it, as a plain holder with no
 * logic.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * A medal of a class; acquisition is 1 once the user has it.
 */
public class MedalVo implements Serializable {

    private String name;
    private String imageUrl;
    /**
     * Acquisition is an int flag rather than a boolean, and a new object starts at 0 until it is
     * set.
     */
    private int acquisition;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAcquisition() {
        return acquisition;
    }

    public void setAcquisition(int acquisition) {
        this.acquisition = acquisition;
    }
}
