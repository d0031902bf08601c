/*
 * Stand-in for the iFlytek MSC speech SDK's setup (no registry serves it). Speech recognition is
 * an outside cloud service and a device's microphone: the stand-ins hear nothing.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    /**
     * Params ignored; iFlytek's SDK reads its appid there.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
