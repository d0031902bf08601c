/*
 * Serializable record for one game: description, image, gameId and gameInstId, name, an ordSqu
 * value, passed and total quest counts, a total score, a SkinBody and the list of GameItemVo
 * rounds. It has no logic. The two counts are stored separately and never recomputed from roundLs,
 * so nothing here keeps them in step with the list.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

public class GameDetailVo implements Serializable {
    /**
     * An explicit value keeps earlier serialized instances readable after compatible field
     * changes; changing it makes those fail with InvalidClassException.
     */
    private static final long serialVersionUID = -9012643853429948489L;
    private String description;

    private String gameId;

    private String gameImage;

    private String gameInstId;

    private String name;

    private int ordSqu;

    /** 通过的关卡数**/
    private int passQuestedNum;

    /** 总关卡数**/
    private int questedNum;

    /**
     * Each GameItemVo can hold its own subRoundLs, so this list is the top level of a tree of
     * rounds.
     */
    private List<GameItemVo> roundLs;

    private SkinBody skinBody;

    private int totalScore;

    public String getDescription() {
        return description;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameImage() {
        return gameImage;
    }

    public String getGameInstId() {
        return gameInstId;
    }

    public String getName() {
        return name;
    }

    public int getOrdSqu() {
        return ordSqu;
    }

    public int getPassQuestedNum() {
        return passQuestedNum;
    }

    public int getQuestedNum() {
        return questedNum;
    }

    public List<GameItemVo> getRoundLs() {
        return roundLs;
    }

    public SkinBody getSkinBody() {
        return skinBody;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public void setGameInstId(String gameInstId) {
        this.gameInstId = gameInstId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrdSqu(int ordSqu) {
        this.ordSqu = ordSqu;
    }

    public void setPassQuestedNum(int passQuestedNum) {
        this.passQuestedNum = passQuestedNum;
    }

    public void setQuestedNum(int questedNum) {
        this.questedNum = questedNum;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getRoundLs.
     */
    public void setRoundLs(List<GameItemVo> rounds) {
        this.roundLs = rounds;
    }

    public void setSkinBody(SkinBody skinBody) {
        this.skinBody = skinBody;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

}
