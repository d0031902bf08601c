/*
 * Pairs a registration item code with the value the user filled in; the two-argument constructor
 * sets both at once, while the empty one leaves both null for later setters.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

public class RegisterUserItemVo {

    /*注册项编码*/
    private String code;
    private String fullValue;

    public RegisterUserItemVo() {
    }

    public RegisterUserItemVo(String code, String fullValue) {
        this.code = code;
        this.fullValue = fullValue;
    }

    public String getCode() {
        return code;
    }

    public String getFullValue() {
        return fullValue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFullValue(String fullValue) {
        this.fullValue = fullValue;
    }
}
