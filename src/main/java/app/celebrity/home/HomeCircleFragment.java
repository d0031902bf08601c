/*
 * Shows the circles the user has joined as a horizontal tab strip over a ViewPager, with one
 * CircleListFragment page per tab and a synthetic "all" entry with group id "0" always first.
 * loadData sets up the title bar and calls requestCircles. A successful request rebuilds circles,
 * fragments and the adapter in fillCircleTabs, and the three circle events from the event bus
 * repeat that reload. selectedGroupId survives reloads so the same circle is reselected when it is
 * still present, and currentIndex records which page last got onShown so onHidden can be sent to
 * it on tab switch, hide or stop.
 */
package app.celebrity.home;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleManagerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleSearchContentActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.MyDynamicActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostQuestionActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostTopicActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostVoteActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.util.EventTracker;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.event.UpdateEvent;
import circle.post.dialog.PostMenuDialog;
import app.mobile.core.modules.circle.event.CircleChangeEvent;
import app.mobile.core.modules.circle.event.CircleMemberEvent;
import app.shared.core.module.circle.event.CircleUpdateEvent;
import app.mobile.core.modules.circle.fragment.CircleListFragment;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.HorizontalPickerView;

import java.util.ArrayList;
import java.util.List;

public class HomeCircleFragment extends BaseFragment implements View.OnClickListener {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    public ImageView backView;
    @BindView(id = R.id.mTvSearch)
    public View searchView;
    @BindView(id = R.id.mIvMenu)
    public View menuView;
    @BindView(id = R.id.mHorizontalPickerViewFirst)
    public V4_HorizontalPickerView_First pickerView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    @BindView(id = R.id.mIvPost)
    public View postView;

