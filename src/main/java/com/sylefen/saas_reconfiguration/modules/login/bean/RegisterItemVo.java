/*
 * Describes one registration form item (its code, hint, name and whether it is required) and
 * defines the item codes as String constants. Each constant's value equals its own name, so a code
 * string can be matched with equals; for example, "PHONE".equals(item.getCode()) is true only when
 * the code is exactly the text PHONE.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

public class RegisterItemVo {
    /**
     * 注册项编码
     */
    public static final String USER_NAME = "USER_NAME";
    public static final String NICK_NAME = "NICK_NAME";
    public static final String REAL_NAME = "REAL_NAME";
    public static final String PHONE = "PHONE";
    public static final String EMAIL = "EMAIL";
    public static final String PASSWORD = "PASSWORD";
    public static final String PHONE_CHECK_NUMBER = "PHONE_CHECK_NUMBER";
    public static final String EMAIL_CHECK_NUMBER = "EMAIL_CHECK_NUMBER";
    public static final String DEPT_CODE = "DEPT_CODE";
    public static final String POSITION = "POSITION";
    public static final String AVATAR_URL = "AVATAR_URL";
    public static final String GENDER = "GENDER";
    public static final String BIRTHDAY = "BIRTHDAY";
    public static final String EDUCATION = "EDUCATION";
    public static final String EMPLOYMENT = "EMPLOYMENT";
    public static final String FIRST_EMPLOYMENT = "FIRST_EMPLOYMENT";
    public static final String CERTIFY_NUMBER = "CERTIFY_NUMBER";
    public static final String CERTIFY_PHOTO = "CERTIFY_PHOTO";
    /**
     * code is a free String; setCode does not check it against the constants above, so an unknown
     * code is stored as is.
     */
    private String code;
    private String hint;
    private String name;

    /**
     * 是否必填
     */
    private int required;

    public String getCode() {
        return code;
    }

    public String getHint() {
        return hint;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns an int, not a boolean; 0 when setRequired was never called.
     */
    public int getRequired() {
        return required;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequired(int required) {
        this.required = required;
    }

}
