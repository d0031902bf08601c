/*
 * Holds the pair of long ids, mainId and submitId, that AppsSubmitInfoVo2 also carries under the
 * same names, as a serializable bean with direct accessors.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class SubmitResultVo implements Serializable {
    private long mainId;
    private long submitId;

    public long getMainId() {
        return mainId;
    }

    public long getSubmitId() {
        return submitId;
    }

    public void setMainId(long mainId) {
        this.mainId = mainId;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }
}
