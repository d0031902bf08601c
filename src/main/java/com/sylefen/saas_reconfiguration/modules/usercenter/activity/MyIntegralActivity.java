/*
 * Shows the user's points: a header with score, level and progress toward the next level, above
 * tabs for records, tasks, rewards when any exist, and the ranking. initViews starts two requests
 * that do not depend on each other. The brief-info response fills the header. A first page of
 * rewards decides whether the reward tab exists. setupTabs builds the page list and the titles in
 * matching order, and it runs only from that second request's callbacks, so the pager stays empty
 * until that request has finished, whether it succeeds or fails.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralRewardVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserIntegralInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import app.lib.core.modules.usercenter.fragment.IntegralRecordFragment;
import app.lib.core.modules.usercenter.fragment.IntegralTaskFragment;
import app.lib.core.modules.usercenter.fragment.IntegralRewardFragment;
import app.lib.core.modules.usercenter.fragment.IntegralRankFragment;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分页面
 */
public class MyIntegralActivity extends BaseActivity2 {

    @BindView(id = R.id.mLayoutHeader)
    public View headerLayout;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mTvScore)
    public TextView scoreView;
    @BindView(id = R.id.mTvLevel)
    public TextView levelView;
    @BindView(id = R.id.mPvProgress)
    public V4_LineProgressView progressView;
    @BindView(id = R.id.mTvProgress)
    public TextView progressTextView;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public List<BaseFragment> fragments;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyIntegralActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the spacer takes the status bar height and the header grows by the
            // same amount over its 166 dp base; for example, with a 24 px bar and 166 dp equal to
            // 498 px, the header is 522 px.
            int statusBarHeight = AppUtils.getStatusBarHeight(context);
            AppUtils.setViewHeight(statusBarSpace, statusBarHeight);
            AppUtils.setViewHeight(headerLayout, AppUtils.dpToPx(context, 166.0F) + statusBarHeight);
        }

        findViewById(R.id.mIvBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 标题
        String title = ModulePrefs.getModuleString("V4M071", getString(R.string.home_mine_fragment_017));
        titleView.setText(title);

        // 获取用户积分信息
        ApiRequests.getMyIntegralBriefInfo(new JsonResponseCallback() {

            @Override
            public void onError(int errType, String errMsg) {
                // A failed info request only reports the message; the header keeps its layout
                // values.
                showErrorMessage(errMsg);
            }

            @Override
            public void onSuccess(String response, int resultId, String resultTip) {
                UserIntegralInfoVo vo = JsonUtils.parseJson(response, UserIntegralInfoVo.class);
                // A response that does not parse to an object leaves the header untouched.
                if (vo != null) {
                    // The empty-string prefix turns the numeric score into text for setText.
                    scoreView.setText("" + vo.getCurScore());
                    levelView.setText("Lv. " + vo.getLevel());
                    // Progress bar runs from 0 to the next level's score, both cast to int; the
                    // text shows the uncast values, such as 120.0/200.0.
                    progressView.setLineMaxProgress((int) vo.getNextScore());
                    progressView.setLineProgress((int) vo.getCurScore());
                    progressTextView.setText(vo.getCurScore() + "/" + vo.getNextScore());
                }
            }
        });

        loadRewards();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.my_integral_activity);
    }

    /**
     * 获取奖励列表，决定是否显示奖励Tab
     */
    public final void loadRewards() {
        // Asks for page 1 with 20 items only to learn whether any reward exists; the rows
        // themselves are not kept.
        ApiRequests.getIntegralRewards(1, 20, new JsonResponseCallback() {

            @Override
            public void onError(int errType, String errMsg) {
                showErrorMessage(errMsg);
                // Even after an error the tabs are built without the reward tab, so the screen
                // still gets its other pages.
                setupTabs(false);
            }

            @Override
            public void onSuccess(String response, int resultId, String resultTip) {
                List<IntegralRewardVo> rewards = JsonUtils.parseJsonArray(response, IntegralRewardVo[].class);
                // One reward or more adds the reward tab; an empty array leaves it out.
                setupTabs(rewards.size() > 0);
            }
        });
    }

    /**
     * 初始化Tabs
     *
     * @param hasReward 是否被奖励过
     */
    public final void setupTabs(boolean hasReward) {
        // Each call builds a new list and a new pager adapter rather than changing the old ones.
        fragments = new ArrayList<>();
        fragments.add(new IntegralRecordFragment());
        fragments.add(new IntegralTaskFragment());
        if (hasReward) {
            // The optional reward page goes third, between tasks and ranking, and the title arrays
            // below place its title in the same slot.
            fragments.add(new IntegralRewardFragment());
        }
        fragments.add(new IntegralRankFragment());

        // The offscreen limit equals the page count, 3 or 4, so every page stays alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));

        // 设置Tab
        String[] tabs;
        // Titles must match the fragment order by index: four titles with rewards, three without,
        // with the reward title third.
        if (hasReward) {
            tabs = new String[]{
                    getString(R.string.my_integral_activity_003),
                    getString(R.string.my_integral_activity_005),
                    getString(R.string.my_integral_activity_002),
                    getString(R.string.my_integral_activity_004)
            };
        } else {
            tabs = new String[]{
                    getString(R.string.my_integral_activity_003),
                    getString(R.string.my_integral_activity_005),
                    getString(R.string.my_integral_activity_004)
            };
        }
        tabSelector.setTabs(tabs, viewPager, new V4_TabSelectorView_Second.TabSelectorListener() {

            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                // Reselecting a tab calls onViewReleased on the current page, using the selector's
                // index after a bounds check.
                if (fragments != null) {
                    int index2 = tabSelector.getCurrentCheckIndex();
                    if (index2 >= 0 && index2 < fragments.size()) {
                        fragments.get(index2).onViewReleased();
                    }
                }
            }
        });
    }

}
