/*
 * Public static flags that are read and written directly, with no synchronization; the private
 * constructor keeps the class from being instantiated.
 */
package com.pingan.jar.utils.config;

/**
 * Switches of the base module. Turning system auto-rotate back on needs the WRITE_SETTINGS
 * permission, so both are off.
 */
public final class AppConfig {
    /** Turn auto-rotate back on when a detail page closes. */
    public static boolean autoRotateOnExit = false;
    /** Turn auto-rotate back on when a transparent or HW page closes. */
    public static boolean restoreAutoRotate = false;

    private AppConfig() {
    }
}
