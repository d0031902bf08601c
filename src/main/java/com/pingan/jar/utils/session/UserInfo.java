/*
 * Plain public fields, stored by SessionManager as Gson JSON; any field left unset stays null.
 */
package com.pingan.jar.utils.session;

/**
 * The signed-in user of the practice and AI modules.
 */
public class UserInfo {
    public String umId;
    public String sId;
    public String userName;
    public String tel;
    public String boundMobile;
    public String boundCompanyId;
    public String userPhoto;
    public String sex;
}
