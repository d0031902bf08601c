/*
 * Builds a study home screen whose top bar, tab pager and recommended-course tag strip are all
 * switched on by string and boolean module settings read from ModulePrefs. initView runs first: it
 * sizes the status-bar spacer, shows the camera icon and, if its flag is set, creates the tag list
 * and starts the course request. onLazyLoad then calls setupTabs, which builds the tabs, reveals
 * the scanner, search and all-course views, and wires their clicks into the shared onClick. Search
 * hints arrive asynchronously into searchHints, and hintIndex steps through them each time the
 * screen resumes or is shown again.
 */
package app.celebrity.home;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PictureScanActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SearchCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util.EventTracker;
import app.prefs.ModulePrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.recommend.RecommendFragment;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeStudyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mLayoutRoot)
    public View rootLayout;
    @BindView(id = R.id.mTab)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mIvScanner)
    public View scannerIcon;
    @BindView(id = R.id.mLayoutSearch)
    public View searchLayout;
    @BindView(id = R.id.mTvSearch)
    public TextView searchText;
    @BindView(id = R.id.mIvCamera)
    public ImageView cameraIcon;
    @BindView(id = R.id.mIvAllCourse)
    public View allCourseIcon;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    @BindView(id = R.id.mLayoutRecommendCourseTagList)
    public View recommendTagLayout;
    @BindView(id = R.id.mRecyclerViewRecommendCourseTagList)
    public RecyclerView recommendTagList;

    /**
     * Reads the courses field on every call rather than holding its own copy, so a reassignment of
     * courses in loadRecommendCourses is what it shows.
     */
    public TagAdapter tagAdapter;
    public List<CompetencyClassVo> courses;

    /**
     * Holds at most one fragment, because setupTabs stops at the first 'A'; null until setupTabs
     * passes its empty-setting check.
     */
    public List<BaseFragment> tabFragments;
    public List<String> searchHints;
    /**
     * Position in searchHints of the hint currently shown; set to -1 before the first advance so
     * that advance lands on 0.
     */
    public int hintIndex;

    /**
     * Advances to the next hint and wraps to the start: with 3 hints, index 2 becomes 3, which is
     * out of range, so it resets to 0. Does nothing until hints have loaded.
     */
    public final void nextSearchHint() {
        if (searchHints == null || searchHints.isEmpty()) {
            return;
        }
        hintIndex++;
        if (hintIndex >= searchHints.size()) {
            hintIndex = 0;
        }
        searchText.setText(searchHints.get(hintIndex));
    }

    @Override
    public void initView() {
        // The spacer is sized to the status bar only on Lollipop and later; on older versions it
        // keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        cameraIcon.setOnClickListener(this);
        cameraIcon.setVisibility(ModulePrefs.getModuleBoolean("V4M120", false) ? View.VISIBLE : View.GONE);

        // The tag list, courses and tagAdapter exist only when this flag is on, so
        // loadRecommendCourses must not run before they are created here.
        if (ModulePrefs.getModuleBoolean("V4M161", false)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recommendTagList.setLayoutManager(linearLayoutManager);
            courses = new ArrayList<>();
            tagAdapter = new TagAdapter();
            recommendTagList.setAdapter(tagAdapter);
            loadRecommendCourses();
        }
    }

    @Override
    public void onClick(View view) {
        // The scanner, all-course and search-text listeners are attached in setupTabs, so those
        // cases fire only after onLazyLoad; the camera listener is attached in initView.
        switch (view.getId()) {
            case R.id.mIvScanner:
                EventTracker.track(getContext(), "首页_二维码");
                ScanQRCodeActivity.launch(getContext(), 1);
                break;
            case R.id.mIvAllCourse:
                EventTracker.track(getContext(), "首页_全部课程");
                startActivity(new Intent(getContext(), AllCourseActivity.class));
                break;
            case R.id.mTvSearch:
                EventTracker.track(getContext(), "首页_搜索_顶部");
                // Falls back to a plain search screen when no hint is usable; otherwise the hint
                // now shown is passed as the query.
                if (searchHints == null || searchHints.isEmpty() || hintIndex >= searchHints.size()) {
                    SearchCourseActivity.launchShowAll(getContext(), true);
                } else {
                    SearchCourseActivity.launch(getContext(), searchHints.get(hintIndex), true);
                }
                break;
            case R.id.mIvCamera:
                PictureScanActivity.start(context, null);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_study_fragment;
    }

    /**
     * Showing the fragment again, like onResume, rotates the search hint so each return shows a
     * different one.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            nextSearchHint();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        nextSearchHint();
    }

    @Override
    public void onLazyLoad() {
        AppUtils.setActivityLightStatusBar(getActivity(), true);
        setupTabs();
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            AppUtils.setActivityLightStatusBar(getActivity(), true);
        }
    }

    public final void setupTabs() {
        // With an empty setting nothing below runs: no tabs, no click listeners, and rootLayout is
        // not made visible.
        final String moduleBind = ModulePrefs.getModuleString("V4M008", "");
        if (TextUtils.isEmpty(moduleBind)) {
            hideLoading();
            return;
        }
        showLoading();
        tabFragments = new ArrayList<>();
        final List<String> mTabList = new ArrayList<>();
        boolean showScanner = false, showSearch = false, showAllCourse = false;
        // Only the first 'A' entry adds the recommend tab
        for (int i = 0; i < moduleBind.length(); i++) {
            if ('A' == moduleBind.charAt(i)) {
                tabFragments.add(new RecommendFragment());
                mTabList.add(ModulePrefs.getModuleString("V4M009", getString(R.string.home_study_fragment_001)));
                // These three flags are read only when a recommend tab is found, so without an 'A'
                // the scanner, search and all-course views keep their layout visibility.
                showScanner = ModulePrefs.getModuleBoolean("V4M017", false);
                showSearch = ModulePrefs.getModuleBoolean("V4M016", false);
                showAllCourse = ModulePrefs.getModuleBoolean("V4M018", false);
                break;
            }
        }

        // Views are only ever switched to visible here, never hidden, so a false flag leaves the
        // layout's own visibility in place.
        if (showScanner) {
            scannerIcon.setVisibility(View.VISIBLE);
        }
        if (showAllCourse) {
            allCourseIcon.setVisibility(View.VISIBLE);
        }
        if (showSearch) {
            searchLayout.setVisibility(View.VISIBLE);
            // 获取提示
            ApiRequests.getSearchHints(new JsonResponseCallback() {
                @Override
                public void onSuccess(String response, int serviceCode, String msg) {
                    // The index is reset before advancing so the first hint, at 0, is shown: -1
                    // becomes 0.
                    searchHints = JsonUtils.parseJsonArray(response, String[].class);
                    hintIndex = -1;
                    nextSearchHint();
                }

                @Override
                public void onError(int serviceCode, String msg) {
                    // On failure searchHints stays as it was, and the search click falls back to
                    // the show-all screen.
                    showError(msg);
                }
            });
        }
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabFragments));
        // The limit equals the tab count so every tab page stays alive; ViewPager raises values
        // below 1 to 1.
        viewPager.setOffscreenPageLimit(tabFragments.size());

        scannerIcon.setOnClickListener(this);
        allCourseIcon.setOnClickListener(this);
        searchText.setOnClickListener(this);

        tabSelector.setTabs(mTabList, viewPager, new V4_TabSelectorView_Second.TabSelectorListener() {
            @Override
            public void onTabSelected(int position) {
                // Each tab switch refreshes the newly chosen child through refreshCurrentTab.
                refreshCurrentTab();
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
        hideLoading();
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshCurrentTab() {
        super.refreshCurrentTab();
        if (tabFragments != null && tabSelector != null) {
            int position = tabSelector.getCurrentCheckIndex();
            if (position >= 0 && position < tabFragments.size()) {
                tabFragments.get(position).refreshCurrentTab();
            }
        }
    }


    public final void loadRecommendCourses() {
        ApiRequests.getCompetencyClassList(new JsonResponseCallback() {
            @Override
            public void onError(int serviceCode, String msg) {
                showError(msg);
            }

            @Override
            public void onSuccess(String response, int serviceCode, String msg) {
                // The tag strip stays hidden unless this request succeeds; on error only a message
                // is shown.
                hideLoading();
                courses.clear();
                courses.addAll(JsonUtils.parseJsonArray(response, CompetencyClassVo[].class));
                // Keep the first 7 tags and append an entry for the rest
                if (courses.size() > 8) {
                    courses = courses.subList(0, 7);
                    CompetencyClassVo vo = new CompetencyClassVo();
                    vo.setCode("");
                    // The extra entry has id 0, and tapping it opens the course-list screen with
                    // that id.
                    vo.setId(0L);
                    vo.setName(getString(R.string.home_study_fragment_003));
                    courses.add(vo);
                }
                tagAdapter.notifyDataSetChanged();
                recommendTagLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TagViewHolder(getLayoutInflater().inflate(R.layout.home_study_fragment_course_tag_item, null));
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, final int position) {
            final CompetencyClassVo course = courses.get(position);
            holder.tagText.setText(course.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the course up again at click time from the current courses list, using
                    // the position captured at bind time.
                    final CompetencyClassVo temp = courses.get(position);
                    // Only the course id is passed; the other three ids are 0 and the last
                    // argument is null.
                    startActivity(CourseListInTypeActivity.createStartIntent(context, temp.getId(), 0L, 0L, 0L, null));
                }
            });
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once at construction so binding does not look the view up again.
         */
        public TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.mTvText);
        }
    }
}
