/*
 * Serializable wrapper that carries a list of NewSeriesVo items plus a string flag saying which
 * kind of data the list holds. The two constants give the flag values to compare against. The
 * setter keeps the list reference it is given, so later changes to that list show through
 * getContentInfo.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.List;

public class ClassOrSeriesVo implements Serializable {
    private static final long serialVersionUID = 754105470909546381L;

    /**
     * May be null or empty. Nothing here creates a list by default.
     */
    private List<NewSeriesVo>       contentInfo;                                                                      // 栏目或栏目集

    private String                  contentFlag;                                                                      // 数据类型
                                                                                                                                    // SERIES
                                                                                                                                    // CLASS

    public static final String FLAG_SERIES = "SERIES";
    
    /**
     * Holds "CLASS", the second flag value listed beside contentFlag. Compare with equals, since
     * contentFlag is an ordinary String that may be null.
     */
    public static final String FLAG_TYPE = "CLASS";

    public List<NewSeriesVo> getContentInfo() {
        return contentInfo;
    }

    public String getContentFlag() {
        return contentFlag;
    }

    public void setContentFlag(String contentFlag) {
        this.contentFlag = contentFlag;
    }

    public void setContentInfo(List<NewSeriesVo> contentInfo) {
        this.contentInfo = contentInfo;
    }
}
