/*
 * Holds one resource entry under a column: the resource's type, id, name, url and icon, together
 * with the viewer's finishing state and how they joined it. Every member is a plain field with a
 * getter and a setter. Nothing checks or derives a value, so the meaning of each int code rests on
 * whoever fills it in.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class BriveVioVo implements Serializable {

    /**
     * The CLASS_RES_TYPE constants use the same numbering as resType. They cover 1 to 7 and also
     * 10, 11 and 12, while 8 and 9 have no constant here.
     */
    public static final int	CLASS_RES_TYPE_COURSE = 1;// 课程
    public static final int	CLASS_RES_TYPE_FILE = 2;// 文件
    public static final int	CLASS_RES_TYPE_COURSE_PACKAGE = 3;// 课程包
    public static final int	CLASS_RES_TYPE_EXAM = 4;// 测试
    public static final int	CLASS_RES_TYPE_PRACTICE = 5;// 考试
    public static final int	CLASS_RES_TYPE_SURVEY = 6;// 问卷
    public static final int CLASS_RES_TYPE_VOTE = 7;// 投票
    public static final int CLASS_RES_TYPE_WORK = 10;// 作业
    public static final int CLASS_RES_TYPE_SURVEY_LINK = 11;
    public static final int CLASS_RES_TYPE_ZHINIAO_AI = 12;// 智鸟AI

    private long columnId;
    private String columnName;
    private long eventResId;
    /**
     * An int field starts at 0, so an instance whose finishState is never set reads as not
     * finished, not as -1 not opened.
     */
    private int finishState;// 完成状态:-1:未开启,1:已完成，\r\n 0:未完成，2:重做，3:无效',
    /**
     * joinWay starts at 0 when never set, a value outside the listed ways 1 to 3.
     */
    private int joinWay;// 参与途径 1 官方指派 2 培训学堂 3 前台报名
    /**
     * Starts at 0, so it reads as elective until set.
     */
    private int isCompulsory;// 是否必修 1 必修 0 选修
    /**
     * isAllowResit has no listed codes. Like the other flags, it is an int holding whatever the
     * setter was given.
     */
    private int isAllowResit;
    private int resType;//	是	Int	资源类型：1课程、2文件、3课程包、4测试、5考试、6问卷、7投票
    private long resId;//	资源id
    private String resName;//	是	String	资源名
    private String resUrl;//	是	String	资源url
    private String smallIcon;//	是	String	资源图标

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public long getEventResId() {
        return eventResId;
    }

    public int getFinishState() {
        return finishState;
    }

    public int getIsAllowResit() {
        return isAllowResit;
    }

    public int getIsCompulsory() {
        return isCompulsory;
    }

    public int getJoinWay() {
        return joinWay;
    }

    public long getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public int getResType() {
        return resType;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setEventResId(long eventResId) {
        this.eventResId = eventResId;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public void setIsAllowResit(int isAllowResit) {
        this.isAllowResit = isAllowResit;
    }

    public void setIsCompulsory(int isCompulsory) {
        this.isCompulsory = isCompulsory;
    }

    public void setJoinWay(int joinWay) {
        this.joinWay = joinWay;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

}
