/*
 * Describes a department node as a serializable bean that can contain other nodes. children and
 * navigationBar are both lists of DepartmentVo, kept alongside an id, name, fullName, path, type
 * and userTotal.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentVo implements Serializable {
    /**
     * children makes the class recursive, so a tree of any depth is built by nesting lists. A leaf
     * may have a null or an empty list, and code walking the tree must accept both.
     */
    private List<DepartmentVo> children;
    private String fullName;
    private long id;
    private String name;
    /**
     * navigationBar is a separate list of the same type and is not derived from children or path
     * by this class. Keeping them consistent is left to whoever sets them.
     */
    private List<DepartmentVo> navigationBar;
    private String path;
    private int type;
    private int userTotal;

    public List<DepartmentVo> getChildren() {
        return children;
    }

    public String getFullName() {
        return fullName;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DepartmentVo> getNavigationBar() {
        return navigationBar;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setChildren(List<DepartmentVo> children) {
        this.children = children;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNavigationBar(List<DepartmentVo> navigationBar) {
        this.navigationBar = navigationBar;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }
}
