/*
 * A plain data holder for a phone entry; all of its fields are strings.
 */
package com.iflytek.aitrs.sdk.request.bean;

public class PhoneBean {

    public String id;
    public String phoneNumber;
    public String picId;
    public String hasVoice;
}
