package com.sylefen.saas_reconfiguration.modules.circle.activity;

import a.k.a.m;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_puyi.R;

import app.shared.core.module.base.BaseActivity2;
import app.celebrity.home.HomeCircleFragment;

/**
 * Hosts a HomeCircleFragment full-screen, passing it a back button flag and the title extra from
 * the launching intent.
 */
public class CircleActivity extends BaseActivity2 {

    @Override
    public void initContentView() {
        setContentLayout(R.layout.act_circle_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = new HomeCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack",true);
        // A missing "title" extra is passed through as null.
        bundle.putString("title",getIntent().getStringExtra("title"));
        fragment.setArguments(bundle);
        // Replaces the fragment in mLayoutContainer after every onCreate, including recreation, so
        // a restored fragment is swapped for a fresh one.
        m fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.b(R.id.mLayoutContainer,fragment);
        fragmentTransaction.h();
    }
}
