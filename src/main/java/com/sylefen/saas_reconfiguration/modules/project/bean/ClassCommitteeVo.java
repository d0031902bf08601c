/*
 * Serializable bean for one committee role, holding its code, name and description and the list of
 * members in it. It has only accessors and no checks.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A class committee role and the members who hold it.
 */
public class ClassCommitteeVo implements Serializable {

    private String code;
    private String name;
    private String description;
    /**
     * Stored by reference without copying and null until set, so code that iterates it must handle
     * null as well as an empty list.
     */
    private List<ClassCommitteeUserVo> userList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ClassCommitteeUserVo> getUserList() {
        return userList;
    }

    public void setUserList(List<ClassCommitteeUserVo> userList) {
        this.userList = userList;
    }
}
