/*
 * Hosts two list pages in a ViewPager under a tab selector. initData builds the page list, binds
 * the adapter and wires the tabs. Both a tab change and this fragment being shown forward
 * onFragmentShown to whichever page the selector reports as checked. The fragments list and
 * tabSelector are shared state set in initData, so refreshCurrentFragment does nothing before it
 * runs.
 */
package activities.fragment;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页：全部活动与我参与的活动两个标签
 */
public class ActivitiesTabFragment extends BaseFragment {

    private V4_TabSelectorView_Second tabSelector;
    private List<BaseFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.frg_activitys;
    }

    @Override
    public void initData() {
        tabSelector = (V4_TabSelectorView_Second) findView(R.id.mV4_TabSelectorView_Second);
        ViewPager vPager = (ViewPager) findView(R.id.activity_viewpager);

        fragments = new ArrayList<>();
        fragments.add(new AllActivitiesFragment());
        fragments.add(new MyParticipateFragment());

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        vPager.setAdapter(adapter);
        vPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();
        // A limit equal to the page count (2) keeps both pages alive, so switching tabs does not
        // rebuild them or lose their loaded rows.
        vPager.setOffscreenPageLimit(fragments.size());
        // Titles are given in the same order as the fragments list, so tab index 0 maps to the
        // all-activities page and index 1 to the participated page.
        tabSelector.initTabs(new String[]{getString(R.string.activities_fragment_001), getString(R.string.activities_fragment_002)}, vPager, new V4_TabSelectorView_Second.TabSelectorListener() {
            @Override
            public void onTabSelected(int index) {
                refreshCurrentFragment();
            }

            @Override
            public void onTabReselected(int index) {

            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        refreshCurrentFragment();
    }

    /**
     * 通知当前选中的标签页已显示
     */
    private void refreshCurrentFragment() {
        // Guards against onFragmentShown arriving before initData has set these fields; any index
        // outside 0..1 is ignored.
        if (fragments != null && tabSelector != null) {
            int index = tabSelector.getCurrentCheckIndex();
            if (index >= 0 && index < fragments.size()) {
                fragments.get(index).onFragmentShown();
            }
        }
    }
}
