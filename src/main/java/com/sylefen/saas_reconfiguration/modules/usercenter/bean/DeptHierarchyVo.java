/*
 * Read-only department entry: an id and a name, both strings, exposed through getters only.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * 排行榜筛选用的部门
 */
public class DeptHierarchyVo {

    private String deptId;
    private String deptName;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }
}
