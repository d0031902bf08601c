/*
 * Integer error codes that robot interface calls can return. They are kept as named constants so
 * response codes are compared against one shared set instead of scattered literals.
 */
package com.pingan.course.module.practicepartner.api;

/**
 * 机器人接口调用过程中错误码
 */
public interface RobotErrorType {
    int ERROR_1000002 = 1000002;
    /**
     * Codes 9100046 to 9100061 form an unbroken run of sixteen values, and each constant is named
     * after its own number.
     */
    int ERROR_9100046 = 9100046;
    int ERROR_9100047 = 9100047;
    int ERROR_9100048 = 9100048;
    int ERROR_9100049 = 9100049;
    int ERROR_9100050 = 9100050;
    int ERROR_9100051 = 9100051;
    int ERROR_9100052 = 9100052;
    int ERROR_9100053 = 9100053;
    int ERROR_9100054 = 9100054;
    int ERROR_9100055 = 9100055;
    int ERROR_9100056 = 9100056;
    int ERROR_9100057 = 9100057;
    int ERROR_9100058 = 9100058;
    int ERROR_9100059 = 9100059;
    int ERROR_9100060 = 9100060;
    int ERROR_9100061 = 9100061;
}
