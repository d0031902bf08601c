/*
 * Stand-in for the TalkingData analytics agent (no registry serves it). Analytics is an outside
 * service: the stand-in records and sends nothing.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channelId) {
    }
}
