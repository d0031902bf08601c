/*
 * Step evaluator for property animations: gives back the start value while the fraction is below
 * 0.1, and the end value from there on.
 */
package com.pingan.xueyuan.res;

import android.animation.TypeEvaluator;

public final class ThresholdEvaluator implements TypeEvaluator {
    private int valueA = -1;
    private int valueB = -1;
    private int valueC = -1;

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        return fraction < 0.1 ? startValue : endValue;
    }
}
