/*
 * The fields have no setters and are filled by deserialisation; an answer without a code leaves it
 * at 0, which isSuccess counts as success.
 */
package com.pingan.common.core.http.model;

/**
 * The frame of every answer of the retrofit APIs: {"code":0,"message":"…"}; code 0 is success.
 */
public class ZNResp {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
