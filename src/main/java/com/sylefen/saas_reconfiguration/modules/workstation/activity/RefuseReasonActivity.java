/*
 * Shows a rejection reason passed in through the "refuseReason" intent extra as read-only text,
 * with a back button that finishes the screen. When the extra is missing or empty, a fixed
 * fallback string is shown instead.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

/**
 * 驳回理由
 */
public class RefuseReasonActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvRefuseReason)
    public TextView reasonText;
    public String reason;

    /**
     * Reason may be null. onCreate handles that through the fallback below.
     */
    public static void start(Context context, String reason) {
        Intent starter = new Intent(context, RefuseReasonActivity.class);
        starter.putExtra("refuseReason", reason);
        context.startActivity(starter);
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.refuse_reason_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reason = getIntent().getStringExtra("refuseReason");
        header.setTitle(getString(R.string.refuse_reason_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClicked() {
                finish();
            }
        });
        // TextUtils.isEmpty is true for both null and "", so an absent extra and an empty reason
        // both show the fallback text.
        if (TextUtils.isEmpty(reason)) {
            reasonText.setText(getString(R.string.refuse_reason_activity_002));
        } else {
            reasonText.setText(reason);
        }
    }
}
