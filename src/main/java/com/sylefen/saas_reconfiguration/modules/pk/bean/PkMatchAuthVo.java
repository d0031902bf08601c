/*
 * Holds two int switches for the single-match result page, one for the share button and one for
 * the play-again button; both start at 0 and accept any int.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * <p>PK 结果页按钮权限 Vo </p>
 *
 */
public class PkMatchAuthVo {

    /**
     * 是否展示单次 PK 结果页分享
     **/
    private int showShareBtn;
    /**
     * 是否展示再来一局按钮
     **/
    private int showOneMoreBtn;


    public int getShowOneMoreBtn() {
        return showOneMoreBtn;
    }

    public int getShowShareBtn() {
        return showShareBtn;
    }

    public void setShowOneMoreBtn(int showOneMoreBtn) {
        this.showOneMoreBtn = showOneMoreBtn;
    }

    public void setShowShareBtn(int showShareBtn) {
        this.showShareBtn = showShareBtn;
    }
}
