/*
 * Bean parsed from the server's list of task states, with only getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

/**
 * One state of a supervised study task, as the server lists them: its name, the value that
 * filters the task list, and a count shown beside the name when isShowNumber is 1.
 */
public class TaskStateVo {

    private String name;
    private int value;
    /**
     * The count is kept as text rather than as a number.
     */
    private String number;
    /**
     * An int flag, not a boolean: 1 shows the count, and any other value, including the default 0,
     * hides it.
     */
    private int isShowNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getIsShowNumber() {
        return isShowNumber;
    }

    public void setIsShowNumber(int isShowNumber) {
        this.isShowNumber = isShowNumber;
    }
}
