/*
 * Serializable summary for one recommended course: an id, an icon string, a title and a short
 * description. All of them are set and read through plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class RecommendCourseVo implements Serializable {

    private static final long serialVersionUID = 5346133793454222683L;
    /**
     * Stays 0 when unset. Strings stay null, so display code should handle missing icon, title or
     * description.
     */
    private long courseId;// 知识id
    private String smallIcon;// 课程图片
    private String title;// 课程标题
    private String minDescription;//课程简述

    public long getCourseId() {
        return courseId;
    }

    public String getMinDescription() {
        return minDescription;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setMinDescription(String minDescription) {
        this.minDescription = minDescription;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
