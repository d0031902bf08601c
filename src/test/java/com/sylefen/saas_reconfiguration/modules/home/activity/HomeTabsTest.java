/*
 * Checks Home's tabs and the screens they lead to, running under Robolectric against the server
 * held by the rule. Each test stores a module config through ModuleConfigWriter the way login
 * does, builds HomeActivity with openHome, takes a tab fragment through tab(), and then waits on
 * MainLooper.await until the server's answers have filled the views it checks. The home controller
 * is the state these helpers share: openHome sets it, tab() searches its fragment manager, and
 * tearDown winds it down, so tab() can only be called after openHome. The kept() helper reads the
 * server's collections back, which is how the reading-time test sees what Home uploaded.
 */
package com.sylefen.saas_reconfiguration.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.celebrity.home.HomeCelebrityFragment;
import app.celebrity.home.HomeCompanyFragment;
import app.celebrity.home.HomeMessageFragment;
import app.celebrity.home.HomeMineFragment;
import app.celebrity.home.HomeStudyFragment;
import app.celebrity.home.HomeServiceFragment;
import app.core.main.modules.enterprise.information.fragment.CompanyCourseFragment;
import app.task.todo.TaskListFragment;
import app.task.todo.TaskTabFragment;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.SearchDataActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.StudentInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.UploadDataActivity;
import lib.shared.app.module.enterprise.newclass.fragment.CompanyMemberFragment;
import app.client.core.ui.grassroots.fragment.GrassrootsListFragment;
import app.config.ModuleConfigWriter;
import app.course.util.CourseReadTimeUtils;
import app.host.MainLooper;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataColumnSearchActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;
import app.lottery.LotteryDialog;
import com.sylefen.saas_reconfiguration.modules.raffle.activity.RaffleHistoryActivity;
import app.prefs.UserPrefs;
import app.util.DatabaseUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.pk.activity.PKHomeActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseReadTimeVo;
import com.sylefen.saas_reconfiguration.modules.course.db.CourseReadTimeRecordVo;
import app.recommend.RecommendFragment;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.NoticeListActivity;
import notice.center.NoticeCenterFragment;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseBlockListActivity;
import com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseReadyActivity;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServerRule;

