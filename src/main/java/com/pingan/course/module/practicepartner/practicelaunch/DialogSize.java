/*
 * Holds a dialog's width and height as two public mutable ints that the constructor sets.
 */
package com.pingan.course.module.practicepartner.practicelaunch;

/**
 * DialogSize
 */

public final class DialogSize {
    public int width;
    public int height;

    public DialogSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
