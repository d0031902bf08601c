/*
 * Holds a logged-in user's identity, phone, type, channel, voice flag and session token in public
 * fields.
 */
package com.iflytek.aitrs.sdk.request.bean;

public class UserBean {

    public String userId;
    public String loginCode;
    public String loginName;
    public String phoneNumber;
    public String type;
    public int channel;
    public boolean voice;
    public String uapUserId; //UAP统一用户id
    public String token;  //登录的token

    /**
     * Prints the token but leaves out uapUserId, so that id never appears in this string.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "userId='" + userId + '\'' +
                ", loginCode='" + loginCode + '\'' +
                ", loginName='" + loginName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", type='" + type + '\'' +
                ", channel=" + channel +
                ", voice=" + voice +
                ", token=" + token +
                '}';
    }
}
