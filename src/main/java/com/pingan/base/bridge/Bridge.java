/*
 * Marker interface whose subtypes BridgeManager uses as registry keys.
 */
package com.pingan.base.bridge;

public interface Bridge {
}
