/*
 * Lenient number parsing that falls back to zero, rounding to int, and compact display of large
 * counts in 万 (10^4) and 亿 (10^8) units.
 */
package com.pingan.jar.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Description:字符与数字间格式转化与格式转化的工具方法集合类
 */
public final class NumberUtils {
    public static final int safeParseInt(String s) {
        if (s == null)
            return 0;
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static final Float safeParseFloat(String s) {
        try {
            return s == null ? 0.0f : Float.valueOf(s);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /**
     * Description:取整
     *
     * @param value 需要转换的double数据
     */
    public static final int roundToInt(double value) {
        // DecimalFormat rounds half-even by default, so 2.5 gives 2 and 3.5 gives 4. A value
        // outside the int range makes parseInt throw.
        DecimalFormat df = new DecimalFormat("0");
        return Integer.parseInt(df.format(value));
    }

    /**
     * Description:格式化数量，超过一万以万或亿为单位，保留两位小数
     *
     * @param number 需要转换的数据
     */
    public static String formatCount(long number) {
        if (number < 10000)
            return String.valueOf(number);
        // Values are truncated, not rounded: 123456 becomes 12.34万 and 250000000 becomes 2.50亿.
        // Negative numbers fall under the first branch and are returned unchanged.
        if (number < 100000000)
            return new BigDecimal(number).movePointLeft(4).setScale(2,
                    BigDecimal.ROUND_DOWN).toString() + "万";
        return new BigDecimal(number).movePointLeft(8).setScale(2,
                BigDecimal.ROUND_DOWN).toString() + "亿";
    }

}
