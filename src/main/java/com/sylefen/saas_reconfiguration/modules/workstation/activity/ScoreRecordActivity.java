/*
 * Shows a submission's scoring records on two tabbed pages, scored and unscored, each with its
 * count in the tab title. start passes the submission id, both counts and the anonymity flag as
 * extras. onCreate reads them, and initView builds a ScoredListFragment and an
 * UnscoredListFragment, puts them behind a TabPagerAdapter and binds the selector. Unlike the
 * other list screens, selecting a tab calls refreshCurrentFragment, which reloads the page the
 * selector reports as current.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.workstation.fragment.ScoredListFragment;
import com.sylefen.saas_reconfiguration.modules.workstation.fragment.UnscoredListFragment;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 打分记录
 */
public class ScoreRecordActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Index 0 is the scored page and index 1 the unscored page. The order must match the tab title
     * order and the index the selector reports.
     */
    public List<BaseFragment> fragments;
    public long submitId;
    /**
     * Filled from the "scoreUserNum" extra. The extra keys differ from the field names, so start
     * and onCreate must keep the same keys.
     */
    public int scoredCount = 0;
    public int unScoredCount = 0;
    public boolean isAnonymous = false;

    /**
     * Keys "scoreUserNum" and "unScoreUserNum" are written here and read back in onCreate.
     */
    public static void start(Context context, long submitId, int scoredCount, int unScoredCount, boolean isAnonymous) {
        Intent starter = new Intent(context, ScoreRecordActivity.class);
        starter.putExtra("submitId", submitId);
        starter.putExtra("scoreUserNum", scoredCount);
        starter.putExtra("unScoreUserNum", unScoredCount);
        starter.putExtra("isAnonymous", isAnonymous);
        context.startActivity(starter);
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.score_record_activity);
    }

    /**
     * Returns without doing anything if initView has not yet created fragments or tabSelector is
     * null. The range check also covers an index of -1 or one past the end. For example, with 2
     * pages only index 0 or 1 calls refresh.
     */
    public final void refreshCurrentFragment() {
        if (fragments != null && tabSelector != null) {
            int index = tabSelector.getCurrentCheckIndex();
            if (index >= 0 && index < fragments.size()) {
                fragments.get(index).refresh();
            }
        }
    }

    public final void initView() {
        header.setTitle(getString(R.string.score_record_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClicked() {
                finish();
            }
        });
        fragments = new ArrayList<>();
        // Both fragments get the same Bundle object, since they need the same two values. A change
        // made to one fragment's arguments is seen by the other.
        Bundle bundle = new Bundle();
        bundle.putLong("submitId", submitId);
        bundle.putBoolean("isAnonymous", isAnonymous);
        ScoredListFragment scoredListFragment = new ScoredListFragment();
        UnscoredListFragment unscoredListFragment = new UnscoredListFragment();
        scoredListFragment.setArguments(bundle);
        unscoredListFragment.setArguments(bundle);
        fragments.add(scoredListFragment);
        fragments.add(unscoredListFragment);

        // The adapter keeps list order, so the scored page appears first.
        PagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setCurrentItem(0);//默认选中第一页
        tabPagerAdapter.notifyDataSetChanged();
        // A limit of 2 keeps both pages built. The selection callback below still reloads the
        // chosen page, so its data is not stale.
        viewPager.setOffscreenPageLimit(fragments.size());//创建所有加载视图
        // The counts fill the format strings once. For example, scoredCount 4 and unScoredCount 2
        // put 4 in the first title and 2 in the second. These titles do not change when a refresh
        // changes the lists.
        tabSelector.setTabs(new String[]{getString(R.string.score_record_activity_002, scoredCount), getString(R.string.score_record_activity_003, unScoredCount)}, viewPager,
                new V4_TabSelectorView_Second.TabSelectListener() {
                    @Override
                    public void onTabSelected(int position) {
                        // Reads the index from the selector rather than from position, so it
                        // reloads whatever page the selector reports as current.
                        refreshCurrentFragment();
                    }

                    @Override
                    public void onTabReselected(int position) {
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to submitId 0, both counts 0 and isAnonymous false.
        submitId = getIntent().getLongExtra("submitId", 0);
        scoredCount = getIntent().getIntExtra("scoreUserNum", 0);
        unScoredCount = getIntent().getIntExtra("unScoreUserNum", 0);
        isAnonymous = getIntent().getBooleanExtra("isAnonymous", false);
        initView();
    }
}
