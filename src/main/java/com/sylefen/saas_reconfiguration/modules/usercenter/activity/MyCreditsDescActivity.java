/*
 * Shows a fixed text that explains credits. The header title is a string resource formatted with
 * the company name, and the body text comes from module key V4M142 with null as the fallback. The
 * only action is back, which closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

/**
 * 积分说明
 */
public class MyCreditsDescActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mTvText)
    public TextView text;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCreditsDescActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        header.setTitle(getString(R.string.my_credits_activity_007, CompanyPrefs.getCompanyName()), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }

        });

        // When V4M142 has no value, the null fallback is passed straight to setText.
        text.setText(ModulePrefs.getModuleString("V4M142", null));
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.my_credits_desc_activity);
    }
}
