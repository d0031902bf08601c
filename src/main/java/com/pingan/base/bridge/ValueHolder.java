/*
 * Holds a single value of type T, fixed at construction.
 */
package com.pingan.base.bridge;

public final class ValueHolder<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
