/*
 * Screen contract for login and phone lookup, each with a success path and a failure path;
 * LoginPresenter passes the whole response, and passes null to loginFailure when the request
 * errors.
 */
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.corelib.base.BaseView;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.PhoneBean;
import com.iflytek.aitrs.sdk.request.bean.UserBean;

public interface LoginView extends BaseView {
    void loginSuccess(BaseData<UserBean> stringBaseData);
    void loginFailure(BaseData<UserBean> stringBaseData);
    void getPhoneSuccess(BaseData<PhoneBean> stringBaseData);
    void getPhoneFailed(BaseData<PhoneBean> stringBaseData);
}
