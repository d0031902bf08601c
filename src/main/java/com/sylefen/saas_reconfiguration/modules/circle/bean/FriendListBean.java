/*
 * Serializable so it can travel as an Intent extra. Both lists start empty, and the setters store
 * the caller's list itself, so later changes to that list show through.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The users picked for an @-mention, handed to the friend picker and back in a FriendEvent.
 */
public class FriendListBean implements Serializable {

    private List<UserInfo3rdVo> chosenList = new ArrayList<UserInfo3rdVo>();
    private List<Long> chosenUserIdList = new ArrayList<Long>();

    public List<UserInfo3rdVo> getChosenList() {
        return chosenList;
    }

    /**
     * There is no null check, so a null passed here is exactly what getChosenList later returns.
     */
    public void setChosenList(List<UserInfo3rdVo> chosenList) {
        this.chosenList = chosenList;
    }

    public List<Long> getChosenUserIdList() {
        return chosenUserIdList;
    }

    public void setChosenUserIdList(List<Long> chosenUserIdList) {
        this.chosenUserIdList = chosenUserIdList;
    }
}
