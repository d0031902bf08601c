/*
 * Holds one teaching record: a class id and name, an icon, start and end times, scene fields, a
 * state and a nested list of ClassCourseDefineVo entries. It has only fields with plain getters
 * and setters, and no other code shown here creates or reads it. ClassCourseDefineVo has no
 * import, so it must be in this same bean package. Unlike TeacherVo, this class does not implement
 * Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

import java.util.List;

public class TeachingRecordVo {

    private long classId;
    private String className;
    private long endTime;
    private int scene;
    private String sceneDate;
    private String smallIcon;
    private long startTime;
    private int state;
    /**
     * Null until set; getDefines returns this same list object, so changes made through it change
     * the record.
     */
    private List<ClassCourseDefineVo> defines;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<ClassCourseDefineVo> getDefines() {
        return defines;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getScene() {
        return scene;
    }

    public String getSceneDate() {
        return sceneDate;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDefines(List<ClassCourseDefineVo> defines) {
        this.defines = defines;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSceneDate(String sceneDate) {
        this.sceneDate = sceneDate;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }
}
