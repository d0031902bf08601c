/*
 * Holds two lists of Long values, repostDeptId and repostUserId, as a serializable bean. Both
 * start null, and the setters store the given list objects themselves rather than copies.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class RepostVo implements Serializable {
    private List<Long> repostDeptId;
    private List<Long> repostUserId;

    public List<Long> getRepostDeptId() {
        return repostDeptId;
    }

    public List<Long> getRepostUserId() {
        return repostUserId;
    }

    public void setRepostDeptId(List<Long> repostDeptId) {
        this.repostDeptId = repostDeptId;
    }

    public void setRepostUserId(List<Long> repostUserId) {
        this.repostUserId = repostUserId;
    }
}
