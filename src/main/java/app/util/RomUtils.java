package app.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the phone runs (MIUI, EMUI or plain ANDROID), read from the system
 * properties each vendor sets; the vendor push services depend on it.
 */
public class RomUtils {

    private static String rom;

    public static synchronized String getPlatform() {
        if (rom == null) {
            if (!TextUtils.isEmpty(getProperty("ro.miui.ui.version.name"))) {
                rom = "MIUI";
            } else if (!TextUtils.isEmpty(getProperty("ro.build.version.emui"))) {
                rom = "EMUI";
            } else {
                rom = "ANDROID";
            }
        }
        return rom;
    }

    public static boolean matchesBrand(String name) {
        return getPlatform().equals(name);
    }

    private static String getProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getDeclaredMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
