/*
 * A plain holder pairing a user name with an integer channel.
 */
package com.iflytek.aitrs.sdk.request.bean;

public class RequestTokenBean {

    /**
     * userName : test1
     * channel : 2
     */

    public String userName;
    public int channel;
}