/**
 * Home's Study, Company, Celebrity and Messages tabs, each as Home hosts it when the company's module config
 * holds just that module, and the tabs and the Learn tab as the stand-in company's own config builds
 * them, with the grassroots screens that its Stars tab leads to; the server stand-in answers the tabs' requests. Home also sends the reading times kept on the device
 * when it opens; the Columns page's search lists the columns that match.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Tests read the server's state back through items(name), for example the companies, progress
     * and offlineReadTimes collections.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");
    /**
     * JUnit makes a new instance for each test, so this starts out null and stays null in any test
     * that never calls openHome, such as the column search test.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        // The token is set before any activity is built, so it is already in place when Home or
        // any other screen starts.
        UserPrefs.setAccessToken("token-7");
    }

    @After
    public void tearDown() throws Exception {
        // the answers to Home's last requests come while it is open, not in the next test; then
        // Home leaves, so the next test's launcher doesn't find it open
        standIn.settle();
        // The check skips the teardown in tests that built no Home.
        if (home != null) {
            // This takes Home back down through the steps that setup() took it up through, so no
            // Home activity is left open for the next test.
            home.pause().stop().destroy();
        }
    }

    /** Stores the module config as the app does on login, opens Home and returns its first tab. */
    private <T extends Fragment> T openHome(String modules, Class<T> tabClass) {
        // The config has to be stored before HomeActivity is built, because the tabs checked
        // afterwards come from whatever config is stored when setup() runs.
        ModuleConfigWriter.saveModuleConfigs(RuntimeEnvironment.getApplication(), modules, null);
        // setup() takes the activity through create, start and resume. The controller is kept in
        // home so that tab() and tearDown can reach it.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // tab() idles the main looper before it searches, so fragment transactions posted during
        // setup are committed by the time it looks.
        return tab(tabClass);
    }

    /** The stand-in company's own module config, as the server answers the app's request for it. */
    private String companyModules() {
        // toString() turns the first company's modules member back into JSON array text, the form
        // openHome stores. Some tests edit that text with String.replace before storing it.
        return standIn.server.items("companies").get(0).getAsJsonObject().get("modules").toString();
    }

    /** The tab of that class that Home has opened. */
    private <T extends Fragment> T tab(Class<T> tabClass) {
        // Idling runs the work posted to the main looper, including pending fragment commits. A
        // tab added by a click just before this call therefore already appears in the manager's
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the activity's own fragment manager is searched. Nested pages, such as the Learn
        // page inside the Study tab, are reached through their host's fields instead.
        for (Fragment tab : home.get().getSupportFragmentManager().getFragments()) {
            // The first fragment that matches is returned. Passing Fragment.class therefore
            // returns whatever tab the manager lists first, which is how the reading-time test
            // opens Home without caring which tab shows.
            if (tabClass.isInstance(tab)) {
                return tabClass.cast(tab);
            }
        }
        // When no tab matches, the test fails with a message naming the class it expected, instead
        // of failing later on a null.
        throw new AssertionError("Home shows no " + tabClass.getSimpleName());
    }

    @Test
    public void theStudyTabShowsTheCompanysCourseClassesAsTags() throws Exception {
        // The config holds one module, with one page whose only item is the class shortcut. That
        // makes Study the single tab and enables its tag row.
        HomeStudyFragment study = openHome("[{\"moduleCode\":\"MODEL_CONFIG_STUDY\",\"moduleName\":\"Learn\","
                + "\"modulePageConfgs\":[{\"pageCode\":\"MODEL_CONFIG_STUDY_COURSE_PAGE\",\"pageName\":\"Courses\","
                + "\"modulePageItemConfgs\":[{\"itemCode\":\"FUN_STUDY_COURSE_PAGE_CLASS_SHOTCUT\"}]}]}]", HomeStudyFragment.class);
        // The assertion after the wait repeats the condition, so a wait that ends before the
        // condition holds still fails the test.
        MainLooper.await(150, () -> study.recommendTagLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, study.recommendTagLayout.getVisibility());
        assertEquals(View.VISIBLE, study.rootLayout.getVisibility());
        // the company's nine classes: the first seven, then one entry for all of them
        RecyclerView tags = study.recommendTagList;
        // Nine classes are more than the seven shown, so the adapter holds seven class tags plus
        // one overflow entry, which makes eight.
        assertEquals(8, tags.getAdapter().getItemCount());
        // RecyclerView only attaches child views during layout. Measuring it 4000 pixels wide with
        // EXACTLY specs and then laying it out gives it room for all eight children; without that,
        // getChildAt(7) would have nothing to return.
        tags.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 4000, 200);
        assertEquals("Sales", ((TextView) tags.getChildAt(0).findViewById(R.id.mTvText)).getText().toString());
        // The last child, at index 7, shows the string resource rather than a class name.
        assertEquals(study.getString(R.string.home_study_fragment_003),
                ((TextView) tags.getChildAt(7).findViewById(R.id.mTvText)).getText().toString());
    }

    @Test
    public void theLearnTabBuildsTheCompanysSectionsFromItsConfigAndLoadsThem() throws Exception {
        // With the company's own config, Study is the first tab Home opens, so openHome can return
        // it directly.
        HomeStudyFragment study = openHome(companyModules(), HomeStudyFragment.class);
        // Index 0 of the Study tab's pages is the Learn page, which the following checks inspect.
        final RecommendFragment learn = (RecommendFragment) study.tabFragments.get(0);
        // A non-empty course list is the sign that the Learn page's requests have been answered.
        MainLooper.await(150, () -> learn.courseItems.size() > 0);

        // the shortcuts that the app can open, the tasks section and the company's new courses
        assertEquals(7, learn.headerViews.size());
        assertEquals(View.VISIBLE, learn.taskLayout.getVisibility());
        assertEquals("Selling basics", learn.courseItems.get(0).getTitle());
        // the live now on, with its tag
        MainLooper.await(150, () -> learn.liveInfo != null);
        assertEquals("Products", learn.liveTagText.getText().toString());
        // the banner opens the course it shows
        MainLooper.await(150, () -> learn.bannerPager.getChildCount() > 0);
        learn.bannerPager.getChildAt(0).findViewById(R.id.mIvItem).performClick();
        // getNextStartedActivity takes the recorded intent off the shadow's list. Each click's
        // intent is read exactly once, and the next call returns the next start.
        android.content.Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101L, opened.getLongExtra("courseId", 0));
        // the second, an AI practice's, opens the practice's start page
        learn.bannerPager.getChildAt(1).findViewById(R.id.mIvItem).performClick();
        opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PractiseReadyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5501L, opened.getLongExtra("aiTrainId", 0));
        // the third, the company's PK season, opens the PK home once the pager has made its page
        learn.bannerPager.setCurrentItem(1, false);
        MainLooper.await(150, () -> learn.bannerPager.getChildCount() > 2);
        learn.bannerPager.getChildAt(2).findViewById(R.id.mIvItem).performClick();
        assertEquals(PKHomeActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // the search box shows the company's first search hint, and Home offers its login lucky bag
        MainLooper.await(150, () -> study.searchHints != null);
        assertEquals("Selling basics", study.searchText.getText().toString());
        // the header's scan and all-courses buttons say what they are; the latter opens all courses
        assertEquals("Scan", ((TextView) study.scannerIcon).getText().toString());
        assertEquals("All courses", ((TextView) study.allCourseIcon).getText().toString());
        study.allCourseIcon.performClick();
        assertEquals(AllCourseActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // The lottery dialog is shown asynchronously. getLatestDialog returns the most recently
        // shown dialog, so the wait ends once that dialog is the lottery one.
        MainLooper.await(150, () -> ShadowDialog.getLatestDialog() instanceof LotteryDialog);
        final LotteryDialog bag = (LotteryDialog) ShadowDialog.getLatestDialog();
        // This ties the dialog to the lottery that the server offers on login.
        assertEquals(11021L, bag.lotteryId);
        // a drawn card shows its prize, which the raffle history lists
        bag.cards[0].performClick();
        // The card becomes selected only once the draw has been answered, so the prize text
        // checked next is the server's result.
        MainLooper.await(150, () -> bag.cards[0].isSelected());
        assertEquals("10 coins", bag.resultText.getText().toString());
        // start() records its intent on Home, and the history screen is built from that intent so
        // that it gets whatever extras start() put there.
        RaffleHistoryActivity.start(home.get());
        final RaffleHistoryActivity history = Robolectric.buildActivity(RaffleHistoryActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The history holds three awards, with the card drawn in this test at index 2.
        MainLooper.await(150, () -> history.awards.size() == 3);
        assertEquals("10 coins", history.awards.get(2).getAwardName());
        // the Recommended plate embeds two of its three courses, and its "more" link lists them all
        MainLooper.await(150, () -> learn.creditsLayoutHolder.getChildCount() == 3);
        // Holds the block whose title reads Recommended; if no block matches, it stays null and
        // the next lookup on it throws.
        View plate = null;
        for (int i = 0; i < learn.creditsLayoutHolder.getChildCount(); i++) {
            View block = learn.creditsLayoutHolder.getChildAt(i);
            TextView title = block.findViewById(R.id.mTvTitle);
            // Blocks that have no mTvTitle view give a null title and leave plate as it was. If
            // several blocks match, the last one wins.
            plate = title != null && "Recommended".contentEquals(title.getText()) ? block : plate;
        }
        // The embedded list shows two rows, while the "more" page below lists all three courses.
        assertEquals(2, ((android.widget.ListView) plate.findViewById(R.id.mListView)).getAdapter().getCount());
        plate.findViewById(R.id.mTvMore).performClick();
        // The course list is built from the intent that the "more" click started, so it lists the
        // same plate's courses.
        final CourseBlockListActivity more = Robolectric.buildActivity(CourseBlockListActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        MainLooper.await(150, () -> more.courseItems.size() == 3);
        assertEquals(3, more.courseItems.size());
        // scrolled down, the list offers its way back to the top, which says Top
        learn.refreshList.setSelection(4);
        MainLooper.await(150, () -> learn.topButton.getVisibility() == View.VISIBLE);
        assertEquals("Top", ((TextView) learn.topButton).getText().toString());
        learn.topButton.performClick();
        // The click scrolls back to the top, and the button hides again straight away.
        assertEquals(View.GONE, learn.topButton.getVisibility());
    }

    @Test
    public void theLearnTabSelectedAgainShowsItsShortcutsOnce() throws Exception {
        HomeStudyFragment study = openHome(companyModules(), HomeStudyFragment.class);
        final RecommendFragment learn = (RecommendFragment) study.tabFragments.get(0);
        MainLooper.await(150, () -> learn.courseItems.size() > 0);
        // Selecting the tab again reloads it. The header count must stay at seven, so the
        // shortcuts are not added a second time.
        learn.refreshCurrentTab();
        assertEquals(7, learn.headerViews.size());
    }

    @Test
    public void aShortcutSentWithNoAttributesStillGivesTheLearnTabItsShortcuts() throws Exception {
        // the company's config, its Exams shortcut sent without an attribute list
        HomeStudyFragment study = openHome(companyModules().replace(
                ",\"attributes\":[{\"attrCode\":\"CLASSIFY_SHOW_TO_EXAM\",\"attrValue\":\"Y\"}]", ""), HomeStudyFragment.class);
        // The replace removes the attributes member together with its leading comma, so the stored
        // JSON stays valid. The Learn page must still build the same seven headers as with the
        // full config.
        final RecommendFragment learn = (RecommendFragment) study.tabFragments.get(0);
        MainLooper.await(150, () -> learn.courseItems.size() > 0);
        assertEquals(7, learn.headerViews.size());
    }

    @Test
    public void theCompanysModulesGiveHomeEveryTabAndItsCompanyAndServicesTabsFillFromTheirRequests() throws Exception {
        openHome(companyModules(), HomeStudyFragment.class);
        // the six tab modules in the company's order, its messages in the middle slot
        int[] slots = {R.id.mLayoutItem_01, R.id.mLayoutItem_02, R.id.mLayoutItem_03, R.id.mLayoutItem_Center,
                R.id.mLayoutItem_04, R.id.mLayoutItem_05, R.id.mLayoutItem_06};
        // A hidden slot adds an empty string rather than being skipped, so each label keeps its
        // slot's position in the list.
        List<String> labels = new ArrayList<>();
        for (int slot : slots) {
            ViewGroup tab = home.get().findViewById(slot);
            // The label is read as the slot layout's second child.
            labels.add(tab.isShown() ? ((TextView) tab.getChildAt(1)).getText().toString() : "");
        }
        assertEquals(Arrays.asList("Learn", "Circles", "Company", "Messages", "Me", "Services", "Stars"), labels);

        // the Company tab: alice's tasks, the company's classes and its news
        home.get().findViewById(R.id.mLayoutItem_03).performClick();
        // tab() idles the looper after the click, so the Company fragment has been committed
        // before it is looked up.
        HomeCompanyFragment company = tab(HomeCompanyFragment.class);
        assertEquals(3, company.fragments.size());
        TaskTabFragment taskTabs = (TaskTabFragment) company.fragments.get(0);
        CompanyMemberFragment classes = (CompanyMemberFragment) company.fragments.get(1);
        CompanyCourseFragment news = (CompanyCourseFragment) company.fragments.get(2);
        // One condition waits for all three pages at once: the first task list, the classes and
        // the news.
        MainLooper.await(150, () -> taskTabs.fragments != null && !((TaskListFragment) taskTabs.fragments.get(0)).taskList.isEmpty()
                && !classes.classes.isEmpty() && !news.news.isEmpty());
        assertEquals("Finish Selling basics", ((TaskListFragment) taskTabs.fragments.get(0)).taskList.get(0).getTitle());
        assertEquals("New hires, spring", classes.classes.get(0).getClassName());
        assertEquals("Spring class opens", news.news.get(0).getTitle());

        // the Services tab: the company's services page, which the stand-in serves (the web view renders nothing here)
        home.get().findViewById(R.id.mLayoutItem_05).performClick();
        // Robolectric's web view records the URL it was asked to load without rendering it, so the
        // loaded URL is what gets checked.
        String url = shadowOf(tab(HomeServiceFragment.class).webView).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith(standIn.server.url() + "/wx/userIndex.html?"));
        // The page is fetched straight from the rule's server to show that the URL the tab loaded
        // serves the services page.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Training desk"));
    }

    @Test
    public void theStarsTabListsTheCompanysStarsAndLeadsToTheGrassrootsScreens() throws Exception {
        openHome(companyModules(), HomeStudyFragment.class);
        home.get().findViewById(R.id.mLayoutItem_06).performClick();
        HomeCelebrityFragment stars = tab(HomeCelebrityFragment.class);
        // All, Mine, Stars and Columns, each filled
        assertEquals(4, stars.fragments.size());
        // noneMatch passes only when each of the four pages has names, so the wait covers every
        // page's request.
        MainLooper.await(150, () -> stars.fragments.stream().noneMatch(page -> ((GrassrootsListFragment) page).names.isEmpty()));
        assertEquals(Arrays.asList("Answering a price objection", "Opening lines that work"), ((GrassrootsListFragment) stars.fragments.get(1)).names);
        GrassrootsListFragment people = (GrassrootsListFragment) stars.fragments.get(2);
        assertEquals(Arrays.asList("Alice Chen", "Bob Li"), people.names);

        // a star opens their page
        people.listView.performItemClick(null, 1, 0);
        // The star's page is built from the intent the item click started, so it opens for the
        // star at position 1.
        StudentInfoActivity bob = Robolectric.buildActivity(StudentInfoActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        assertEquals("Bob", bob.usernameText.getText().toString());
        // the All page's search looks through all resources, the Mine page's through alice's own
        stars.searchButton.performClick();
        Intent search = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SearchDataActivity.class.getName(), search.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the All page's value of 0.
        assertEquals(0, search.getIntExtra("fromWhere", -1));
        stars.viewPager.setCurrentItem(1, false);
        // Idling lets the page change reach the tab before the search button is clicked again, so
        // the search targets the newly shown page.
        shadowOf(Looper.getMainLooper()).idle();
        stars.searchButton.performClick();
        search = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(1, search.getIntExtra("fromWhere", -1));
        // The Mine page's search passes the signed-in user's id, the same "1" that kept() matches.
        assertEquals("1", search.getStringExtra("userId"));
        // the Columns page's search looks for columns
        stars.viewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        stars.searchButton.performClick();
        assertEquals(DataColumnSearchActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // Post, then a picture, opens the upload page with the company's upload description
        stars.viewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        stars.postDataLayout.performClick();
        // Post opens a dialog, and its picture option is the one that starts the upload page.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvPicture).performClick();
        Intent upload = shadowOf(home.get()).getNextStartedActivity();
        // dataType 1 marks a picture upload; the default of 0 makes a missing extra fail.
        assertEquals(1, upload.getIntExtra("dataType", 0));
        UploadDataActivity uploadPage = Robolectric.buildActivity(UploadDataActivity.class, upload).setup().get();
        assertTrue(uploadPage.mTvDesc.getText().toString().startsWith("Share what works for you"));
    }

    @Test
    public void theMessagesTabListsTheNoticeKindsAndItsLastOneListsThemAll() throws Exception {
        HomeMessageFragment messages = openHome("[{\"moduleCode\":\"MODEL_CONFIG_MESSAGE\",\"moduleName\":\"Messages\","
                + "\"attributes\":[],\"modulePageConfgs\":[{\"pageCode\":\"MODEL_CONFIG_MESSAGE_CENTER\"}]}]", HomeMessageFragment.class);
        // The only page the config names is the message center, at index 0.
        NoticeCenterFragment center = (NoticeCenterFragment) messages.fragments.get(0);
        // Item 4 is the last notice kind, the one that lists all notices.
        assertEquals("All notices", center.listView.getAdapter().getItem(4));
        shadowOf(center.listView).performItemClick(4);
        // The MoreNoticeActivity instance is held as a NoticeListActivity, so its titles field
        // comes from that type.
        final NoticeListActivity all = Robolectric.buildActivity(MoreNoticeActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        MainLooper.await(150, () -> all.titles.contains("Product launch is live"));
        assertTrue(all.titles.contains("Welcome to Demo Learning"));
    }

    @Test
    public void theMeTabTappedAgainScrollsBackToTheTop() throws Exception {
        HomeMineFragment mine = openHome("[{\"moduleCode\":\"MODEL_CONFIG_MINE\",\"moduleName\":\"Me\"}]", HomeMineFragment.class);
        // contentEquals compares the CharSequence that getText returns without turning it into a
        // String.
        MainLooper.await(150, () -> "Alice".contentEquals(mine.tvUserName.getText()));
        // the page in a window shorter than it, scrolled down
        mine.layoutRoot.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        mine.layoutRoot.layout(0, 0, 480, 100);
        mine.layoutRoot.scrollTo(0, 100);
        assertEquals(100, mine.layoutRoot.getScrollY());
        // With Me as the only module, Me sits in the first slot, so this click taps the tab that
        // is already selected.
        home.get().findViewById(R.id.mLayoutItem_01).performClick();
        MainLooper.await(150, () -> mine.layoutRoot.getScrollY() == 0);
        assertEquals(0, mine.layoutRoot.getScrollY());
    }

    @Test
    public void theCompanyTabHasOnePageForEachConfiguredPageAndSearchesOnlyClasses() {
        // The config names two pages, Jobs and then Groups, so the pager gets one page for each.
        HomeCompanyFragment company = openHome("[{\"moduleCode\":\"MODEL_CONFIG_COMPANY\",\"moduleName\":\"Company\","
                + "\"modulePageConfgs\":[{\"pageCode\":\"MODEL_CONFIG_COMPANY_JOB_PAGE\",\"pageName\":\"Jobs\"},"
                + "{\"pageCode\":\"MODEL_CONFIG_COMPANY_CLASS_PAGE\",\"pageName\":\"Groups\"}]}]", HomeCompanyFragment.class);
        assertEquals(View.VISIBLE, company.rootView.getVisibility());
        assertEquals(2, company.viewPager.getAdapter().getCount());
        // The search is hidden on the Jobs page and appears only once the Groups page is current.
        assertEquals(View.GONE, company.searchView.getVisibility());
        company.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, company.searchView.getVisibility());
    }

    @Test
    public void theCompanyTabTappedAgainReloadsItsClassList() throws Exception {
        HomeCompanyFragment company = openHome("[{\"moduleCode\":\"MODEL_CONFIG_COMPANY\",\"moduleName\":\"Company\","
                + "\"modulePageConfgs\":[{\"pageCode\":\"MODEL_CONFIG_COMPANY_CLASS_PAGE\",\"pageName\":\"Groups\"}]}]", HomeCompanyFragment.class);
        // Groups is the only page configured, so it sits at index 0.
        final CompanyMemberFragment groups = (CompanyMemberFragment) company.fragments.get(0);
        MainLooper.await(150, () -> !groups.classes.isEmpty());
        // The count is copied to a final local so the lambdas below can use it.
        final int listed = groups.classes.size();
        // alice joins a further class of the company meanwhile, as the class's info page asks
        final boolean[] joined = {false};
        // This request is made outside Home, so Home's list only grows if tapping the tab again
        // fetches the classes anew.
        ApiRequests.getClassSummary(7301L, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int code, String message) {
                joined[0] = true;
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        MainLooper.await(150, () -> joined[0]);
        home.get().findViewById(R.id.mLayoutItem_01).performClick();
        MainLooper.await(150, () -> groups.classes.size() > listed);
        // The list grows by exactly one: the class joined in this test.
        assertEquals(listed + 1, groups.classes.size());
    }

    @Test
    public void theCelebrityTabOpensAResourceAndHidesPostingOnTheColumnPage() throws Exception {
        HomeCelebrityFragment celebrity = openHome("[{\"moduleCode\":\"MODEL_CONFIG_CELEBRITY\",\"moduleName\":\"Stars\","
                + "\"attributes\":[{\"attrCode\":\"DISPLAY_MODULE_FLAG\",\"attrValue\":\"Y\"}],"
                + "\"modulePageConfgs\":[{\"pageCode\":\"MODEL_CONFIG_CELEBRITY_LIBRARY_PAGE\",\"pageName\":\"All\"},"
                + "{\"pageCode\":\"MODEL_CONFIG_CELEBRITY_COLUMN\",\"pageName\":\"Columns\"}]}]", HomeCelebrityFragment.class);
        // The DISPLAY_MODULE_FLAG attribute set to Y is part of the config under which the tab's
        // root shows.
        assertEquals(View.VISIBLE, celebrity.rootLayout.getVisibility());
        assertEquals(2, celebrity.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, celebrity.postDataLayout.getVisibility());
        celebrity.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // On the Columns page the post button hides, while the search button stays.
        assertEquals(View.GONE, celebrity.postDataLayout.getVisibility());
        assertEquals(View.VISIBLE, celebrity.searchButton.getVisibility());
        // the column page lists the company's columns
        GrassrootsListFragment columns = (GrassrootsListFragment) celebrity.fragments.get(1);
        MainLooper.await(150, () -> !columns.names.isEmpty());
        // The Columns page lists the company's four columns in the order the server returns them.
        assertEquals(Arrays.asList("Sales", "Customer care", "Safety", "Short videos"), columns.names);
        // the All page lists the newest resource first, and a resource opens its page
        GrassrootsListFragment all = (GrassrootsListFragment) celebrity.fragments.get(0);
        MainLooper.await(150, () -> !all.items.isEmpty());
        // Position 0 is the newest resource, since the All page lists the newest first.
        all.listView.performItemClick(null, 0, 0);
        DataInfoActivity page = Robolectric.buildActivity(DataInfoActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The page's title fills in once its request is answered, so the wait is on non-empty
        // text.
        MainLooper.await(150, () -> page.titleText.length() > 0);
        assertEquals("Answering a price objection", page.titleText.getText().toString());
    }

    @Test
    public void theColumnSearchListsTheColumnsThatMatch() throws Exception {
        // as the Columns page's search opens it
        DataColumnSearchActivity search = Robolectric.buildActivity(DataColumnSearchActivity.class).setup().get();
        // "care" matches exactly one of the company's four columns.
        search.keywordEdit.setText("care");
        search.searchButton.performClick();
        MainLooper.await(150, () -> !search.names.isEmpty());
        assertEquals(Arrays.asList("Customer care"), search.names);
    }

    /** The item of a collection that the server keeps for alice's course, or null. */
    private JsonObject kept(String collection, String courseId) {
        // Both ids are read with getAsString, so numeric and string JSON values compare alike. The
        // first item that matches is returned.
        for (JsonElement item : standIn.server.items(collection)) {
            JsonObject object = item.getAsJsonObject();
            if (object.get("courseId").getAsString().equals(courseId) && object.get("userId").getAsString().equals("1")) {
                return object;
            }
        }
        return null;
    }

    @Test
    public void homeSendsTheReadingTimesKeptOnTheDevice() throws Exception {
        // a course read online whose heartbeats did not all go out, and one read offline
        CourseReadTimeRecordVo online = new CourseReadTimeRecordVo();
        // The user and course ids match what kept() looks for later, so the uploaded record can be
        // found on the server.
        online.setUserId("1");
        online.setOrgId("1001");
        online.setCourseId("3002");
        online.setSerialNum(4);
        online.setReadTime(90000);
        online.setAlreadyReadTime(90000);
        // Both records are saved before Home opens, so Home's startup finds them waiting to be
        // sent.
        DatabaseUtils.getDatabase().save(online);
        CourseReadTimeVo offline = new CourseReadTimeVo();
        offline.setUserId("1");
        offline.setCourseId("3003");
        offline.setDuration(60000);
        offline.setReadFlag(1);
        DatabaseUtils.getDatabase().save(offline);

        // The Company module here has no pages. Fragment.class accepts whichever tab comes first,
        // since only the upload matters.
        openHome("[{\"moduleCode\":\"MODEL_CONFIG_COMPANY\",\"moduleName\":\"Company\"}]", Fragment.class);
        // The wait covers both uploads and the clearing of both local tables, because these happen
        // in separate steps.
        MainLooper.await(150, () -> kept("offlineReadTimes", "3003") != null
                && CourseReadTimeUtils.queryAllRecords().isEmpty() && CourseReadTimeUtils.queryOfflineRecords().isEmpty());

        // The server's cumulative duration equals the record's readTime of 90000, and the seqNo
        // checked next equals its serialNum of 4.
        assertEquals(90000, kept("progress", "3002").get("natureCumulativeDuration").getAsLong());
        assertEquals(4, kept("progress", "3002").get("seqNo").getAsLong());
        assertEquals(60000, kept("offlineReadTimes", "3003").get("duration").getAsLong());
        // The record counts are asserted again after the wait, so the test fails if either local
        // table still holds rows.
        assertEquals(0, CourseReadTimeUtils.queryAllRecords().size());
        assertEquals(0, CourseReadTimeUtils.queryOfflineRecords().size());
    }
}
