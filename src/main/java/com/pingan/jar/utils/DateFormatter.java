/*
 * Holds one lazily created instance whose public dateFormat formats year-month-day dates in the
 * GMT+8 zone. The nested holder class is initialized on the first getInstance call, which builds
 * the instance exactly once.
 */
package com.pingan.jar.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Description:日期工具类
 */
public final class DateFormatter {

    /**
     * Compact yyyyMMdd formatter with the US locale, assigned in the static block below.
     */
    private static final SimpleDateFormat compactDateFormat;

    public SimpleDateFormat dateFormat = null;

    /**
     * Description: 构造函数
     */
    private DateFormatter() {
        // SimpleDateFormat keeps mutable state, so the shared instance must not be used from
        // several threads at once.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * Description:内部类 实现单例
     */
    public static final class InstanceHolder {
        public static DateFormatter instance = new DateFormatter();
    }

    /**
     * Description:获取单例
     *
     * @return 单例 InstanceHolder.instance
     */
    public static DateFormatter getInstance() {
        return InstanceHolder.instance;
    }

    static {
        compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    }
}
