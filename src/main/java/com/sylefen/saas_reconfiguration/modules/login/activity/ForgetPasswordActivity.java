/*
 * Handles a forgotten password: the user enters a phone number or email, requests a verification
 * code, then submits that code to go on to ResetPasswordActivity. A successful code request stores
 * the server's response in phoneNumber. That value is sent with the verification and passed on to
 * the reset screen, so the code request must succeed first. During a 60-second Rx countdown the
 * get-code button stays disabled, and onDestroy disposes that subscription. When the code request
 * fails with code 10, a dialog shows a company contact phone that can be tapped to dial.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.prefs.CompanyPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.AppUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.ui.dialog.ConfirmDialog;
import app.text.PlainLinkSpan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    private V4_HeaderViewDark headerView;
    @BindView(id = R.id.mEdtNumber)
    private EditText numberEdit;
    @BindView(id = R.id.mEdtVerifyCode)
    private EditText verifyCodeEdit;
    @BindView(id = R.id.mTvGetVerifyCode)
    private ColorTextView getVerifyCodeButton;
    @BindView(id = R.id.mTvDone)
    private ColorTextView doneButton;

    /**
     * Null until requestVerifyCode succeeds. Holds the response body, not the text typed into
     * numberEdit.
     */
    private String phoneNumber;
    private TextWatcher verifyCodeWatcher;
    private Disposable disposable;

    @Override
    public void initLayout() {
        setLayout(R.layout.forget_password_activity);
    }

    @Override
    public void initView() {
        super.initView();
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.headerView.initHeader(getString(R.string.forget_password_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                ForgetPasswordActivity.this.finish();
            }
        });

        ColorThemeHelper.applyColor(doneButton, ThemeUtils.getThemeColor(), false);

        // Only the first returned watcher is stored, because startCountdown detaches it from
        // numberEdit and re-creates it when the countdown ends.
        this.verifyCodeWatcher = AppUtils.watchEmptyInputs(getVerifyCodeButton, numberEdit).get(0);
        AppUtils.watchEmptyInputs(doneButton, numberEdit, verifyCodeEdit);
        AppUtils.bindClearButton(numberEdit, findViewById(R.id.mIvClearNumber));
        AppUtils.bindClearButton(verifyCodeEdit, findViewById(R.id.mIvClearVerifyCode));

        getVerifyCodeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    private void startCountdown() {
        getVerifyCodeButton.setEnabled(false);
        numberEdit.removeTextChangedListener(verifyCodeWatcher);
        // interval starting at 0 and limited by take(60) emits 0 to 59 once per second on the io
        // scheduler. Results go to the main thread, so the button shows 60 down to 1 before the
        // completion action runs.
        disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(60).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long v) throws Exception {
                getVerifyCodeButton.setText(getString(R.string.forget_password_activity_004, 60 - v));
            }
        }, new Consumer<Throwable>() {
            // Errors are swallowed, so the completion action does not run and the button stays
            // disabled.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                getVerifyCodeButton.setEnabled(true);
                getVerifyCodeButton.setText(getString(R.string.forget_password_activity_005));
                // Re-attaches a watcher to numberEdit and stores it so a later countdown can
                // remove it.
                verifyCodeWatcher = AppUtils.watchEmptyInputs(getVerifyCodeButton, numberEdit).get(0);
            }
        });
    }

    private void requestVerifyCode() {
        String number = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showToast(getString(R.string.forget_password_activity_002));
            return;
        }

        // The input may be either a phone number or an email; it is rejected only when it is
        // neither.
        if (!AppUtils.isPhoneNumber(number) && !AppUtils.isEmail(number)) {
            showToast(getString(R.string.forget_password_activity_003));
            return;
        }

        showLoading();

        ApiRequests.sendVerifyCode(number, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // Error code 10 opens the contact dialog instead of a toast.
                if (code == 10) {
                    showContactDialog();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(String res, int code, String msg) {
                dismissLoading();
                phoneNumber = res;
                startCountdown();
            }
        });
    }

    private void resetPassword() {
        String number = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showToast(getString(R.string.forget_password_activity_008));
            return;
        }

        if (!AppUtils.isPhoneNumber(number) && !AppUtils.isEmail(number)) {
            showToast(getString(R.string.forget_password_activity_009));
            return;
        }

        String code = verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.forget_password_activity_010));
            return;
        }

        showLoading();

        // Sends both the stored phoneNumber and the typed number; phoneNumber is also the value
        // handed to ResetPasswordActivity on success.
        ApiRequests.verifyMobileCode(phoneNumber, number, code, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String res, int code, String msg) {
                dismissLoading();
                ResetPasswordActivity.launchWithToken(context, phoneNumber);
                finish();
            }
        });
    }

    private void showContactDialog() {
        String content1 = getString(R.string.forget_password_activity_006);
        String content2 = getString(R.string.forget_password_activity_007);
        final String phone = CompanyPrefs.getCompanyString025("");

        // With no stored phone the two texts are joined directly and nothing is tappable.
        // Otherwise the phone is set between spaces and becomes a dial link.
        if (TextUtils.isEmpty(phone)) {
            ConfirmDialog dialog = new ConfirmDialog(context, content1 + content2, null);
            dialog.setSingleButton();
            dialog.show();
        } else {
            Spannable spannable = new SpannableString(content1 + " " + phone + " " + content2);
            spannable.setSpan(new PlainLinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }, (content1 + " ").length(), (content1 + " " + phone).length(), 33);
            ConfirmDialog dialog = new ConfirmDialog(context, "", null);
            dialog.setContent(spannable);
            dialog.setSingleButton();
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any view other than the get-code button that is routed here triggers resetPassword.
        if (v == getVerifyCodeButton) {
            requestVerifyCode();
        } else {
            resetPassword();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no countdown has started. Disposing stops later ticks from touching the views.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
