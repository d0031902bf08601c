/*
 * Serializable bean for one task of a class group: a long taskId with a name and description, set
 * and read through plain accessors without checks; taskId stays 0 until set.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * A task of a class group.
 */
public class ClassGroupTaskVo implements Serializable {

    private long taskId;
    private String name;
    private String description;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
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
}
