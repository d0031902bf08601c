/*
 * Shows a news screen that hosts one CompanyCourseFragment in the fl_information container.
 * launch() is the entry point: it puts a title into the intent. onCreate reads that title back and
 * falls back to a string resource when it is null or empty. The header's back action finishes the
 * activity, and its refresh action forwards to the fragment's refresh.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.core.main.modules.enterprise.information.fragment.CompanyCourseFragment;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

/**
 * 资讯动态
 */
public class InformationActivity extends BaseActivity2 {
    
    // 资讯列表
    public CompanyCourseFragment informationFragment;
    
    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_information);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        V4_HeaderViewDark headerView = (V4_HeaderViewDark) findViewById(R.id.mV4_HeaderView_Dark);
        
        String titleStr = getIntent().getStringExtra("title");
        // TextUtils.isEmpty treats null and "" alike. For example, launch(ctx, null) or
        // launch(ctx, "") both show the default title.
        headerView.setTitle(TextUtils.isEmpty(titleStr) ? getString(R.string.information_activity_001) : titleStr, new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
            
            @Override
            public void onRefresh() {
                super.onRefresh();
                // informationFragment is assigned only after this listener is set, so the check
                // covers a refresh before binding.
                if (informationFragment != null)
                    informationFragment.refresh();
            }
        });
        
        // 绑定资讯列表
        if (savedInstanceState != null) {
            // On restore, the FragmentManager has already re-added the old fragment, so looking it
            // up avoids adding a duplicate to the container.
            informationFragment = (CompanyCourseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_information);
        }
        if (informationFragment == null) {
            informationFragment = new CompanyCourseFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_information, informationFragment);
            transaction.commit();
        }
    }
    
    // 打开资讯动态页面
    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, InformationActivity.class);
        // The key "title" must match the getStringExtra call in onCreate, or the default title is
        // shown.
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
