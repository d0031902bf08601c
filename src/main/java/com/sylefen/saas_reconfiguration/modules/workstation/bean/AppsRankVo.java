/*
 * Serializable holder of a single int, isShowRanking, which defaults to 0. The setter and getter
 * pass it through unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class AppsRankVo implements Serializable {
    private int isShowRanking;

    public void setIsShowRanking(int isShowRanking) {
        this.isShowRanking = isShowRanking;
    }

    public int getIsShowRanking() {
        return isShowRanking;
    }
}
