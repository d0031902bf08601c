/*
 * Wraps one private preferences file. put() picks the typed setter from the value's runtime type,
 * and getSharedPreference() picks the typed getter from the default's type, so reads must use a
 * default of the same type the value was written with.
 */
package com.pingan.ai.auth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the licence in a private preferences file of the given name.
 */
public class PaAuthSharedPreferencesHelper {
    private final SharedPreferences preferences;

    public PaAuthSharedPreferencesHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings and every other type are stored as their toString() text; a null value goes
            // to putString as null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() commits in the background and reports no failure.
        editor.apply();
    }

    /** The stored value, of the type of the default, or the default when there is none. */
    public Object getSharedPreference(String key, Object defaultValue) {
        // For example, getSharedPreference("count", 0) reads an int; if "count" was stored as a
        // string, getInt throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // Any other default, including null, is cast to String, so a default of another unlisted
        // type, such as a Double, throws ClassCastException.
        return preferences.getString(key, (String) defaultValue);
    }
}
