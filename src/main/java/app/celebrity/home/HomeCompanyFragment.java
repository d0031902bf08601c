/*
 * Builds the company home tabs from the "V4M041" module string: each 'A', 'B' or 'C' character
 * adds a task, member or course page, and tabTypes records the letter for each tab. Selecting a
 * tab clears the red points that belong to its type and posts BadgeEvent type 1; that event, and
 * non-empty RedPointEvents, redraw the A and B tab badges through refreshTabBadges. The search
 * icon is shown only while the tab recorded in postIndex is selected. The event bus is registered
 * in initView and unregistered in onDestroy.
 */
package app.celebrity.home;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassSearchActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.util.EventTracker;
import app.prefs.ModulePrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.core.main.modules.enterprise.information.fragment.CompanyCourseFragment;
import lib.shared.app.module.enterprise.newclass.fragment.CompanyMemberFragment;
import app.task.todo.TaskTabFragment;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import app.notice.redpoint.RedPointManager;
import app.util.AppUtils;
import app.util.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeCompanyFragment extends BaseFragment implements View.OnClickListener {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    public View rootView;
    public V4_TabSelectorView_First tabSelector;
    public ImageView searchView;
    public ViewPager viewPager;

    /**
     * Null until loadData runs, which is why refreshCurrentPage checks it.
     */
    public List<BaseFragment> fragments;
    /**
     * Stays -1 when the config has no 'B', so the search icon is hidden on every tab.
     */
    public int postIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.home_company_fragment;
    }

    /**
     * Forwards the refresh to the page at the selector's checked index, ignoring an index outside
     * the list.
     */
    @Override
    public void refreshCurrentPage() {
        super.refreshCurrentPage();

        if (fragments != null && tabSelector != null) {
            int index = tabSelector.getCurrentCheckIndex();
            if (index >= 0 && index < fragments.size()) {
                fragments.get(index).refreshCurrentPage();
            }
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(HomeCompanyFragment.this);

        // 沉浸状态栏，需设置状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        rootView = findView(R.id.mLayoutRoot);
        tabSelector = (V4_TabSelectorView_First) findView(R.id.mTab);
        searchView = (ImageView) findView(R.id.mIvSearch);
        viewPager = (ViewPager) findView(R.id.mViewPager);

        searchView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mIvSearch) {
            EventTracker.track(getContext(),"班级_搜索");
            startActivity(new Intent(getContext(), ClassSearchActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(HomeCompanyFragment.this);
    }

    /**
     * An event with an empty or missing red point list does not redraw the badges.
     */
    public void onEventMainThread(RedPointEvent event) {
        if (event != null && !AppUtils.isEmptyCollection(event.getRedPoints())) {
            refreshTabBadges();
        }
    }

    @Override
    public void loadData() {
        AppUtils.setActivityLightStatusBar(getActivity(), false);
        initTitleBar();
        ThemeUtils.applyBackground(findView(R.id.mLayoutTab));
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // Example: "AC" gives a task tab at 0 and a course tab at 1, with tabTypes ["A", "C"] and
        // postIndex -1. An empty string gives no tabs, and the final selectTab(0) then returns at
        // its range check.
        String typeConfig = ModulePrefs.getModuleString("V4M041", "");
        if (!TextUtils.isEmpty(typeConfig)) {
            for (int i = 0; i < typeConfig.length(); i++) {
                if ('A' == typeConfig.charAt(i)) {
                    fragments.add(new TaskTabFragment());
                    titles.add(ModulePrefs.getModuleString("V4M042", getString(R.string.home_company_fragment_001)));

                    tabTypes.add("A");
                } else if ('B' == typeConfig.charAt(i)) {
                    fragments.add(new CompanyMemberFragment());
                    titles.add(ModulePrefs.getModuleString("V4M043", getString(R.string.home_company_fragment_002)));
                    postIndex = i;

                    tabTypes.add("B");
                } else if ('C' == typeConfig.charAt(i)) {
                    fragments.add(new CompanyCourseFragment());
                    titles.add(ModulePrefs.getModuleString("V4M044", getString(R.string.home_company_fragment_003)));

                    tabTypes.add("C");
                }
            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        // The offscreen limit equals the tab count, so every page stays alive after it is first
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        tabSelector.setupTabs(titles, viewPager, new V4_TabSelectorView_First.OnTabChangeListener() {
            @Override
            public void onTabSelected(int index) {
                searchView.setVisibility(postIndex == index ? View.VISIBLE : View.GONE);

                selectTab(index);
            }

            @Override
            public void onTabReselected(int index) {
                refreshCurrentPage();
            }
        });

        // Sets the icon for tab 0 directly, since the listener only runs on later tab changes.
        searchView.setVisibility(postIndex == 0 ? View.VISIBLE : View.GONE);
        refreshTitle();
        rootView.setVisibility(View.VISIBLE);

        // Badges are drawn first; selectTab(0) then clears tab 0's red points and badge.
        refreshTabBadges();
        selectTab(0);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            AppUtils.setActivityLightStatusBar(getActivity(), false);
        }
    }

    /**
     * Parallel to fragments: tabTypes.get(i) is the letter that created fragments.get(i).
     */
    public List<String> tabTypes = new ArrayList<>();

    /**
     * Out-of-range indices return at once. The letter is mapped to 0, 1 or 2. For A and B the
     * matching red point types are cleared and BadgeEvent(1) is posted, which comes back to
     * onEventMainThread(BadgeEvent) and redraws the badges; C clears only the tab's own badge.
     */
    public final void selectTab(int index) {
        if ((index < 0) || (index > (fragments.size() - 1))) {
            return;
        }

        tabSelector.setTabChecked(index, false);

        String tabType = tabTypes.get(index);
        int intValue;
        switch (tabType) {
            case "A":
                intValue = 0;
                break;
            case "B":
                intValue = 1;
                break;
            case "C":
                intValue = 2;
                break;
            default:
                intValue = -1;
                break;
        }
        switch (intValue) {
            case 0: // 匹配"A"
                RedPointManager.clearLocationBitBySecondLevelType(32777L, new String[]{"TASK_NEWS_NOTICE", "TASK_PASS_STU_NOTICE"});
                EventBus.getDefault().post(new BadgeEvent(1, null));
                break;
            case 1: // 匹配"B"
                RedPointManager.clearLocationBitBySecondLevelType(2057L, new String[]{"CLASS_CAN_APPLY_NOTICE", "CLASS_JOIN_MEMBER_NOTICE", "CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"});
                EventBus.getDefault().post(new BadgeEvent(1, null));
                break;
            case 2: // 匹配"C"
                break;
        }
    }

    /**
     * The second argument to setTabChecked is whether the location still holds red points, the
     * same flag selectTab sets to false. Only the first A and first B tab are updated.
     */
    public final void refreshTabBadges() {

        if (tabTypes.indexOf("A") > -1) {
            tabSelector.setTabChecked(tabTypes.indexOf("A"), RedPointManager.getRedPointsByLocation(32768L).size() > 0);
        }

        if (tabTypes.indexOf("B") > -1) {
            tabSelector.setTabChecked(tabTypes.indexOf("B"), RedPointManager.getRedPointsByLocation(2048L).size() > 0);
        }
    }

    /**
     * Badge events of any other type are ignored.
     */
    public void onEventMainThread(BadgeEvent badgeEvent) {
        if (badgeEvent != null && badgeEvent.getType() == 1) {
            refreshTabBadges();
        }
    }
}
