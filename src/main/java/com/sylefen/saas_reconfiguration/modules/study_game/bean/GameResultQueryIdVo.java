/*
 * Serializable holder for four String ids: gameId, gameInstId, questId and questInstId, the same
 * ones GameContentInfoVo carries besides its taskItemId. Each accessor stores or returns one field
 * unchanged, and no field is required or checked.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

public class GameResultQueryIdVo implements Serializable {
    private String gameId;
    private String gameInstId;
    private String questId;
    private String questInstId;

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

}
