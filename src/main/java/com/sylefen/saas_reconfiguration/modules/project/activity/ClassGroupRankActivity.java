/*
 * Hosts two ranking tabs for one class in a ViewPager. start passes classId in the Intent, and
 * initView reads it and puts it in one Bundle that both fragments share. The fragments get that
 * Bundle before the pager adapter receives them, and the tab selector is then bound to the pager
 * so titles and pages line up.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import java.util.ArrayList;
import java.util.List;

import app.classgroup.fragment.ClassIntegralRankFragment;
import app.classgroup.fragment.GroupIntegralRankFragment;

/** The points ranking of a class: its members in one tab, its groups in the other. */
public class ClassGroupRankActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second mTabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;

    public long classId;

    public static void start(Context context, long classId) {
        Intent intent = new Intent(context, ClassGroupRankActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.class_group_rank_activity);
    }

    @Override
    public void initView() {
        // Reads as -1 when the extra is absent; the value goes to both fragments unchecked.
        classId = getIntent().getLongExtra("classId", -1);
        mHeader.setTitle(getString(R.string.project_rank_title), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // One Bundle object is shared by both fragments, so both receive the same classId under
        // the key "classId".
        Bundle args = new Bundle();
        args.putLong("classId", classId);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new ClassIntegralRankFragment());
        fragments.add(new GroupIntegralRankFragment());
        // Arguments go on before the fragments reach the adapter, because Android refuses
        // setArguments once a fragment's state has been saved.
        for (BaseFragment fragment : fragments) {
            fragment.setArguments(args);
        }
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // The titles array follows the order of the fragments list, personal first and group
        // second; reordering one without the other mislabels the tabs.
        mTabSelector.setTabs(new String[]{getString(R.string.project_rank_personal), getString(R.string.project_rank_group)},
                mViewPager, null);
    }
}
