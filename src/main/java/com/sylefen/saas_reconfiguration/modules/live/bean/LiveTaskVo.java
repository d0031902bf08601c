/*
 * Describes one task tied to a live session and a resource object. Int flags say whether it must
 * be done before, during or after the live, and an int holds its finish state. These are plain 0/1
 * ints with no boolean helpers, so callers compare them directly. Unset values read 0, which means
 * not required and unfinished.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

public class LiveTaskVo {
    //直播前完成：0无关，1必须
    private int beforeFlag;
    //直播中完成：0无关，1必须
    private int betweenFlag;
    //直播后完成：0无关，1必须
    private int afterFlag;
    //任务标识（分享，资料下载，资料查看）
    private long liveTaskId;
    //直播id
    private long liveId;
    //资源id
    private long objId;
    //资源名称
    private String objName;
    //资源类型
    private int objType;
    //学习状态：0未完成，1已完成
    private int finishState;

    public int getBeforeFlag() {
        return beforeFlag;
    }

    public void setBeforeFlag(int beforeFlag) {
        this.beforeFlag = beforeFlag;
    }

    public int getBetweenFlag() {
        return betweenFlag;
    }

    public void setBetweenFlag(int betweenFlag) {
        this.betweenFlag = betweenFlag;
    }

    public int getAfterFlag() {
        return afterFlag;
    }

    public void setAfterFlag(int afterFlag) {
        this.afterFlag = afterFlag;
    }

    public long getLiveTaskId() {
        return liveTaskId;
    }

    public void setLiveTaskId(long liveTaskId) {
        this.liveTaskId = liveTaskId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    /**
     * Raw int; no type constants are defined in this class.
     */
    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getFinishState() {
        return finishState;
    }

    /**
     * Accepts any int; nothing keeps it to 0 or 1.
     */
    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }
}
