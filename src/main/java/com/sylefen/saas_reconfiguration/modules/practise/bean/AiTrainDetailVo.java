/*
 * Serializable bean with the settings of one AI practice session: its id and name, the mode, a
 * background image, the name and position of the person shown, and the limits on recording time
 * and repeats. Values are stored exactly as given with no range checks, so a zero or negative
 * limit passes through unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;

/**
 * AI陪练详情: type 1 或 2 决定练习方式, audioTimeLimit 为每题录音秒数上限
 */
public class AiTrainDetailVo implements Serializable {

    private long id;
    private String name;
    private int type;
    private String backgroundUrl;
    private String personName;
    private String positionName;
    /**
     * No default is assigned, so this stays 0 until it is set.
     */
    private int audioTimeLimit;
    /**
     * retryCount and againCount are two separate counters, each stored as given; neither is
     * derived from the other here.
     */
    private int retryCount;
    private int againCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getAudioTimeLimit() {
        return audioTimeLimit;
    }

    public void setAudioTimeLimit(int audioTimeLimit) {
        this.audioTimeLimit = audioTimeLimit;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getAgainCount() {
        return againCount;
    }

    public void setAgainCount(int againCount) {
        this.againCount = againCount;
    }
}
