/*
 * Hosts three task list pages in a ViewPager with a tab selector above them. Each page is a
 * TaskListFragment that receives this fragment's arguments plus a taskState of 1, 2 or 3. initView
 * registers with EventBus and finds the views, and initData then builds the pages on those views
 * and marks the first tab. Selecting the first tab clears its red points and posts a BadgeEvent of
 * type 1. This fragment receives that event itself and recomputes the first tab's badge. The
 * EventBus registration is undone in onDestroy.
 */
package app.task.todo;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util.AppUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import app.notice.redpoint.RedPointManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaskTabFragment extends BaseFragment {

    public V4_TabSelectorView_Second tabSelector;
    public ViewPager viewPager;
    public List<BaseFragment> fragments;

    @Override
    public int getLayoutResId() {
        return R.layout.frg_task;
    }

    @Override
    public void initView() {
        // Without this registration the onEventMainThread handlers below never receive
        // RedPointEvent or BadgeEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tabSelector = (V4_TabSelectorView_Second) findViewById(R.id.mV4_TabSelectorView_Second);
        viewPager = (ViewPager) findViewById(R.id.task_viewpager);
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();

        TaskListFragment oldTodoFragment = new TaskListFragment();
        TaskListFragment errorTodoFragment = new TaskListFragment();
        TaskListFragment expiredTodoFragment = new TaskListFragment();

        // 用于设置各个标签中的展示方式
        Bundle bundle = new Bundle();
        // Each page also sees whatever the caller passed in, with taskState layered on top.
        if (null != getArguments()) {
            bundle.putAll(getArguments());
        }

        bundle.putInt("taskState", 1);
        // The shared bundle is mutated before each page, so each page gets its own copy taken
        // right after its taskState is set; handing over bundle itself would leave every page
        // reading the last value, 3.
        Bundle oldTodo = new Bundle(bundle);
        oldTodoFragment.setArguments(oldTodo);

        bundle.putInt("taskState", 2);
        Bundle errorTodo = new Bundle(bundle);
        errorTodoFragment.setArguments(errorTodo);

        bundle.putInt("taskState", 3);
        Bundle expiredTodo = new Bundle(bundle);
        expiredTodoFragment.setArguments(expiredTodo);

        fragments.add(oldTodoFragment);
        fragments.add(errorTodoFragment);
        fragments.add(expiredTodoFragment);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setCurrentItem(0);
        tabPagerAdapter.notifyDataSetChanged();
        // With a limit equal to the page count (3 here), pages stay alive after being scrolled
        // away instead of being rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabSelector.setTabs(new String[]{getString(R.string.task_fragment_001), getString(R.string.task_fragment_002), getString(R.string.task_fragment_003)}, viewPager, new V4_TabSelectorView_Second.TabSelectListener() {

            @Override
            public void onTabSelected(int currentPage) {
                selectTab(currentPage);
            }

            @Override
            public void onTabReselected(int currentPage) {
                // Tapping the active tab again re-runs onShow, which forwards to the page at the
                // current index.
                onShow();
            }
        });

        // The badge is computed once here, before selectTab(0) clears the first tab's red points
        // and triggers a recompute through BadgeEvent.
        refreshTabBadge();

        selectTab(0);
    }

    @Override
    public void onShow() {
        super.onShow();
        // onShow can arrive before initView or initData has run, when the selector or page list is
        // still null.
        if (null == fragments || null == tabSelector) {
            return;
        }
        int currentIndex = tabSelector.getCurrentCheckIndex();
        // Only an index from 0 to fragments.size() - 1 reaches a page; anything else is ignored.
        if (currentIndex >= 0 && currentIndex < fragments.size()) {
            fragments.get(currentIndex).onShow();
        }
    }

    /**
     * 选中标签
     */
    public final void selectTab(int index) {
        // For example, with three pages an index of 3 or -1 returns without touching the selector.
        if (index < 0 || index > fragments.size() - 1) {
            return;
        }

        tabSelector.setCheckedIndex(index, false);
        if (0 == index) {
            // Only the first tab clears the red points stored under this location and posts a
            // type-1 BadgeEvent, which this fragment's own handler turns into a refreshTabBadge
            // call.
            RedPointManager.clearLocationMask(65536L);
            EventBus.getDefault().post(new BadgeEvent(1, null));
        }
    }

    /**
     * 刷新页签小红点
     */
    public final void refreshTabBadge() {
        // The flag is true only while at least one red point remains at this location, so right
        // after selectTab(0) clears them the result is false.
        tabSelector.setCheckedIndex(0,
                RedPointManager.getRedPointsByLocation(65536L).size() > 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RedPointEvent event) {
        // A null event or an empty red point collection leaves the badge as it is.
        if (null == event || AppUtils.isEmptyCollection(event.getRedPoints())) {
            return;
        }

        refreshTabBadge();
    }

    public void onEventMainThread(BadgeEvent event) {
        // Only type 1 is handled, the same type selectTab posts.
        if (null == event || event.getType() != 1) {
            return;
        }

        refreshTabBadge();
    }
}
