/*
 * Serializable notification record stored by LiteOrm in table notification_vo. Its uuid key is
 * assigned by the app. Besides title, content and the raw extras JSON, it carries typed fields
 * that only initExtrasData fills from that JSON. NotificationHandleActivity calls initExtrasData
 * before reading topLevelType. Until that call, the typed fields keep Java defaults (null or 0).
 */
package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table("notification_vo")
public class NotificationVo implements Serializable {

    /**
     * AssignType.BY_MYSELF means LiteOrm does not generate this key, so uuid must be set before
     * saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String uuid;

    private String title;
    private String content;
    /**
     * Raw JSON string that initExtrasData parses into the typed fields below.
     */
    private String extras;

    /**
     * Filled from the extras "sendTime" key; -1 when the key is absent or the JSON is malformed.
     */
    private long sendTime;

    private int reportFlag;
    private int msgPosition;
    private String msgUuid;
    private String msgContent;

    public String getTopLevelType() {
        return topLevelType;
    }

    public void setTopLevelType(String topLevelType) {
        this.topLevelType = topLevelType;
    }

    public String getSecondLevelType() {
        return secondLevelType;
    }

    public void setSecondLevelType(String secondLevelType) {
        this.secondLevelType = secondLevelType;
    }

    /**
     * Read by NotificationHandleActivity to choose which notice screen opens; "" when absent from
     * extras.
     */
    private String topLevelType;
    private String secondLevelType;

    public int getContentType() {
        return contentType;
    }


    public long getObjId() {
        return objId;
    }

    private int contentType;
    private long objId;
    private int classType;

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getMsgPosition() {
        return msgPosition;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public void setMsgPosition(int msgPosition) {
        this.msgPosition = msgPosition;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public NotificationVo() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    /**
     * With null or empty extras it returns at once and leaves the typed fields untouched.
     * Otherwise each key is read with opt, so a missing key gives "" or -1. For example,
     * {"topLevelType":"LIVE_NOTICE","objId":42} yields topLevelType LIVE_NOTICE and objId 42,
     * while secondLevelType is "" and contentType is -1.
     */
    public void initExtrasData() {
        if (null == extras || extras.isEmpty()) {
            return;
        }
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
        } catch (JSONException e) {
            // Only malformed JSON reaches this catch. It sets the same values a missing key would,
            // so invalid extras and "{}" end in identical field values.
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
