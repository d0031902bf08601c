/*
 * Result codes for cloud authorization, each int code paired with the Chinese message constant
 * declared right after it. Codes are negative, starting at -999 for a general system failure and
 * counting down from -1000 for specific causes: credential mismatch, parameter validation, expiry,
 * registration, encryption and decryption, server data, network, device identifiers, package name,
 * hardware fingerprint and local license state.
 */
package com.pingan.ai.auth.common;

/**
 * @description: 云端授权码
 */
public class PaFaceAuthCode {

    /**
     * Catch-all failure code, kept apart from the -1000 series.
     */
    public static final int SYSTEM_FAILED = -999;

    public static final String SYSTEM_FAILED_MESSAGE = "系统异常";

    /**
     * Returned when the APPID, APPKEY and package name do not match one another.
     */
    public static final int MATCHED_FAILED = -1000;

    public static final String MATCHED_FAILED_MESSAGE = "APPID APPKEY PACKAGENAME 不匹配";

    public static final int PARAM_VALIDATE_FAILED = -1001;

    public static final String PARAM_VALIDATE_FAILED_MESSAGE = "参数校验失败";

    public static final int APPID_EXPIRED = -1002;

    public static final String APPID_EXPIRED_MESSAGE = "APPID过期";

    public static final int APP_NOT_REG_EXCEPTION = -1003;

    public static final String APP_NOT_REG_EXCEPTION_MESSAGE = "不存在的appId,该appId未进行注册";

    public static final int APP_BEYOND_REG_EXCEPTION = -1004;

    public static final String APP_BEYOND_REG_EXCEPTION_MESSAGE = "该appId注册容量已满";

    public static final int ENCRYPT_FAILED = -1005;

    public static final String ENCRYPT_FAILED_MESSAGE = "加密失败";

    public static final int SERVER_DATA_EXCEPTION = -1006;

    public static final String SERVER_DATA_EXCEPTION_MESSAGE = "服务器端数据异常";

    public static final int NET_ERROR = -1007;

    public static final String NET_ERROR_MESSAGE = "网络异常";

    /**
     * Reported when the IMEI and Android ID cannot be read.
     */
    public static final int UNIQUE_FAILED = -1008;

    public static final String UNIQUE_FAILED_MESSAGE = "获取imei和androidId失败";

    public static final int DECRYPT_FAILED = -1009;

    public static final String DECRYPT_FAILED_MESSAGE = "解密失败";

    public static final int PACKAGE_NAME_FAILED = -1010;

    public static final String PACKAGE_NAME_FAILED_MESSAGE = "包名校验错误";

    /**
     * Reported when the hardware fingerprint comparison fails.
     */
    public static final int HARDWARE_FINGER_FAILED = -1011;

    public static final String HARDWARE_FINGER_FAILED_MESSAGE = "硬件指纹比对失败";

    public static final int LICENSE_FAILED = -1012;

    /**
     * The local license file is damaged, as distinct from an expired license (-1013).
     */
    public static final String LICENSE_FAILED_MESSAGE = "本地授权文件损坏";

    public static final int LICENSE_TIME_FAILED = -1013;

    public static final String LICENSE_TIME_FAILED_MESSAGE = "LICENSE 过期";

    /**
     * This code and -1017 have only the inline comments as descriptions: a missing native library,
     * and a missing method in that library.
     */
    public static final int LICENSE_NOT_FOUND_SO = -1016;//动态库不存在

    public static final int NOT_FOUND_SO_METHOD = -1017;//动态库方法不存在
}
