/*
 * Runs the phone-number and SMS-code login screen: it checks input, requests a code and counts
 * down before another can be requested, then logs in and runs a chain of requests before leaving
 * for the home or advertising screen. After login succeeds, submitLogin calls
 * loginWithStoredAccount, which leads to fetchUserInfo and then fetchAdvertisement, each started
 * only from the previous step's success callback, so configuration is stored before the next
 * screen opens. The loading indicator shown before login stays up across that chain until an error
 * callback or the advertisement step hides it. Consent to the terms is kept only as the selected
 * state of agreedCheckBox, and the term URLs fetched in onLoadData are shared by the term links
 * and the consent dialog.
 */
package app.login.password;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.AdvertisingActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppUsingProtocolVo;

import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.EventPoster;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.config.AppConfigCache;
import app.config.ConfigUtils;
import app.config.ModuleConfigWriter;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.text.PlainLinkSpan;
import app.course.util.CourseUtils;
import app.push.vendor.PushRegistrar;

import app.ui.dialog.ConfirmDialog;
import app.web.WebConfig;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.util.StringChecker;
import app.util.EventTracker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 通过验证码登录
 */
public class LoginWithCheckNumFragment extends BaseFragment implements View.OnClickListener {

    /**
     * initView uses these views without looking them up itself, so they must already be filled in
     * when it runs.
     */
    @BindView(id = R.id.mIvBackground)
    public ImageView ivBackground;
    @BindView(id = R.id.mIvChecked)
    public View agreedCheckBox;
    @BindView(id = R.id.mTvAgreedTips)
    public TextView agreedTips;
    @BindView(id = R.id.mTvService)
    public TextView serviceText;
    @BindView(id = R.id.mTvPrivacy)
    public TextView privacyText;

    public EditText mobileEdit; // 手机号输入框
    public EditText verifyCodeEdit; // 验证码输入框
    public TextView getVerifyCodeText; // 获取验证码文字

    /**
     * Stays null until a code request first succeeds; onDestroy disposes it so label updates stop
     * once the fragment is gone.
     */
    public Disposable countdownDisposable; // 倒计时任务
    /**
     * Replaced each time a countdown completes, so startCountdown removes the watcher that was
     * registered most recently.
     */
    public TextWatcher textWatcher; // 获取验证码按钮对手机号输入框的监听器
    /**
     * Empty until fetchProtocolUrls gets a body that parses; the term links and dialog links read
     * these fields at click time, not when they are set up.
     */
    public String privacyUrl = "";
    public String serviceUrl = "";
    /**
     * Read from CompanyPrefs.getCompanyStatus in initView and sent with the login request;
     * fetchUserInfo reads the same preference again.
     */
    public String inviteCode;

    @Override
    public int getLayoutId() {
        return R.layout.login_with_check_num_fragment;
    }

