/*
 * Mutable holder whose public field lets code share and replace one string.
 */
package com.pingan.course.module.practicepartner.activity.model;

public final class StringHolder {
    public String value;

    public StringHolder(String str) {
        this.value = str;
    }
}
