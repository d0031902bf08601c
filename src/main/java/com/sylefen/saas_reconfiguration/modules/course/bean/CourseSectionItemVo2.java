/*
 * Serializable form of a section item. Beyond the section and object ids, name and type, it adds
 * section and object uuid strings, the section name and a total item count.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.io.Serializable;

public class CourseSectionItemVo2 implements Serializable {
    /**
     * Same value as CourseSectionItemVo's constant, so type checks agree across the two classes.
     */
    public static final int COURSE_SECTION_ITEM_COURSE_TYPE = 1;

    private long sectionId;
    private String sectionUuid;
    private long objId;
    private String objUuid;
    private String objName;
    private String sectionName;
    private int objType;
    /**
     * Stored per item; no code here checks it against the number of items.
     */
    private int totalItem;  //总节点

    public long getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public int getObjType() {
        return objType;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionUuid() {
        return sectionUuid;
    }

    public void setSectionUuid(String sectionUuid) {
        this.sectionUuid = sectionUuid;
    }

    public String getObjUuid() {
        return objUuid;
    }

    public void setObjUuid(String objUuid) {
        this.objUuid = objUuid;
    }
}
