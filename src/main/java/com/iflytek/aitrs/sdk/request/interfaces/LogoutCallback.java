/*
 * Receives the logout outcome; failure gets the server message, a fixed message, or null.
 */
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

public interface LogoutCallback {
    void logoutSuccess(BaseData<String> baseData);

    void logoutFailure(String message);
}
