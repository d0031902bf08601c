/*
 * Screen contract for voice authentication: fetching the text to read and registering the voice. A
 * failed registration reports a numeric code along with its message.
 */
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.corelib.base.BaseView;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.VoiceAuthTextBean;

public interface VoiceAuthView extends BaseView {
    void getVoiceAuthTxtSuccess(VoiceAuthTextBean data);

    void getVoiceAuthTxtFailed(String message);

    void voiceAuthRegisterSuccess(BaseData baseData);

    void voiceAuthRegisterFailed(int code,String message);
}
