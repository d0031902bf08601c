/*
 * Runs a sign-up form where the user enters company, name, email and phone, requests an SMS code,
 * accepts the service and privacy agreements, and registers an organization. When the isDxt extra
 * is true, company and email become optional and their required markers are hidden. A successful
 * registration runs a chain of callbacks: the login response is saved, module configs for the
 * returned org id are fetched and saved, org service info is fetched, and the app config then
 * opens either guide pages or the home screen. Agreement URLs are loaded once at start and reused
 * by the two links and by the agreement dialog.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppUsingProtocolVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.config.AppConfigCache;
import app.config.ModuleConfigWriter;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.ui.toast.ToastUtils;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.ui.dialog.ConfirmDialog;
import app.text.PlainLinkSpan;
import app.web.WebConfig;

import java.io.Serializable;
import java.util.List;

public class ExperienceActivity extends BaseActivity2 {
    @BindView(id = R.id.normal_head)
    private V4_HeaderViewDark headerView;
    @BindView(id = R.id.mIvRequiredCompany)
    private View requiredCompanyIcon;
    @BindView(id = R.id.mEdtCompany)
    private EditText companyEdit;
    @BindView(id = R.id.mEdtName)
    private EditText nameEdit;
    @BindView(id = R.id.mIvRequiredEmail)
    private View requiredEmailIcon;
    @BindView(id = R.id.mEdtEmail)
    private EditText emailEdit;
    @BindView(id = R.id.mEdtPhone)
    private EditText phoneEdit;
    @BindView(id = R.id.mEdtVerifyCode)
    private EditText verifyCodeEdit;
    @BindView(id = R.id.mTvGetVerifyCode)
    private TextView getVerifyCodeView;
    @BindView(id = R.id.mTvSubmit)
    private ColorTextView submitView;
    @BindView(id = R.id.mIvChecked)
    private View checkedIcon;
    @BindView(id = R.id.mTvAgreedTips)
    private TextView agreedTipsView;
    @BindView(id = R.id.mTvService)
    private TextView serviceView;
    @BindView(id = R.id.mTvPrivacy)
    private TextView privacyView;

    /**
     * Read from the intent in initView; it decides which fields validateInput requires and which
     * status registerOrganization receives.
     */
    private boolean isDxt = false;
    /**
     * Holds the watcher tying the get-code view to phoneEdit, so the countdown can detach it while
     * running and attach a fresh one when it ends.
     */
    private TextWatcher verifyCodeWatcher;
    /**
     * Start empty and stay empty if the protocol request fails or parses to null; the links and
     * the dialog still append their parameter to whatever value is here.
     */
    private String privacyUrl = "", serviceUrl = "";

    /**
     * The flag travels as the "isDxt" extra, which initView reads with false as its default.
     */
    public static void startExperience(Context context, boolean isDxt) {
        context.startActivity(new Intent(context, ExperienceActivity.class).putExtra("isDxt", isDxt));
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.experience_activity);
    }

    @Override
    public void initView() {
        super.initView();
        headerView.initHeader(getString(R.string.experience_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        getVerifyCodeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        checkedIcon.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        privacyView.setOnClickListener(this);

        AppUtils.bindClearButton(companyEdit, findView(R.id.mIvClearCompany));
        AppUtils.bindClearButton(nameEdit, findView(R.id.mIvClearName));
        AppUtils.bindClearButton(emailEdit, findView(R.id.mIvClearEmail));
        AppUtils.bindClearButton(phoneEdit, findView(R.id.mIvClearPhone));
        AppUtils.bindClearButton(verifyCodeEdit, findView(R.id.mIvClearVerifyCode));
        this.isDxt = getIntent().getBooleanExtra("isDxt", false);
        // In this mode only name, phone and code feed the submit view's input watcher, which
        // matches the checks validateInput skips when isDxt is set.
        if (this.isDxt) {
            this.requiredCompanyIcon.setVisibility(View.INVISIBLE);
            this.requiredEmailIcon.setVisibility(View.INVISIBLE);
            AppUtils.watchEmptyInputs(submitView, nameEdit, phoneEdit, verifyCodeEdit);
        } else {
            AppUtils.watchEmptyInputs(submitView, companyEdit, nameEdit, emailEdit, phoneEdit, verifyCodeEdit);
        }
        // Only the first watcher from the returned list is kept, because only that one is later
        // removed from phoneEdit.
        verifyCodeWatcher = AppUtils.watchEmptyInputs(getVerifyCodeView, phoneEdit).get(0);
        ColorThemeHelper.applyColor(submitView, ThemeUtils.getThemeColor(), false);
        // The agreement starts unaccepted, so the first submit opens the agreement dialog unless
        // the user taps the check icon.
        checkedIcon.setSelected(false);
        agreedTipsView.setText(getString(R.string.experience_activity_018, getString(com.alivc.ffmpeg.R.string.app_name)));
        // The loading started here is dismissed by either callback of loadAgreementUrls.
        showLoading();
        loadAgreementUrls();
    }

    //request service info to jump to the page
    public void requestSvcLogin(final LoginResultVo loginResult) {
        // Last network step of the registration chain; the loading shown by submit is dismissed
        // here only on error, otherwise later in fetchGuidePages.
        ApiRequests.fetchOrgServiceInfo(loginResult.getSvcCode(), true, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String res, int code, String msg) {
                fetchGuidePages(res);
            }
        });
    }

    //request by org id, then request service info
    private void requestOrgLogin(final LoginResultVo loginResult) {
        // The org id is turned into a string by concatenation. requestSvcLogin runs only after
        // saveModuleConfigs reports done, so the service lookup always follows a stored module
        // config.
        ApiRequests.getModuleConfig(loginResult.getOrgId() + "", new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String res, int code, String msg) {
                ModuleConfigWriter.saveModuleConfigs(context, res, new ModuleConfigWriter.OnDoneListener() {
                    @Override
                    public void onDone() {
                        requestSvcLogin(loginResult);
                    }
                });
            }
        });
    }

    //load agreement url
    private void loadAgreementUrls() {
        String code = CompanyPrefs.getCompanyId();
        // Without a stored company id, a fixed default code is sent instead of an empty one.
        ApiRequests.getProtocols(TextUtils.isEmpty(code) ? "puyi" : code, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String res, int code, String msg) {
                dismissLoading();
                AppUsingProtocolVo vo = JsonUtils.parseJson(res, AppUsingProtocolVo.class);
                // A null parse leaves both URLs at their previous values.
                if (vo != null) {
                    privacyUrl = vo.getPrivacyProtocolUrl();
                    serviceUrl = vo.getServiceUsageProtocolUrl();
                }
            }
        });
    }

    //send the verification code
    private void sendVerifyCode() {
        String companyName = companyEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String mobile = phoneEdit.getText().toString().trim();
        // The same checks as submit run first, so no code is sent for a form that could not be
        // submitted.
        if (!validateInput(companyName, name, email, mobile)) {
            return;
        }
        ToastUtils.showLoading(context);
        ApiRequests.sendSmsByMobile(mobile, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String res, int code, String msg) {
                // The view is disabled and its phone watcher removed, so editing the phone during
                // the countdown cannot re-enable it.
                getVerifyCodeView.setEnabled(false);
                phoneEdit.removeTextChangedListener(verifyCodeWatcher);
                // Counts 60 seconds and ticks every second.
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates the remaining time, e.g. 42,700 ms shows 42.
                        getVerifyCodeView.setText(getString(R.string.experience_activity_008, millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        getVerifyCodeView.setEnabled(true);
                        getVerifyCodeView.setText(getString(R.string.experience_activity_009));
                        // A new watcher is attached and stored so the next countdown can remove it
                        // again.
                        verifyCodeWatcher = AppUtils.watchEmptyInputs(getVerifyCodeView, phoneEdit).get(0);
                    }
                }.start();
                dismissLoading();
            }
        });
    }

    //verify the validity of the input
    private boolean validateInput(String companyName, String name, String email, String phone) {
        // Checks run in the same order as the form fields, and only the first failure is shown as
        // a toast. Company and email are checked only when isDxt is false.
        if (!isDxt && TextUtils.isEmpty(companyName)) {
            showToast(getString(R.string.experience_activity_002));
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.experience_activity_003));
            return false;
        }
        if (!isDxt && TextUtils.isEmpty(email)) {
            showToast(getString(R.string.experience_activity_004));
            return false;
        }
        // Reached only with a non-empty email, because an empty one already returned at the
        // previous check.
        if (!isDxt && !AppUtils.isEmail(email)) {
            showToast(getString(R.string.experience_activity_005));
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.experience_activity_006));
            return false;
        }
        if (!AppUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.experience_activity_007));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvGetVerifyCode: {
                sendVerifyCode();
                return;
            }
            case R.id.mTvSubmit: {
                submit();
                return;
            }
            case R.id.mTvService: {
                // The agreement pages open with the parameter schoPlatform=1 appended, and the
                // link's own text becomes the page title.
                String url1 = AppUtils.appendUrlParam(serviceUrl, "schoPlatform", "1");
                WebActivity.start(context, new WebConfig(url1, serviceView.getText().toString()));
                return;
            }
            case R.id.mTvPrivacy: {
                String url = AppUtils.appendUrlParam(privacyUrl, "schoPlatform", "1");
                WebActivity.start(context, new WebConfig(url, privacyView.getText().toString()));
                return;
            }
            case R.id.mIvChecked: {
                // Toggles acceptance. submit reads only this selected state.
                checkedIcon.setSelected(!checkedIcon.isSelected());
                break;
            }
            default:
                break;
        }
    }

    //submit
    private void submit() {
        final String companyName = companyEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        final String email = emailEdit.getText().toString().trim();
        final String mobile = phoneEdit.getText().toString().trim();
        String code = verifyCodeEdit.getText().toString().trim();
        if (!validateInput(companyName, name, email, mobile)) {
            return;
        }

        // The code is checked after the shared field checks, so a missing name is reported before
        // a missing code.
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.experience_activity_010));
            return;
        }

        // Submission stops here, and the dialog's confirm calls submit again after marking the
        // box, which then passes this check.
        if (!checkedIcon.isSelected()) {
            showAgreementDialog();
            return;
        }

        showLoading();
        // In isDxt mode the stored company status is sent instead of the fixed "0".
        ApiRequests.registerOrganization(isDxt ? CompanyPrefs.getCompanyStatus() : "0", mobile, code, companyName, email, name,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String res, int code, String msg) {
                        // A null result means the response could not be saved as a login, so the
                        // chain stops with an error toast.
                        LoginResultVo loginResult = UserPrefs.saveLoginResponse(res);
                        if (loginResult == null) {
                            showToast(getString(R.string.experience_activity_011));
                            dismissLoading();
                        } else {
                            requestOrgLogin(loginResult);
                        }
                    }
                });
    }

    //login-jump to the home page
    private void goHome() {
        // This activity finishes after starting the next one, so back does not return to the form.
        // A show-loading event is posted for whoever listens.
        startActivity(new Intent(context, HomeActivity.class));
        finish();
        EventPoster.postShowLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //Jump to the homepage/guide page
    private void fetchGuidePages(String answer) {
        // Loading is dismissed once pages are ready. A non-empty list opens GuidePageActivity with
        // homePage=true and the list, and an empty or missing list goes straight home.
        AppConfigCache.loadAppConfig(ExperienceActivity.this, answer, true, new AppConfigCache.PageListener() {
            @Override
            public void onPagesReady(List<String> appGuidePages) {
                dismissLoading();
                if (!AppUtils.isEmptyCollection(appGuidePages)) {
                    Intent intent = new Intent(activity, GuidePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("homePage", true);
                    // The list is put into the bundle by casting it to Serializable, so it must be
                    // a serializable implementation.
                    bundle.putSerializable("list", (Serializable) appGuidePages);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    EventPoster.postShowLoading();
                } else {
                    goHome();
                }
            }
        });
    }

    //agreement dialog
    private void showAgreementDialog() {
        String title = getString(R.string.scho_tips);
        String content1 = getString(R.string.welcome_activity_012);
        final String serviceString = getString(R.string.welcome_activity_006);
        String content2 = getString(R.string.welcome_activity_007);
        final String privacyString = getString(R.string.welcome_activity_008);
        String content3 = getString(R.string.welcome_activity_013);
        String cancel = getString(R.string.scho_btn_cancel);
        String ok = getString(R.string.welcome_activity_011);
        // The empty-string pieces add nothing. The text is content1, then the service name, then
        // content2, then the privacy name, then content3, and the span offsets below depend on
        // this order.
        Spannable spannable = new SpannableString(content1 + "" + serviceString + "" + content2 + privacyString + "" + content3);
        // The service link covers exactly the service name, e.g. content1 of 5 chars and a service
        // name of 4 chars give the range 5 to 9.
        spannable.setSpan(new PlainLinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                String url = AppUtils.appendUrlParam(serviceUrl, "schoPlatform", "1");
                WebActivity.start(context, new WebConfig(url, serviceString.toString()));
            }
        }, (content1 + "").length(), (content1 + "" + serviceString + "").length(), 33);
        // The privacy link starts after content1, the service name and content2, e.g. 5 + 4 + 3 =
        // 12, and ends 12 plus the privacy name's length.
        spannable.setSpan(new PlainLinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                String url = AppUtils.appendUrlParam(privacyUrl, "schoPlatform", "1");
                WebActivity.start(context, new WebConfig(url, privacyString.toString()));
            }
        }, (content1 + "" + serviceString + "" + content2).length(), (content1 + "" + serviceString + "" + content2 + privacyString).length(), 33);
        ConfirmDialog dialog = new ConfirmDialog(context, title, "", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Confirming counts as accepting, so submit runs again and passes the agreement
                // check. Cancel does nothing and leaves the box unchecked.
                checkedIcon.setSelected(true);
                submit();
            }
        });
        dialog.setContent(spannable);
        dialog.setCancelText(cancel);
        dialog.setConfirmText(ok);
        dialog.show();
    }
}
