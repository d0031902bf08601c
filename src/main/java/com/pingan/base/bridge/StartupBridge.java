/*
 * Bridge whose getName yields null when the fallback proxy answers.
 */
package com.pingan.base.bridge;

public interface StartupBridge extends Bridge {
    String getName();
}
