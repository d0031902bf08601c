/*
 * Drives the account-and-password sign-in screen: it binds the form views, fetches the agreement
 * links on load, and on a valid submit encodes the credentials and sends the login request. A
 * successful login runs four requests in a fixed order, each started from the previous one's
 * success callback: login, organisation service info, module config, then company info, which
 * opens either an advertising screen or the home screen in place of this activity. The agreement
 * flag, the two agreement URLs and the expired-password dialog are fields shared across these
 * callbacks. An expired password leads to a change-password request that refills the password
 * field and runs the same login again.
 */
package app.login.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.sylefen.saas_reconfiguration.modules.login.activity.ExperienceActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.ForgetPasswordActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.RegisterActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppUsingProtocolVo;

import app.util.EditorActionUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.config.AppConfigCache;
import app.config.ConfigUtils;
import app.config.ModuleConfigWriter;
import app.ui.dialog.ConfirmDialog;
import app.security.PasswordEncoder;
import app.web.WebConfig;
import app.text.PlainLinkSpan;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.course.util.CourseUtils;
import d.n.a.f.l.password.PasswordOverdueDialog;
import app.util.EventTracker;
import app.push.vendor.PushRegistrar;

import java.util.List;

/**
 * 账号密码登录
 */
public class LoginWithPasswordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The id in each annotation names the layout view this field refers to; initView uses these
     * fields without null checks.
     */
    @BindView(id = R.id.mEdtAccount)
    private EditText accountEdit;
    @BindView(id = R.id.mEdtPassword)
    private EditText passwordEdit;
    @BindView(id = R.id.mTvLogin)
    private ColorTextView loginButton;
    @BindView(id = R.id.mLayoutRegister)
    private View registerLayout;
    @BindView(id = R.id.mTvRegister)
    private View registerButton;
    @BindView(id = R.id.mTvTry)
    private TextView tryButton;
    @BindView(id = R.id.mTvForgotPassword)
    private TextView forgotPasswordView;
    @BindView(id = R.id.mIvBackground)
    private ImageView backgroundImage;

    /**
     * Its selected state is the agreement checkbox value: initView starts it unselected, and login
     * sends no request while it is unselected.
     */
    @BindView(id = R.id.mIvChecked)
    private View checkedIcon;
    @BindView(id = R.id.mTvAgreedTips)
    private TextView agreedTipsView;
    // 相关协议界面
    @BindView(id = R.id.mTvService)
    private TextView serviceLinkView;
    @BindView(id = R.id.mTvPrivacy)
    private TextView privacyLinkView;

    /**
     * Kept so the change-password success callback can cancel this dialog; it stays null until a
     * login fails with error code 12.
     */
    private PasswordOverdueDialog loginDialog;

    /**
     * Both URLs start empty and change only when loadPrivacyAgreement gets a parsed response, so a
     * link tapped before that, or after a failed fetch, is built from an empty base.
     */
    private String privacyUrl = "";   // 隐私协议
    private String serviceUrl = "";   // 使用条款

    @Override
    public int getLayoutId() {
        return R.layout.login_with_password_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up listeners, optional entries, the background and the prefilled username; it makes no
     * network call itself.
     */
    @Override
    public void initView() {
        // 设置按钮监听器
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        tryButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        checkedIcon.setOnClickListener(this);
        serviceLinkView.setOnClickListener(this);
        privacyLinkView.setOnClickListener(this);

        // 是否能注册账号
        if (CompanyPrefs.isRegisterEnabled()) {
            registerLayout.setVisibility(View.VISIBLE);
        }

        // 是否能体验（随便看看）
        if (ConfigUtils.isExperienceEnabled(activityContext)) {
            tryButton.setVisibility(View.VISIBLE);
        }

        // 加载背景图片（默认）
        String screenSize = ConfigUtils.getScreenSize(activityContext);
        // The background is chosen by exact screen-size string: for example "2160*1080" selects
        // the x3 drawable, while "1920*1080" or any unlisted size keeps the x2 default.
        int defaultBgRes = R.drawable.login_bg_x2;
        if (AppUtils.textEquals(screenSize, "960*640")) {
            defaultBgRes = R.drawable.login_bg_x1;
        } else if (AppUtils.textEquals(screenSize, "1920*1080")) {
            // 1920*1080 使用默认背景
        } else if (AppUtils.textEquals(screenSize, "2160*1080")) {
            defaultBgRes = R.drawable.login_bg_x3;
        } else if (AppUtils.textEquals(screenSize, "2436*1125")) {
            defaultBgRes = R.drawable.login_bg_x4;
        }
        backgroundImage.setImageResource(defaultBgRes);

        // 加载网络图片（公司后台配置的）
        if (!TextUtils.isEmpty(CompanyPrefs.getLogoConfig(""))
                && FileUtil.fileExists(CompanyPrefs.getLogoUrl(""))) {
            ImageView logoView = (ImageView) findView(R.id.mIvLogo);
            ImageLoadUtils.loadThumbnail(logoView, CompanyPrefs.getLogoUrl(""), R.drawable.login_logo, R.drawable.login_logo);
        }
        if (!TextUtils.isEmpty(CompanyPrefs.getBackgroundConfig(""))
                && FileUtil.fileExists(CompanyPrefs.getBackgroundUrl(""))) {
            ImageLoadUtils.loadThumbnail(backgroundImage, CompanyPrefs.getBackgroundUrl(""), defaultBgRes, defaultBgRes);
        }

        // 将输入框清除按钮绑定到输入框上
        AppUtils.bindClearButton(accountEdit, findView(R.id.mIvClearAccount));
        AppUtils.bindClearButton(passwordEdit, findView(R.id.mIvClearPassword));
        // The login button follows whether the fields are empty; login still checks both fields
        // itself because the keyboard done action calls it directly, not through the button.
        AppUtils.watchEmptyInputs(loginButton, accountEdit, passwordEdit);
        ColorThemeHelper.applyThemeColor(loginButton, ThemeUtils.getThemeColor(), false);

        // 处理输入法回车键事件
        EditorActionUtils.setImeDoneAction(passwordEdit, new EditorActionUtils.ActionCallback() {
            @Override
            public void onAction() {
                login();
            }
        });

        // 初始化数据
        accountEdit.setText(UserPrefs.getUsername());
        AppUtils.moveCursorToEnd(accountEdit);
        checkedIcon.setSelected(false);
        agreedTipsView.setText(getString(R.string.experience_activity_018, getString(com.alivc.ffmpeg.R.string.app_name)));

    }

    @Override
    public void loadData() {
        // The loading indicator shown here is hidden by either callback of the protocol request.
        showLoading();
        loadPrivacyAgreement();
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            login();
        } else if (v == forgotPasswordView) {
            // 忘记密码
            Intent intent = new Intent(getContext(), ForgetPasswordActivity.class);
            startActivity(intent);
        } else if (v == tryButton) {
            // 随便看看
            ExperienceActivity.startExperience(activityContext, true);
        } else if (v == registerButton) {
            // 注册
            RegisterActivity.start(activityContext);
        } else if (v == checkedIcon) {
            // Only flips the flag; login reads it when the form is submitted.
            checkedIcon.setSelected(!checkedIcon.isSelected());

        } else if (v == serviceLinkView) {
            // 使用条款
            String serviceUrlFull = AppUtils.appendUrlParam(serviceUrl, "schoPlatform", "1");
            WebActivity.start(activityContext, new WebConfig(serviceUrlFull, serviceLinkView.getText().toString()));

        } else if (v == privacyLinkView) {
            // 隐私协议
            String privacyUrlFull = AppUtils.appendUrlParam(privacyUrl, "schoPlatform", "1");
            WebActivity.start(activityContext, new WebConfig(privacyUrlFull, privacyLinkView.getText().toString()));

        }
    }

    /**
     * 加载应用配置
     */
    private void checkAdvertisement() {
        // Second step after a successful login: fetches the organisation's service info for the
        // stored company id and hands it to the app config cache, and the module config is
        // requested only once that cache reports its pages ready. An error ends the sequence with
        // a toast, hides the loading indicator and leaves the user on this screen.
        ApiRequests.fetchOrgServiceInfo(CompanyPrefs.getCompanyId(), true, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int errCode, String errMsg) {
                AppConfigCache.loadAppConfig(activityContext, response, false, new AppConfigCache.PageListener() {
                    @Override
                    public void onPagesReady(List<String> pages) {
                        loadServiceAgreement();
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                showToast(errMsg);
                hideLoading();
            }
        });
    }

    /**
     * 加载模块配置
     */
    private void loadServiceAgreement() {
        // Third step: requests the module config for the stored company status and saves it;
        // showAdvertisement starts only from the save's done callback, so the config is written
        // before the next screen opens.
        ApiRequests.getModuleConfig(CompanyPrefs.getCompanyStatus(), new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int errCode, String errMsg) {
                ModuleConfigWriter.saveModuleConfigs(activityContext, response, new ModuleConfigWriter.OnDoneListener() {
                    @Override
                    public void onDone() {
                        showAdvertisement();
                    }
                });

            }

            @Override
            public void onError(int errCode, String errMsg) {
                showToast(errMsg);
                hideLoading();
            }
        });
    }

    /**
     * 加载相关隐私和服务协议链接
     */
    private void loadPrivacyAgreement() {
        // An empty company id falls back to a fixed default code, so the protocol request always
        // carries a code.
        String code = CompanyPrefs.getCompanyId();
        if (TextUtils.isEmpty(code)) {
            code = "puyi";
        }
        ApiRequests.getProtocols(code, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int errCode, String errMsg) {
                hideLoading();
                // A response that fails to parse leaves both URLs at their previous values, which
                // are empty on first load.
                AppUsingProtocolVo protocolVo = JsonUtils.parseJson(response, AppUsingProtocolVo.class);
                if (protocolVo != null) {
                    privacyUrl = protocolVo.getPrivacyProtocolUrl();
                    serviceUrl = protocolVo.getServiceUsageProtocolUrl();
                }

            }

            @Override
            public void onError(int errCode, String errMsg) {
                hideLoading();
                showToast(errMsg);
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // Checks run in order: empty account, empty password, then agreement; each failure returns
        // before any network call, and only the agreement case opens a dialog, whose confirm runs
        // this method again.
        String account = accountEdit.getText().toString();

        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.login_with_password_fragment_001));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.login_with_password_fragment_002));
            return;
        }
        //判断用户是否同意条约
        if (!checkedIcon.isSelected()) {
            showAgreementDialog();
            return;
        }
        // The account goes through the same encoder as the password, so both are sent encoded; the
        // plain values go to LoginCallback in case a password change is needed.
        String encryptAccount = PasswordEncoder.encryptPassword(account);
        String encryptPassword = PasswordEncoder.encryptPassword(password);

        showLoading();
        ApiRequests.loginByAccount(encryptAccount, encryptPassword, CompanyPrefs.getCompanyStatus()
                , new LoginCallback(this, account, password));
    }


    /**
     * 修改过期密码后重新登录
     */
    private void register(String account, String oldPassword, String newPassword) {
        // Changes an expired password using the plain account and old password kept by
        // LoginCallback, each passed through the encoder. On success it writes the new password
        // into the field, closes the expired-password dialog and calls login, which reads the
        // fields again, so the retry uses the new password; the agreement flag is already selected
        // because the first attempt passed that check.
        showLoading();

        ApiRequests.changePassword(PasswordEncoder.encryptPassword(account),
                PasswordEncoder.encryptPassword(oldPassword),
                PasswordEncoder.encryptPassword(newPassword),
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String response, int errCode, String errMsg) {
                        hideLoading();
                        passwordEdit.setText(newPassword);

                        if (loginDialog != null) {
                            loginDialog.cancel();
                        }
                        login();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        hideLoading();
                        showToast(errMsg);
                    }
                });
    }


    /**
     * 进行广告展示
     */
    private void showAdvertisement() {
        ApiRequests.getCompanyInfo(new JsonResponseCallback() {
            @Override
            public void onSuccess(final String response, int errCode, String errMsg) {
                hideLoading();
                // The raw company-info response is stored under this key before parsing; onError
                // stores an empty string there instead.
                UserPrefs.putUserString("V4U040", response);
                AdvertisementInfoBean advertisementInfoBean = JsonUtils.parseJson(response, AdvertisementInfoBean.class);
                // The host activity may be gone when the response arrives; then nothing is opened
                // and the sequence ends here.
                Activity activity = getActivity();
                if (activity != null) {
                    // A non-empty activity image leads to the advertising screen, while a missing
                    // image, a parse failure or an error response leads to home; in both branches
                    // the host activity is finished, so back does not return to the login form.
                    if (advertisementInfoBean != null && !TextUtils.isEmpty(advertisementInfoBean.getActivityImg())) {
                        //有图片
                        Intent intent = new Intent(activity, AdvertisingActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        EventPoster.postShowLoading();
                    } else {
                        goToHomeScreen();
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                UserPrefs.putUserString("V4U040", "");
                showToast(errMsg);
                goToHomeScreen();
            }
        });
    }

    /**
     * 显示用户协议和隐私政策的确认对话框
     */
    private void showAgreementDialog() {
        // Builds one message from five strings and makes two ranges clickable, with offsets summed
        // from the lengths before them. Example: if tipsBefore has 10 characters, the first link 6
        // and tipsMiddle 1, the first span covers 10 to 16 and the second starts at 17.
        String tipsTitle = getString(R.string.scho_tips);
        String tipsBefore = getString(R.string.welcome_activity_012);
        String privacyLink = getString(R.string.welcome_activity_006);
        String tipsMiddle = getString(R.string.welcome_activity_007);
        String serviceLink = getString(R.string.welcome_activity_008);
        String tipsAfter = getString(R.string.welcome_activity_013);
        String btnCancel = getString(R.string.scho_btn_cancel);
        String btnConfirm = getString(R.string.welcome_activity_011);

        Spannable message = new SpannableString(tipsBefore + privacyLink + tipsMiddle + serviceLink + tipsAfter);
        message.setSpan(new PlainLinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                String privacyUrlWithPlatform = AppUtils.appendUrlParam(serviceUrl, "schoPlatform", "1");
                WebActivity.start(activityContext, new WebConfig(privacyUrlWithPlatform, privacyLink));
            }
        }, tipsBefore.length(), tipsBefore.length() + privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new PlainLinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                String serviceUrlWithPlatform = AppUtils.appendUrlParam(privacyUrl, "schoPlatform", "1");
                WebActivity.start(activityContext, new WebConfig(serviceUrlWithPlatform, serviceLink));
            }
        }, tipsBefore.length() + privacyLink.length() + tipsMiddle.length(), tipsBefore.length() + privacyLink.length() + tipsMiddle.length() + serviceLink.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Confirming counts as agreement: it selects the checkbox and calls login again, which now
        // passes the agreement check; cancelling leaves the flag unselected and sends nothing.
        ConfirmDialog dialog = new ConfirmDialog(activityContext, tipsTitle, "", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                checkedIcon.setSelected(true);
                login();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setMessage(message);
        dialog.setCancelText(btnCancel);
        dialog.setConfirmText(btnConfirm);
        dialog.show();
    }


    /**
     * 跳转到首页界面
     */
    private void goToHomeScreen() {
        // Does nothing when the fragment has no activity; otherwise it opens home, finishes the
        // login activity and posts the show-loading event, the same steps as the advertising
        // branch.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
            EventPoster.postShowLoading();
        }
    }

    /**
     * 登陆回调
     */
    public class LoginCallback extends JsonResponseCallback {

        /**
         * The fragment whose login started this callback; its context is used for event tracking
         * and push registration.
         */
        private final LoginWithPasswordFragment fragment;
        /**
         * The plain account and password typed for this attempt, kept so the expired-password
         * dialog can reuse them as the old credentials.
         */
        private final String account;
        private final String password;

        public LoginCallback(LoginWithPasswordFragment fragment, String account, String password) {
            this.fragment = fragment;
            this.account = account;
            this.password = password;
        }

        @Override
        public void onSuccess(String response, int errCode, String errMsg) {
            // 统计事件（登录）
            EventTracker.trackEvent(fragment.getContext(), "登录_账号密码");
            // Saves the login response and then starts the config requests that end in navigation;
            // the loading indicator stays visible until those finish or fail, while the course log
            // listener and push registration are set up right after they start.
            showToast(getString(R.string.login_with_password_fragment_003));
            UserPrefs.saveLoginResponse(response);
            checkAdvertisement();
            CourseUtils.initLogListener();
            // 注册推送
            PushRegistrar.registerPushWhenReady(fragment.getContext());
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // Error code 12 opens the expired-password dialog instead of a toast, and the loading
            // indicator is left as it is.
            if (errCode == 12) { //密码过期对话框
                loginDialog = new PasswordOverdueDialog(activityContext, 1, new PasswordConfirmCallback(this));
                loginDialog.show();
                return;
            }
            // Skips the toast and the indicator when the fragment is no longer attached to its
            // activity.
            if (fragment.isAdded()) {
                showToast(errMsg);
                hideLoading();
            }

        }


        /**
         * Receives the dialog's two password entries and passes a valid new password on to
         * register.
         */
        public class PasswordConfirmCallback implements PasswordOverdueDialog.PasswordConfirmListener {

            private final LoginCallback loginCallback;

            public PasswordConfirmCallback(LoginCallback loginCallback) {
                this.loginCallback = loginCallback;
            }

            @Override
            public void onConfirm(String newPassword, String confirmPassword) {
                // An empty new password or a confirmation that does not match shows a toast and
                // returns without any request.
                if (TextUtils.isEmpty(newPassword)) {
                    showToast(getString(R.string.login_with_password_fragment_004));
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    showToast(getString(R.string.login_with_password_fragment_005));
                    return;
                }
                // The old password passed here is the one typed in the failed attempt, not the
                // field's current value.
                register(loginCallback.account, loginCallback.password, newPassword);
            }
        }
    }
}
