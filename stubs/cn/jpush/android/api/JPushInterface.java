/*
 * Stand-in for the JPush SDK's entry point (no registry serves the Android SDK). JPush is an
 * outside push service: this stand-in connects to nothing and delivers nothing; the device gets
 * no registration id.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** The id the push server gave this device: none, with no server. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
