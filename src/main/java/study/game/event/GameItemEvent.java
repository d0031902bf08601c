/*
 * Carries one GameItemVo, set only in the constructor and read back through getGameItem; the event
 * holds no other state.
 */
package study.game.event;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

/**
 * Posted with a quest's fresh state after a game result, so an open quest dialog can update.
 */
public class GameItemEvent {
    private GameItemVo gameItem;

    public GameItemEvent(GameItemVo gameItem) {
        this.gameItem = gameItem;
    }

    public GameItemVo getGameItem() {
        return gameItem;
    }
}
