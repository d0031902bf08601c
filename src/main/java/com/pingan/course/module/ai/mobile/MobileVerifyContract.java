/*
 * Callbacks that a verification fragment uses to drive its host activity.
 */
package com.pingan.course.module.ai.mobile;

public class MobileVerifyContract  {

    public interface IActivity {
        void changeVerifyMethod(); //切换密码或验证码验证方式

        void onVerifySuccess(String verifyCode,String password); //密码或验证码验证成功回调
    }
}
