/*
 * Holds the reply body that LoginVprcCore and LoginWithFace both parse; isLoginSuccess only reads
 * the flag, so an unset flag means a failed login.
 */
package com.pingan.base.module.http.api.learlogin;

/**
 * The login reply that the face and voiceprint logins share.
 */
public class LoginZhiNiao {

    /**
     * loginSuccess is the server's verdict; bodyMsg says why a login was refused.
     */
    public static class Entity {
        public boolean loginSuccess;
        public String bodyMsg;

        public boolean isLoginSuccess() {
            return loginSuccess;
        }
    }
}
