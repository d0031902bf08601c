/*
 * A serializable holder of one player's nickname, avatar URL, gender code and rank number, read
 * only through getters; nothing in the class sets the fields.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * A player's place in a game's ranking.
 */
public class GameUserVo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String nickName;
    private String avatarUrl;
    private int gender;
    private int rankNum;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getRankNum() {
        return rankNum;
    }
}
