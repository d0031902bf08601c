/*
 * Serializable group entry with a numeric id and a name. GroupUpdateActivity compares groups by
 * this id and stores it as a string.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 人群：a person group of the company, the one that requests send as personGrpId.
 */
public class PersonGroupVo implements Serializable {

    private long personGrpId;
    private String personGrpName;

    public long getPersonGrpId() {
        return personGrpId;
    }

    public String getPersonGrpName() {
        return personGrpName;
    }
}