    @Override
    public void initView() {
        mobileEdit = (EditText) findView(R.id.mEdtMobile);
        verifyCodeEdit = (EditText) findView(R.id.mEdtVerifyCode);

        // 背景图替换
        String screenSizeKey = ConfigUtils.getScreenSizeKey(context);
        // Default background, kept when the screen-size key matches none of the four sizes below;
        // it is also the fallback for the company background image.
        int bgDrawable = R.drawable.login_bg_x2;
        if (AppUtils.equalsSafe(screenSizeKey, "960*640")) {
            bgDrawable = R.drawable.login_bg_x1;
        } else if (AppUtils.equalsSafe(screenSizeKey, "1920*1080")) {
            bgDrawable = R.drawable.login_bg_x2;
        } else if (AppUtils.equalsSafe(screenSizeKey, "2160*1080")) {
            bgDrawable = R.drawable.login_bg_x3;
        } else if (AppUtils.equalsSafe(screenSizeKey, "2436*1125")) {
            bgDrawable = R.drawable.login_bg_x4;
        }

        ivBackground.setImageResource(bgDrawable);


        ColorTextView tvLogin = (ColorTextView) findView(R.id.mTvLogin);
        getVerifyCodeText = (TextView) findView(R.id.mTvGetVerifyCode);
        tvLogin.setOnClickListener(this);
        getVerifyCodeText.setOnClickListener(this);
        agreedCheckBox.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        // 企业Logo
        if (!TextUtils.isEmpty(CompanyPrefs.getCompanyString013(""))
                && FileUtil.fileExists(CompanyPrefs.getCompanyString017(""))) {
            // The logo is replaced only when company string 013 is non-empty and the path in
            // company string 017 exists as a file; otherwise the layout's logo stays, and
            // login_logo is given as both fallback drawables.
            ImageView ivLogo = (ImageView) findView(R.id.mIvLogo);
            ImageLoadUtils.loadThumbnail(ivLogo, CompanyPrefs.getCompanyString017(""), R.drawable.login_logo, R.drawable.login_logo);
        }

        if (!TextUtils.isEmpty(CompanyPrefs.getCompanyString016(""))
                && FileUtil.fileExists(CompanyPrefs.getCompanyString021(""))) {
            // Same check for the background, using strings 016 and 021; the drawable chosen by
            // screen size is the fallback, so a failed load still shows the right size.
            ImageLoadUtils.loadThumbnail(ivBackground, CompanyPrefs.getCompanyString021(""), bgDrawable, bgDrawable);
        }

        // 验证码输入框的键盘动作触发登录
        EditorActionUtils.setImeDoneAction(verifyCodeEdit, new EditorActionUtils.ActionCallback() {
            @Override
            public void onAction() {
                // The keyboard's done action takes the same path as tapping login, including the
                // checks and the consent dialog.
                submitLogin();
            }

        });

        AppUtils.bindClearButton(mobileEdit, findView(R.id.mIvClearMobile));
        AppUtils.bindClearButton(verifyCodeEdit, findView(R.id.mIvClearVerifyCode));
        // 根据表单输入情况改变获取验证码或者登录按钮的状态
        AppUtils.watchEmptyInputs(getVerifyCodeText, mobileEdit);
        // The login button needs both fields non-empty, while the code button depends only on the
        // mobile field.
        AppUtils.watchEmptyInputs(tvLogin, mobileEdit, verifyCodeEdit);


        // 根据主题色改变
        ColorThemeHelper.applyThemeColor(tvLogin, ThemeUtils.getThemeColor(), false);

        inviteCode = CompanyPrefs.getCompanyStatus();

        mobileEdit.setText(UserPrefs.getMobile());// 恢复输入的手机号
        // Moves the cursor after the restored number so that typing appends to it.
        AppUtils.moveCursorToEnd(mobileEdit);

        // 根据表单输入情况改变获取验证码按钮的状态
        textWatcher = AppUtils.watchEmptyInputs(getVerifyCodeText, mobileEdit).get(0);

        // 用户协议配置
        agreedCheckBox.setSelected(false);
        // The agreement tip fills the app name into a format argument of the string resource.
        agreedTips.setText(getString(R.string.experience_activity_018,
                getString(com.alivc.ffmpeg.R.string.app_name)));
    }

    @Override
    public void onLoadData() {
        // Either callback of fetchProtocolUrls hides this indicator.
        showLoading();

        fetchProtocolUrls(); // 加载用户协议和隐私说明
    }

    @Override
    public void onClick(View view) {
        // The switch handles the two buttons that send requests; the agreement box and term links
        // are matched by reference in the if chain below, which runs after the switch.
        switch (view.getId()) {
            case R.id.mTvGetVerifyCode: // 点击获取验证码
                requestVerifyCode();
                break;
            case R.id.mTvLogin: // 点击登录
                submitLogin();
                break;
        }
        if (view == agreedCheckBox) {
            // Toggling this selected state is the only record of consent; submitLogin reads it
            // before sending.
            agreedCheckBox.setSelected(!agreedCheckBox.isSelected());
        } else if (view == serviceText) {
            // The page gets the schoPlatform=1 parameter, and the link's own visible text is
            // passed as the second WebConfig argument.
            String url = AppUtils.appendUrlParam(serviceUrl, "schoPlatform", "1");
            WebActivity.start(context, new WebConfig(url, serviceText.getText().toString()));
        } else if (view == privacyText) {
            String url = AppUtils.appendUrlParam(privacyUrl, "schoPlatform", "1");
            WebActivity.start(context, new WebConfig(url, privacyText.getText().toString()));
        }
    }

