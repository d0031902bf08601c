/*
 * Holds a login code, password and channel; toString wraps them in braces and quotes every value,
 * including the int channel.
 */
package com.iflytek.aitrs.sdk.request.bean;

import java.io.Serializable;

public class LoginRequestBean implements Serializable{


    public String loginCode;
    public String pass;
    public int channel;

    @Override
    public String toString() {
        return "{" +
                "loginCode='" + loginCode + '\'' +
                ", pass='" + pass + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
