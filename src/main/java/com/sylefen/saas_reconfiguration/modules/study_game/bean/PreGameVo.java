/*
 * Plain holder for one entry of the game list, with an id, a name and a preview state, and no
 * checks on set.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

/**
 * 入口游戏列表信息 
 * @describe 对应获取游戏列表接口
 */
public class PreGameVo {
    /**
     * Primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long preGameId ;
    private String preGameName;
    private int state;//预览状态 (1=仅管理者可见，2=配置数据中，3=全员可见)

    public long getPreGameId() {
        return preGameId;
    }

    public String getPreGameName() {
        return preGameName;
    }

    public int getState() {
        return state;
    }

    public void setPreGameId(long preGameId) {
        this.preGameId = preGameId;
    }

    public void setPreGameName(String preGameName) {
        this.preGameName = preGameName;
    }

    public void setState(int state) {
        this.state = state;
    }
}
