package com.pingan.course.module.voiceprintlock.util;

import android.text.TextUtils;

import com.pingan.jar.utils.session.SessionManager;

/**
 * Preference keys and the request code for the voiceprint lock module.
 */
public class VPLConstant {
    public static final int REQUEST_CODE_VPL = 1;
    public static final String KEY_VPL_IS_REGISTERED = "key_is_registered";
    public static final String KEY_VPL_IS_ENABLED = "key_is_enabled";
    public static final String KEY_PRACTICE_VP_IS_REGISTERED = "key_is_practice_vp_registered";

    // Uses the user's phone number as the preferences name, falling back to the user id
    public static String getSPName() {
        // A null or empty phone number both fall through to the user id, so the name is never the
        // empty tel.
        if (TextUtils.isEmpty(SessionManager.getInstance().getUser().tel)) {
            return SessionManager.getInstance().getUserId();
        } else {
            return SessionManager.getInstance().getUser().tel;
        }
    }
}
