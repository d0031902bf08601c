package com.pingan.course.module.auth;

/**
 * 权限码
 */

public enum  AuthCode {
    // 搜索功能
    OP_SMART_SEARCH,
    // i-train云应用
    OP_ITRAIN_APP
}
