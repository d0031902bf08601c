/*
 * Describes one item in a course section: the owning section id and the referenced object's id,
 * name and int type.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseSectionItemVo {
    /**
     * Equals 1. objType is never compared with it inside this class.
     */
    public static final int COURSE_SECTION_ITEM_COURSE_TYPE = 1;

    private long sectionId;
    private long objId;
    private String objName;
    private int objType;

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

}
