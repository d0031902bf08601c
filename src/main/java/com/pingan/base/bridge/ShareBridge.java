/*
 * Method-less bridge resolved by BridgeManager.getShareBridge, with the toast proxy as fallback.
 */
package com.pingan.base.bridge;

public interface ShareBridge extends Bridge {
}
