/*
 * Linearly maps value so min gives 0 and max gives 100, rounded; equal bounds return min.
 */
package com.pingan.module.microexpression;

public class MathUtil {
    // 归一化0-100
    public static int normalization0To100(int value, int min, int max) {
        if (max == min) {
            return min;
        }
        float result = (value - min) * 100.0f/(max - min);
        return Math.round(result);
    }
}
