/*
 * Screen contract for a scene list: renderData receives the parsed list, and getDatasFailed
 * receives a failure message.
 */
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.corelib.base.BaseView;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;

public interface ScenesListView extends BaseView {
    void getDatasFailed(String message);

    void renderData(ScenesListBean data);
}
