/*
 * Builds the home recommend page: one RefreshListView whose single header holds the banner, annual
 * report, credits, shortcut grid, task ticker, topics, live card, content blocks and news
 * sections, with the paged course list as the list rows. loadAllModules starts one asynchronous
 * request for each section that ModulePrefs enables, and each callback fills or hides its own part
 * of the header. The course list callbacks close the shared loading and refresh indicators, or
 * loadAllModules does when that section is hidden. Banner taps are dispatched by object type, and
 * a Timer-driven Handler rotates to-do titles.
 */
package app.recommend;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.InformationActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveListActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.view.ColumnarUpAndDownView;
import com.sylefen.saas_reconfiguration.modules.pk.activity.PKHomeActivity;
import com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseReadyActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseBlockListActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.MoreRecommendActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.ActiveVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.AnnualReportVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.ContentPlateVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.UserScoreVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationDetailActivity;
import com.sylefen.saas_reconfiguration.modules.study.view.AutoTextView;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PreGameVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCreditsActivity;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollGridView;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import app.config.ShortcutHelper;
import app.web.WebConfig;
import app.course.comment.CourseItemAdapter;
import app.course.comment.CourseRecyclerAdapter;
import app.exam.ui.QuestionListParser;
import app.notice.redpoint.RedPointManager;
import app.ui.adapter.BaseRecyclerAdapter;
import live.util.LiveEnterHelper;
import activities.jump.ActivityJumpUtils;
import app.core.main.widget.banner.BannerCarousel;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.core.main.modules.material.adapter.MaterialGridAdapter;
import app.core.main.modules.material.adapter.MaterialRecyclerAdapter;
import app.core.main.modules.material.adapter.MaterialListAdapter;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import app.common.core.module.entrance.adapter.EntranceGridAdapter;
import app.core.main.modules.recommend.adapter.NewTopicalAdapter;
import app.core.main.modules.recommend.adapter.TopicalGridAdapter;
import app.core.main.modules.recommend.adapter.TopicalRecyclerAdapter;
import app.util.EventTracker;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * recommend page
 */

public class RecommendFragment extends BaseFragment implements OnClickListener {

    /**
     * Static, so the 30-second refresh throttle is shared by every instance in the process.
     * Starting at 0 lets the first pull-to-refresh through. Only isRefreshThrottled reads or
     * writes it.
     */
    public static long lastCheckTime = 0;

    /**
     * Holds the shortcut entrance views that ShortcutHelper.buildShortcutViews fills. It is the
     * data handed to EntranceGridAdapter, and its size sets the grid's column count. Both
     * pull-to-refresh and parseModuleConfig clear it.
     */
    public List<View> headerViews = new ArrayList<View>();
    public View topButton;

    public RefreshListView refreshList;
    /**
     * Backing list of courseAdapter, that is, the rows below the header. Page 1 results replace
     * its contents and later pages append to it.
     */
    public ArrayList<CourseItemBean> courseItems = new ArrayList<CourseItemBean>();
    public View bannerLayout;
    public BannerCarousel bannerCarousel;
    public ViewPager bannerPager;
    public LinearLayout bannerIndicator;
    public View annualReportLayout;
    public ImageView annualReportIcon;
    public View creditsLayout;
    public TextView creditsLabel;
    public ImageView creditsIcon;
    public TextView integralLabel;
    public TextView integralText;
    public TextView splitText;
    public TextView scoreLabel;
    public TextView scoreText;
    public V4_NoScrollGridView entranceGrid;
    public CourseItemAdapter courseAdapter;
    /**
     * A page that returns fewer items than this turns load-more off, and a page that returns
     * exactly this many turns it on.
     */
    public int pageSize = 20;
    /**
     * One-based course page number. Load-more raises it and every full reload resets it to 1.
     * loadTodoTasks also reads it to decide whether to reset the task ticker.
     */
    public int pageNum = 1;
    public LinearLayout taskLayout;
    public AutoTextView taskText;
    public TextView myTaskText;
    public RelativeLayout moreLayout;
    public LinearLayout topicLayout;
    public TextView topicTitle;
    public View topicMoreView;
    public V4_NoScrollGridView topicGrid;
    public View liveLayout;
    public TextView liveTitle;
    public TextView liveMoreText;
    public LinearLayout liveInfoLayout;
    public ImageView liveCover;
    public LinearLayout liveStateLayout;
    public ColumnarUpAndDownView livingView;
    public TextView liveStateText;
    public TextView livePersonText;
    public TextView liveTagText;
    public ImageView lookIcon;
    public ImageView dateIcon;
    public TextView lookNumberText;
    public TextView liveIntroText;
    /**
     * Last hot-live response. refreshLiveCard reads it, and so does the live card's click listener
     * at tap time; null hides the card.
     */
    public LiveSimpleVo liveInfo;
    public View newsLayout;
    public TextView newsTitle;
    public TextView newsMoreView;
    public View newsLayout01;
    public TextView newsTitle01;
    public TextView newsType01;
    public TextView newsTime01;
    public View newsLayout02;
    public TextView newsTitle02;
    public TextView newsType02;
    public TextView newsTime02;
    public View newsLayout03;
    public TextView newsTitle03;
    public TextView newsType03;
    public TextView newsTime03;
    /**
     * Receives the content-plate blocks built by the add*Block methods. loadContentPlates empties
     * it before each rebuild.
     */
    public ViewGroup creditsLayoutHolder;
    /**
     * Holds adapters of course list blocks only; recyclerAdapters holds those of course recycler
     * blocks. Both are kept so onResume can notify them, and topic and material block adapters are
     * not recorded. Both lists stay null until the first content plate response.
     */
    public List<BaseAdapter> courseAdapters;
    public List<BaseRecyclerAdapter> recyclerAdapters;
    /**
     * True while the back-to-top button is shown or fading in. It keeps onScroll from restarting
     * an animation on every scroll callback.
     */
    public boolean scrollTopShown = false;

    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;
    /**
     * Index of the next to-do title that taskHandler shows. It wraps to 0 after the last task.
     */
    public int taskIndex = 0;
    public List<ToDoTaskVo> taskList = new ArrayList<ToDoTaskVo>();
    /**
     * Only the newest ticker Timer is kept here. It is cancelled on a page-1 task reload, before a
     * new ticker starts, on an empty task list and in onDestroy.
     */
    public Timer taskTimer;
    public LinearLayout courseListLayout;
    public TextView courseListTitle;
    public boolean firstLoad = true;
    /**
     * Shortcut views keyed by string, filled by ShortcutHelper and handed to RedPointManager
     * whenever a red point or badge event arrives.
     */
    public Map<String, View> entranceViews = new HashMap<String, View>();

    @Override
    public int getLayoutId() {
        return R.layout.frg_recommend;
    }

