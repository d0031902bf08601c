/*
 * Defines a row stored through the LiteOrm library in the table named by @Table, keeping a JSON
 * string of editor history with main, version and user identifiers. id is marked as an
 * auto-increment primary key, so the database assigns it when a row is inserted.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 工作台编辑时, 控件历史记录
 */
@Table("workstation_editor_history_2")
public class WorkstationEditorHistoryVo {

    @SuppressWarnings("FieldCanBeLocal")
    private static final int tableVersion = 2; // 表版本号

    /**
     * The whole history is one string, so reading it back requires parsing it as JSON, and it is
     * null until set.
     */
    private String editorHistoryJsonStr; // 历史记录json串
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id; // 表内自增
    private long mainId;
    /**
     * userId is a String here, unlike the long userId of CommentVo, so copying a value across
     * requires a conversion.
     */
    private String userId;
    /**
     * verId is an int and versionId a long. They are separate columns, and nothing here keeps them
     * in step.
     */
    private int verId;
    private long versionId;

    public String getEditorHistoryJsonStr() {
        return editorHistoryJsonStr;
    }

    public long getId() {
        return id;
    }

    public long getMainId() {
        return mainId;
    }

    public String getUserId() {
        return userId;
    }

    public int getVerId() {
        return verId;
    }

    public long getVersionId() {
        return versionId;
    }

    public void setEditorHistoryJsonStr(String editorHistoryJsonStr) {
        this.editorHistoryJsonStr = editorHistoryJsonStr;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMainId(long mainId) {
        this.mainId = mainId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerId(int verId) {
        this.verId = verId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }
}
