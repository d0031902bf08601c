/*
 * Holds a single constant, BACKSPACE, so every back-type setting uses it.
 */
package com.pingan.common.core.bean.webview;

/**
 * What the back key does on a web page screen (WebViewParam.setBackType).
 */
public enum WebViewBackType {
    BACKSPACE // 回退网页
}
