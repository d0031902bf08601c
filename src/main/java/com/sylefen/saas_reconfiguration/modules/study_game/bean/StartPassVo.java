/*
 * Serializable reply sent after a small stage starts: the game instance id, the paper instance id,
 * and the list of contents in that round.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开闯游戏(小节点)成功后，返回的信息实体
 */
public class StartPassVo implements Serializable {

    private static final long serialVersionUID = 7833342593594651187L;

    private String gameInstId;
    /**试卷实例id*/
    private String questInstId;
    private List<StartPassInfoVo> roundMinContentLs;

    public String getGameInstId() {
        return gameInstId;
    }

    public String getQuestInstId() {
        return questInstId;
    }

    public List<StartPassInfoVo> getRoundMinContentLs() {
        return roundMinContentLs;
    }

    public void setGameInstId(String gameInstId) {
        this.gameInstId = gameInstId;
    }

    public void setQuestInstId(String questInstId) {
        this.questInstId = questInstId;
    }

    public void setRoundMinContentLs(List<StartPassInfoVo> roundMinContentLs) {
        this.roundMinContentLs = roundMinContentLs;
    }

    @Override
    public String toString() {
        // Concatenating the list prints each element through its own toString. StartPassInfoVo
        // does not override it, so entries show as class name and hash code, and a null list
        // prints as null.
        return "StartPass [questInstId=" + questInstId + ", gameInstId=" + gameInstId + ", roundMinContentLs="
                + roundMinContentLs + "]";
    }
}
