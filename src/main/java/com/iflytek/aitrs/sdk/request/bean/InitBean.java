/*
 * Holds the fields that are filled from the init answer; being Serializable, the whole object can
 * be put into an Intent or Bundle as it is.
 */
package com.iflytek.aitrs.sdk.request.bean;

import java.io.Serializable;

/**
 * Answer of the SDK's init request: the session token, the user, and the user's settings.
 */
public class InitBean implements Serializable {
    public String token;
    public String userId;
    /** 1 when the user's voice is signed up. */
    public int voiceRegister;
    /** 1 when the server sends its data encrypted. */
    public int encrypt;
}
