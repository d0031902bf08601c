/*
 * Receives the outcome of a token request; the failure method gets null when no response arrived.
 */
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

public interface GetTokenCallback {
    void getTokenSuccess(BaseData<String> baseData);

    void getTokenFailed(BaseData<String> baseData);
}
