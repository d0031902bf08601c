/*
 * Builds a tabbed screen whose tabs come from a module setting string. initView looks up the
 * views; initData then walks that string letter by letter, creating one list fragment and one
 * title per recognized letter and recording where the A, B and D letters sit. The tab selector
 * drives the ViewPager and reports tab changes, which toggle the search and post buttons through
 * updateToolbarVisibility, while reselecting a tab reloads the current child page. Back, search
 * and post clicks go through onClick, where search opens a different screen depending on which
 * recorded position is showing. initData uses the views that initView assigns, so initView has to
 * run first.
 */
package app.celebrity.home;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataColumnSearchActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.SearchDataActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.UploadDataActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import app.util.AppUtils;
import app.util.ThemeUtils;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.client.core.ui.grassroots.dialog.UploadChooserDialog;
import app.client.core.ui.grassroots.fragment.ArticleListFragment;
import app.client.core.ui.grassroots.fragment.ImageTextListFragment;
import app.client.core.ui.grassroots.fragment.VideoListFragment;
import app.client.core.ui.grassroots.fragment.VoiceListFragment;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：达人
 */
public class HomeCelebrityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Not looked up in initView like the other views, yet initView resizes it, so it must already
     * be set through the BindView annotation by then.
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;//标题栏占位View
    public ImageView backButton;//返回
    public View rootLayout;
    public ImageView searchButton;//搜索
    public ColorRelativeLayout postDataLayout;//发布资料
    public V4_TabSelectorView_First tabSelector;//选项卡
    public ViewPager viewPager;//显示各种资料的ViewPager
    /**
     * One child fragment per recognized tab letter, in the order of the tab string; built in
     * initData and null before that.
     */
    public List<BaseFragment> fragments;

    /**
     * Character position of the letter A in the tab string, set in initData; it stays -1 when
     * there is no A, so it never matches a tab. If A repeats, the last position wins. indexB and
     * indexD work the same way for B and D.
     */
    public int indexA = -1;
    public int indexB = -1;
    public int indexD = -1;
    /**
     * Read from the "showBack" argument in initView and applied to the back button in initData.
     */
    public boolean showBack = false; //是否显示返回按钮

    /**
     * 重新加载当前tab的内容
     */
    @Override
    public void refreshCurrentPage() {
        super.refreshCurrentPage();
        // Covers calls made before initData has built the tabs, or when the tab string produced no
        // tabs.
        if (fragments == null || fragments.isEmpty() || tabSelector == null) return;
        int index = tabSelector.getCurrentCheckIndex();
        // Skips any selector index outside the fragment list rather than throwing.
        if (index < 0 || index >= fragments.size()) return;
        fragments.get(index).refreshCurrentPage();
    }

    /**
     * With tab string "ABD", indexA=0, indexB=1 and indexD=2, so index 2 shows search and hides
     * post. With "ABC", index 2 matches none, so search is hidden and post stays visible.
     */
    public final void updateToolbarVisibility(int index) {
        // 搜索只在 A、B、D 选项卡中显示
        searchButton.setVisibility(index == indexA || index == indexB || index == indexD ? View.VISIBLE : View.GONE);
        // 发布在 D 选项卡中隐藏
        postDataLayout.setVisibility(index == indexD ? View.GONE : View.VISIBLE);
    }

    /**
     * Both choices open UploadDataActivity and differ only in the dataType extra: 1 for
     * picture-and-text, 3 for voice.
     */
    public final void showPostDialog() {
        new UploadChooserDialog(getContext(), new UploadChooserDialog.UploadChooserListener() {
            @Override
            public void onPictureSelected() {
                EventTracker.track(getContext(), "草根_发布图文");
                Intent intent = new Intent(getContext(), UploadDataActivity.class);
                intent.putExtra("dataType", 1);
                startActivity(intent);
            }

            @Override
            public void onVoiceSelected() {
                EventTracker.track(getContext(), "草根_发布语音");
                Intent intent = new Intent(getContext(), UploadDataActivity.class);
                intent.putExtra("dataType", 3);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void initView() {
        // The status bar placeholder gets the status bar height only on Lollipop and later; on
        // older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        // With no arguments bundle, showBack keeps its default of false and the back button stays
        // hidden.
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack", false);
        }
        rootLayout = findView(R.id.mLayoutRoot);
        tabSelector = (V4_TabSelectorView_First) findView(R.id.mTab);
        viewPager = (ViewPager) findView(R.id.mViewPager);
        backButton = (ImageView) findView(R.id.mIvBack);
        searchButton = (ImageView) findView(R.id.mIvSearch);
        postDataLayout = (ColorRelativeLayout) findView(R.id.mLayoutPostData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLayoutPostData://发布
                showPostDialog();
                break;
            case R.id.mIvSearch:
                // Search target depends on the current page: the A position opens search with
                // fromWhere 0, the B position uses fromWhere 1 plus the current user id, and the D
                // position opens the column search. Other tabs do nothing, and
                // updateToolbarVisibility hides the button for them.
                if (viewPager.getCurrentItem() == indexA) {
                    EventTracker.track(context, "草根_搜索_所有");
                    Intent intent = new Intent(context, SearchDataActivity.class);
                    intent.putExtra("fromWhere", 0);
                    startActivity(intent);
                } else if (viewPager.getCurrentItem() == indexB) {
                    EventTracker.track(context, "草根_搜索_我的");
                    Intent intent = new Intent(context, SearchDataActivity.class);
                    intent.putExtra("fromWhere", 1);
                    intent.putExtra("userId", UserPrefs.getUserId());
                    startActivity(intent);
                } else if (viewPager.getCurrentItem() == indexD) {
                    DataColumnSearchActivity.start(context);
                }
                break;

            case R.id.mIvBack:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        initState();
        AppUtils.setActivityLightStatusBar(getActivity(), false);
        ThemeUtils.applyBackground(findView(R.id.mLayoutTab));
        ColorThemeHelper.applyTheme(postDataLayout, ThemeUtils.getDefaultColor(), true);
        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        postDataLayout.setOnClickListener(this);
        //初始化内容界面
        String tabOrder = ModulePrefs.getModuleString("V4M091", "");
        // Fragments and titles are appended in step, so titles.get(i) labels fragments.get(i).
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Letters other than A, B, C and D are skipped, and an empty tab string leaves both lists
        // empty. Each title reads its own module key, with a string resource passed as the second
        // argument.
        for (int i = 0; i < tabOrder.length(); i++) {
            if ('A' == tabOrder.charAt(i)) {
                indexA = i;
                fragments.add(new ImageTextListFragment());
                titles.add(ModulePrefs.getModuleString("V4M092", getString(R.string.home_celebrity_fragment_001)));
            } else if ('B' == tabOrder.charAt(i)) {
                indexB = i;
                fragments.add(new VoiceListFragment());
                titles.add(ModulePrefs.getModuleString("V4M093", getString(R.string.home_celebrity_fragment_002)));
            } else if ('C' == tabOrder.charAt(i)) {
                fragments.add(new ArticleListFragment());
                titles.add(ModulePrefs.getModuleString("V4M094", getString(R.string.home_celebrity_fragment_003)));
            } else if ('D' == tabOrder.charAt(i)) {
                indexD = i;
                fragments.add(new VideoListFragment());
                titles.add(ModulePrefs.getModuleString("V4M111", getString(R.string.home_celebrity_fragment_004)));
            }
        }
        final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        // ViewPager keeps this many pages on each side of the current one, so with every page
        // count covered, no tab page is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        // Titles and pages are bound together, so tab index i selects ViewPager page i.
        tabSelector.bindTabs(titles, viewPager, new V4_TabSelectorView_First.OnTabChangeListener() {
            @Override
            public void onTabSelected(int index) {
                updateToolbarVisibility(index);
            }

            @Override
            public void onTabReselected(int previousIndex) {
                // Tapping the tab that is already selected reloads its content through
                // refreshCurrentPage.
                refreshCurrentPage();
            }
        });
        // The initial toolbar state is computed for index 0. For tab string "CA", index 0 matches
        // none of A, B or D, so search starts hidden.
        updateToolbarVisibility(0);
        loadData();
        // The root layout is shown only after the tabs, adapter and toolbar are fully set up.
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVisibilityChange(boolean isVisible) {
        super.onVisibilityChange(isVisible);
        if (isVisible) {
            // Status bar icons are set back to the non-light style each time this fragment becomes
            // visible again.
            AppUtils.setActivityLightStatusBar(getActivity(), false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_celebrity_fragment;
    }
}
