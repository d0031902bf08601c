/*
 * Static wrapper over one private preferences file. init() must run before anything is kept.
 * getValue and putValue share the static prefs: reads are typed by the default, and writes are
 * typed by the value's runtime type.
 */
package com.iflytek.aitrs.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings (user, token, keys, server URL). A value is read back only under the
 * type it was stored with; otherwise, or before init, the default is returned.
 */
public class SharePrefsUtils {
    private static final String NAME = "aitrs_sdk";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // The application context is used so that a passed-in activity is not held by the static
        // field.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, T defaultValue) {
        if (prefs == null) {
            return defaultValue;
        }
        Object value = prefs.getAll().get(key);
        // For example, a key written with putValue("n", 3) and read with getValue("n", 0L) gives
        // 0L, because an Integer is not a Long; a null default always gives null.
        if (value != null && defaultValue != null && defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        return defaultValue;
    }

    public static void putValue(String key, Object value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value deletes the key, so later reads give the default.
            editor.remove(key);
        } else {
            // Any other type, such as a String or Double, is stored as its toString() text, so
            // reading it back needs a String default.
            editor.putString(key, value.toString());
        }
        // apply() writes to disk in the background, while the in-memory value is visible to
        // getValue right away.
        editor.apply();
    }
}
