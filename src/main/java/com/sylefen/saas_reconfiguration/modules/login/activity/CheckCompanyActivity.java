/*
 * Collects an organisation code, fetches that organisation's service information, loads its app
 * configuration, and moves on to either the guide pages or the login screen. afterViews wires the
 * input's clear button, the keyboard's done action and the two click targets, and the
 * code-submitting paths all lead to checkOrgCode. Its success callback resets the theme and hands
 * the response to loadGuidePages. onResume refills the input from CompanyPrefs and reapplies theme
 * colours. The static isRunning flag and the EventBus registration both span afterViews to
 * onDestroy, and a PlaceholderStub event closes the page.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.config.AppConfigCache;
import app.config.ConfigUtils;
import app.prefs.CompanyPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import d.n.a.f.l.placeholder.PlaceholderStub;
import app.setup.SetupFlow;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.EventPoster;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 填写公司ID界面
 */
public class CheckCompanyActivity extends BaseActivity2 {
    /**
     * 标识当前Activity是否处于运行状态
     */
    public static boolean isRunning;

    @BindView(id = R.id.mViewStatusBarSpace) public View statusBarSpace;
    @BindView(id = R.id.mLayoutTitle) public View layoutTitle;
    @BindView(id = R.id.mEdtOrgCode) public EditText orgCodeEdit;
    @BindView(id = R.id.mTvNext) public ColorTextView nextButton;
    @BindView(id = R.id.mLayoutExperience) public View experienceLayout;

    /**
     * Holds the last code read from the input or restored from CompanyPrefs.
     */
    public String orgCode;

    @Override public void setContentLayout() {
        inflateLayout(R.layout.check_company_activity);
    }

    @Override public void afterViews() {
        super.afterViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        isRunning = true;

        // Paired with the unregister in onDestroy; without it the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this);

        if (!ConfigUtils.isExperienceHidden(this)) {
            experienceLayout.setVisibility(View.VISIBLE);
        }

        // 绑定“清除”按钮
        View clearButton = findView(R.id.mIvClearInput);
        AppUtils.bindClearButton(orgCodeEdit, clearButton);

        // Pressing the keyboard's done key runs the same check as the next button.
        EditorActionUtils.setImeDoneAction(orgCodeEdit, new EditorActionUtils.ActionCallback() {
            @Override public void onAction() {
                checkOrgCode();
            }
        });

        // 绑定按钮点击事件
        nextButton.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
    }

    public void checkOrgCode() {
        orgCode = orgCodeEdit.getText().toString();
        if (TextUtils.isEmpty(orgCode)) {
            showToast(getString(R.string.check_company_activity_001));
            return;
        }

        // Local data is cleared before the request is sent, so it is gone even if the request then
        // fails.
        SaasApplication.app.clearLocalData();
        showLoading();

        ApiRequests.fetchOrgServiceInfo(orgCode, false, new JsonResponseCallback() {
            @Override public void onError(int errorCode, String errorInfo) {
                showToast(errorInfo);
                hideLoading();
            }

            @Override public void onSuccess(String jsonPayload, int errorCode, String errorInfo) {
                // The theme is reset before the new organisation's configuration loads. The
                // loading indicator stays up until loadGuidePages receives its pages.
                ThemeUtils.reset();
                loadGuidePages(jsonPayload);
            }
        });
    }

    /**
     * Called with the JSON payload returned by fetchOrgServiceInfo, which is passed straight to
     * AppConfigCache.loadAppConfig.
     */
    public final void loadGuidePages(String orgCode) {
        // 加载应用配置
        AppConfigCache.loadAppConfig(this, orgCode, true, new AppConfigCache.PageListener() {
            @Override public void onPagesReady(List<String> pages) {
                hideLoading();

                // An empty or missing page list means the login screen follows directly.
                if (AppUtils.isEmptyCollection(pages)) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                Intent intent = new Intent(context, GuidePageActivity.class);
                Bundle data = new Bundle();
                // The list is cast to Serializable to fit in the Bundle; a List implementation
                // that is not Serializable would throw ClassCastException here.
                data.putSerializable("list", (Serializable) pages);
                intent.putExtras(data);
                startActivity(intent);
                EventPoster.postShowLoading();
            }
        });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvNext:
                checkOrgCode();
                break;
            case R.id.mLayoutExperience:
                ExperienceActivity.startExperience(activityContext, false);
                break;
            default:
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        EventBus.getDefault().unregister(this);
    }

    // 收到事件后关闭当前页面
    public void onEventMainThread(PlaceholderStub stub) {
        finish();
    }

    @Override public void onResume() {
        super.onResume();

        ThemeUtils.applyBackground(layoutTitle);
        ColorThemeHelper.applyColor(nextButton, ThemeUtils.getThemeColor(), true);

        // Runs on every resume, so text typed earlier is replaced by the stored company id, with
        // the cursor placed after it.
        orgCode = CompanyPrefs.getCompanyId();
        orgCodeEdit.setText(orgCode);
        AppUtils.moveCursorToEnd(orgCodeEdit);
    }

    // 以测试账号快速进入
    public void enterAsTestUserA(View v) {
        // Completes setup directly with fixed organisation and user values, without going through
        // checkOrgCode.
        SetupFlow.completeSetup(activity, "demo_org", "demo_user_a", "PASSWORD_PLACEHOLDER");
    }

    // 以测试账号快速进入
    public void enterAsTestUserB(View v) {
        SetupFlow.completeSetup(activity, "demo_org", "demo_user_b", "PASSWORD_PLACEHOLDER");
    }
}
