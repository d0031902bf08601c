/*
 * Formats a timestamp string with a caller-supplied SimpleDateFormat pattern, using the default
 * time zone and locale.
 */
package com.pingan.jar.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description:格式化日期
 */
public final class TimeFormatter {

    //格式化日期
    public static String formatTimestamp(String secondTimeStampStr, String outPattern) {
        Date date = null;
        try {
            // The parsed number is taken as milliseconds since the epoch. A null or non-numeric
            // string falls back to the current time.
            long duration = Long.parseLong(secondTimeStampStr);
            date = new Date(duration);
        } catch (Exception e) {
            date = new Date();
        }
        SimpleDateFormat sdf = new SimpleDateFormat(outPattern);
        return sdf.format(date);
    }
}