    @Override
    public void initView() {
        // Subscribes the onEventMainThread handlers below. They stay subscribed until onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);
        refreshList = (RefreshListView) findView(R.id.lv_list);
        topButton = findView(R.id.top_btn);
        topButton.setOnClickListener(this);
        // The fade-in only animates. onScroll makes the button visible before starting it, and the
        // fade-out's end listener sets it GONE, so the button stays in the layout until the fade
        // ends.
        fadeInAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.btn_top_fade_in);
        fadeInAnimator.setTarget(topButton);
        fadeOutAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.btn_top_fade_out);
        fadeOutAnimator.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                topButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        fadeOutAnimator.setTarget(topButton);
        // All header sections come from one layout inflated without a parent and added as a single
        // header of refreshList, so the whole header scrolls together with the course rows.
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_course_top, null);
        bannerLayout = headerView.findViewById(R.id.mLayoutBanner);
        bannerPager = (ViewPager) headerView.findViewById(R.id.mVpBanner);
        bannerIndicator = (LinearLayout) headerView.findViewById(R.id.mLayoutBannerIndicator);
        annualReportLayout = headerView.findViewById(R.id.mLayoutAnnualReport);
        annualReportIcon = (ImageView) headerView.findViewById(R.id.mIvAnnualReport);
        creditsLayout = headerView.findViewById(R.id.mLayoutCredits);
        creditsLabel = (TextView) headerView.findViewById(R.id.mTvCreditsLabel);
        creditsIcon = (ImageView) headerView.findViewById(R.id.mIvCreditsIcon);
        integralText = (TextView) headerView.findViewById(R.id.mTvIntegral);
        integralLabel = (TextView) headerView.findViewById(R.id.mTvIntegralLabel);
        splitText = (TextView) headerView.findViewById(R.id.mTvSplit);
        scoreText = (TextView) headerView.findViewById(R.id.mTvScore);
        scoreLabel = (TextView) headerView.findViewById(R.id.mTvScoreLabel);
        entranceGrid = (V4_NoScrollGridView) headerView.findViewById(R.id.mV4_NoScrollGridView);
        topicLayout = (LinearLayout) headerView.findViewById(R.id.topic_view);
        topicTitle = (TextView) headerView.findViewById(R.id.tv_title_tipic);
        topicMoreView = headerView.findViewById(R.id.topic_more_view);
        topicGrid = (V4_NoScrollGridView) headerView.findViewById(R.id.grid_top);
        liveLayout = headerView.findViewById(R.id.mRecommendLive);
        liveTitle = headerView.findViewById(R.id.mRecommendLiveTitle);
        liveMoreText = (TextView) headerView.findViewById(R.id.mRecommendLiveMore);
        liveMoreText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.onEvent(getContext(), "首页_热门直播_更多");
                Intent intent = new Intent(context, LiveListActivity.class);
                context.startActivity(intent);
            }
        });
        liveInfoLayout = (LinearLayout) headerView.findViewById(R.id.mLiveInfoLayout);
        liveCover = (ImageView) headerView.findViewById(R.id.mLiveCover);
        liveStateLayout = (LinearLayout) headerView.findViewById(R.id.mLiveStateLayout);
        livingView = (ColumnarUpAndDownView) headerView.findViewById(R.id.mLivingView);
        liveStateText = (TextView) headerView.findViewById(R.id.mLiveStateText);
        livePersonText = (TextView) headerView.findViewById(R.id.mLivePerson);
        liveTagText = (TextView) headerView.findViewById(R.id.mLiveLabel);
        lookIcon = (ImageView) headerView.findViewById(R.id.mLookIcon);
        dateIcon = (ImageView) headerView.findViewById(R.id.mDateIcon);
        lookNumberText = (TextView) headerView.findViewById(R.id.mLookNumber);
        liveIntroText = (TextView) headerView.findViewById(R.id.mLiveIntroduction);
        creditsLayoutHolder = (ViewGroup) headerView.findViewById(R.id.mLayoutCourseBlockContainer);
        newsLayout = headerView.findViewById(R.id.mLayoutNews);
        newsTitle = (TextView) headerView.findViewById(R.id.mTvNewsTitle);
        newsMoreView = (TextView) headerView.findViewById(R.id.mTvMoreNews);
        newsLayout01 = headerView.findViewById(R.id.mLayoutNews01);
        newsTitle01 = (TextView) headerView.findViewById(R.id.mTvNewsTitle01);
        newsType01 = (TextView) headerView.findViewById(R.id.mTvNewsType01);
        newsTime01 = (TextView) headerView.findViewById(R.id.mTvNewsTime01);
        newsLayout02 = headerView.findViewById(R.id.mLayoutNews02);
        newsTitle02 = (TextView) headerView.findViewById(R.id.mTvNewsTitle02);
        newsType02 = (TextView) headerView.findViewById(R.id.mTvNewsType02);
        newsTime02 = (TextView) headerView.findViewById(R.id.mTvNewsTime02);
        newsLayout03 = headerView.findViewById(R.id.mLayoutNews03);
        newsTitle03 = (TextView) headerView.findViewById(R.id.mTvNewsTitle03);
        newsType03 = (TextView) headerView.findViewById(R.id.mTvNewsType03);
        newsTime03 = (TextView) headerView.findViewById(R.id.mTvNewsTime03);
        courseListLayout = (LinearLayout) headerView.findViewById(R.id.new_course_view);
        courseListTitle = (TextView) headerView.findViewById(R.id.tv_course_list_title);
        moreLayout = (RelativeLayout) headerView.findViewById(R.id.more_view);
        moreLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                EventTracker.onEvent(getContext(), "首页_最新课程_更多");
                // Opens CourseTypeActivity with string resource 001 as the title and an empty
                // second argument.
                CourseTypeActivity.start(context, getString(R.string.recommend_fragment_001), "");
            }
        });
        taskLayout = (LinearLayout) headerView.findViewById(R.id.ll_task);
        taskText = (AutoTextView) headerView.findViewById(R.id.tv_task);
        myTaskText = (TextView) headerView.findViewById(R.id.tv_my_task);
        // hide header sections until their data is loaded
        bannerLayout.setVisibility(View.GONE);
        entranceGrid.setVisibility(View.GONE);
        taskLayout.setVisibility(View.GONE);
        topicLayout.setVisibility(View.GONE);
        courseListLayout.setVisibility(View.GONE);
        topicMoreView.setVisibility(View.GONE);
        // The adapter wraps courseItems itself, so appendCourseItems only has to change that list
        // and call notifyDataSetChanged.
        courseAdapter = new CourseItemAdapter(context, courseItems);
        refreshList.setAdapter(courseAdapter);
        refreshList.addHeaderView(headerView);
        refreshList.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // A throttled pull still has to end the refresh animation, which stopRefreshing
                // does. An allowed pull restarts paging at page 1 and clears the shortcut views
                // before reloading every module.
                if (isRefreshThrottled()) {
                    stopRefreshing();
                } else {
                    pageNum = 1;
                    headerViews.clear();
                    loadAllModules();
                }
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request so loadCourseList asks for the next page.
                // The result is appended, since only page 1 clears courseItems.
                pageNum++;
                loadCourseList();
            }
        });
        refreshList.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts header rows too. Scrolling to position 2 or further
                // shows the button once and fades it in. Scrolling back to position 0 or 1 clears
                // the flag and fades it out, and the end of the fade hides it.
                if (firstVisibleItem >= 2) {
                    if (!scrollTopShown) {
                        topButton.setVisibility(View.VISIBLE);
                        scrollTopShown = true;
                        topButton.setClickable(true);
                        fadeInAnimator.start();
                    }
                } else {
                    if (scrollTopShown) {
                        scrollTopShown = false;
                        fadeOutAnimator.start();
                    }
                }
            }
        });
    }

    /** Home's Learn tab asks its shown page to refresh when the page is first shown and on each tab selection. */
    @Override
    public void refreshCurrentTab() {
        // Unlike pull-to-refresh, this path skips the 30-second throttle and leaves lastCheckTime
        // unchanged, so it never delays a later pull.
        pageNum = 1;
        loadAllModules();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        AppUtils.scrollListToTop(refreshList);
    }

    /**
     * returns true when the last refresh was less than 30 seconds ago
     */
    public final boolean isRefreshThrottled() {
        // Example: the last allowed refresh was at 100000 ms. A pull at 120000 gives 20000, which
        // is below 30000, so it is refused without touching lastCheckTime. A pull at 131000 gives
        // 31000, so it passes and 131000 becomes the new start of the window.
        long curTime = System.currentTimeMillis();
        if (curTime - lastCheckTime < 30 * 1000) { // update interval control
            return true;
        }
        lastCheckTime = curTime;
        return false;
    }

    /**
     * load every enabled home module
     */
    public final void loadAllModules() {

        // The indicator shown here stays up until the course list request finishes or, when there
        // is no course section, until the end of this method. The other section callbacks never
        // dismiss it.
        showLoading();
        // Each section is gated by a boolean module flag that defaults to false, and titles come
        // from string flags with a string resource fallback. Every load call below only starts a
        // request, so sections fill in the order responses arrive, not in this order.
        if (ModulePrefs.getModuleBoolean("V4M020", false)) {
            loadBanners();
        }

        // The annual report has no flag and is requested on every reload.
        loadAnnualReport();
        if (ModulePrefs.getModuleBoolean("V4M145", false)) {
            loadUserScore();
        }
        // V4M021 holds the shortcut configuration as JSON. A config that parses to an empty list
        // leaves the current grid unchanged.
        parseModuleConfig(ModulePrefs.getModuleString("V4M021", ""));

        if (ModulePrefs.getModuleBoolean("V4M022", false)) {
            taskLayout.setVisibility(View.VISIBLE);
            myTaskText.setText(ModulePrefs.getModuleString("V4M023", getString(R.string.recommend_fragment_002)));
            loadTodoTasks();
        }

        if (ModulePrefs.getModuleBoolean("V4M024", false)) {
            final String moreTitle = ModulePrefs.getModuleString("V4M025", getString(R.string.recommend_fragment_003));
            topicTitle.setText(moreTitle);
            // The listener opens MoreRecommendActivity with the same title shown in the header.
            // topicMoreView itself becomes visible only when showTopicalEntrances sees a total of
            // more than four topics.
            topicMoreView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    EventTracker.onEvent(getContext(), "首页_精华推荐_更多");
                    Intent intent = new Intent(context, MoreRecommendActivity.class);
                    intent.putExtra("title", moreTitle);
                    startActivity(intent);
                }
            });
            loadTopicList();
        }
        if (ModulePrefs.getModuleBoolean("V4M028", false)) {
            liveTitle.setText(ModulePrefs.getModuleString("V4M029", getString(R.string.recommend_fragment_004)));
            loadLiveRecommend();
        }

        if (ModulePrefs.getModuleBoolean("V4M144", false)) {
            loadContentPlates();
        }

        if (ModulePrefs.getModuleBoolean("V4M116", false)) {
            newsTitle.setText(ModulePrefs.getModuleString("V4M117", getString(R.string.recommend_fragment_005)));
            newsMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    InformationActivity.launch(context, null);
                }
            });
            loadNewsList();
        } else {
            // With news disabled, its section is hidden here. Other disabled sections keep the
            // visibility set in initView or by an earlier load.
            newsLayout.setVisibility(View.GONE);
        }

        if (ModulePrefs.getModuleBoolean("V4M026", false)) {
            // Showing the section before the request also makes the check below skip, which leaves
            // ending the loading state to the course callbacks.
            courseListLayout.setVisibility(View.VISIBLE);
            courseListTitle.setText(ModulePrefs.getModuleString("V4M027", getString(R.string.recommend_fragment_006)));
            loadCourseList();
        }

        // no course list to load, so finish loading here
        if (courseListLayout.getVisibility() == View.GONE) {
            dismissLoading();
            // Load-more is switched off so the list cannot call loadCourseList while the course
            // section is hidden.
            refreshList.setLoadMoreAble(false);
            stopRefreshing();
        }
    }

    /**
     * build the shortcut grid from the module config
     */
    public final void parseModuleConfig(String moduleConfig) {

        // The shortcut item list is parsed from the config JSON, and an empty result returns
        // before anything is cleared.
        List<AppModulePageItemConfigVo> list = JsonUtils.parseJsonArray(moduleConfig, AppModulePageItemConfigVo[].class);
        if (list.isEmpty()) {
            return;
        }

        // The map and the view list are cleared only once a non-empty config arrives, so a new
        // build never mixes with old views.
        entranceViews.clear();
        headerViews.clear();
        List<AppModulePageItemConfigVo> kinds = ShortcutHelper.filterShortcutItems(list);
        List<AppModulePageItemConfigVo> newList = new ArrayList<AppModulePageItemConfigVo>();
        // Example: 12 filtered items keep items 0 to 8 plus a SHORTCUT_DEFINE_BY_LOCAL entry, ten
        // in all. Exactly 10 items take the else branch and all ten show. 3 items show three.
        if (kinds.size() > 10) {
            // keep the first nine items and append a local entry
            newList = kinds.subList(0, 9);
            AppModulePageItemConfigVo vo = new AppModulePageItemConfigVo();
            vo.setItemCode("SHORTCUT_DEFINE_BY_LOCAL");
            newList.add(vo);
        } else {
            newList.clear();
            newList.addAll(kinds);
        }

        // buildShortcutViews fills headerViews and entranceViews. The grid is shown only if at
        // least one view was built, and normalizeLevel maps that count to the number of columns.
        ShortcutHelper.buildShortcutViews(getActivity(), newList, headerViews, entranceViews);
        entranceGrid.setVisibility(headerViews.size() > 0 ? View.VISIBLE : View.GONE);
        entranceGrid.setNumColumns(ShortcutHelper.normalizeLevel(headerViews.size()));
        entranceGrid.setAdapter(new EntranceGridAdapter(headerViews));
    }

    /**
     * top course banners
     */
    public final void loadBanners() {
        ApiRequests.getCourseActivityList(new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // A response that arrives after the fragment is detached returns here before
                // touching views or showing a toast. Several callbacks below use the same guard.
                if (!isAdded()) return;
                bannerLayout.setVisibility(View.GONE);
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int totalCount, String errMsg) {
                if (!isAdded()) return;
                List<ActiveVo> banners = JsonUtils.parseJsonArray(jsonStr, ActiveVo[].class);
                showBanners(banners);
            }
        });
    }

    /**
     * annual report
     */
    public final void loadAnnualReport() {
        ApiRequests.fetchReportDetail(0, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                annualReportLayout.setVisibility(View.GONE);
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int totalCount, String errMsg) {
                // On success with a parsed report, the entrance is shown even without an icon URL;
                // the icon then keeps whatever image it already had. The link gets schoPlatform=1
                // appended and opens in WebActivity with a loading indicator.
                AnnualReportVo reportVo = JsonUtils.parseJson(jsonStr, AnnualReportVo.class);
                if (reportVo != null) {
                    final String iconUrl = reportVo.getImage();
                    final String reportLink = AppUtils.appendUrlParam(reportVo.getEntrance(), "schoPlatform", "1");
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageLoadUtils.loadImageCached(annualReportIcon, iconUrl, R.drawable.v4_pic_home_icon_entrance, R.drawable.v4_pic_home_icon_entrance);
                    }
                    annualReportLayout.setVisibility(View.VISIBLE);
                    annualReportIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebConfig webConfig = new WebConfig(reportLink, getString(R.string.recommend_fragment_007));
                            webConfig.setLoading(true);
                            WebActivity.start(context, webConfig);
                        }
                    });
                }
            }
        });
    }

    /**
     * new course append to list
     */
    public final void loadCourseList() {
        final JsonResponseCallback callback = new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                if (!isAdded()) return;
                // A failed page turns load-more off and ends both the shared loading state and the
                // refresh indicators, so no spinner is left running.
                refreshList.setLoadMoreAble(false);
                showToast(errMsg);
                dismissLoading();
                stopRefreshing();
            }

            @Override
            public void onSuccess(String jsonStr, int totalCount, String errMsg) {
                if (!isAdded()) {
                    return;
                }
                // Page 1 clears the list only when the response arrives, so the previous rows stay
                // on screen during a refresh.
                if (pageNum == 1) {
                    courseItems.clear();
                }
                List<CourseItemBean> courses = JsonUtils.parseJsonArray(jsonStr, CourseItemBean[].class);
                appendCourseItems(courses);
            }
        };
        ApiRequests.loadCoursePage(pageNum, pageSize, callback);
    }

    /**
     * load the configured content blocks
     */
    public final void loadContentPlates() {

        final JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int code, String msg) {
                List<ContentPlateVo> list = JsonUtils.parseJsonArray(jsonStr, ContentPlateVo[].class);
                // Old blocks and old adapter references are dropped before rebuilding, so repeated
                // refreshes do not stack blocks. The adapter lists are created on the first
                // response.
                creditsLayoutHolder.removeAllViews();
                if (courseAdapters != null) {
                    courseAdapters.clear();
                } else {
                    courseAdapters = new ArrayList<BaseAdapter>();
                }

                if (recyclerAdapters != null) {
                    recyclerAdapters.clear();
                } else {
                    recyclerAdapters = new ArrayList<BaseRecyclerAdapter>();
                }

                // Types 1 and 2 are topic blocks and type 3 material blocks, each with style 1 as
                // a grid, 2 as a list and 3 as a horizontal recycler. Type 4 courses support only
                // style 2 and style 3. Any other type or style adds nothing, and blocks are
                // appended in response order.
                for (int j = 0; j < list.size(); j++) {
                    // topic blocks
                    if (list.get(j).getType() == 1 || list.get(j).getType() == 2) {
                        if (list.get(j).getStyle() == 1) {
                            addTopicalGridBlock(list.get(j));
                        } else if (list.get(j).getStyle() == 2) {
                            addTopicalListBlock(list.get(j));
                        } else if (list.get(j).getStyle() == 3) {
                            addTopicalRecyclerBlock(list.get(j));
                        }
                        // material blocks
                    } else if (list.get(j).getType() == 3) {
                        if (list.get(j).getStyle() == 1) {
                            addMaterialGridBlock(list.get(j));
                        } else if (list.get(j).getStyle() == 2) {
                            addMaterialListBlock(list.get(j));
                        } else if (list.get(j).getStyle() == 3) {
                            addMaterialRecyclerBlock(list.get(j));
                        }
                        // course blocks
                    } else if (list.get(j).getType() == 4) {
                        if (list.get(j).getStyle() == 2) {
                            addCourseListBlock(list.get(j));
                        } else if (list.get(j).getStyle() == 3) {
                            addCourseRecyclerBlock(list.get(j));
                        }
                    }
                }
            }
        };
        ApiRequests.getPlateList(callback);
    }

    /**
     * add custom course list block
     */
    public final void addCourseListBlock(final ContentPlateVo plate) {
        // This pattern is shared by every add*Block method. A plate with null or empty items adds
        // no block. The more link appears only when plate.getItemCount() exceeds the number of
        // items returned; for example, itemCount 12 with 6 courses shows it. It opens
        // CourseBlockListActivity with the plate's name, type and id.
        List<CourseItemBean> itemBeanList = plate.getCourseLs();
        if (itemBeanList == null || itemBeanList.isEmpty()) {
            return;
        }

        // The block is inflated with no parent and added to creditsLayoutHolder at the end. Its
        // adapter is also kept in courseAdapters so onResume re-notifies it.
        View block = getLayoutInflater().inflate(R.layout.frg_recommend_type_3, null);
        TextView title = (TextView) block.findViewById(R.id.mTvTitle);
        TextView more = (TextView) block.findViewById(R.id.mTvMore);
        ListView listView = (ListView) block.findViewById(R.id.mListView);

        title.setText(plate.getName());
        if (plate.getItemCount() > itemBeanList.size()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }
        CourseItemAdapter courseItemAdapter = new CourseItemAdapter(context, itemBeanList);
        // The main course list uses the same adapter class without this flag.
        courseItemAdapter.setInBlock(true);
        listView.setAdapter(courseItemAdapter);
        courseAdapters.add(courseItemAdapter);
        creditsLayoutHolder.addView(block);
    }

    /**
     * add custom course recycler block
     */
    public final void addCourseRecyclerBlock(final ContentPlateVo plate) {
        List<CourseItemBean> itemBeanList = plate.getCourseLs();
        if (itemBeanList == null || itemBeanList.isEmpty()) {
            return;
        }

        // Uses the type_4 layout with a horizontal LinearLayoutManager, so course cards scroll
        // sideways inside the vertical page. The adapter is kept in recyclerAdapters for onResume.
        View block = getLayoutInflater().inflate(R.layout.frg_recommend_type_4, null);
        TextView title = (TextView) block.findViewById(R.id.mTvTitle);
        TextView more = (TextView) block.findViewById(R.id.mTvMore);
        RecyclerView ycRv = (RecyclerView) block.findViewById(R.id.mRecyclerView);

        title.setText(plate.getName());
        if (plate.getItemCount() > itemBeanList.size()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ycRv.setLayoutManager(mLayoutManager);
        CourseRecyclerAdapter recyclerAdapter = new CourseRecyclerAdapter(context, itemBeanList);
        ycRv.setAdapter(recyclerAdapter);
        recyclerAdapters.add(recyclerAdapter);
        creditsLayoutHolder.addView(block);
    }

    /**
     * add custom topic list level two block
     */
    public final void addTopicalListBlock(final ContentPlateVo plate) {
        // The topic list block uses layout frg_recommend_type_5, which addMaterialListBlock also
        // uses. Its adapter is not recorded, so onResume does not refresh it.
        List<NewTopicalVo> bean = plate.getTopicalLs();
        if (bean == null || bean.isEmpty()) {
            return;
        }
        View block = getLayoutInflater().inflate(R.layout.frg_recommend_type_5, null);
        TextView title = (TextView) block.findViewById(R.id.mTvTitle);
        TextView more = (TextView) block.findViewById(R.id.mTvMore);
        ListView listView = (ListView) block.findViewById(R.id.mListView);

        title.setText(plate.getName());
        if (plate.getItemCount() > bean.size()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }
        NewTopicalAdapter topicalAdapter = new NewTopicalAdapter(context, bean);
        topicalAdapter.setInBlock(true);
        listView.setAdapter(topicalAdapter);
        creditsLayoutHolder.addView(block);
    }

    /**
     * add custom topic recycler level two block
     */
    public final void addTopicalRecyclerBlock(final ContentPlateVo plate) {
        List<NewTopicalVo> bean = plate.getTopicalLs();
        if (bean == null || bean.isEmpty()) {
            return;
        }
        // Topic and material recycler blocks share frg_recommend_type_1, and both scroll
        // horizontally.
        View block = getLayoutInflater().inflate(R.layout.frg_recommend_type_1, null);
        TextView title = (TextView) block.findViewById(R.id.mTvTitle);
        TextView more = (TextView) block.findViewById(R.id.mTvMore);
        RecyclerView ycRv = (RecyclerView) block.findViewById(R.id.mRecyclerView);

        title.setText(plate.getName());
        if (plate.getItemCount() > bean.size()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ycRv.setLayoutManager(mLayoutManager);
        TopicalRecyclerAdapter topicalAdapter = new TopicalRecyclerAdapter(context, bean);
        ycRv.setAdapter(topicalAdapter);
        creditsLayoutHolder.addView(block);
    }

    /**
     * add custom topic grid level two block
     */
    public final void addTopicalGridBlock(final ContentPlateVo plate) {
        List<NewTopicalVo> bean = plate.getTopicalLs();
        if (bean == null || bean.isEmpty()) {
            return;
        }
        // Topic and material grid blocks share frg_recommend_type_2. No column count is set here,
        // so the layout decides it.
        View block = getLayoutInflater().inflate(R.layout.frg_recommend_type_2, null);
        TextView title = (TextView) block.findViewById(R.id.mTvTitle);
        TextView more = (TextView) block.findViewById(R.id.mTvMore);
        GridView gridView = (GridView) block.findViewById(R.id.mGridView);

        title.setText(plate.getName());
        if (plate.getItemCount() > bean.size()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }
        TopicalGridAdapter topicalAdapter = new TopicalGridAdapter(context, bean);
        gridView.setAdapter(topicalAdapter);
        creditsLayoutHolder.addView(block);
    }

    /**
     * add custom material list level two block
     */
    public final void addMaterialListBlock(final ContentPlateVo plate) {
        // Material blocks read getMaterialColumnLs. This list variant uses MaterialListAdapter in
        // the same type_5 layout as topic lists.
        List<MaterialColumnVo> bean = plate.getMaterialColumnLs();
        if (bean == null || bean.isEmpty()) {
            return;
        }
        View block = getLayoutInflater().inflate(R.layout.frg_recommend_type_5, null);
        TextView title = (TextView) block.findViewById(R.id.mTvTitle);
        TextView more = (TextView) block.findViewById(R.id.mTvMore);
        ListView listView = (ListView) block.findViewById(R.id.mListView);

        title.setText(plate.getName());
        if (plate.getItemCount() > bean.size()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }
        MaterialListAdapter materialAdapter = new MaterialListAdapter(context, bean);
        listView.setAdapter(materialAdapter);
        creditsLayoutHolder.addView(block);
    }

    /**
     * add custom material recycler level two block
     */
    public final void addMaterialRecyclerBlock(final ContentPlateVo plate) {
        // The material recycler variant uses MaterialRecyclerAdapter in the horizontal type_1
        // layout.
        List<MaterialColumnVo> bean = plate.getMaterialColumnLs();
        if (bean == null || bean.isEmpty()) {
            return;
        }
        View block = getLayoutInflater().inflate(R.layout.frg_recommend_type_1, null);
        TextView title = (TextView) block.findViewById(R.id.mTvTitle);
        TextView more = (TextView) block.findViewById(R.id.mTvMore);
        RecyclerView ycRv = (RecyclerView) block.findViewById(R.id.mRecyclerView);

        title.setText(plate.getName());
        if (plate.getItemCount() > bean.size()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ycRv.setLayoutManager(mLayoutManager);
        MaterialRecyclerAdapter materialAdapter = new MaterialRecyclerAdapter(context, bean);
        ycRv.setAdapter(materialAdapter);
        creditsLayoutHolder.addView(block);
    }

    /**
     * add custom material grid level two block
     */
    public final void addMaterialGridBlock(final ContentPlateVo plate) {
        // The material grid variant uses MaterialGridAdapter in the type_2 layout.
        List<MaterialColumnVo> bean = plate.getMaterialColumnLs();
        if (bean == null || bean.isEmpty()) {
            return;
        }
        View block = getLayoutInflater().inflate(R.layout.frg_recommend_type_2, null);
        TextView title = (TextView) block.findViewById(R.id.mTvTitle);
        TextView more = (TextView) block.findViewById(R.id.mTvMore);
        GridView gridView = (GridView) block.findViewById(R.id.mGridView);
        title.setText(plate.getName());
        if (plate.getItemCount() > bean.size()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }
        MaterialGridAdapter materialAdapter = new MaterialGridAdapter(context, bean);
        gridView.setAdapter(materialAdapter);
        creditsLayoutHolder.addView(block);
    }

    public final void stopRefreshing() {
        // Ends both the pull-to-refresh and the load-more indicators at once, so callers need not
        // know which one started the request.
        refreshList.finishRefresh();
        refreshList.finishLoadMore();
    }

    /**
     * load user score status from user center
     */
    public final void loadUserScore() {
        final JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int totalCount, String errMsg) {

                // A null parse changes nothing, and the credits section keeps its earlier state.
                UserScoreVo userScore = JsonUtils.parseJson(jsonStr, UserScoreVo.class);
                if (userScore != null) {
                    // The icon URL comes from V4M146; an empty value hides the icon, otherwise the
                    // image loads without cache. The label text comes from V4M149.
                    String iconPic = ModulePrefs.getModuleString("V4M146", "");
                    if (TextUtils.isEmpty(iconPic)) {
                        creditsIcon.setVisibility(View.GONE);
                    } else {
                        creditsIcon.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadImageNoCache(creditsIcon, iconPic, R.drawable.v4_pic_study_statistics_tj, R.drawable.v4_pic_study_statistics_tj);
                    }
                    creditsLabel.setText(ModulePrefs.getModuleString("V4M149", ""));
                    // Both flags default to true, so missing flags show both values. Example:
                    // showPoint true and showScore false shows the integral and its label, and
                    // hides the score, its label and the separator.
                    boolean showPoint = ModulePrefs.getModuleBoolean("V4M147", true);
                    boolean showScore = ModulePrefs.getModuleBoolean("V4M148", true);

                    if (showPoint) {
                        integralText.setText(userScore.getIntegral());
                        integralLabel.setText(" " + context.getString(R.string.recommend_fragment_021));
                        integralText.setVisibility(View.VISIBLE);
                        integralLabel.setVisibility(View.VISIBLE);
                    } else {
                        integralText.setVisibility(View.GONE);
                        integralLabel.setVisibility(View.GONE);
                    }

                    if (showScore) {
                        scoreText.setText(userScore.getCourseScore());
                        // The score label is the company name after a space. The integral label is
                        // string resource 021 after a space.
                        scoreLabel.setText(" " + CompanyPrefs.getCompanyName());
                        scoreText.setVisibility(View.VISIBLE);
                        scoreLabel.setVisibility(View.VISIBLE);
                    } else {
                        scoreText.setVisibility(View.GONE);
                        scoreLabel.setVisibility(View.GONE);
                    }
                    // the separator only shows when both values show
                    AppUtils.setVisibleOrGone(splitText, showPoint && showScore);

                    creditsLayout.setVisibility(View.VISIBLE);
                    // A tap opens MyCreditsActivity for the year of the score captured from this
                    // response.
                    creditsLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String iconPic = ModulePrefs.getModuleString("V4M149", "");
                            MyCreditsActivity.openWithYear(context, userScore.getYear());
                        }
                    });
                }
            }
        };
        ApiRequests.getUserScore(callback);
    }

    /**
     * top task to be done
     */
    public final void loadTodoTasks() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!isAdded()) return;
                showToast(msg);
            }

            @Override
            public void onSuccess(String jsonStr, int code, String errMsg) {
                if (!isAdded()) return;
                // The ticker is reset only when the page number is 1. pageNum belongs to the
                // course list, so a refresh while the course list is on a later page keeps the old
                // index.
                if (pageNum == 1) {
                    if (taskTimer != null) {
                        taskTimer.cancel();
                    }
                    taskIndex = 0;
                    taskList.clear();
                }

                // An empty body leaves taskList as it is: cleared on page 1, or the earlier list
                // otherwise. A non-empty body replaces the field with a new list object, which
                // taskHandler then reads.
                if (!TextUtils.isEmpty(jsonStr)) {
                    taskList = JsonUtils.parseJsonArray(jsonStr, ToDoTaskVo[].class);
                }
                // Passes the field's current value. The parameter of startTaskTicker shadows the
                // field.
                startTaskTicker(taskList);
            }
        };
        ApiRequests.getTodoTasks(10, 1, 1, 0, callback);
    }

    public final void startTaskTicker(List<ToDoTaskVo> taskList) {
        if (taskList.size() > 0) {
            // The TimerTask runs on the Timer's own background thread, so it only posts a message;
            // the view change happens in taskHandler.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    taskHandler.sendEmptyMessage(0);
                }
            };
            // A new Timer is created every time this runs with tasks. Any earlier one is cancelled
            // first, so only the newest is held in taskTimer and cancelled later.
            if (taskTimer != null) {
                taskTimer.cancel();
            }
            taskTimer = new Timer();
            // The first tick comes after 1 s, then one every 4 s. With three tasks, titles change
            // at 1 s, 5 s and 9 s, and the tick at 13 s shows the first task again.
            taskTimer.schedule(task, 1000, 4000);
            taskLayout.setVisibility(View.VISIBLE);
        } else {
            if (taskTimer != null) {
                taskTimer.cancel();
            }
            // With no tasks, the ticker stops and a fixed resource text is shown. The layout's
            // visibility is left as loadAllModules set it.
            taskText.setText(getString(R.string.recommend_fragment_008));
        }

        // The click listener is set in both branches, so tapping the task area opens
        // AllTaskActivity whether or not tasks exist.
        taskLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EventTracker.onEvent(getContext(), "首页_学习任务");
                Intent intent = new Intent(context, AllTaskActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * top hot space recommend
     */
    public final void loadTopicList() {
        final JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (!isAdded()) return;
                topicLayout.setVisibility(View.GONE);
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int size, String errMsg) {
                if (!isAdded()) return;
                List<NewTopicalVo> topics = JsonUtils.parseJsonArray(jsonStr, NewTopicalVo[].class);
                // size is the callback's total count. It decides the more link apart from how many
                // topics actually arrived.
                showTopicalEntrances(topics, size);
            }
        };
        ApiRequests.getSuggestTopicals(callback);
    }

    /**
     * load the recommended live
     */
    public final void loadLiveRecommend() {
        final JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (!isAdded()) return;
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int totalCount, String errMsg) {
                if (!isAdded()) return;
                // An empty body sets liveInfo to null, which hides the card. Otherwise the parsed
                // live replaces the earlier one.
                if (!TextUtils.isEmpty(jsonStr)) {
                    liveInfo = JsonUtils.parseJson(jsonStr, LiveSimpleVo.class);
                } else {
                    liveInfo = null;
                }
                refreshLiveCard();
            }
        };
        ApiRequests.getHotLive(callback);
    }

    public final void refreshLiveCard() {
        // The card shows only for a parsed live whose state is not -1. The cover falls back to the
        // host's image when the live has no image URL of its own.
        if (liveInfo != null && liveInfo.getState() != -1) {
            if (!AppUtils.isEmptyString(liveInfo.getImageUrl())) {
                ImageLoadUtils.loadImageDefault(liveCover, liveInfo.getImageUrl());
            } else {
                ImageLoadUtils.loadImageDefault(liveCover, liveInfo.getLiveUserImageUrl());
            }
            if (AppUtils.isEmptyString(liveInfo.getLiveName())) {
                liveIntroText.setVisibility(View.GONE);
            } else {
                liveIntroText.setVisibility(View.VISIBLE);
                liveIntroText.setText(liveInfo.getLiveName());
            }
            livePersonText.setText(getString(R.string.recommend_fragment_009, liveInfo.getLiveUserName()));
            liveTagText.setText(liveInfo.getLiveTag());
            // The begin time is wrapped in a Joda DateTime to compare years. A start in the
            // current year prints as MM-dd HH:mm, and any other year as yyyy-MM-dd HH:mm; states
            // 1, 3, 4 and default repeat this.
            DateTime liveTime = new DateTime(liveInfo.getBeginTime());
            // Each state picks a status text and badge background. Only state 2 shows the animated
            // livingView, hides the date icon and leaves lookNumberText unchanged. lookIcon is
            // hidden in every state.
            switch (liveInfo.getState()) {
                case 1:
                    livingView.setVisibility(View.GONE);
                    liveStateText.setText(getString(R.string.recommend_fragment_010));
                    liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_2);
                    lookIcon.setVisibility(View.GONE);
                    dateIcon.setVisibility(View.VISIBLE);
                    if (liveTime.getYear() == (new DateTime().getYear())) {
                        lookNumberText.setText(new DateTime(liveInfo.getBeginTime()).toString("MM-dd HH:mm"));
                    } else {
                        lookNumberText.setText(new DateTime(liveInfo.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
                    }
                    break;
                case 2:
                    livingView.setVisibility(View.VISIBLE);
                    liveStateText.setText(getString(R.string.recommend_fragment_011));
                    liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_1);
                    lookIcon.setVisibility(View.GONE);
                    dateIcon.setVisibility(View.GONE);
                    break;
                case 3:
                    livingView.setVisibility(View.GONE);
                    liveStateText.setText(getString(R.string.recommend_fragment_012));
                    liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_4);
                    lookIcon.setVisibility(View.GONE);
                    dateIcon.setVisibility(View.VISIBLE);
                    if (liveTime.getYear() == (new DateTime().getYear())) {
                        lookNumberText.setText(new DateTime(liveInfo.getBeginTime()).toString("MM-dd HH:mm"));
                    } else {
                        lookNumberText.setText(new DateTime(liveInfo.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
                    }
                    break;
                case 4:
                    livingView.setVisibility(View.GONE);
                    liveStateText.setText(getString(R.string.recommend_fragment_019));
                    liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_3);
                    lookIcon.setVisibility(View.GONE);
                    dateIcon.setVisibility(View.VISIBLE);
                    if (liveTime.getYear() == (new DateTime().getYear())) {
                        lookNumberText.setText(new DateTime(liveInfo.getBeginTime()).toString("MM-dd HH:mm"));
                    } else {
                        lookNumberText.setText(new DateTime(liveInfo.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
                    }
                    break;
                default:
                    livingView.setVisibility(View.GONE);
                    liveStateText.setText(getString(R.string.recommend_fragment_013));
                    liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_3);
                    lookIcon.setVisibility(View.GONE);
                    dateIcon.setVisibility(View.VISIBLE);
                    if (liveTime.getYear() == (new DateTime().getYear())) {
                        lookNumberText.setText(new DateTime(liveInfo.getBeginTime()).toString("MM-dd HH:mm"));
                    } else {
                        lookNumberText.setText(new DateTime(liveInfo.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
                    }
                    break;
            }

            // The listener reads liveInfo at tap time, not at bind time, and fetches fresh status
            // before entering the live.
            liveInfoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    loadLiveDetail(liveInfo.getLiveId());
                }
            });
            liveLayout.setVisibility(View.VISIBLE);
        } else {
            liveLayout.setVisibility(View.GONE);
        }
    }

    public final void loadLiveDetail(long liveId) {
        // Used by the live card and by banner type 6. The id is sent as a decimal string, and the
        // returned live goes to LiveEnterHelper. Loading is dismissed in both callbacks.
        showLoading();
        ApiRequests.fetchLiveStatus(liveId + "", new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int totalCount, String errMsg) {
                dismissLoading();
                LiveSimpleVo liveDetail = JsonUtils.parseJson(jsonStr, LiveSimpleVo.class);
                LiveEnterHelper.enterLive(getContext(), liveDetail);
            }
        });
    }

    public final void loadNewsList() {
        // At most three news items are bound, one to each of three fixed rows.
        ApiRequests.getNews(0, 3, 1, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int totalCount, String errMsg) {
                List<InformationVo> newsList = JsonUtils.parseJsonArray(jsonStr, InformationVo[].class);
                if (newsList != null) {
                    int size = newsList.size();
                    if (size == 0) {
                        newsLayout.setVisibility(View.GONE);
                    } else {
                        newsLayout.setVisibility(View.VISIBLE);
                        // Rows two and three are bound only if enough items arrived. A row that is
                        // not bound keeps the visibility and text it already had; for example, two
                        // items bind rows 01 and 02 and leave row 03 untouched.
                        bindNewsItem(newsList.get(0), newsLayout01, newsTitle01, newsType01, newsTime01);
                        if (size > 1) {
                            bindNewsItem(newsList.get(1), newsLayout02, newsTitle02, newsType02, newsTime02);
                        }
                        if (size > 2) {
                            bindNewsItem(newsList.get(2), newsLayout03, newsTitle03, newsType03, newsTime03);
                        }
                    }
                } else {
                    newsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void bindNewsItem(final InformationVo info, View view, TextView tvTitle, TextView tvType, TextView tvTime) {
        // Makes the row visible and shows the title, the category name and a relative publish time
        // from TimeUtils.formatTimeAgo. A tap opens the item's content link in WebActivity with a
        // loading indicator.
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WebConfig webConfig = new WebConfig(info.getContentLink(), getString(R.string.recommend_fragment_014));
                webConfig.setLoading(true);
                WebActivity.start(context, webConfig);
            }
        });
        tvTitle.setText(info.getTitle());
        tvType.setText(info.getClassifyName());
        tvTime.setText(TimeUtils.formatTimeAgo(context, info.getPublishTime()));
    }

    public void onEventMainThread(RedPointEvent event) {
        // greenrobot EventBus delivers methods named onEventMainThread on the main thread, so
        // these handlers may touch views. Red point events without items are ignored; otherwise
        // RedPointManager updates the shortcut views.
        if (event == null || AppUtils.isEmptyCollection(event.getItems())) return;
        RedPointManager.updateShortcutVisibility(entranceViews);
    }

    public void onEventMainThread(BadgeEvent event) {
        // Only badge events of type 1 trigger the same shortcut update.
        if (event == null || event.getType() != 1) return;
        RedPointManager.updateShortcutVisibility(entranceViews);
    }

    @Override
    public void onClick(View click) {
        switch (click.getId()) {
            // Only top_btn is routed here; the other clickable views have their own listeners.
            case R.id.top_btn:
                // Jumping to position 0 hides the button at once, without the fade. scrollTopShown
                // stays true until the next onScroll below position 2 resets it and starts the
                // fade-out, whose end sets GONE again.
                refreshList.setSelection(0);
                topButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from its background thread. Unregistering pairs
        // with the register call in initView.
        if (taskTimer != null) {
            taskTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * fill the banner carousel
     */
    public final void showBanners(List<ActiveVo> banners) {
        // An empty list hides the section and leaves any running carousel as it was.
        if (banners.size() < 1) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);
        // The banner list is stored through BannerCarousel.cacheBanners before any views are
        // built.
        BannerCarousel.cacheBanners(banners);
        List<View> bannerViews = new ArrayList<View>();
        for (final ActiveVo banner : banners) {
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_fragment_banner_item, null);
            ImageView ivItem = (ImageView) view.findViewById(R.id.mIvItem);
            ImageLoadUtils.loadImageDefault(ivItem, banner.getImageUrl());
            ivItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBannerClick(banner);
                }
            });
            bannerViews.add(view);
        }
        // One carousel is made per fragment and reused. On later loads its autoplay is stopped
        // before the views are swapped, then restarted; onPause and onResume stop and restart the
        // same autoplay.
        if (bannerCarousel == null) {
            bannerCarousel = new BannerCarousel(bannerPager, bannerIndicator);
        } else {
            bannerCarousel.stopAutoPlay();
        }
        bannerCarousel.setViews(bannerViews);
        bannerCarousel.startAutoPlay();
    }

    /**
     * open the target of a clicked banner by its object type
     */
    public final void handleBannerClick(ActiveVo detail) {
        EventTracker.onEvent(getContext(), "首页_BANNER");
        // link is the object id that most cases use, value is the activity URL and pic is the big
        // icon.
        long id = detail.getId();
        long link = detail.getObjId();
        String value = detail.getActivityUrl();
        String name = detail.getTitle();
        String pic = detail.getBigIcon();

        // Cases 1 to 5 check their input and show resource 015 when it is missing. Cases 6 to 16
        // pass link on without checking. Types 7 and 8 both open CourseThemeActivity, 10 to 12
        // open exams with library types 1 to 3, and unknown types show resource 016.
        switch (detail.getObjType()) {
            case 1://网页
                if (!AppUtils.isEmptyString(value)) {
                    WebActivity.start(context, new WebConfig(value, name));
                } else {
                    showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 2:
                if (link != 0) {
                    // A course banner passes the object id as courseId along with the flag study.
                    Intent intent = new Intent(context, CourseInfoActivity.class);
                    intent.putExtra("courseId", link);
                    intent.putExtra("flag", "study");
                    startActivity(intent);
                } else {
                    showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 3://图片
                if (!AppUtils.isEmptyString(pic)) {
                    Intent intent = new Intent(context, ShowImgActivity.class);
                    intent.putExtra("courseId", "");
                    intent.putExtra("resUrl", pic);
                    startActivity(intent);
                } else {
                    showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 4:
                if (link != 0) {
                    // The activity detail gets the object id, the source BANNER and the banner's
                    // own id, all as strings.
                    ActivityJumpUtils.openActivityDetail(context, link + "", "BANNER", (id + ""));
                } else {
                    showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 5:
                if (link != 0) {
                    Intent intent = new Intent(getContext(), EvaluationDetailActivity.class);
                    intent.putExtra("cpId", link);
                    startActivity(intent);
                } else {
                    showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 6:
                loadLiveDetail(link);
                break;
            case 7:
                CourseThemeActivity.start(context, link);
                break;
            case 8:
                CourseThemeActivity.start(context, link);
                break;
            case 9:
                openClassActivity(detail);
                break;
            case 10:
                openExam(detail, 1);
                break;
            case 11:
                openExam(detail, 2);
                break;
            case 12:
                openExam(detail, 3);
                break;
            case 13:
                PractiseReadyActivity.start(context, link);
                break;
            case 14:
                // Appends schoPlatform=1 to the activity URL and opens it shareable with a loading
                // indicator, with no title, unlike type 1.
                String url = AppUtils.appendUrlParam(detail.getActivityUrl(), "schoPlatform", "1");
                WebConfig webConfig = new WebConfig(url);
                webConfig.setLoading(true);
                webConfig.setShareable(true);
                WebActivity.start(context, webConfig);
                break;
            case 15:
                openPreGame(String.valueOf(link));
                break;
            case 16:
                PKHomeActivity.startPkActivity(context);
                break;
            case 30:
                // Type 30 goes through openWebActivity, which asks the server for the URL to open.
                openWebActivity(detail);
                break;
            default:
                showToast(getString(R.string.recommend_fragment_016));
        }
    }

    public final void openWebActivity(ActiveVo detail) {
        showLoading();
        String url = "";
        // The activity URL is encoded as UTF-8 before it is sent. If encoding throws, url keeps
        // its initial value and the request still goes out.
        try {
            url = URLEncoder.encode(detail.getActivityUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ActiveVo actM = detail;
        ApiRequests.sendObjAction(3, detail.getId(), url, new JsonResponseCallback() {
            @Override
            public void onError(int arg0, String arg1) {
                dismissLoading();
                showToast(arg1);
            }

            @Override
            public void onSuccess(String arg0, int arg1, String arg2) {
                dismissLoading();
                // The success body itself is opened as the page URL, with the banner's title,
                // shareable and with a loading indicator.
                WebConfig webConfig = new WebConfig(arg0, actM.getTitle());
                webConfig.setLoading(true);
                webConfig.setShareable(true);
                WebActivity.start(context, webConfig);
            }
        });
    }

    /**
     * Shows loading and fetches the game by id. State 1 shows a toast with the game's name, any
     * other state opens GameMapActivity with the same id, and a null parse only dismisses loading.
     */
    public final void openPreGame(String gameId) {
        showLoading();

        JsonResponseCallback loadGameCallback = new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int tag, String msg) {
                dismissLoading();
                PreGameVo vo = JsonUtils.parseJson(jsonStr, PreGameVo.class);
                if (vo != null) {
                    if (vo.getState() == 1) {
                        showToast(getString(R.string.scan_qrcode_activity_018, vo.getPreGameName()));
                    } else {
                        GameMapActivity.start(context, gameId);
                    }
                }
            }
        };
        ApiRequests.getPreGame(gameId, loadGameCallback);
    }

    /**
     * Requests the exam library for the given type, which handleBannerClick sets to 1, 2 or 3, and
     * the banner's object id. Only the first returned item starts an exam, and an empty list does
     * nothing beyond dismissing loading.
     */
    public final void openExam(ActiveVo activeVo, final int type) {
        showLoading();
        ApiRequests.fetchLibraryByType(type, activeVo.getObjId(), new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int tag, String msg) {
                dismissLoading();
                List<ExamActivityBean> list = JsonUtils.parseJsonArray(jsonStr, ExamActivityBean[].class);
                if (!list.isEmpty()) {
                    QuestionListParser.startExam(context, list.get(0), type, true, false);
                }
            }
        });
    }

    /**
     * open a class banner according to the class state
     */
    public final void openClassActivity(ActiveVo activeVo) {
        // Class types 1 and 2 differ only in their target screens. Any other class type shows
        // resource 016 without a request.
        if (activeVo.getClassType() == 1 || activeVo.getClassType() == 2) {
            showLoading();
            ApiRequests.fetchClassInfo(activeVo.getObjId(), new JsonResponseCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                    dismissLoading();
                    showToast(errMsg);
                }

                @Override
                public void onSuccess(String jsonStr, int tag, String msg) {
                    dismissLoading();
                    // The body is parsed as an integer class state. States 0 and 1 open the
                    // introduction page, either ClassIntroductionActivity or
                    // ProjectClassInfoActivity. State 2 opens the detail page, either
                    // ClassDetailActivity or ProjectClassActivity. Any other state opens nothing.
                    int classState = Integer.parseInt(jsonStr);
                    switch (classState) {
                        case 0:
                        case 1:
                            if (activeVo.getClassType() == 1) {
                                Intent intent = new Intent(context, ClassIntroductionActivity.class);
                                intent.putExtra("classid", activeVo.getObjId() + "");
                                context.startActivity(intent);
                            } else if (activeVo.getClassType() == 2) {
                                ProjectClassInfoActivity.start(context, activeVo.getObjId());
                            }
                            break;
                        case 2:
                            if (activeVo.getClassType() == 1) {
                                Intent intent = new Intent(context, ClassDetailActivity.class);
                                intent.putExtra("classid", activeVo.getObjId() + "");
                                context.startActivity(intent);
                            } else if (activeVo.getClassType() == 2) {
                                ProjectClassActivity.start(context, activeVo.getObjId());
                            }
                            break;
                    }
                }
            });
        } else {
            showToast(getString(R.string.recommend_fragment_016));
        }
    }

    public final void appendCourseItems(List<CourseItemBean> courses) {
        if (courses != null) {
            int courseSize = courses.size();
            // Example with pageSize 20: a page of 20 turns load-more on and a page of 7 turns it
            // off. A null list turns it off and appends nothing, and a page larger than pageSize
            // leaves the flag as it was.
            if (courseSize < pageSize) {
                refreshList.setLoadMoreAble(false);
            } else if (courseSize == pageSize) {
                refreshList.setLoadMoreAble(true);
            }
            courseItems.addAll(courses);
        } else {
            refreshList.setLoadMoreAble(false);
        }
        courseAdapter.notifyDataSetChanged();
        if (firstLoad) {
            firstLoad = false;
        }

        // Section visibility follows the accumulated list, so an empty first page hides the course
        // section header. Every successful course response then ends the refresh indicators and
        // the shared loading here.
        if (AppUtils.isEmptyCollection(courseItems)) {
            courseListLayout.setVisibility(View.GONE);
        } else {
            courseListLayout.setVisibility(View.VISIBLE);
        }
        stopRefreshing();
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner autoplay paused in onPause. It then re-notifies the main course
        // adapter and the recorded course block adapters so their rows are rebound.
        if (bannerCarousel != null) {
            bannerCarousel.startAutoPlay();
        }
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        if (courseAdapters != null) {
            for (int i = 0; i < courseAdapters.size(); i++) {
                courseAdapters.get(i).notifyDataSetChanged();
            }
        }

        if (recyclerAdapters != null) {
            for (int i = 0; i < recyclerAdapters.size(); i++) {
                recyclerAdapters.get(i).notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerCarousel != null) {
            bannerCarousel.stopAutoPlay();
        }
    }

    /**
     * init topic entry views
     */
    public final void showTopicalEntrances(List<NewTopicalVo> topicalVos, int size) {
        List<View> listView = new ArrayList<View>();
        // Each topic becomes a lv_recom_item view with an icon and a name. The entry is stored as
        // a view tag and read back on tap to open CourseThemeActivity by topical id.
        if (topicalVos != null && topicalVos.size() > 0) {
            for (NewTopicalVo entry : topicalVos) {
                String name = entry.getTopicalName();
                String pic = entry.getSmallIconUrl();
                View view = LayoutInflater.from(context).inflate(R.layout.lv_recom_item, null);
                ImageLoadUtils.loadImageDefault((ImageView) view.findViewById(R.id.mIvItem), pic);
                ((TextView) view.findViewById(R.id.mTvItem)).setText(name);

                view.setTag(R.id.public_tag_001, entry);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewTopicalVo vo = (NewTopicalVo) view.getTag(R.id.public_tag_001);
                        CourseThemeActivity.start(context, vo.getTopicalId());
                    }
                });
                listView.add(view);
            }
            // Example: size 6 shows the more link and the section, and size 3 hides the more link
            // and shows the section. Size 0 with topics present changes neither, so both keep
            // their earlier visibility.
            if (size > 4) {
                topicMoreView.setVisibility(View.VISIBLE);
            } else if (size > 0 && size <= 4) {
                topicMoreView.setVisibility(View.GONE);
            }

            if (size > 0) {
                topicLayout.setVisibility(View.VISIBLE);
            }
            topicGrid.setAdapter(new EntranceGridAdapter(listView));
        } else {
            // A null or empty topic list hides the whole topic section, whatever size says.
            topicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * show the next task title on each timer tick
     */
    public Handler taskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is built with no Looper argument, so it handles messages on the thread
            // that constructed the fragment. A tick is skipped when taskIndex falls outside the
            // current list. Otherwise the AutoTextView's next() is called before the title at
            // taskIndex is set, then the index advances and wraps to 0 after the last task.
            if (taskList != null && taskIndex >= 0 && taskIndex < taskList.size()) {
                taskText.next();
                taskText.setText(taskList.get(taskIndex).getTitle());
                int mSize = taskList.size();
                taskIndex++;
                if (taskIndex >= mSize) {
                    taskIndex = 0;
                }
            }
        }
    };
}
