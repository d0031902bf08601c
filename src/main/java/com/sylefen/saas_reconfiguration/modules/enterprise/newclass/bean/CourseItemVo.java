/*
 * Serializable bean carrying only the two flags that a class course row needs.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * A course of a class's course group; isCompulsory is "Y" for a compulsory one, state 2 once finished.
 */
public class CourseItemVo implements Serializable {

    /**
     * Kept as text; only "Y" marks a course compulsory, so null or any other value means not
     * compulsory.
     */
    private String isCompulsory;
    /**
     * Any state other than 2 means not yet finished.
     */
    private int state;

    public String getIsCompulsory() {
        return isCompulsory;
    }

    public void setIsCompulsory(String isCompulsory) {
        this.isCompulsory = isCompulsory;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
