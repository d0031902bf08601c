/*
 * Unrelated static helpers: the current time and a compact stamp of it, keyword highlighting, a
 * foreground check over the running processes, keeping the screen on, and the status bar height.
 */
package com.iflytek.aitrs.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the training SDK's screens.
 */
public class Utils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getTime(long time) {
        // Year, month, day, hour (0-23), minute and second are run together as 14 digits with no
        // separators, in the device's time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(time));
    }

    /** The text with every occurrence of the keyword (ignoring case) in the given colour. */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        // A null text becomes empty text, so the result is never null.
        String source = text == null ? "" : text;
        SpannableString span = new SpannableString(source);
        if (keyword == null || keyword.isEmpty()) {
            return span;
        }
        // Searching lowercased copies finds "Key" for the keyword "key", while the span still
        // shows the text's own letters.
        String lower = source.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int from = lower.indexOf(key);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the current match, so matches never overlap: "aaaa"
            // with keyword "aa" gets spans at 0-2 and 2-4.
            from = lower.indexOf(key, from + key.length());
        }
        return span;
    }

    /** Whether no process of this app is in the foreground. */
    public static boolean isRunBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no service, or no process list, the app counts as in the background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named like the package counts, and its importance must be exactly
            // foreground, so a visible but not foreground process counts as background.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    public static void openKeepScreenLongLight(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static int getStatueHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform's status_bar_height dimension is looked up by name; the result is 0 when
        // the resource is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
