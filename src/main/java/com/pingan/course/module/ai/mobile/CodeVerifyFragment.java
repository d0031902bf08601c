/*
 * Collects a six-digit SMS code and checks it against the server. When the view is ready it opens
 * a captcha popup that sends the code, and it dims the window while the popup is up. When the
 * popup closes, the dim is removed, a 60-second resend countdown starts if a code was sent, and
 * the code grid is focused by reflection. The complete button is enabled only at exactly six
 * characters and sends CheckOpt with the bound mobile. On success it reports to the host through
 * MobileVerifyContract.IActivity. Tips and code type arrive as arguments built by newInstance.
 */
package com.pingan.course.module.ai.mobile;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jungly.gridpasswordview.GridPasswordView;
import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.module.http.api.learlogin.CheckOpt;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.course.module.login.activity.widget.VerifyCodePopup;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.jar.utils.session.SessionManager;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class CodeVerifyFragment extends BaseTitleFragment {

    private View mRootView;
    private TextView mResendSMSButton; //重新打开发送验证码弹窗
    private Button mCompleteButton; //完成验证
    private GridPasswordView mGridPasswordView; //验证码密码框

    /**
     * Set only from onInputFinish, and this is the value reported on success, while the server
     * check uses the grid's text read at click time.
     */
    private String mVerifyCode; //验证码

    /**
     * Created in initView. Its sent flag, read on dismiss, decides whether the resend countdown
     * runs.
     */
    private VerifyCodePopup mGetVerCodePopWnd; //获取验证码PopupWindow

    /**
     * Assigned in onActivityCreated only when the host activity implements the contract.
     */
    private MobileVerifyContract.IActivity mIActivity;

    private String mTypeTips; //验证码手机号展示之前的提示
    private String mVerifyCodeType; //验证码类型

    /**
     * @param verifyCodeType 验证码类型
     */
    public static BaseTitleFragment newInstance(String tips,String verifyCodeType){
        // The argument keys reuse the activity's extra keys, so tips and code type keep the same
        // names from intent to fragment.
        Bundle bundle = new Bundle();
        bundle.putString(AIMobileVerifyActivity.KEY_TIPS,tips);
        bundle.putString(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE,verifyCodeType);
        CodeVerifyFragment fragment = new CodeVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData(){
        Bundle bundle = getArguments();
        // With no arguments both fields stay null and are still passed on to the popup and the
        // tips string.
        if (bundle != null){
            mTypeTips = bundle.getString(AIMobileVerifyActivity.KEY_TIPS);
            mVerifyCodeType = bundle.getString(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE);
        }
    }

    private void initView(){

        TextView mTvMobileTips = mRootView.findViewById(R.id.mobile_tips);
        TextView mTvMobileNumber = mRootView.findViewById(R.id.mobile_text);

        mGridPasswordView = mRootView.findViewById(R.id.password_view);
        //切换密码可见性
        mGridPasswordView.togglePasswordVisibility();
        //监听密码输入的变化
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onInputFinish(String str) {
                mVerifyCode = str;
            }

            @Override
            public void onTextChanged(String text) {
                // The button is assigned further down, but this listener only fires on typing,
                // after initView has finished. For example, "12345" keeps it disabled and "123456"
                // enables it.
                mCompleteButton.setEnabled(!TextUtils.isEmpty(text) && text.length() == 6);
            }
        });

        mResendSMSButton = mRootView.findViewById(R.id.resend_sms);
        mResendSMSButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppVersionInfo.hideSoftInput(getActivity());
                showGetCodePopWindow();
            }
        });

        mCompleteButton = mRootView.findViewById(R.id.complete_button);
        mCompleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyMobile(mGridPasswordView.getPassWord());
            }
        });
        // The popup gets the bound mobile and the code type, and sends the SMS itself.
        mGetVerCodePopWnd = new VerifyCodePopup(getActivity(), SessionManager.getInstance().getUserInfo().boundMobile,mVerifyCodeType);
        mGetVerCodePopWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This undoes the 0.6 alpha set in showGetCodePopWindow.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                // Closing the popup without sending leaves the resend button enabled, with no
                // countdown.
                if(mGetVerCodePopWnd.sent){//已发送验证码
                    startTimer();
                }
                cancelWaiting();
                showPasswordKeyboard();
            }
        });
        String mobile = SessionManager.getInstance().getUserInfo().boundMobile;
        if (!TextUtils.isEmpty(mobile)){
            // The first run of 3+4+4 digits has its middle four masked, e.g. 13812345678 becomes
            // 138****5678. A number with no such run is shown unchanged.
            mTvMobileNumber.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        mTvMobileTips.setText(getString(R.string.ai_verify_mobile_tips,mTypeTips));

        //等RootView完成初始化后再弹出
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                // showAtLocation needs the decor view attached to a window, so the popup is opened
                // from a posted runnable.
                showGetCodePopWindow();
            }
        });
    }

    private void dismissGetCodePopWindow(){
        if(mGetVerCodePopWnd != null) {
            mGetVerCodePopWnd.dismiss();
        }
    }

    /**
     *  时间展示
     */
    private void startTimer(){
        mResendSMSButton.setTextColor(Color.GRAY);
        mResendSMSButton.setEnabled(false);
        // intervalRange emits 1 to 60, the first at once and then one per second, so onNext shows
        // 59 down to 0. onComplete then re-enables resend. The binding stops updates once the
        // fragment is destroyed.
        Observable.intervalRange(1,60,0,1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onComplete() {
                        mResendSMSButton.setTextColor(Color.parseColor("#F96945"));
                        mResendSMSButton.setText(getString(R.string.resms));
                        mResendSMSButton.setEnabled(true);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mResendSMSButton.setText(getString(R.string.resmsf,String.valueOf(60 - aLong)));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }});
    }

    /**
     * 手机验证码验证
     * @param verifyCode 验证码
     */
    private void verifyMobile(String verifyCode){
        // The waiting state is cancelled in both the error and the result callbacks.
        addWaiting();
        ZNApiExecutor.execute(new CheckOpt(SessionManager.getInstance().getUserInfo().boundMobile, verifyCode).build(),
                new ZNApiSubscriber<CheckOpt.Entity>() {
                    @Override
                    public void onError(Throwable e) {
                        cancelWaiting();
                        ToastUtils.show(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(CheckOpt.Entity entity) {
                        cancelWaiting();
                        if (entity.isSuccess()){
                            // Only a code is reported here; the password stays null for this path.
                            mIActivity.onVerifySuccess(mVerifyCode,null);
                        }else {
                            ToastUtils.show(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                },this);

    }

    /**
     * 显示获取验证码的popupWindow
     */
    private void showGetCodePopWindow() {
        if (mGetVerCodePopWnd != null) {
            mGetVerCodePopWnd.refreshCaptcha();
            mGetVerCodePopWnd.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        // The window dims even when the popup is null, and only the popup's dismiss listener
        // restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 唤起验证码键盘
     */
    private void showPasswordKeyboard() {
        //延时唤起键盘
        mGridPasswordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs 200 ms after the post. Any reflection failure is only logged, and
                    // the grid then just doesn't take focus.
                    setObjectFunction(mGridPasswordView);
                } catch (Exception e) {
                    CoreLogger.error(TAG, e.toString());
                }
            }
        }, 200);
    }

    /**
     * 通过反射调用forceInputViewGetFocus，让输入框获取焦点
     */
    private void setObjectFunction(Object object) throws SecurityException, NoSuchMethodException,
            IllegalArgumentException, InvocationTargetException, IllegalAccessException {

        // getDeclaredMethod looks only at the runtime class itself, so a subclass of
        // GridPasswordView would throw NoSuchMethodException.
        Method m2 = object.getClass().getDeclaredMethod("forceInputViewGetFocus");
        m2.setAccessible(true);
        m2.invoke(object);
    }

    /**
     * 点击头部返回按钮执行
     */
    @Override
    public void onTitleClick(View v) {
        // Going through the activity sends the title back button through the same fragment-consume
        // loop as the hardware Back key.
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.ai_fragment_code_verify_layout,null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initView, which reads the tips and the code type. mIActivity is
        // only needed once verification succeeds, so setting it afterwards is enough.
        initData();
        initView();
        if (getActivity() instanceof MobileVerifyContract.IActivity){
            mIActivity = (MobileVerifyContract.IActivity)getActivity();
        }
        setBaseTile($(R.string.face_verify_mobile_title));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup from outliving the fragment's window.
        dismissGetCodePopWindow();
        cancelWaiting();
    }
}
