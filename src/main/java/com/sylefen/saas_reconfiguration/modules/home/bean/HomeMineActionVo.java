/*
 * Holds one action entry: a single-character code, an icon resource id, a display name and a
 * red-dot flag, with plain getters and setters and no validation.
 */
package com.sylefen.saas_reconfiguration.modules.home.bean;

public class HomeMineActionVo {
    private char code;
    private int iconRes;
    private String name;
    /**
     * Starts false, so a new entry shows no red dot until setShowRedPoint(true) is called.
     */
    private boolean showRedPoint = false;

    public char getCode() {
        return code;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setCode(char code) {
        this.code = code;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
