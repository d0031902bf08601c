/*
 * Maps one row of t_game_record through litesuits ORM annotations, linking a user id, a pass id
 * and a game id; only the game id can be read back through a getter.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Which game a user's pass (level run) belongs to.
 */
@Table(value = "t_game_record")
public class GameRecord {

    /**
     * The three-argument constructor leaves this at 0, and the AUTO_INCREMENT assignment supplies
     * the real key.
     */
    @Column(value = "_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    @Column(value = "_userId")
    private String userId;

    @Column(value = "_passId")
    private String passId;

    @Column(value = "_gameId")
    private String gameId;

    /** Required by the ORM for loading rows. */
    public GameRecord() {
    }

    /**
     * Sets every column except the key, so one call fills a complete record apart from its id.
     */
    public GameRecord(String userId, String passId, String gameId) {
        this.userId = userId;
        this.passId = passId;
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
