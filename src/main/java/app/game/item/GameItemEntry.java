/*
 * Holds one game item together with a display label and a selection flag. The constructor sets all
 * three public fields, and the getters return them unchanged.
 */
package app.game.item;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

public class GameItemEntry {
    public GameItemVo gameItem;
    public String label;
    public boolean selected;

    public GameItemEntry(GameItemVo gameItem, boolean selected, String label) {
        this.gameItem = gameItem;
        this.selected = selected;
        this.label = label;
    }

    public GameItemVo getGameItem() {
        return gameItem;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }
}
