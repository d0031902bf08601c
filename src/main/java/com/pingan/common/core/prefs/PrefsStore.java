package com.pingan.common.core.prefs;

import data.store.app.prefs.SpUtils;

/**
 * Holds a defined set of application settings.
 */
public abstract class PrefsStore {
    /**
     * All reads and writes of a store go through this one handle.
     */
    public final SpUtils prefs;

    /**
     * Every subclass gets its own named preferences file through SpUtils.getInstance.
     */
    public PrefsStore(String prefsName) {
        prefs = SpUtils.getInstance(prefsName);
    }
}
