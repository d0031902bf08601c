/*
 * Holds the profile in a final field, set once in the constructor and read through getUserInfo.
 */
package app.module.user.event;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;

/**
 * The user's profile changed: pages showing it render the new one.
 */
public class UserInfoEvent {

    private final UserInfoVo userInfo;

    public UserInfoEvent(UserInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoVo getUserInfo() {
        return userInfo;
    }
}
