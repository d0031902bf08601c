/*
 * Treats null and zero-length text as empty; text made only of spaces counts as not empty.
 */
package com.pingan.base.util;

/**
 * Empty checks for strings.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