    /**
     * Read from the "showBack" argument in initView; when false the back button is GONE.
     */
    public boolean showBack = false;
    /**
     * Null while the "all" tab is selected; the post activities receive this value, so a new post
     * targets the chosen circle or none.
     */
    public MyCircleVo selectedCircle;
    public List<MyCircleVo> circles = new ArrayList<>();
    /**
     * "0" is the group id of the synthetic "all" tab, so it is also the start state;
     * fillCircleTabs looks it up again after every reload to keep the user's tab.
     */
    public String selectedGroupId = "0";
    /**
     * Index into fragments of the page that last got onShown; -1 means no page yet, and the range
     * checks that read it skip such values.
     */
    public int currentIndex = -1;
    public List<CircleListFragment> fragments = new ArrayList<>();
    public View menuPopupView;
    public PopupWindow popupWindow;
    /**
     * Set by UpdateEvent and cleared in onResume; while true, stopCurrentFragment does not send
     * onHidden to the current page.
     */
    public boolean refreshPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.home_circle_fragment;
    }

    /**
     * Membership, update and change events for circles all end in the same full reload of the tab
     * list.
     */
    public void onEventMainThread(CircleMemberEvent event) {
        if (event != null) {
            onCircleChanged();
        }
    }

    public void onEventMainThread(CircleUpdateEvent event) {
        if (event != null) {
            onCircleChanged();
        }
    }

    public void onEventMainThread(CircleChangeEvent circleChangeEvent) {
        if (circleChangeEvent != null) {
            onCircleChanged();
        }
    }

    /**
     * Only records the flag; it does not reload anything.
     */
    public void onEventMainThread(UpdateEvent updateEvent) {
        refreshPending = true;
    }

    @Override
    public void refreshCurrentPage() {
        super.refreshCurrentPage();
    }

    /**
     * Becoming hidden is treated like onStop, so the visible page gets onHidden in both cases.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopCurrentFragment();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            AppUtils.setActivityLightStatusBar(getActivity(), false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopCurrentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPending = false;
    }

    /**
     * Single entry point for the event handlers, so every circle change goes through
     * requestCircles.
     */
    public final void onCircleChanged() {
        requestCircles();
    }

    /**
     * Status bar, listeners and title bar are set up before the request, because the response may
     * arrive at any time after it.
     */
    @Override
    public void loadData() {
        AppUtils.setActivityLightStatusBar(getActivity(), false);
        initListeners();
        initTitleBar();
        requestCircles();
    }

    /**
     * 请求已加入的圈子
     */
    public final void requestCircles() {
        // On failure the existing tabs are left as they are; only the title is refreshed and the
        // error text shown.
        ApiRequests.getMyAllGroups(1, 0, new JsonResponseCallback() {

            @Override
            public void onError(int statusCode, String errorInfo) {
                refreshTitle();
                showToast(errorInfo);
            }

            @Override
            public void onSuccess(String response, int statusCode, String message) {
                // The parsed list goes straight to fillCircleTabs, which accepts a null list and
                // then shows only the "all" tab.
                List<MyCircleVo> list = JsonUtils.parseJsonArray(response, MyCircleVo[].class);
                fillCircleTabs(list);
            }
        });
    }

    public final void fillCircleTabs(List<MyCircleVo> circleList) {
        // 填充tab
        circles.clear();
        // The synthetic entry keeps circles, fragments and tab names aligned by index: with two
        // joined circles there are three tabs, 0 for "all" and 1 and 2 for the circles.
        MyCircleVo allCircle = new MyCircleVo();
        allCircle.setGroupId("0");
        allCircle.setName(getString(R.string.home_circle_fragment_003));
        circles.add(allCircle);

        if (circleList != null) {
            circles.addAll(circleList);
        }

        List<String> tabNames = new ArrayList<>();

        fragments.clear();
        for (MyCircleVo circle : circles) {
            tabNames.add(circle.getName());
            CircleListFragment fragment = new CircleListFragment();
            fragments.add(fragment);
            // The "all" page gets no arguments; every other page receives its MyCircleVo under the
            // key "circle".
            if (!circle.getGroupId().equals("0")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("circle", circle);
                fragment.setArguments(bundle);
            }
        }

        // A new adapter is set on every reload, and it shares this fragment's fragments list
        // rather than a copy.
        CirclePagerAdapter adapter = new CirclePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        pickerView.setItems(tabNames, viewPager, new HorizontalPickerView.OnCircleSelectListener() {
            @Override
            public void onCircleSelected(int position) {
                MyCircleVo circle = circles.get(position);
                // Selecting the tab that is already selected returns early, so the current page
                // does not get onHidden and onShown again.
                if (selectedGroupId.equals(circle.getGroupId()))
                    return;
                selectedGroupId = circle.getGroupId();
                if (selectedGroupId.equals("0")) {
                    selectedCircle = null;
                } else {
                    selectedCircle = circle;
                }
                // The field currentIndex is passed as the old page, and switchFragment then
                // overwrites it with position.
                switchFragment(position, currentIndex);
            }
        });

        // Defaults to the "all" tab. When the previously selected group is found, its index
        // becomes both the selected position and currentIndex; for example, if group "7" was at
        // index 2 and is still present, tab 2 is selected again.
        int position = 0;
        // 检查是否需要切换
        for (int i = 0; i < circles.size(); i++) {
            if (selectedGroupId.equals(circles.get(i).getGroupId())) {
                position = i;
                currentIndex = i;
                break;
            }
        }

        pickerView.selectItem(position, true);

        // The "V4U059" flag defaults to true and is written false before the menu opens, so this
        // automatic popup happens only while the flag still reads true.
        if (UserPrefs.getUserBoolean("V4U059", true)) {
            UserPrefs.putUserBoolean("V4U059", false);
            showMenu();
        }
    }

    @Override
    public void initView() {
        // Registration is needed for the onEventMainThread handlers above to receive circle and
        // update events.
        registerEventBus();
        // 沉浸状态栏，需设置状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        String title = null;
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack", false);
            title = getArguments().getString("title");
        }
        if (TextUtils.isEmpty(title))
            title = ModulePrefs.getModuleString("V4M003", getString(R.string.home_circle_fragment_002));
        ThemeUtils.applyBackground(findView(R.id.mLayoutHeader));

        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);

        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        menuView.setOnClickListener(this);
        postView.setOnClickListener(this);

        ColorThemeHelper.applyTheme(postView, ThemeUtils.getDefaultColor(), true);

        // The "V4M162" module flag defaults to true; when it is false the layout's own visibility
        // for the post button is kept.
        if (ModulePrefs.getModuleBoolean("V4M162", true)) {
            postView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup view and window are built once, on the first call, and reused afterwards. Each
     * item dismisses the popup before opening its screen: "mine" opens MyDynamicActivity, "join"
     * opens CircleManagerActivity with false, and "manage" opens it with true.
     */
    public final void showMenu() {
        if (menuPopupView == null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (v.getId() == R.id.mTvMenuMine) {
                        MyDynamicActivity.start(context);
                    } else if (v.getId() == R.id.mTvMenuJoinCircle) {
                        CircleManagerActivity.start(context, false);
                    } else if (v.getId() == R.id.mTvMenuCircleManage) {
                        CircleManagerActivity.start(context, true);
                    }
                }
            };
            menuPopupView = getLayoutInflater().inflate(R.layout.home_circle_fragment_menu, null);
            menuPopupView.findViewById(R.id.mTvMenuMine).setOnClickListener(listener);
            menuPopupView.findViewById(R.id.mTvMenuJoinCircle).setOnClickListener(listener);
            menuPopupView.findViewById(R.id.mTvMenuCircleManage).setOnClickListener(listener);
            // one window for the one menu view: a second window would take a view that has a parent
            popupWindow = PopupUtils.createPopupWindow(context, menuPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.v4_transparent));
        }
        // Every call, including the first, sizes the shared window and places it below the menu
        // icon.
        PopupUtils.sizePopupBelowAnchor(context, popupWindow, menuView);
    }

    /**
     * A new dialog is built on every tap, and selectedCircle is read when an option is clicked, so
     * a post from the "all" tab gets null.
     */
    public final void showPostDialog() {
        new PostMenuDialog(context, new PostMenuDialog.PostMenuListener() {
            @Override
            public void onVoteClick() {
                // Vote and topic clicks are tracked before the activity starts; question clicks
                // start theirs without tracking.
                EventTracker.track(getContext(), "圈子_发投票");
                PostVoteActivity.start(context, selectedCircle);
            }

            @Override
            public void onQaClick() {
                PostQuestionActivity.start(context, selectedCircle);
            }

            @Override
            public void onTopicClick() {
                EventTracker.track(getContext(), "圈子_发话题");
                PostTopicActivity.start(context, selectedCircle);
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case R.id.mIvMenu:
                showMenu();
                break;
            case R.id.mIvPost:
                showPostDialog();
                break;
            case R.id.mTvSearch:
                CircleSearchContentActivity.start(context, "", 1001);
                break;
        }
    }

    // Hides the current page unless a refresh event is pending
    public final void stopCurrentFragment() {
        if (!refreshPending && fragments != null && currentIndex > -1 && currentIndex < fragments.size()) {
            fragments.get(currentIndex).onHidden();
        }
    }

    /**
     * The currentIndex parameter is the old page, and it hides the field of the same name. Indices
     * outside fragments are skipped, so an old value of -1 on the first switch sends onShown only
     * to the new page, and the field still becomes position.
     */
    public final void switchFragment(int position, int currentIndex) {
        if (fragments != null) {
            if (currentIndex > -1 && currentIndex < fragments.size()) {
                fragments.get(currentIndex).onHidden();
            }

            if (position > -1 && position < fragments.size()) {
                fragments.get(position).onShown();
            }
        }

        this.currentIndex = position;
    }

    /**
     * Each child page is given onDestroy directly, including pages the pager never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragments != null) {
            for (CircleListFragment fragment : fragments) {
                fragment.onDestroy();
            }
        }
    }

    /**
     * Holds the outer fragment's list, so it must be replaced together with fillCircleTabs'
     * rebuild rather than edited on its own.
     */
    public class CirclePagerAdapter extends FragmentPagerAdapter {
        public List<CircleListFragment> fragments;

        public CirclePagerAdapter(FragmentManager fm, List<CircleListFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * A page is kept under its circle, so tabs reloaded after a circle is left show their own
         * circles.
         */
        @Override
        public long getItemId(int position) {
            return circles.get(position).getGroupId().hashCode();
        }

    }
}
