/*
 * Hosts one container that shows either a password check or an SMS code check, chosen from the
 * launching intent, and moves on to a next screen once a fragment reports success. initData reads
 * the intent extras and swaps in the matching fragment. changeVerifyMethod swaps to the code
 * fragment with a back-stack entry, so Back pops that swap. onVerifySuccess starts the class named
 * by KEY_NAVI_CLASS for a result, passing the code, password, bound mobile and caller tag. When
 * that screen returns, its result code is handed to this activity's caller and this activity
 * finishes.
 */
package com.pingan.course.module.ai.mobile;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.util.KeywordUtils;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.session.SessionManager;

import java.util.List;

/**
 * 手机验证码验证界面
 */
@Route(path = "/ai/AIMobileVerify", group = "\u58f0\u7eb9", name = "AI\u6a21\u5757 \u624b\u673a\u9a8c\u8bc1\u7801\u754c\u9762")
public class AIMobileVerifyActivity extends BaseActivity implements MobileVerifyContract.IActivity {

    private static final String TAG = AIMobileVerifyActivity.class.getSimpleName();

    /**
     * Holds a fully qualified class name, loaded with Class.forName in onVerifySuccess to build
     * the intent for the next screen.
     */
    public static String KEY_NAVI_CLASS = "class"; //跳转的下一个页面
    public static String KEY_NEED_SHOW_EXIT_DIALOG = "need_show_exit_dialog"; //是否需要展示退出提示框
    public static String KEY_EXIT_DIALOG_CONTENT = "exit_dialog_content"; //退出提示框内容
    public static String KEY_TIPS = "tips"; //验证码手机号展示之前的提示

    public static String KEY_NEED_VERIFY_PASSWORD = "need_verify_password"; //是否需要验证密码，否则验证验证码
    public static final String KEY_VERIFY_CODE = "verifyCode"; //传给下一个页面的KEY，验证码
    public static final String KEY_PASSWORD= "password"; //传给下一个页面的KEY，密码
    public static final String KEY_PHONE_NUMBER= "phoneNumber"; //传给下一个页面的KEY，验证手机号码
    /**
     * Passed unchanged into CodeVerifyFragment, which hands it to the captcha popup.
     */
    public static String KEY_VERIFY_CODE_TYPE = "verify_code_type"; //验证码type

    /**
     * This int is copied to the next screen and also used as the request code when that screen is
     * started.
     */
    public static String KEY_VERIFY_FROM = "verify_from"; //用于区分调用认证的地方

    /**
     * These are the two values mVerifyType can take, picked in initData from the boolean extra
     * KEY_NEED_VERIFY_PASSWORD.
     */
    public static int VERIFY_TYPE_PASSWORD = 1; //校验密码
    public static int VERIFY_TYPE_CODE = 2;     //校验验证码

    private int mVerifyType; //验证方式
    private String mTypeTips;
    private String mVerifyCodeType;

    private void initData(){
        // A missing extra reads as false, so the SMS code check is the default.
        mVerifyType = getIntent().getBooleanExtra(KEY_NEED_VERIFY_PASSWORD,false) ? VERIFY_TYPE_PASSWORD : VERIFY_TYPE_CODE;
        mTypeTips = getIntent().getStringExtra(KEY_TIPS);
        mVerifyCodeType = getIntent().getStringExtra(KEY_VERIFY_CODE_TYPE);
        setVerifyType();
    }

    /**
     * 设置验证方式
     */
    private void setVerifyType(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mVerifyType == VERIFY_TYPE_PASSWORD){
            ft.replace(R.id.verify_container, PasswordVerifyFragment.newInstance());
        }else {
            ft.replace(R.id.verify_container, CodeVerifyFragment.newInstance(mTypeTips,mVerifyCodeType));
        }
        // With commitAllowingStateLoss the swap still runs if state is already saved, but it may
        // be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 切换到验证码验证界面
     */
    @Override
    public void changeVerifyMethod() {
        CoreLogger.error(TAG,"changeVerifyMethod");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.verify_container, CodeVerifyFragment.newInstance(mTypeTips,mVerifyCodeType));
        // The back-stack entry lets a later Back press restore the previous fragment instead of
        // closing the activity.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * 密码或验证码验证完成回调
     * @param verifyCode 验证码
     * @param password 密码
     */
    @Override
    public void onVerifySuccess(String verifyCode, String password) {
        try {
            // An unknown class name only prints the stack trace, so the user stays on this screen
            // with nothing started.
            Intent intent = new Intent(this, Class.forName(getIntent().getStringExtra(KEY_NAVI_CLASS)));
            intent.putExtra(KEY_VERIFY_CODE,verifyCode);
            intent.putExtra(KEY_PASSWORD,password);
            // The phone number comes from the session's bound mobile, the same number the code
            // fragment checks.
            intent.putExtra(KEY_PHONE_NUMBER, SessionManager.getInstance().getUserInfo().boundMobile);
            intent.putExtra(KEY_VERIFY_FROM,getIntent().getIntExtra(KEY_VERIFY_FROM,0));
            // The request code is the caller tag, which is 0 if it is absent; onActivityResult
            // ignores it anyway.
            startActivityForResult(intent, getIntent().getIntExtra(KEY_VERIFY_FROM,0));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理返回
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean consume = false;
        if(!KeywordUtils.isEmpty(fragments)){
            // The call comes before the OR, so every title fragment is asked even after an earlier
            // one has consumed the press.
            for(Fragment fragment : fragments){
                if(fragment instanceof BaseTitleFragment)
                    consume = ((BaseTitleFragment) fragment).onBackPressed() || consume;
            }
        }
        if(consume) return;
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The next screen's result code, whatever it is, goes to this activity's caller, and this
        // screen closes instead of staying beneath it.
        setResult(resultCode);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.verify_container, which every fragment swap targets.
        setContentView(R.layout.activity_face_verify);
        initialize();
    }

    private void initialize(){
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelWaiting();
    }
}
