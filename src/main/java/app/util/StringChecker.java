package app.util;

import android.text.TextUtils;

/**
 * Format checks for text typed by the user.
 */
public class StringChecker {

    /** Digits only, at least one. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("1[0-9]{10}");
    }
}
