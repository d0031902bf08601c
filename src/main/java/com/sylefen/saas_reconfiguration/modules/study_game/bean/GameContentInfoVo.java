/*
 * Serializable bundle of five String ids: gameId, gameInstId, questId, questInstId and taskItemId.
 * It carries the same four ids as GameResultQueryIdVo plus taskItemId. The accessors set and read
 * each id as-is, with no parsing or validation, and all ids are text while CertificateQuestVo uses
 * a long id.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

public class GameContentInfoVo implements Serializable {
    private String gameId;
    private String gameInstId;
    private String questId;
    private String questInstId;
    private String taskItemId;

    public String getGameId() {
        return gameId;
    }

    public String getGameInstId() {
        return gameInstId;
    }

    public String getQuestId() {
        return questId;
    }

    public String getQuestInstId() {
        return questInstId;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameInstId(String gameInstId) {
        this.gameInstId = gameInstId;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }

    public void setQuestInstId(String questInstId) {
        this.questInstId = questInstId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

}
