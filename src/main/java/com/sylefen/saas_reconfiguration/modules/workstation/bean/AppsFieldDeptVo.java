/*
 * A Serializable holder for a department: its numeric id, its short name and its full name.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * The department chosen in a department field.
 */
public class AppsFieldDeptVo implements Serializable {
    /**
     * A long, so it defaults to 0 when never set.
     */
    private long id;
    private String name;
    private String fullName;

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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
