/*
 * Static analytics state and entry points: two date formats (to the second and to the day), one
 * shared Gson, an enabled flag, a Bundle of extras and a blocking queue. Each public method takes
 * no arguments and has an empty body, so calls such as those from Notice.send return at once.
 */
package com.pingan.common.core.analytics;

import android.os.Bundle;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingQueue;

public class Analytics {
    private static final String TAG = "b";

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private static Gson gson = new Gson();
    private static boolean enabled = false;
    private static Bundle extras =  new Bundle();
    private static LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    private static boolean flag = false;


    public static void init() {}

    public static void disable() {}

    public static void clear() {}

    public static void upload() {}

    public static void enable() {}

    public static void reset() {}

    public static void trackPage() {}

    public static void flush() {}

    public static void flushPage() {}
}
