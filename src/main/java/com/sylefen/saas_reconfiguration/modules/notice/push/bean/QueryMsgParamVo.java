/*
 * Request bean holding a list of TargetDeviceVo targets, each pairing a registration id with a
 * vendor code; the list is null until set.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import java.util.List;

public class QueryMsgParamVo {
    private List<TargetDeviceVo> targets;

    public List<TargetDeviceVo> getTargets() {
        return targets;
    }

    public void setTargets(List<TargetDeviceVo> targets) {
        this.targets = targets;
    }
}
