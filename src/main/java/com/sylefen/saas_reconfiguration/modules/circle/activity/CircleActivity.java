/*
 * Hosts a HomeCircleFragment in this activity's layout and passes it a show-back flag plus the
 * title taken from the launching Intent. The fragment and its arguments are built on every
 * onCreate, but they are attached only when there is no saved state.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sylefen.manager_puyi.R;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.celebrity.home.HomeCircleFragment;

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
        // getStringExtra returns null when the launcher sent no "title", and that null is stored
        // in the arguments as-is.
        bundle.putString("title",getIntent().getStringExtra("title"));
        fragment.setArguments(bundle);
        // Adds the fragment to mLayoutContainer on first creation only; on recreation the
        // restored fragment is kept.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.mLayoutContainer,fragment);
            fragmentTransaction.commit();
        }
    }
}
