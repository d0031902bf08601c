/*
 * Stand-in for the licence SDK's native library face_detect (not in the tree, no registry serves
 * it). Like the licence server stand-in it never grants a licence.
 */
package com.pingan.ai.auth.jni;

import android.content.Context;
import android.os.Build;

public class NativeAiFaceAuthAPI {

    public void setPackageInfo(String packageName, String libraryPath) {
    }

    /** The device's hardware fingerprint. */
    public String getMachineCode(Context context) {
        return Build.FINGERPRINT;
    }

    /** 1 would grant the licence; the stand-in answers -1, refused. */
    public int nativeKeyAuthority(Context context, String hardwareFinger) {
        return -1;
    }
}
