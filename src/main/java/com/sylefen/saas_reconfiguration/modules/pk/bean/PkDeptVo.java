/*
 * Carries a department's numeric id, its id path string and its name as they are received, with
 * plain accessors. Nothing here parses idPath or checks it against id, so the two can disagree.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p> 部门服务端传来的简化表Vo </p>
 *
 */
public class PkDeptVo {

    /**
     * 部门id
     */
    private long id;
    /**
     * 部门id串
     */
    private String idPath;
    /**
     * 部门名称
     */
    private String name;


    public long getId() {
        return id;
    }

    public String getIdPath() {
        return idPath;
    }

    public String getName() {
        return name;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public void setName(String name) {
        this.name = name;
    }

}
