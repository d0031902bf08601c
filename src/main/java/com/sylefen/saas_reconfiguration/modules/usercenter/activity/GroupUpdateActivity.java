package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

/**
 * 人群切换（"我的"页入口 B）。
 */
public class GroupUpdateActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupUpdateActivity.class));
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.mine_entry_activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        header.init(getString(R.string.home_mine_fragment_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }
}
