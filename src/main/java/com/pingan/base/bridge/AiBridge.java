/*
 * Bridge contract whose verifyLong emits Boolean results through an RxJava Flowable.
 */
package com.pingan.base.bridge;

public interface AiBridge extends Bridge {
    boolean isLongVPRegistered();

    io.reactivex.Flowable<Boolean> verifyLong(String url, String voiceFilePath);
}
