/*
 * View-side contract for reporting a failed heartbeat, with no details passed.
 */
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.corelib.base.BaseView;

public interface KeepAliveView extends BaseView {
    void keepAliveFailed();
}
