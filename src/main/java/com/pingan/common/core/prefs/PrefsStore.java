package com.pingan.common.core.prefs;

import com.blankj.utilcode.util.SPUtils;

/**
 * Holds a defined set of application settings.
 */
public abstract class PrefsStore {
    /**
     * All reads and writes of a store go through this one handle.
     */
    public final SPUtils prefs;

    /**
     * Every subclass gets its own named preferences file through SPUtils.getInstance.
     */
    public PrefsStore(String prefsName) {
        prefs = SPUtils.getInstance(prefsName);
    }
}
