/*
 * Read-only result holding just the live id; an unset value reads as 0, the long default.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * The live that a visitor's scanned live key resolves to.
 */
public class LiveVisitorResultVo implements Serializable {

    private long liveId;

    public long getLiveId() {
        return liveId;
    }
}
