/*
 * Serializable id and name pair with getters only, so Java code holding one cannot change its
 * values.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * A category of a circle's encyclopedia, as the category picker lists it.
 */
public class DiscussClassMiniVo implements Serializable {

    private long classId;
    private String name;

    public long getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }
}
