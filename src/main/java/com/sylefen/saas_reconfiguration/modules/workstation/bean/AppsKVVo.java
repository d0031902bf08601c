/*
 * A Serializable pair of strings; both key and value may be null, since the setters store whatever
 * they are given.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * One line of a submission's summary: a field title and its value.
 */
public class AppsKVVo implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
