/*
 * Robolectric tests that open the class screens as their callers do, through an intent recorded by
 * a plain host activity or one built by hand, and read what the screens show as text. open builds
 * the screen into the shared controller field and polls the main looper until every wanted text
 * appears, using collect to walk the view tree and the rows of any ListView adapter. tearDown lets
 * the standIn server's pending answers settle, then pauses, stops and destroys the controller's
 * screen. Tests call it themselves before opening the next screen, and @After calls it for the
 * last one, so every test must have opened a screen.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.NoticeListActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassMemberListActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.host.MainLooper;
import app.notice.redpoint.NoticeRouter;
import server.AppServerRule;

/**
 * The class screens as their callers open them, signed in to the server stand-in's company: the
 * user's classes, the introduction of a class, joining a class, the class statistics with their two
 * tabs, a training class's notices, students and the user's attendance, and its Q&A topic.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");
    /**
     * Set by open to the last screen built; tearDown closes only this one, so a test that keeps an
     * earlier screen alive must close that screen itself.
     */
    private ActivityController<? extends Activity> controller;

    /** Lets the stand-in's answers reach the screen, then closes it: after each test, and where a test closes one. */
    @After
    public void tearDown() {
        standIn.settle();
        controller.pause().stop().destroy();
    }

    /**
     * Appends each TextView's text depth first, one per line. A ListView's rows come from its
     * adapter's getView with no recycled view, so every row counts, not only those laid out. The
     * ListView test comes first because a ListView is also a ViewGroup; the else keeps it from
     * being walked twice. getAdapter returns the wrapping adapter, so header rows are included
     * too.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ListView) view), text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Opens the screen and runs the main looper until it shows each text; returns what it shows. */
    private String open(Intent intent, String... wanted) throws Exception {
        // The screen class is taken from the intent's component, so an intent recorded by
        // shadowOf(home) can be opened whatever screen it names.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(screen, intent).setup();
        // A one-slot array, because the lambda can capture only effectively final locals but must
        // hand back the last text it read.
        String[] shown = {""};
        MainLooper.await(100, () -> {
            // idleFor advances the main looper's clock by 100 ms before each read, running delayed
            // posts such as the server's answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StringBuilder text = new StringBuilder();
            collect(controller.get().findViewById(android.R.id.content), text);
            shown[0] = text.toString();
            // With no wanted text allMatch is true at once, and an empty string is contained in
            // every text, so open(intent, "") returns after one pass.
            return Arrays.stream(wanted).allMatch(shown[0]::contains);
        });
        return shown[0];
    }

    @Test
    public void theClassListShowsTheUsersClassesAndOpensAJoinedOne() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassActivity.launch(home, null);
        String shown = open(shadowOf(home).getNextStartedActivity(), "New hires, spring");
        assertTrue(shown, shown.contains(home.getString(R.string.class_activity_001)));
        assertTrue(shown, shown.contains("New hires, spring"));

        ClassActivity screen = (ClassActivity) controller.get();
        ListView list = screen.classFragment.listView;
        // The adapter includes the header rows, so the first class row sits at index
        // getHeaderViewsCount(); with one header, that is index 1.
        int row = list.getHeaderViewsCount();
        // Clicking the view built by getView runs the row's own listener; class 201, which the
        // user has joined, opens the class page with its id.
        list.getAdapter().getView(row, null, list).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectClassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(201L, started.getLongExtra("classId", 0));

        // the header's search button says so and opens the class search
        assertEquals("Search", screen.header.tvRight.getText().toString());
        // The header's right text is the search button; its click starts the class search screen.
        screen.header.tvRight.performClick();
        assertEquals(ClassSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theClassPageShowsItsActionsAndSwitchesToItsInfoTab() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectClassActivity.start(home, 201L);
        String shown = open(shadowOf(home).getNextStartedActivity(), "Class time:");
        assertTrue(shown, shown.contains("New hires, spring"));

        // each tab's page is held in the page's fragment container
        ProjectClassActivity screen = (ProjectClassActivity) controller.get();
        ViewGroup container = screen.findViewById(R.id.mLayoutFragment);
        // At first, the first tab's page view is a direct child of mLayoutFragment.
        assertSame(container, screen.fragments.get(0).getView().getParent());
        screen.findViewById(R.id.mLayoutInfo).performClick();
        // Fragment transactions commit in a posted message, so the looper is idled before the info
        // page's parent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(container, screen.fragments.get(screen.fragments.size() - 1).getView().getParent());
    }

    @Test
    public void anotherClassOpenedOverTheClassPageShowsItsOwnTabs() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectClassActivity.start(home, 201L);
        open(shadowOf(home).getNextStartedActivity(), "Class time:");
        // Lets the answers for class 201 be handled before the screen switches to 7301.
        standIn.settle();
        ProjectClassActivity screen = (ProjectClassActivity) controller.get();
        // 7301 is no group class: four tabs, the first one showing the new class
        ProjectClassActivity.start(screen, 7301L);
        // newIntent hands the intent to the running screen instead of building a second one, as a
        // launch onto an activity already on top would.
        controller.newIntent(shadowOf(screen).getNextStartedActivity());
        // The tabs are rebuilt after the intent arrives; this waits for four fragments, with the
        // first one attached.
        MainLooper.await(100, () -> screen.fragments.size() == 4 && screen.fragments.get(0).isAdded());
        assertEquals(4, screen.fragments.size());
        assertEquals(7301L, screen.fragments.get(0).getArguments().getLong("classId"));
        // A single child in the container means the pages of class 201 were removed, not stacked
        // under the new ones.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.mLayoutFragment)).getChildCount());
    }

    @Test
    public void theIntroductionShowsTheClassNamedByItsTextId() throws Exception {
        // as a notice or a scanned code opens it: the id as text under "classid"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassIntroductionActivity.class);
        // The id goes as a String under lower-case classid, unlike the long classId that the
        // launch helpers pass.
        intent.putExtra("classid", "201");
        String shown = open(intent, "Four weeks of sales and care training.");
        assertTrue(shown, shown.contains("New hires, spring"));
        assertTrue(shown, shown.contains("Room 3"));
        assertTrue(shown, shown.contains("Four weeks of sales and care training."));
    }

    @Test
    public void theClassInfoShowsTheClassDetail() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectClassInfoActivity.start(home, 201L);
        String shown = open(shadowOf(home).getNextStartedActivity(), "Courses and the sales exam count.");
        assertTrue(shown, shown.contains("New hires, spring"));
        assertTrue(shown, shown.contains("Room 3"));
        assertTrue(shown, shown.contains("Selling basics"));
        assertTrue(shown, shown.contains("Courses and the sales exam count."));

        // the user's role in the class, a student, opens the member list from the people count
        View allPeople = controller.get().findViewById(R.id.mTvAllPeople);
        // The people count becomes visible only once the user's role has been read, so the click
        // waits for it.
        MainLooper.await(100, () -> allPeople.getVisibility() == View.VISIBLE);
        allPeople.performClick();
        Intent members = shadowOf(controller.get()).getNextStartedActivity();
        // The click opens the member list without hiding the count.
        assertEquals(View.VISIBLE, allPeople.getVisibility());
        assertEquals(ClassMemberListActivity.class.getName(), members.getComponent().getClassName());
    }

    @Test
    public void theStatisticsOpenOnTheClassTabAndSwitchToThePersonalOne() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassStatisticsActivity.launch(home, "201");
        open(shadowOf(home).getNextStartedActivity(), "");
        ClassStatisticsActivity screen = (ClassStatisticsActivity) controller.get();
        // The class fragment receives the id as the String it was launched with.
        assertEquals("201", screen.classFragment.getArguments().getString("classId"));
        assertFalse(screen.classFragment.isHidden());
        assertTrue(screen.personalFragment.isHidden());

        // onClick is called directly with the personal tab's view, as its click listener would be.
        screen.onClick(screen.findViewById(R.id.mLayoutPersonal));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.classFragment.isHidden());
        assertFalse(screen.personalFragment.isHidden());
        // Switching tabs also sets the title to the personal tab's string.
        assertEquals(screen.getString(R.string.class_statistics_activity_002), screen.titleText.getText().toString());
    }

    @Test
    public void joiningAClassMakesTheUserAMemberAndOpensTheClass() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectClassInfoActivity.start(home, 7301L);
        open(shadowOf(home).getNextStartedActivity(), "Two days of selling practice.");

        controller.get().findViewById(R.id.mTvJoinClassBig).performClick();
        // The class page is started only after the join request answers, so this waits for a
        // started activity.
        MainLooper.await(100, () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProjectClassActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // The server's classMembers list gains the new row at its end, so the last item is the
        // user's join.
        JsonArray members = standIn.server.items("classMembers");
        JsonObject joined = members.get(members.size() - 1).getAsJsonObject();
        assertEquals("7301", joined.get("classId").getAsString());
        assertEquals("1", joined.get("userId").getAsString());
        assertEquals(2, joined.get("joinState").getAsInt());

        // in the user's class list it opens as a joined class: the class page
        tearDown();
        ClassActivity.launch(home, null);
        open(shadowOf(home).getNextStartedActivity(), "Sales refresher");
        ListView list = ((ClassActivity) controller.get()).classFragment.listView;
        // Header count plus one is the second class row, Sales refresher, class 7301 in this list.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
        started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProjectClassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7301L, started.getLongExtra("classId", 0));
        // and so does a notice of the class
        NoticeRouter.openProjectClass(home, 7301L, 0L, "CLASS_NOTICE_NOTICE");
        MainLooper.await(100, () -> shadowOf(home).peekNextStartedActivity() != null);
        started = shadowOf(home).getNextStartedActivity();
        assertEquals(ProjectClassActivity.class.getName(), started.getComponent().getClassName());

        // the class read again: a member, counted, with no join button
        tearDown();
        ProjectClassInfoActivity.start(home, 7301L);
        // The text 1 / 20 appears only once the class detail has been read again with the new
        // member counted.
        String shown = open(shadowOf(home).getNextStartedActivity(), "1 / 20");
        assertTrue(shown, shown.contains("1 / 20"));
        View join = controller.get().findViewById(R.id.mTvJoinClassBig);
        // The join button is hidden only after the membership answer, so this waits for GONE.
        MainLooper.await(100, () -> join.getVisibility() == View.GONE);
        assertEquals(View.GONE, join.getVisibility());

        // this class lets its students quit: once quit, the user's class list, open behind it, no longer holds it
        ActivityController<? extends Activity> info = controller;
        ClassActivity.launch(home, null);
        // The class list opens while the info screen still runs, so the list must update without
        // being reopened.
        open(shadowOf(home).getNextStartedActivity(), "Sales refresher");
        View quit = info.get().findViewById(R.id.mTvQuitClass);
        MainLooper.await(100, () -> quit.getVisibility() == View.VISIBLE);
        quit.performClick();
        // Quitting asks for confirmation in a dialog; its confirm button sends the quit.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(100, info.get()::isFinishing);
        standIn.settle();
        // tearDown would close only the class list, so the info screen is closed here once its
        // answers have settled.
        info.pause().stop().destroy();
        StringBuilder listed = new StringBuilder("Sales refresher");
        // The buffer is cleared and refilled on each pass until Sales refresher is gone from the
        // list.
        MainLooper.await(100, () -> {
            listed.setLength(0);
            collect(controller.get().findViewById(android.R.id.content), listed);
            return !listed.toString().contains("Sales refresher");
        });
        assertTrue(listed.toString(), listed.toString().contains("New hires, spring"));
        assertFalse(listed.toString(), listed.toString().contains("Sales refresher"));
    }

    @Test
    public void aTrainingClassShowsItsNoticesStudentsAndTheUsersAttendance() throws Exception {
        Intent notices = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
        notices.putExtra("classId", "201");
        String shown = open(notices, "Room change");
        assertTrue(shown, shown.contains("Welcome") && shown.contains("Room change"));
        tearDown();

        Intent students = new Intent(RuntimeEnvironment.getApplication(), StudentListActivity.class);
        // This screen reads the id under ClassId with a capital C, unlike the classId the other
        // two screens take.
        students.putExtra("ClassId", "201");
        shown = open(students, "Bob Li");
        assertTrue(shown, shown.contains("Alice Chen") && shown.contains("Bob Li"));
        tearDown();

        // only the sign-ins that the user signed
        Intent attendance = new Intent(RuntimeEnvironment.getApplication(), AttenHistoryActivity.class);
        attendance.putExtra("classId", "201");
        shown = open(attendance, "First day sign-in");
        assertTrue(shown, shown.contains("First day sign-in"));
        // Monday sign-in must be left out, because the user did not sign it.
        assertFalse(shown, shown.contains("Monday sign-in"));
    }

    @Test
    public void aClassQaNoticeOpensTheClassQaWhereACommentsLikeIsKept() throws Exception {
        // This screen's controller is not kept, so tearDown closes only the Q&A screen that open
        // builds.
        NoticeListActivity notices = Robolectric.buildActivity(ClassNoticeActivity.class).setup().get();
        MainLooper.await(100, () -> notices.titles.contains("New hires, spring: a new comment in Q&A"));
        // The list position is taken from titles, so the rows and titles must be in the same
        // order, with no header rows.
        shadowOf(notices.listView).performItemClick(notices.titles.indexOf("New hires, spring: a new comment in Q&A"));
        MainLooper.await(100, () -> shadowOf(notices).peekNextStartedActivity() != null);
        Intent qa = shadowOf(notices).getNextStartedActivity();
        assertEquals(ClassQaActivity.class.getName(), qa.getComponent().getClassName());
        // the topic's detail and its comments answer apart: wait for both
        String shown = open(qa, "The customers asked more than I expected.", "Share your first week");
        assertTrue(shown, shown.contains("Share your first week"));

        // the first comment liked: opened again, the Q&A counts the like
        controller.get().findViewById(R.id.mUpView).performClick();
        TextView likes = controller.get().findViewById(R.id.mTvUp);
        // Waits until the like's answer updates the count to 1.
        MainLooper.await(100, () -> "1".contentEquals(likes.getText()));
        tearDown();
        // The same intent opens a new screen, so the count of 1 must come from the server rather
        // than from the closed screen.
        open(qa, "The customers asked more than I expected.");
        assertEquals("1", ((TextView) controller.get().findViewById(R.id.mTvUp)).getText().toString());
    }

    @Test
    public void aMembersPageShowsTheirStudyAndTheirCertificatesUnderTheCount() throws Exception {
        // as a class member's row opens it: the user id as text
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
        intent.putExtra("userId", "1");
        String shown = open(intent, "Fire safety");
        assertTrue(shown, shown.contains("Alice") && shown.contains("Selling basics") && shown.contains("Fire safety"));

        // the certificates' grid sits under the count's row, not beside its label
        View grid = controller.get().findViewById(R.id.mGvCertificate);
        TextView count = controller.get().findViewById(R.id.mTvCertificate);
        assertEquals("2", count.getText().toString());
        // The grid's parent is the count's grandparent: the count sits in a row inside the
        // container that also holds the grid.
        assertSame(count.getParent().getParent(), grid.getParent());

        // a user with no study yet, such as one just registered, opens on nothing done
        intent.putExtra("userId", "9");
        shown = open(intent, "Study days: 0");
        assertTrue(shown, shown.contains("Study days: 0, study minutes: 0") && shown.contains("Total Credits"));
        // The condition never holds, so the wait runs out its whole bound, letting user 9's
        // remaining answers arrive before tearDown settles and closes the screen.
        MainLooper.await(20, () -> false);
    }

    @Test
    public void aMembersMoreInfoShowsTheirGenderAndOpensTheirDepartment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePersonInfoActivity.class);
        intent.putExtra("userId", "2");
        String shown = open(intent, "Service agent");
        assertTrue(shown, shown.contains("Male") && shown.contains("Service"));

        controller.get().findViewById(R.id.mLayoutDepartment).performClick();
        // The department row passes the company and the department, joined by a slash, under
        // deptFullName.
        assertEquals("Demo Trading Co./Service",
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("deptFullName"));
    }
}
