/*
 * Lets the user bind a phone number, or replace the stored one, by requesting an SMS verify code
 * and then submitting the number with that code. initView reads the force-bind flag from the
 * launching intent and sets up the header, the tips and the logout link to match it. The get-code
 * button runs requestVerifyCode, and on success startCountdown locks that button for 60 ticks. The
 * done button runs bindPhone, which stores the number and closes the screen. In force-bind mode,
 * back navigation is blocked, so the user can only bind or log out through showLogoutDialog.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.AppUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;
import app.ui.dialog.ConfirmDialog;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 绑定/改绑手机Activity
 */
public class BindPhoneActivity extends BaseActivity2 {
    //口令输入框
    @BindView(id = R.id.et_checknumber)
    public EditText codeEditText;
    //手机号码输入框
    @BindView(id = R.id.et_mobile)
    public EditText phoneEditText;
    //清除手机号码按钮
    @BindView(id = R.id.mIvClearPhone)
    public ImageView clearPhoneButton;
    //清除口令按钮
    @BindView(id = R.id.mIvClearVerifyCode)
    public ImageView clearCodeButton;
    //获取口令按钮
    @BindView(id = R.id.bt_getcode)
    public TextView getCodeButton;
    //确认button
    @BindView(id = R.id.mTvDone)
    public ColorTextView doneButton;

    // 强制绑定提示
    @BindView(id = R.id.mTvForceBindTips)
    public TextView forceBindTipsView;

    //header
    @BindView(id = R.id.binging_head)
    public V4_HeaderViewDark headerView;
    //退出登录
    @BindView(id = R.id.mTvLogout)
    public TextView logoutView;

    // 是否强制绑定
    public boolean isForceBind;
    /**
     * Subscription for the resend countdown; it stays null until the first code is sent and is
     * disposed in onDestroy so the ticks stop touching views after the screen is gone.
     */
    public Disposable countdownDisposable;

    /**
     * @param isForceBind 是否强制绑定
     */
    public static void launch(Context context, boolean isForceBind) {
        // The extra key must match the one read in initView; callers that omit it get the
        // non-forced mode, because the default there is false.
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("isForceBind", isForceBind);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // The mode has to be read before the header and visibility branches below, since they
        // depend on it.
        isForceBind = getIntent().getBooleanExtra("isForceBind", false);
        ColorThemeHelper.applyColor(doneButton, ThemeUtils.getThemeColor(), false);

        if (isForceBind) {
            // In forced mode no back listener is passed and the left image is cleared, so the
            // header gives no way out; onBackPressed blocks the system back as well.
            headerView.setTitle(getString(R.string.binging_phone_activity_010), null);
            headerView.setLeftImage(0);
            forceBindTipsView.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.VISIBLE);
        } else {
            // The title depends on whether a mobile number is already stored: one string when none
            // is stored, another when one exists.
            String title = getString(AppUtils.isEmptyString(UserPrefs.getMobile()) ? R.string.binging_phone_activity_002 : R.string.binging_phone_activity_001);
            headerView.setTitle(title, new TitleBar2.HeaderListener() {
                @Override
                public void onBack() {
                    finish();
                }
            });
            forceBindTipsView.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
        }


        // All three buttons route to onClick below, which dispatches on the view id.
        getCodeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        logoutView.setOnClickListener(this);

        AppUtils.bindClearButton(phoneEditText, clearPhoneButton);
        AppUtils.bindClearButton(codeEditText, clearCodeButton);
        AppUtils.watchEmptyInputs(doneButton, phoneEditText, codeEditText);
        // 保留获取口令按钮的监听,倒计时期间移除
        phoneTextWatcher = AppUtils.watchEmptyInputs(getCodeButton, phoneEditText).get(0);
    }

    @Override
    public void initContentView() {
        setLayout(R.layout.bind_phone_activity);
    }

    //绑定手机
    public void bindPhone() {
        // The number is read without trimming, and on success it is stored through
        // UserPrefs.setMobile exactly as it was sent.
        final String phone = phoneEditText.getText().toString();
        if (AppUtils.isEmptyString(phone)) {
            showMessage(getString(R.string.binging_phone_activity_003));
            return;
        }

        String code = codeEditText.getText().toString();
        if (AppUtils.isEmptyString(code)) {
            showMessage(getString(R.string.binging_phone_activity_004));
            return;
        }

        // Each callback path dismisses the loading indicator, so it never stays up after the
        // request finishes.
        showLoading();
        ApiRequests.bindMobile(phone, code, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoading();
                showMessage(msg);
            }

            @Override
            public void onSuccess(String data, int errCode, String msg) {
                UserPrefs.setMobile(phone);
                dismissLoading();
                showMessage(getString(R.string.binging_phone_activity_012));
                finish();
            }
        });
    }

    /**
     * Keeps the watcher attached to the phone field for the get-code button, so startCountdown can
     * detach it and attach a fresh one when the countdown ends.
     */
    public TextWatcher phoneTextWatcher;

    //发送倒计时
    public final void startCountdown() {
        // Disabling the button and removing the phone watcher together stops edits to the number
        // from changing the button state mid-countdown.
        getCodeButton.setEnabled(false);
        phoneEditText.removeTextChangedListener(phoneTextWatcher);
        // interval(0, 1s).take(60) emits 0 through 59, so the label shows 60 on the first tick at
        // once and 1 on the last; completion follows about 59 seconds after the start.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long increaseNum) throws Exception {
                        getCodeButton.setText(getString(R.string.register_activity_009, 60 - increaseNum));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the button is re-enabled and relabelled, and a new watcher
                        // is attached, because the old one was removed at the start.
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(getString(R.string.register_activity_010));
                        phoneTextWatcher = AppUtils.watchEmptyInputs(getCodeButton, phoneEditText).get(0);
                    }
                });
    }

    //获取绑定口令
    public final void requestVerifyCode() {
        // The number is trimmed here before the empty and format checks, so a number padded with
        // spaces still passes.
        String phone = phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.register_activity_007));
            return;
        }
        if (!AppUtils.isPhoneNumber(phone)) {
            showMessage(getString(R.string.register_activity_008));
            return;
        }

        showLoading();
        ApiRequests.sendSmsByMobile(phone, new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String msg) {
                dismissLoading();
                showMessage(msg);
            }

            @Override
            public void onSuccess(String data, int errCode, String msg) {
                dismissLoading();
                // The countdown starts only after the server accepts the SMS request; on error the
                // button stays usable for a retry.
                startCountdown();
            }
        });

    }

    //显示登出界面
    public final void showLogoutDialog() {
        new ConfirmDialog(context, getString(R.string.user_info_activity_011)
                , getString(R.string.user_info_activity_012)
                , new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                // Clearing the task makes the login screen the only activity left, so back cannot
                // return to this screen or to the pages behind it.
                Intent intent = new Intent(activity, LoginActivity.class);
                //清空activity
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                //清除本地信息
                SaasApplication.app.clearLocalData();
                // Local data is cleared before the login screen starts, so it does not open with
                // the old session's stored values.
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // In forced mode, back is ignored so the screen cannot be left without binding or logging
        // out.
        if (isForceBind)
            return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; after that, only the three ids registered in initView do
        // anything here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_getcode:
                requestVerifyCode();
                break;

            case R.id.mTvDone:
                bindPhone();
                break;
            case R.id.mTvLogout:
                showLogoutDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null check is needed because the countdown exists only if a code was requested
        // successfully.
        if (countdownDisposable != null) countdownDisposable.dispose();
    }
}
