/*
 * Hosts a single ClassInfoFragment for the class id given at launch, with canShowJoinButton set to
 * true. initData reads the id from the intent into classId, and initView passes it to the fragment
 * as an argument. The fragment is added to the container only when the container does not already
 * hold one.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sylefen.manager_puyi.R;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.classgroup.fragment.ClassInfoFragment;

/**
 * 班级信息
 */
public class ProjectClassInfoActivity extends BaseActivity2 {

    /**
     * The id comes from the launch intent and is 0 when the extra is missing.
     */
    public long classId;

    @Override
    public void initLayout() {
        setContentLayout(R.layout.project_class_info_activity);
    }

    /**
     * 启动班级信息Ac
     *
     * @param context
     * @param classId
     */
    public static void start(Context context, long classId) {
        Intent i = new Intent(context, ProjectClassInfoActivity.class);
        i.putExtra("classId", classId);
        context.startActivity(i);
    }

    @Override
    public void initView() {
        super.initView();

        // A new fragment with its arguments is built on every initView, but it is used only when
        // the container is empty.
        Fragment classInfoFragment = new ClassInfoFragment();

        Bundle infoBundle = new Bundle();
        infoBundle.putLong("classId", classId);
        infoBundle.putBoolean("canShowJoinButton", true);
        classInfoFragment.setArguments(infoBundle);

        // A recreated screen keeps its restored fragment instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.mLayoutContainer, classInfoFragment);
            transaction.commit();
        }
    }

    @Override
    public void initData() {
        super.initData();

        // A missing extra gives 0.
        classId = getIntent().getLongExtra("classId", 0);
    }
}
