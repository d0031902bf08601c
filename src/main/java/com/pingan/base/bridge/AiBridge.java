package com.pingan.base.bridge;

/**
 * Voice registration check and verification.
 */
public interface AiBridge extends Bridge {
    boolean isLongVPRegistered();

    e.a.d_2<Boolean> verifyLong(String str, String str2);
}
