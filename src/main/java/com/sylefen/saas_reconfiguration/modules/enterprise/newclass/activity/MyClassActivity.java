/*
 * Shows the user's class list inside a fragment, under a header whose right icon opens the class
 * search page. The header title comes from the title extra and falls back to a default string when
 * that extra is absent or empty.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import lib.shared.app.module.enterprise.newclass.fragment.CompanyMemberFragment;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

/**
 * 我的班级列表
 */
public class MyClassActivity extends BaseActivity2 {

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_my_class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String title = getIntent().getStringExtra("title");
        ((V4_HeaderViewDark) findViewById(R.id.mV4_HeaderView_Dark)).setTitleWithIcon(TextUtils.isEmpty(title) ? getString(R.string.my_class_activity_001) : title,
                R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        // The search page is started without extras, so its keyword stays unset
                        // until the user searches.
                        startActivity(new Intent(context, ClassSearchActivity.class));
                    }
                });


        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // only on first creation avoids a second copy in the container.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_myclass, new CompanyMemberFragment());
            ft.commit();
        }
    }


}
