/*
 * A generic response envelope that every API here decodes into: code and message report the
 * outcome, and value holds the typed payload.
 */
package com.iflytek.aitrs.sdk.request.bean;

import java.io.Serializable;

public class BaseData<T> implements Serializable{

    public int code;
    public String message;
    public T value;

    @Override
    public String toString() {
        return "BaseData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", value=" + value +
                '}';
    }
}
