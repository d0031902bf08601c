/*
 * Lets a logged-in user change their password by entering the old password and the new one twice.
 * initView marks the window secure, themes the submit button, and connects the clear buttons and
 * the input watchers to the three fields. A click on submit runs submitPassword, which checks the
 * inputs in order and stops at the first failure. It then encodes the username and both passwords
 * with PasswordEncoder and sends them through ApiRequests.changePassword. On success it shows a
 * message and closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.AppUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;
import app.security.PasswordEncoder;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

/**
 * 改密码Activity
 */
public class ChangePasswordActivity extends BaseActivity2 {
    // 老密码
    @BindView(id = R.id.mEdtPasswordOld)
    public EditText oldPasswordEditText;
    // 第一次输入密码
    @BindView(id = R.id.mEdtPassword1)
    public EditText newPasswordEditText;
    //第二次输入密码
    @BindView(id = R.id.mEdtPassword2)
    public EditText confirmPasswordEditText;
    //header
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark headerView;
    //提交
    @BindView(id = R.id.mTvDone)
    public ColorTextView doneButton;

    @Override
    public void initView() {
        super.initView();
        //防止内容panel泄露
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        headerView.setTitle(getString(R.string.change_password_activity_001),
                new TitleBar2.HeaderListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }
                });

        ColorThemeHelper.applyColor(doneButton, ThemeUtils.getThemeColor(), false);
        doneButton.setOnClickListener(this);
        // The submit button is the only view given this click listener here, so every click routed
        // to onClick comes from it.
        AppUtils.watchEmptyInputs(doneButton, oldPasswordEditText, newPasswordEditText, confirmPasswordEditText);
        AppUtils.bindClearButton(oldPasswordEditText, findViewById(R.id.mIvClearPasswordOld));
        AppUtils.bindClearButton(newPasswordEditText, findViewById(R.id.mIvClearPassword1));
        AppUtils.bindClearButton(confirmPasswordEditText, findViewById(R.id.mIvClearPassword2));
    }


    @Override
    public void initContentView() {
        setLayout(R.layout.change_password_activity);
    }

    //提交新密码
    public final void submitPassword() {
        // All three inputs are trimmed, so leading or trailing spaces never reach the server, and
        // an input of only spaces counts as empty.
        String oldPwd = oldPasswordEditText.getText().toString().trim();
        String pwd1 = newPasswordEditText.getText().toString().trim();
        String pwd2 = confirmPasswordEditText.getText().toString().trim();

        // The checks run in a fixed order: old password, new password, confirmation, then a match
        // between the two new entries. Only the first failure is shown; for example, when the old
        // field is blank and the new ones differ, the user sees only the missing-old-password
        // message.
        if (TextUtils.isEmpty(oldPwd)) {
            showMessage(getString(R.string.change_password_activity_009));
            return;
        }
        if (TextUtils.isEmpty(pwd1)) {
            showMessage(getString(R.string.change_password_activity_002));
            return;
        }
        if (TextUtils.isEmpty(pwd2)) {
            showMessage(getString(R.string.change_password_activity_003));
            return;
        }
        if (!AppUtils.equalsSafe(pwd1, pwd2)) {
            showMessage(getString(R.string.change_password_activity_004));
            return;
        }

        // The username is passed through the same PasswordEncoder as the passwords before it is
        // sent. Only the first new entry is sent, because the match check above has already made
        // the two entries equal.
        String loginName = PasswordEncoder.encryptPassword(UserPrefs.getUsername());
        String oldPwdSecure = PasswordEncoder.encryptPassword(oldPwd);
        String newPwdSecure1 = PasswordEncoder.encryptPassword(pwd1);

        showLoading();
        ApiRequests.changePassword(loginName, oldPwdSecure, newPwdSecure1, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoading();
                showMessage(msg);
            }

            @Override
            public void onSuccess(String data, int errCode, String msg) {
                dismissLoading();
                showMessage(getString(R.string.change_password_activity_005));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No view id check is made, so any click that reaches this handler submits the form after
        // the base handler runs.
        submitPassword();
    }
}
