/*
 * Lets the user set a new password for the token passed in by launchWithToken. setupViews reads
 * the token, themes the done button and wires up the two password fields. A tap on the done button
 * runs submitNewPassword, which checks the pair locally and then sends the PasswordEncoder result
 * together with the token through ApiRequests.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.ThemeUtils;
import app.util.AppUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.security.PasswordEncoder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

public class ResetPasswordActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;

    @BindView(id = R.id.mEdtPassword1)
    public EditText mEdtPassword1;

    @BindView(id = R.id.mEdtPassword2)
    public EditText mEdtPassword2;

    @BindView(id = R.id.mTvDone)
    public ColorTextView mTvDone;

    public String token;

    @Override
    public void setContentLayout() {
        bindLayout(R.layout.reset_password_activity);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // FLAG_SECURE keeps the password screen out of screenshots and screen recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mHeader.initHeader(getString(R.string.reset_password_activity_001), new HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // This is null when the activity is started without the "token" extra; it is passed to the
        // request unchanged.
        token = getIntent().getStringExtra("token");
        ColorThemeHelper.applyTextTheme(mTvDone, ThemeUtils.getThemeColor(),false);
        mTvDone.setOnClickListener(this);
        AppUtils.watchEmptyInputs(mTvDone, mEdtPassword1, mEdtPassword2);
        AppUtils.bindClearButton(mEdtPassword1, findViewById(R.id.mIvClearPassword1));
        AppUtils.bindClearButton(mEdtPassword2, findViewById(R.id.mIvClearPassword2));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // In this file only mTvDone registers this activity as its click listener, so any click
        // that reaches this method submits.
        submitNewPassword();
    }

    /**
     * 确认提交
     */
    public final void submitNewPassword() {
        // Both entries are trimmed before the checks, so leading and trailing spaces are not part
        // of the password. The checks run in order: first field empty, second field empty, then
        // mismatch, each with its own toast. Only a matching pair is sent.
        String password1 = mEdtPassword1.getText().toString().trim();
        String password2 = mEdtPassword2.getText().toString().trim();
        if (TextUtils.isEmpty(password1)) {
            showToast(getString(R.string.reset_password_activity_002));
        } else if (TextUtils.isEmpty(password2)) {
            showToast(getString(R.string.reset_password_activity_003));
        } else if (!AppUtils.equalsSafe(password1, password2)) {
            showToast(getString(R.string.reset_password_activity_004));
        } else {
            String password = PasswordEncoder.encryptPassword(password1);
            // Both callbacks dismiss the loading indicator. On success the screen closes; on error
            // it stays open and shows the server's message, so the user can try again.
            showLoading();
            ApiRequests.resetPassword(token, password, new JsonResponseCallback() {
                @Override
                public void onSuccess(String response, int errCode, String errMsg) {
                    dismissLoading();
                    showToast(getString(R.string.reset_password_activity_005));
                    finish();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    dismissLoading();
                    showToast(errMsg);
                }
            });
        }
    }

    public static void launchWithToken(Context context, String token) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }
}
