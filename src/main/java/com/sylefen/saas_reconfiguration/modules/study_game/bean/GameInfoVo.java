/*
 * Serializable summary of one game: id, name, description, image, passed and total quest counts,
 * the game's certificate, the current user's rank entry and a list of ranked users. The accessors
 * store and return references, so the lists and nested objects are shared with whoever set or
 * reads them.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

public class GameInfoVo implements Serializable {
    /**
     * An explicit id keeps serialized forms compatible across field changes that leave this value
     * untouched.
     */
    private static final long serialVersionUID = 1857824706712772799L;
    /**
     * The same CertificateQuestVo type that GameItemVo holds per round.
     */
    private CertificateQuestVo certificateInfo;

    private String description;
    private String gameId;
    private String image;
    /**
     * A single GameUserVo kept apart from userRankList; nothing here checks whether it also
     * appears in that list.
     */
    private GameUserVo myRank;
    private String name;
    /** 通关数*/
    private int passCount;
    /** 总关卡数**/
    private int questCount;

    private List<GameUserVo> userRankList;

    public CertificateQuestVo getCertificateInfo() {
        return certificateInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getGameId() {
        return gameId;
    }

    public String getImage() {
        return image;
    }

    public GameUserVo getMyRank() {
        return myRank;
    }

    public String getName() {
        return name;
    }

    public int getPassCount() {
        return passCount;
    }

    public int getQuestCount() {
        return questCount;
    }

    public List<GameUserVo> getUserRankList() {
        return userRankList;
    }

    public void setCertificateInfo(CertificateQuestVo certificateInfo) {
        this.certificateInfo = certificateInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMyRank(GameUserVo myRank) {
        this.myRank = myRank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public void setQuestCount(int questCount) {
        this.questCount = questCount;
    }

    public void setUserRankList(List<GameUserVo> userRankList) {
        this.userRankList = userRankList;
    }

}
