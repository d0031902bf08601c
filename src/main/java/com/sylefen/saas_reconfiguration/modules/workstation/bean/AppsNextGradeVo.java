/*
 * Serializable pair of a submit id and an int hasMore value. Both are stored and returned
 * unchanged, and both default to 0 when not set.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class AppsNextGradeVo implements Serializable {
    private long submitId;
    private int  hasMore;

    public int getHasMore() {
        return hasMore;
    }

    public long getSubmitId() {
        return submitId;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }

}
