/*
 * Shows the text of a scanned QR code and, when the caller marks it as a web address, a button
 * that opens it in WebActivity. The caller passes the text in the "result" extra and the
 * web-address flag in "ishttp". initData reads both extras into fields, and initView reads those
 * fields to fill the view and choose whether the button shows. So initData must run before
 * initWidget, or the view shows null text and the button stays hidden.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.web.WebConfig;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

/**
 * 二维码扫描结果
 */
public class QRCodeResultActivity extends BaseActivity2 {

    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark mHeaderView;

    @BindView(id = R.id.tv_capture_result)
    public TextView captureResultView;

    @BindView(id = R.id.bt_go, click = true)
    public TextView goButton;

    /**
     * 扫描结果
     */
    public String scanResult;

    /**
     * 是否为网址
     */
    public boolean isHttp = false;

    @Override
    public void initContentLayout() {
        setContentLayout(R.layout.qr_code_result_activity);
    }

    @Override
    public void initData() {
        super.initData();
        scanResult = getIntent().getStringExtra("result");
        // A missing "ishttp" extra reads as false, which hides the go button.
        isHttp = getIntent().getBooleanExtra("ishttp", false);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_go:
                // The go button is only visible when isHttp is true, so this opens the scanned
                // text as a URL in WebActivity with a fixed page title.
                WebActivity.start(mContext, new WebConfig(scanResult, getString(R.string.qrcode_result_activity_002)));
                break;
        }
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        mHeaderView.initHeader(getString(R.string.scho_tips), new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                // The header's left button closes the page without any other work.
                finish();
            }
        });

        if (isHttp) {
            goButton.setVisibility(View.VISIBLE);
        } else {
            goButton.setVisibility(View.GONE);
        }

        // A missing "result" extra leaves scanResult null, so the text view shows nothing.
        captureResultView.setText(scanResult);
    }
}
