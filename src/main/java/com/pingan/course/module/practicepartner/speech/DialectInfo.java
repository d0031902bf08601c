/*
 * Holds one selectable recognition language: a display name, a short label, and the key that
 * DialectManager stores and matches.
 */
package com.pingan.course.module.practicepartner.speech;

/**
 * 语言
 */
public final class DialectInfo {

    public String name;
    private String shortName;
    public String key;

    public DialectInfo(String name, String shortName, String key) {
        this.name = name;
        this.shortName = shortName;
        this.key = key;
    }
}