    /**
     * 向后台请求发送验证码
     */
    public final void requestVerifyCode() {
        // Trimmed so that surrounding spaces neither pass the empty check nor reach the request.
        String mobile = mobileEdit.getText().toString().trim();
        // 验证手机号格式
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.register_activity_007));
            return;
        }
        // This format check uses AppUtils.isPhoneNumber, whereas submitLogin checks with
        // StringChecker.isValidMobile.
        if (!AppUtils.isPhoneNumber(mobile)) {
            showToast(getString(R.string.register_activity_008));
            return;
        }

        showLoading();
        // On failure the server message is shown and the button stays usable; only a success
        // starts the countdown.
        ApiRequests.sendSmsCode(mobile, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String desc) {
                hideLoading();
                startCountdown(); // 获取验证码成功，开启倒计时功能
            }
        });
    }

    /**
     * 获取用户协议和隐私说明
     */
    public final void fetchProtocolUrls() {
        // With no stored company id, the request falls back to a fixed company code.
        String companyCode = CompanyPrefs.getCompanyId();
        if (TextUtils.isEmpty(companyCode)) {
            companyCode = "puyi";
        }
        ApiRequests.getProtocols(companyCode, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String desc) {
                hideLoading();

                // If the body doesn't parse, both URLs keep their previous values.
                AppUsingProtocolVo bean = JsonUtils.parseJson(data, AppUsingProtocolVo.class);
                if (bean != null) {
                    privacyUrl = bean.getPrivacyProtocolUrl();
                    serviceUrl = bean.getServiceUsageProtocolUrl();
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * 验证码倒计时
     */
    public final void startCountdown() {
        // Disabling the button and detaching the empty-input watcher keeps a text change from
        // enabling the button again during the countdown.
        getVerifyCodeText.setEnabled(false);
        mobileEdit.removeTextChangedListener(textWatcher);

        // Emits 0 through 59, so the label counts 60, 59, … 1; completion follows the 60th value,
        // about 59 seconds after the first.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS) // 开始时立刻一次，往后每隔一秒发射一次
                .take(60) // 总共发射次数为60次
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()) // 回调在主线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Example: the first value 0 shows 60, and the last value 59 shows 1.
                        getVerifyCodeText.setText(getString(R.string.register_activity_009, (60 - aLong)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 不关注，忽略
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Only completion restores the button, its default text and a fresh
                        // watcher; the watcher is stored so the next countdown can remove it.
                        getVerifyCodeText.setEnabled(true);
                        getVerifyCodeText.setText(getString(R.string.register_activity_010));

                        // 重新监听手机号是否为空，决定获取验证码按钮是否可用
                        textWatcher = AppUtils.watchEmptyInputs(getVerifyCodeText, mobileEdit).get(0);
                    }
                });
    }


    /**
     * 提交登录数据
     */
    public final void submitLogin() {
        // Checks run in a fixed order (empty mobile, mobile format, empty code, consent), and only
        // the first one that fails shows its message.
        String mobile = mobileEdit.getText().toString().trim();
        String smsCode = verifyCodeEdit.getText().toString().trim();
        // 验证用户手机号
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.login_with_check_num_fragment_001));
            return;
        }
        if (!StringChecker.isValidMobile(mobile)) {
            showToast(getString(R.string.login_with_check_num_fragment_002));
            return;
        }

        // 验证验证码
        if (TextUtils.isEmpty(smsCode)) {
            showToast(getString(R.string.login_with_check_num_fragment_003));
            return;
        }

        // Without consent, the dialog opens instead of the request; its confirm selects the box
        // and calls submitLogin again, which then gets past this check.
        if (!agreedCheckBox.isSelected()) {
            showPrivacyDialog();
            return;
        }

        // This indicator stays up through the whole post-login chain until fetchAdvertisement or
        // an error callback hides it.
        showLoading();
        ApiRequests.loginByMobile(mobile, smsCode, inviteCode, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // The message is shown and loading hidden only while the fragment is still
                // attached when the error arrives.
                if (isAdded()) {
                    showToast(msg);
                    hideLoading();
                }
            }

            @Override
            public void onSuccess(String data, int code, String desc) {
                EventTracker.track(getContext(),"登录_验证码");
                showToast(getString(R.string.login_with_check_num_fragment_004));

                // 保存登录返回的数据
                UserPrefs.saveLoginResponse(data);

                // 根据登录返回的数据，拉取配置和用户数据
                loginWithStoredAccount();

                // These run right after loginWithStoredAccount starts its request, not after the
                // chain finishes.
                CourseUtils.initLogListener();
                PushRegistrar.registerPushWhenReady(getContext());
            }
        });
    }

    public final void showPrivacyDialog() {
        String title= getString(R.string.scho_tips);
        String content1= getString(R.string.welcome_activity_012);
        String content2= getString(R.string.welcome_activity_006);
        String content3= getString(R.string.welcome_activity_007);
        String content4= getString(R.string.welcome_activity_008);
        String content5= getString(R.string.welcome_activity_013);
        String cancel= getString(R.string.scho_btn_cancel);
        String confirm= getString(R.string.welcome_activity_011);

        // The message joins the five strings in order; content2 and content4 become links through
        // their offsets in the joined text.
        SpannableString spannableString = new SpannableString(content1 + content2 + content3 + content4 + content5);
        // The service link spans content1.length() to content1.length() + content2.length(); for
        // lengths 10 and 6 it covers characters 10 to 16.
        spannableString.setSpan(new PlainLinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                String url = AppUtils.appendUrlParam(serviceUrl, "schoPlatform", "1");
                WebActivity.start(context, new WebConfig(url, content2));
            }
        }, content1.length(), content1.length() + content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy link starts after content1 to content3; for lengths 10, 6 and 3 it begins at
        // 19 and runs for content4's length.
        spannableString.setSpan(new PlainLinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                String url = AppUtils.appendUrlParam(privacyUrl, "schoPlatform", "1");
                WebActivity.start(context, new WebConfig(url, content4));
            }
        }, content1.length() + content2.length() + content3.length(), content1.length() + content2.length() + content3.length() + content4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Cancel does nothing, so the box stays unselected and no request is sent.
        ConfirmDialog dialog = new ConfirmDialog(context, title, "", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // The box is selected before the second submitLogin call, otherwise that call
                // would open this dialog again.
                agreedCheckBox.setSelected(true);
                submitLogin();
            }
        });
        dialog.setMessage(spannableString);
        dialog.setCancelText(cancel);
        dialog.setConfirmText(confirm);
        dialog.show();
    }

    /**
     * 登录成功后拉取企业服务信息
     */
    public final void loginWithStoredAccount() {
        // Reads the company id at call time, after UserPrefs.saveLoginResponse has run in the
        // login success callback.
        ApiRequests.fetchOrgServiceInfo(CompanyPrefs.getCompanyId(),
                true,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String data, int code, String desc) {
                        // 加载返回的配置数据
                        AppConfigCache.loadAppConfig(context, data, false, new AppConfigCache.PageListener() {
                            @Override
                            public void onPagesReady(List<String> pagePaths) {
                                fetchUserInfo();
                            }
                        });
                    }
                });
    }

    public final void fetchUserInfo() {
        // Fetches module configuration using the company status preference, saves it, and starts
        // fetchAdvertisement only when saving reports done.
        ApiRequests.getModuleConfig(CompanyPrefs.getCompanyStatus(),
                new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String data, int code, String desc) {
                        // 保存模块配置信息
                        ModuleConfigWriter.saveModuleConfigs(context, data, new ModuleConfigWriter.OnDoneListener() {
                            @Override
                            public void onDone() {
                                fetchAdvertisement();
                            }
                        });
                    }
                }
        );
    }

    /**
     * 获取广告配置，有广告图时进入广告页，否则进入首页
     */
    public final void fetchAdvertisement() {
        ApiRequests.getCompanyInfo(new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String desc) {
                hideLoading();
                // The raw body is stored under the user key V4U040 on success and set to empty on
                // error, so that key reflects the latest attempt.
                UserPrefs.putUserString("V4U040", data);
                AdvertisementInfoBean bean = JsonUtils.parseJson(data, AdvertisementInfoBean.class);

                // If the fragment is no longer attached to an activity, nothing navigates.
                Activity activity = getActivity();
                if (activity != null) {
                    // A body that is missing, doesn't parse or has no activity image goes home;
                    // otherwise the advertising screen opens and this activity finishes.
                    if (bean == null || TextUtils.isEmpty(bean.getActivityImg())) {
                        goHome();
                    } else {
                        activity.startActivity(new Intent(activity, AdvertisingActivity.class));
                        activity.finish();
                        EventPoster.postShowLoading();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                UserPrefs.putUserString("V4U040", "");
                showToast(msg);
                // Errors still go home, so a failed advertisement lookup doesn't stop the user
                // from entering the app.
                goHome();
            }
        });
    }

    public final void goHome() {
        // Finishing the hosting activity keeps the login screen from staying under the home
        // screen.
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();

            EventPoster.postShowLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when no code request has succeeded yet, so the check avoids disposing a countdown
        // that was never started.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
