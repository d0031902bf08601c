/*
 * Stand-in for the Qiniu PLDroid media streaming SDK's setup (no registry serves the SDK).
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    /**
     * Empty here, unlike the SDK's own setup.
     */
    public static void init(Context context) {
    }
}
