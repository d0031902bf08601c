/*
 * Read-only holder of the server's message text; the field stays null when nothing sets it.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

/**
 * Body of a 401 or 819 answer: the message shown on the offline tips screen.
 */
public class AuthErrorBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
