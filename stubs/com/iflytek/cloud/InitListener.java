/*
 * Stand-in for the iFlytek MSC speech SDK's init callback (no registry serves it).
 */
package com.iflytek.cloud;

public interface InitListener {
    /** 0 when the engine is ready. */
    void onInit(int code);
}
