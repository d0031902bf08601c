/*
 * Receives the init result; code is -1 when the request itself failed.
 */
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.sdk.request.bean.InitBean;

public interface InitCallback {
    void initSuccess(InitBean initBean);

    void initFailed(int code,String errorMessage);
}
