/*
 * Static helpers for app metadata: an email format check, the app version string, and a debug flag
 * that is hard-wired off. The version is a fixed constant, with a cached version-code fallback
 * used only when that constant is empty.
 */
package com.pingan.jar.utils;

import android.text.TextUtils;

import com.pingan.jar.utils.app.AppVersionInfo;

import java.util.regex.Pattern;

/**
 * app信息
 */
public final class AppInfoUtils {
    private static final String APP_VERSION = "5.0.4";
    private static String cachedVersion = "";

    public static boolean isValidEmail(String email) {

        try {
            String pattern = "^([a-z0-9A-Z][-|\\.]?(_)?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            return Pattern.compile(pattern).matcher(email).matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getAppVersion() {
        String version = APP_VERSION;
        //当字符串为空或者为null时候生效
        if (TextUtils.isEmpty(APP_VERSION)) {
            if (TextUtils.isEmpty(cachedVersion))
                cachedVersion = String.valueOf(AppVersionInfo.getVersionCode());
            version = cachedVersion;
        }
        return version;
    }

    public static boolean isDebug() {
        return false;
    }

    public static String appVersion = "";
}
