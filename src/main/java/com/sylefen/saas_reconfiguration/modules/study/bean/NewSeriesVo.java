/*
 * Serializable series entry that holds an id, a name, a declared topical count and the list of
 * NewTopicalVo items. The values are copied in and out through plain accessors, with no link
 * between the count and the list.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.io.Serializable;
import java.util.ArrayList;

public class NewSeriesVo implements Serializable{

    private static final long serialVersionUID = -2959667734694810546L;
    /**
     * A boxed Long, so an unset id reads as null.
     */
    private Long seriesId;//栏目集id
    private String seriesName;//栏目集名称
    /**
     * Set independently of topicals. It may disagree with topicals.size(), or be nonzero while
     * topicals is null.
     */
    private int topicalSize;//栏目数
    /**
     * Declared as the concrete ArrayList type, so getTopicals and setTopicals only accept or
     * return ArrayList, not other List implementations.
     */
    private ArrayList<NewTopicalVo> topicals;//栏目信息

    public Long getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getTopicalSize() {
        return topicalSize;
    }

    public ArrayList<NewTopicalVo> getTopicals() {
        return topicals;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setTopicalSize(int topicalSize) {
        this.topicalSize = topicalSize;
    }

    public void setTopicals(ArrayList<NewTopicalVo> topicals) {
        this.topicals = topicals;
    }

}
