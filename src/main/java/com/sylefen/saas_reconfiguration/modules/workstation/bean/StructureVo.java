/*
 * Groups a name, an int searchMax and a list of DepartmentVo trees. It does not implement
 * Serializable itself, though the DepartmentVo elements it holds do.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.util.List;

public class StructureVo {
    private String name;
    /**
     * searchMax is a plain int with no bound enforced here, and it is 0 by default.
     */
    private int searchMax;
    private List<DepartmentVo> structureInfoVos;

    public String getName() {
        return name;
    }

    public int getSearchMax() {
        return searchMax;
    }

    public List<DepartmentVo> getStructureInfoVos() {
        return structureInfoVos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearchMax(int searchMax) {
        this.searchMax = searchMax;
    }

    public void setStructureInfoVos(List<DepartmentVo> structureInfoVos) {
        this.structureInfoVos = structureInfoVos;
    }
}
