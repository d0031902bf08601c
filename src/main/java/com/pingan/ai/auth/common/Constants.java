/*
 * Global settings for license authorization: the local license cache path, request endpoint, API
 * method path, timeout and app credentials. REQUEST_URL, TIMEOUT_LONG, APP_ID, APP_KEY and
 * AUTHORITY_FUNCTION_KEY are mutable statics that stay null or 0 until assigned.
 */
package com.pingan.ai.auth.common;

/**
 * @description: 常量类
 */
public class Constants {


    /**
     * 授权缓存文件
     */
    public static final String LOCAL_AUTH_FILE_PATH = "sdcard/PALicense";

    /**
     * 授权请求地址
     */
    public static String REQUEST_URL;

    /**
     * 项目版本信息
     */
    public static String VERSION = "2.1.4";

    /**
     * 请求超时时间
     */
    public static int TIMEOUT_LONG;

    /**
     * apiMethod
     */
    public static String API_METHOD = "/dev-auth-web/biap/device/v2/activeDeviceAuthInfo";

    /**
     * appID
     */
    public static String APP_ID = null;

    /**
     * appKey
     */
    public static String APP_KEY = null;

    /**
     * Non-final and null by default, like APP_ID and APP_KEY.
     */
    public static String AUTHORITY_FUNCTION_KEY = null;
}
