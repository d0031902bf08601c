/*
 * Holds one process-wide signed-in user, loaded lazily from a private preferences file as Gson
 * JSON and written back on every save. getUserInfo reads the stored JSON only while the cached
 * field is null. Later calls return the cached value until saveUserInfo replaces it or clear
 * empties it. Preferences come through ZNApplication's context; while that context is null, reads
 * give an empty UserInfo and saves and clears change only memory.
 */
package com.pingan.jar.utils.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pingan.base.ZNApplication;

/**
 * Keeps the signed-in {@link UserInfo}, also in the preferences of ZNApplication's context once
 * that is set.
 */
public class SessionManager {

    private static final String PREFS = "zn_session";
    private static final String KEY_USER = "user";
    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * Cached user; null means the next getUserInfo call rereads the preferences.
     */
    private UserInfo userInfo;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Never null: an empty UserInfo while nobody is signed in. */
    public synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            SharedPreferences prefs = prefs();
            String json = prefs == null ? null : prefs.getString(KEY_USER, null);
            // An empty UserInfo made here because the context was not yet set stays cached, and
            // the stored user is not read until clear runs.
            userInfo = json == null ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
        }
        return userInfo;
    }

    public UserInfo getUser() {
        return getUserInfo();
    }

    public String getUserId() {
        return getUserInfo().umId;
    }

    public String getName() {
        return getUserInfo().userName;
    }

    public synchronized void saveUserInfo(UserInfo user) {
        userInfo = user;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes in the background, but the field above is already updated, so reads
            // right after see the new user.
            prefs.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
        }
    }

    public synchronized void clear() {
        userInfo = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_USER).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = ZNApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
