/*
 * Serializable bean, so a record can be put into an Intent or Bundle; it holds just the sign-in
 * title and the time.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * One attendance record of the user in a class: the sign-in title and when it was signed.
 */
public class AttenHistoryVo implements Serializable {

    private String title;
    /**
     * Sign time kept as a raw long and not formatted here.
     */
    private long signTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }
}
