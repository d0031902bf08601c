/*
 * Serializable holder for a long submitId, an appsName string and an int submitState, each stored
 * and returned by plain accessors with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class members, and adding or
 * removing members changes it.
 */
public class AppsAnalysis implements Serializable {
    private long submitId;
    private String appsName;
    private int submitState;

    public int getSubmitState() {
        return submitState;
    }

    public void setSubmitState(int submitState) {
        this.submitState = submitState;
    }

    public long getSubmitId() {
        return submitId;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }

    public String getAppsName() {
        return appsName;
    }

    public void setAppsName(String appsName) {
        this.appsName = appsName;
    }

}
