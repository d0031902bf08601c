/*
 * Read-only pair of long audience counts, each 0 when unset; the two are independent values with
 * no check between them.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * A live room's audience: all who have visited and those watching now.
 */
public class WatchCountVo implements Serializable {

    private long totalCount;
    private long currentCount;

    public long getTotalCount() {
        return totalCount;
    }

    public long getCurrentCount() {
        return currentCount;
    }
}
