/*
 * Opens the shared web screen on the about-us address under its title, unless the caller already
 * passed its own web config.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;

import app.net.api.ApiEndpoints;
import app.web.WebConfig;

/**
 * 关于我们: the web screen opened on the about-us page, under its title.
 */
public class HtmlAboutActivity extends WebActivity {

    @Override
    public void initData() {
        // The config is put on the intent before super.initData runs, and a config supplied by the
        // caller is left as it is.
        if (!getIntent().hasExtra("H5WebConfig")) {
            getIntent().putExtra("H5WebConfig", new WebConfig(ApiEndpoints.getAboutUsV2(), getString(R.string.html_about_activity_001)));
        }
        super.initData();
    }
}
