/*
 * Holds one image search answer: an int flag for whether a match exists, and the matched image id
 * as a String.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

public class GalleryImageSearchResultVo {
    /**
     * 是否有结果
     */
    private int hasResult;

    /**
     * 搜索结果图的id
     */
    private String imgId;

    /**
     * An int rather than a boolean, so callers compare numbers. The meaning of each value is not
     * defined in this class.
     */
    public int getHasResult() {
        return hasResult;
    }

    public String getImgId() {
        return imgId;
    }

    public void setHasResult(int hasResult) {
        this.hasResult = hasResult;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
