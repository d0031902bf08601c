/*
 * Holds one node of a recursive selection tree: a department id, a list of checked user ids, a
 * list of ignored user ids, an int state, and a map of child nodes of this same class. A whole
 * tree is therefore reached from its root. Each member is a plain field with a getter and setter,
 * and nothing here checks the lists, the keys or the state.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.util.List;
import java.util.Map;

public class AppSelectedTreeVo {
    private long                      departmentId;
    private List<Long>                checkedUserIdList;
    private List<Long>                ignoredUserIdList;
    /**
     * Each child is a nested instance keyed by a Long. Nothing ties a key to that child's
     * departmentId, and the map stays null until set.
     */
    private Map<Long, AppSelectedTreeVo> childTree;

    private int state;

    public List<Long> getCheckedUserIdList() {
        return checkedUserIdList;
    }

    public Map<Long, AppSelectedTreeVo> getChildTree() {
        return childTree;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public List<Long> getIgnoredUserIdList() {
        return ignoredUserIdList;
    }

    public int getState() {
        return state;
    }

    public void setCheckedUserIdList(List<Long> checkedUserIdList) {
        this.checkedUserIdList = checkedUserIdList;
    }

    public void setChildTree(Map<Long, AppSelectedTreeVo> childTree) {
        this.childTree = childTree;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public void setIgnoredUserIdList(List<Long> ignoredUserIdList) {
        this.ignoredUserIdList = ignoredUserIdList;
    }

    public void setState(int state) {
        this.state = state;
    }
}
