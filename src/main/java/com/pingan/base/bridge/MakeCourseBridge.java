/*
 * Method-less bridge that BridgeRegistrar registers under its own implementation name.
 */
package com.pingan.base.bridge;

public interface MakeCourseBridge extends Bridge {
}
