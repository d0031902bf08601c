/*
 * Shows week, month and year study-score rankings in a ViewPager and lets the user narrow them to
 * one department from a filter panel with personal and group tabs. loadData fetches the personal
 * department list, then the group list, picks a default filter type and department, and only then
 * builds the three RankBasicFragment pages. mPendingFilterType follows the tab shown in the panel,
 * while mAppliedFilterType and mCurrDeptId are what the pages actually use. They change together
 * only when selectItem accepts a new department. Later selections reuse the built pages through
 * dealWithSwitch instead of creating new ones.
 */
package app.study.rank;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DeptHierarchyVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Third;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class StudyRankScoreFragment extends BaseFragment implements View.OnClickListener {
    @BindView(id = R.id.mTvFilter)
    public TextView mTvFilter;
    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_Third mTabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;
    @BindView(id = R.id.mLayoutFilter)
    public View mLayoutFilter;
    @BindView(id = R.id.mViewFilterClose)
    public View mVFilterClose;
    @BindView(id = R.id.mLayoutFilterPersonal)
    public View mLayoutFilterPersonal;
    @BindView(id = R.id.mTvFilterPersonal)
    public ColorTextView mTvFilterPersonal;
    @BindView(id = R.id.mViewFilterPersonalIndicator)
    public ColorView mVFilterPersonalIndicator;
    @BindView(id = R.id.mLayoutFilterGroup)
    public View mLayoutFilterGroup;
    @BindView(id = R.id.mTvFilterGroup)
    public ColorTextView mTvFilterGroup;
    @BindView(id = R.id.mViewFilterGroupIndicator)
    public ColorView mVFilterGroupIndicator;
    @BindView(id = R.id.mListViewFilter)
    public RefreshListView mListViewFilter;

    /**
     * Backing list of the filter adapter. It holds the entries of either mListPersonal or
     * mListGroup, matching mPendingFilterType, and is refilled in place with clear and addAll.
     */
    public List<DeptHierarchyVo> mListAll;
    /**
     * mListPersonal and mListGroup stay null until their requests succeed, and onClick relies on
     * that to keep the panel closed while loading.
     */
    public List<DeptHierarchyVo> mListPersonal;
    public List<DeptHierarchyVo> mListGroup;
    public DeptAdapter mFilterAdapter;
    // Filter type currently selected in the panel (1 = personal, 2 = group)
    public int mPendingFilterType = 1;
    // Filter type currently applied to the ranking pages
    public int mAppliedFilterType = 1;

    /**
     * Department whose ranking the pages show. It is set to the first entry of the default list
     * after loading and stays null if that list is empty.
     */
    public String mCurrDeptId;

    /**
     * Renders one department name per row, with a theme-tinted check mark on the row whose id
     * equals mCurrDeptId.
     */
    public class DeptAdapter extends BaseListAdapter2<DeptHierarchyVo> {

        public DeptAdapter(Context context, List<DeptHierarchyVo> data) {
            super(context, data, R.layout.study_rank_score_fragment_filter_item);
        }

        @Override
        public void convert(ViewHolder holder, DeptHierarchyVo item, int position) {
            holder.setText(R.id.mTvItem, item.getDeptName());
            ColorImageView chkImg = (ColorImageView) holder.getView(R.id.mIvChecked);
            String deptId = mCurrDeptId;
            // Both branches set the visibility, so a reused row does not keep a check mark left
            // over from an earlier department.
            if (AppUtils.equalsSafe(deptId, item.getDeptId())) {
                chkImg.setVisibility(View.VISIBLE);
                ColorThemeHelper.applyCheckedTint(chkImg, ThemeUtils.getThemeColor(), true);
            } else {
                chkImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Second loading step, started only after the personal list arrives, so mListPersonal is
     * already set when onSuccess runs.
     */
    public final void getGroupDeptList() {
        ApiRequests.getDepartmentListV2(2, new JsonResponseCallback() {

            @Override
            public void onSuccess(String response, int errCode, String errMessage) {
                mListGroup = JsonUtils.parseJsonArray(response, DeptHierarchyVo[].class);

                // Group becomes the default only when there are no personal departments but some
                // group ones. For example, 0 personal and 4 group gives type 2 and the first group
                // department, while 3 personal and 4 group gives type 1.
                if (mListPersonal.isEmpty() && !mListGroup.isEmpty()) {
                    mTvFilter.setText(getString(R.string.study_rank_score_fragment_002));
                    mAppliedFilterType = mPendingFilterType = 2;
                    mListAll.addAll(mListGroup);
                } else {
                    mTvFilter.setText(getString(R.string.study_rank_score_fragment_001));
                    mAppliedFilterType = mPendingFilterType = 1;
                    mListAll.addAll(mListPersonal);
                }
                // dealWithFilter clears mListAll and refills it from the chosen list, so the panel
                // ends up showing exactly that list.
                dealWithFilter(mAppliedFilterType, true);
                if (!mListAll.isEmpty())
                    mCurrDeptId = mListAll.get(0).getDeptId();
                // On the first call this builds the pages and hides the loading indicator.
                dealWithSwitch();
            }

            @Override
            public void onError(int errCode, String errMessage) {
                // An error in either request hides loading and shows the message. The pages are
                // not built, and the filter panel cannot open because a list is still null.
                hideLoading();
                showError(errMessage);
            }
        });
    }

    public final void getPersonalDeptList() {
        ApiRequests.getDepartmentListV2(1, new JsonResponseCallback() {

            @Override
            public void onSuccess(String response, int errCode, String errMessage) {
                mListPersonal = JsonUtils.parseJsonArray(response, DeptHierarchyVo[].class);
                getGroupDeptList();
            }

            @Override
            public void onError(int errCode, String errMessage) {
                hideLoading();
                showError(errMessage);
            }
        });
    }

    /**
     * Highlights the tab for type (2 means group, any other value personal). When reload is true
     * it also swaps the panel list to that type's departments. initView passes false because no
     * department list exists yet.
     */
    public final void dealWithFilter(int type, boolean reload) {
        if (type == 2) {
            mTvFilterPersonal.setSelected(false);
            mVFilterPersonalIndicator.setVisibility(View.GONE);
            mTvFilterGroup.setSelected(true);
            mVFilterGroupIndicator.setVisibility(View.VISIBLE);
        } else {
            mTvFilterPersonal.setSelected(true);
            mVFilterPersonalIndicator.setVisibility(View.VISIBLE);
            mTvFilterGroup.setSelected(false);
            mVFilterGroupIndicator.setVisibility(View.GONE);
        }
        if (!reload) {
            return;
        }

        mListAll.clear();
        mListAll.addAll(type==2?mListGroup:mListPersonal);
        mFilterAdapter.notifyDataSetChanged();
        mListViewFilter.showEmptyView();
    }

    /**
     * Opening the panel hides the tab selector with INVISIBLE, so the selector keeps its space in
     * the layout, and marks the filter text as selected.
     */
    public final void dealWithPanel(boolean visible) {
        if (visible) {
            mTvFilter.setSelected(true);
            mLayoutFilter.setVisibility(View.VISIBLE);
            mTabSelector.setVisibility(View.INVISIBLE);
        } else {
            mTvFilter.setSelected(false);
            mLayoutFilter.setVisibility(View.GONE);
            mTabSelector.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null until the first dealWithSwitch call. Whether it is null decides between building the
     * pages and refreshing the existing ones.
     */
    public List<RankBasicFragment> pagerFragments;

    public final void dealWithSwitch() {
        if (pagerFragments != null) {
            // The pages already exist, so each one gets the new department and type and then
            // reloads.
            for (int i = 0; i < pagerFragments.size(); i++) {
                pagerFragments.get(i).setRank(mCurrDeptId, mAppliedFilterType);
                pagerFragments.get(i).refreshPage();
            }
        } else {
            pagerFragments = new ArrayList<>();
            boolean firstdayofyear;
            boolean firstdayofpage;
            boolean isFirstDayOfWeek;
            // Today's date picks each tab's title. Joda numbers Monday as day 1 of the week, so
            // the flags are true on a Monday, on the 1st of the month and on 1 January
            // respectively.
            DateTime dateTime = new DateTime();
            int dayOfYear = dateTime.getDayOfYear();
            if (dayOfYear == 1) {
                firstdayofyear = true;
            } else {
                firstdayofyear = false;
            }
            int dayOfMonth = dateTime.getDayOfMonth();
            if (dayOfMonth == 1) {
                firstdayofpage = true;
            } else {
                firstdayofpage = false;
            }
            int dayOfWeek = dateTime.getDayOfWeek();
            if (dayOfWeek == 1) {
                isFirstDayOfWeek = true;
            } else {
                isFirstDayOfWeek = false;
            }
            RankBasicFragment weekRankFragment = new RankBasicFragment();
            weekRankFragment.setOrgId("005");
            weekRankFragment.setRank(mCurrDeptId, mAppliedFilterType);
            RankBasicFragment monthRankFragment = new RankBasicFragment();
            monthRankFragment.setOrgId("006");
            monthRankFragment.setRank(mCurrDeptId, mAppliedFilterType);
            RankBasicFragment yearRankFragment = new RankBasicFragment();
            yearRankFragment.setOrgId("007");
            yearRankFragment.setRank(mCurrDeptId, mAppliedFilterType);
            // Page order week, month, year must match titles 0 to 2 below, which are paired by
            // index in setupTabsDefault.
            pagerFragments.add(weekRankFragment);// 周排行
            pagerFragments.add(monthRankFragment);// 月排行
            pagerFragments.add(yearRankFragment);// 年排行
            TabPagerAdapter mPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pagerFragments);
            mViewPager.setAdapter(mPagerAdapter);
            // With a limit of 3 and only three pages, every page is kept by the pager, not just
            // the neighbours of the current one.
            mViewPager.setOffscreenPageLimit(3);
            String[] titles = new String[] { "", "", "" };
            // Each title picks one of two string resources. The first is used on the first day of
            // its period.
            titles[0] = isFirstDayOfWeek ? getString(R.string.rank_activity_007) : getString(R.string.rank_activity_008);
            titles[1] = firstdayofpage ? getString(R.string.rank_activity_005) : getString(R.string.rank_activity_006);
            titles[2] = firstdayofyear ? getString(R.string.rank_activity_011) : getString(R.string.rank_activity_010);
            mTabSelector.setupTabsDefault(titles, mViewPager, null);
            hideLoading();
        }
    }

    /**
     * Maps a tapped row back to a department through the list of the pending type. That list
     * matches mListAll because every tab switch reloads it. Picking the current department returns
     * early and leaves the panel open. Otherwise the pending type becomes the applied type, the
     * filter label updates, the panel closes and the pages are refreshed.
     */
    public final void selectItem(int position) {
        String deptId;
        if (mPendingFilterType == 2) {
            deptId = mListGroup.get(position).getDeptId();
        } else {
            deptId = mListPersonal.get(position).getDeptId();
        }
        if (AppUtils.equalsSafe(deptId, mCurrDeptId)) {
            return;
        }
        mAppliedFilterType = mPendingFilterType;
        mTvFilter.setText(getString(mAppliedFilterType == 2 ? R.string.study_rank_score_fragment_002 : R.string.study_rank_score_fragment_001));
        mCurrDeptId = deptId;
        dealWithPanel(false);
        // Redraws the rows so the check mark moves to the new department.
        mFilterAdapter.notifyDataSetChanged();
        dealWithSwitch();
    }

    @Override
    public void initView() {
        mTvFilter.setOnClickListener(this);
        mVFilterClose.setOnClickListener(this);
        mLayoutFilterPersonal.setOnClickListener(this);
        mLayoutFilterGroup.setOnClickListener(this);

        mTvFilterPersonal.getColorHelper().setThemeColor(ThemeUtils.getThemeColor());
        ColorThemeHelper.applyTint(mVFilterPersonalIndicator, ThemeUtils.getThemeColor(), true);
        mTvFilterGroup.getColorHelper().setThemeColor(ThemeUtils.getThemeColor());
        ColorThemeHelper.applyTint(mVFilterGroupIndicator, ThemeUtils.getThemeColor(), true);

        mListAll = new ArrayList<>();
        mFilterAdapter = new DeptAdapter(context, mListAll);
        mListViewFilter.setAdapter(mFilterAdapter);
        mListViewFilter.setRefreshAble(false);
        mListViewFilter.setLoadMoreAble(false);
        mListViewFilter.setEmptyView(6);
        mListViewFilter.setEmptyViewTips(getString(R.string.study_rank_score_fragment_004));
        mListViewFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Row positions count header views, so those are subtracted to index the
                // department list. For example, with one header, tapping the second row gives
                // index 0, the first department.
                selectItem(position - mListViewFilter.getHeaderViewsCount());
            }
        });
        // Both types start as personal until loading picks the real default.
        mAppliedFilterType = mPendingFilterType = 1;
        dealWithFilter(mPendingFilterType, false);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvFilter) {
            // The panel opens only once both department lists have loaded.
            if (mListPersonal != null && mListGroup != null) {
                // Toggles the panel: it closes if open and opens otherwise.
                dealWithPanel(mLayoutFilter.getVisibility() == View.VISIBLE ? false : true);
            }
            return;
        }
        if (v == mVFilterClose) {
            dealWithPanel(false);
            // Closing discards a tab change made in the panel by restoring the applied type and
            // reloading its list.
            mPendingFilterType = mAppliedFilterType;
            dealWithFilter(mPendingFilterType, true);
            return;
        }
        if (v == mLayoutFilterPersonal) {
            // Tab taps change only the pending type and the shown list. The pages change only when
            // a department is then picked.
            mPendingFilterType = 1;
            dealWithFilter(mPendingFilterType, true);
            return;
        }
        if (v == mLayoutFilterGroup) {
            mPendingFilterType = 2;
            dealWithFilter(mPendingFilterType, true);
        }
    }

    @Override
    public void loadData() {
        // Loading stays visible until dealWithSwitch builds the pages or a request fails.
        showLoading();
        getPersonalDeptList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.study_rank_score_fragment;
    }
}
