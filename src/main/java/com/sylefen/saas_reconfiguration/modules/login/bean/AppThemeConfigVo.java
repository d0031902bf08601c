/*
 * Holds a site's theme: main colour value, bottom navigation colour value, code, name and a
 * string-to-string map of theme images, as a serializable holder with direct getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 主题定制
 */

public class AppThemeConfigVo implements Serializable {
    /**
     * 主题色值
     */
    private String themeValue;
    /**
     * 底导航主题色值
     */
    private String themeBottomValue;
    /**
     * 主题编码
     */
    private String themeCode;
    /***主题名称*/
    private String themeName;
    /***主题图标*/
    private Map<String, String> themeImage;

    public String getThemeBottomValue() {
        return themeBottomValue;
    }

    public String getThemeCode() {
        return themeCode;
    }

    /**
     * Returns the stored map itself, so edits through the result change this theme; null when
     * setThemeImage was never called.
     */
    public Map<String, String> getThemeImage() {
        return themeImage;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemeValue() {
        return themeValue;
    }

    public void setThemeBottomValue(String themeBottomValue) {
        this.themeBottomValue = themeBottomValue;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    /**
     * Keeps the caller's map, not a copy.
     */
    public void setThemeImage(Map<String, String> themeImage) {
        this.themeImage = themeImage;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setThemeValue(String themeValue) {
        this.themeValue = themeValue;
    }
}
