package com.iflytek.aitrs.sdk.api;

/**
 * 平台API回调接口类
 */
public interface AitrsCallback {

    /**
     * 初始化成功
     */
    void initSuccess();

    /**
     * 初始化失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void initFailed(int code, String message);
}
