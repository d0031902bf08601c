/*
 * Stand-in for the Huawei HMS agent (no registry serves it). There are no HMS services here:
 * connecting and asking for a token answer with a failure code.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** The result code when HMS is not available. */
    private static final int NO_HMS = -1;

    private HMSAgent() {
    }

    public static boolean init(Activity activity) {
        return false;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(NO_HMS);
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(NO_HMS);
        }
    }
}
