/*
 * Serializable red-point record stored by LiteOrm in table red_point_vo, keyed by an app-assigned
 * uuid. It carries the raw extras JSON plus typed fields parsed from it, and ties each record to
 * the current user. initExtrasData should run once, after uuid and extras are set: it appends "_"
 * and the user id to uuid, sets messageUse to true and parses extras. location and expireTime are
 * never read from extras and must be set separately.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import app.prefs.UserPrefs;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description: 红点消息数据实体
 */
@Table("red_point_vo")
public class RedPointVo implements Serializable {

    /**
     * After initExtrasData the key includes the user id. Message "m1" for user "7" becomes "m1_7",
     * so two users receiving the same message produce two rows.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String uuid;

    private int reportFlag;
    private int contentType;

    private String extras;
    /**
     * Set to true by initExtrasData on every path, including a parse failure.
     */
    private boolean messageUse;
    private String msgUuid;

    /**
     * Not filled by initExtrasData; stays 0 unless setExpireTime is called.
     */
    private long expireTime;
    private long sendTime;
    private long objId;
    /**
     * Not filled by initExtrasData; stays 0 unless setLocation is called.
     */
    private long location;
    private int msgPosition;
    private int classType;

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public void setMsgPosition(int msgPosition) {
        this.msgPosition = msgPosition;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getObjId() {
        return objId;
    }

    public long getLocation() {
        return location;
    }

    public int getMsgPosition() {
        return msgPosition;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setMessageUse(boolean messageUse) {
        this.messageUse = messageUse;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setTopLevelType(String topLevelType) {
        this.topLevelType = topLevelType;
    }

    public void setSecondLevelType(String secondLevelType) {
        this.secondLevelType = secondLevelType;
    }

    public String getTopLevelType() {
        return topLevelType;
    }

    public String getSecondLevelType() {
        return secondLevelType;
    }

    public String getExtras() {
        return extras;
    }

    public boolean isMessageUse() {
        return messageUse;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    private String secondLevelType;
    private String topLevelType;
    private String msgContent;

    /**
     * Taken from UserPrefs when initExtrasData runs, not when the object is built.
     */
    private String userId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public RedPointVo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void initExtrasData() {
        userId = UserPrefs.getUserId();
        // A second call appends again: "m1_7" becomes "m1_7_7". With uuid still null, string
        // concatenation gives "null_7".
        uuid += ("_" + userId);
        setMessageUse(true);
        // Unlike NotificationVo, there is no empty check here, so null or empty extras make
        // parsing fail. The catch then applies the defaults.
        try {
            JSONObject extra = new JSONObject(extras);
            setTopLevelType(extra.optString("topLevelType", ""));
            setSecondLevelType(extra.optString("secondLevelType", ""));
            setContentType(extra.optInt("contentType", -1));
            setObjId(extra.optLong("objId", -1));
            setReportFlag(extra.optInt("reportFlag", -1));
            setMsgPosition(extra.optInt("msgPosition", -1));
            setClassType(extra.optInt("classType", -1));
            setMsgUuid(extra.optString("msgUuid", ""));
            setSendTime(extra.optLong("sendTime", -1));
            setMsgContent(extra.optString("msgContent", ""));
        } catch (Throwable e) {
            e.printStackTrace();
            setTopLevelType("");
            setSecondLevelType("");
            setContentType(-1);
            setObjId(-1);
            setReportFlag(-1);
            setMsgPosition(-1);
            setClassType(-1);
            setMsgUuid("");
            setSendTime(-1);
            setMsgContent("");
        }
    }
}
