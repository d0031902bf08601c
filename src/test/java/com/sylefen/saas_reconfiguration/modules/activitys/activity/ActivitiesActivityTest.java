/*
 * End-to-end Robolectric tests of ActivitiesActivity against the AppServerRule's server, signed in
 * as user "1" unless a test switches UserPrefs to user "2" using a session from that server. Every
 * test opens the screen through open() and then drives rows, tabs and buttons. Each next screen is
 * built from the intent the previous one queued, and MainLooper.await polls until the server's
 * answers have reached the fields that are checked. Tests that change server data, by submitting
 * an exam or reading a course, open the screen a second time so that the participation list is
 * loaded fresh.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import app.host.MainLooper;
import app.main.core.module.game.fragment.GameListFragment;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import server.AppServerRule;

/**
 * The activities screen as its shortcut opens it: the first tab shows all activities of the server
 * stand-in's company (and beside them those the user takes part in), and a row opens its activity,
 * whose join button opens what it is (a quiz its exam, a course its page), and taking part lists the
 * activity among the user's own; with the company's game flag a second tab lists the user's games.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Returns a set-up screen only once its first load has settled, so callers can read and scroll
     * the all-activities list without a late answer replacing it.
     */
    private ActivitiesActivity open() throws Exception {
        ActivitiesActivity activity = Robolectric.buildActivity(ActivitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitiesActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.all_activity_ls);
        // its rows, and the reload that the shown tab asks for, which would move a list scrolled before it
        MainLooper.await(100, () -> rows(list) >= 2 && standIn.server.quiet(100));
        return activity;
    }

    @Test
    public void firstTabListsAllActivities() throws Exception {
        ActivitiesActivity activity = open();
        ListView list = activity.findViewById(R.id.all_activity_ls);

        // the first page of the company's activities
        assertEquals("Spring quiz", ((ActivityInfoVo) list.getAdapter().getItem(list.getHeaderViewsCount())).getActivityName());
        assertEquals(activity.getString(R.string.activities_activity_001), activity.tabSelector.tabTexts.get(0).getText().toString());
        // rows() leaves out headers and footers, so 2 is the number of activities on the first
        // page.
        assertEquals(2, rows(list));
        // the second tab: the activities that alice takes part in
        ListView mine = activity.findViewById(R.id.my_participate_ls);
        // This list loads through its own request, so it is awaited separately, even after open().
        MainLooper.await(100, () -> rows(mine) == 2);
        assertEquals("Summer sales race", ((ActivityInfoVo) mine.getAdapter().getItem(mine.getHeaderViewsCount() + 1)).getActivityName());

        // a row opens that activity's page once the server says the user may enter
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityInfoActivity.class.getName(), info.getComponent().getClassName());
        // The activity is passed whole as the Serializable extra "actinfo".
        assertEquals("Summer sales race", ((ActivityInfoVo) info.getSerializableExtra("actinfo")).getActivityName());
    }

    @Test
    public void aQuizTakenFromItsPageListsTheActivityAmongTheUsersOwn() throws Exception {
        // bob takes part in no activity until he takes Spring quiz's exam from its page
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        ActivitiesActivity activity = open();
        ListView list = activity.findViewById(R.id.all_activity_ls);
        // Position getHeaderViewsCount() is the first activity, the quiz.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        ActivityInfoActivity info = Robolectric.buildActivity(ActivityInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        info.joinButton.performClick();
        // On a quiz activity, the join button starts TaskAndClassDetailActivity straight away, so
        // no wait is needed before reading the intent.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(TaskAndClassDetailActivity.class.getName(), next.getComponent().getClassName());
        final TaskAndClassDetailActivity exam = Robolectric.buildActivity(TaskAndClassDetailActivity.class, next).setup().get();
        // The exam title arrives from the server after setup, so the test waits for it before
        // checking.
        MainLooper.await(100, () -> "Sales exam".contentEquals(exam.titleView.getText()));
        assertEquals("Sales exam", exam.titleView.getText().toString());
        exam.findViewById(R.id.mTvStart).performClick();
        MainLooper.await(100, () -> shadowOf(exam).peekNextStartedActivity() != null);
        final ExamDoingActivity paper = Robolectric.buildActivity(ExamDoingActivity.class,
                shadowOf(exam).getNextStartedActivity()).setup().get();
        // questionVos is null until the paper has loaded, and a tap made before then would find no
        // option to click.
        MainLooper.await(100, () -> paper.questionVos != null);
        // One option is picked on the first question; after next, two options are picked on the
        // second question before the last next.
        tap(paper.mLayoutQuestionRoot, "Listening to the customer");
        paper.mTvNext.performClick();
        tap(paper.mLayoutQuestionRoot, "Summing up the offer");
        tap(paper.mLayoutQuestionRoot, "Asking for the order");
        paper.mTvNext.performClick();
        // The last next opens a confirmation dialog, and its confirm button submits the paper; the
        // exam screen finishes once the server has taken it.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(100, paper::isFinishing);

        // A second open() loads the user's participation again, so the submitted quiz can appear
        // there.
        ListView mine = open().findViewById(R.id.my_participate_ls);
        // The wait holds out for exactly one row with a non-null item before the name is read.
        MainLooper.await(100, () -> rows(mine) == 1 && mine.getAdapter().getItem(mine.getHeaderViewsCount()) != null);
        assertEquals("Spring quiz", ((ActivityInfoVo) mine.getAdapter().getItem(mine.getHeaderViewsCount())).getActivityName());
    }

    /** Taps the row that shows the text, as a user taps an option. */
    private static void tap(View view, String text) {
        // Walks the tree depth-first and clicks every TextView whose text ends with the given
        // text. The click goes to the nearest view, starting with the TextView itself, that has a
        // click listener, because the listener may sit on a containing row. endsWith also matches
        // labels that carry a prefix before the option text.
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text)) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void aCourseReadThroughFromItsActivityListsTheActivityAmongTheUsersOwn() throws Exception {
        // bob takes part in no activity until he reads Summer sales race's course for its minute
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        // Every computation scheduler that RxJava asks for becomes this TestScheduler, so the
        // course screen's timers move only when the test advances the clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            ActivitiesActivity activity = open();
            ListView list = activity.findViewById(R.id.all_activity_ls);
            list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
            MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
            ActivityInfoActivity info = Robolectric.buildActivity(ActivityInfoActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            info.joinButton.performClick();
            CourseInfoActivity course = Robolectric.buildActivity(CourseInfoActivity.class,
                    shadowOf(info).getNextStartedActivity()).setup().get();
            // The course must be loaded before the clock moves, or there would be no reading timer
            // for the clock to drive.
            MainLooper.await(100, () -> course.course != null);

            // 61 seconds goes one second past the minute of reading, so timers set for that minute
            // have fired.
            clock.advanceTimeBy(61, TimeUnit.SECONDS);
            // the next heartbeat reports the minute read; the read course posts the activity's result
            MainLooper.await(100, () -> {
                // Each check also runs the main looper one second ahead, letting posted work, such
                // as handling the heartbeat's answer, run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The server's activityAttendees items are read as text and searched for user 2's
                // id as it appears in JSON.
                return standIn.server.items("activityAttendees").toString().contains("\"userId\":\"2\"");
            });
            ListView mine = open().findViewById(R.id.my_participate_ls);
            MainLooper.await(100, () -> rows(mine) == 1 && mine.getAdapter().getItem(mine.getHeaderViewsCount()) != null);
            assertEquals("Summer sales race", ((ActivityInfoVo) mine.getAdapter().getItem(mine.getHeaderViewsCount())).getActivityName());
        } finally {
            // Restores RxJava's default schedulers even when the test fails, so the TestScheduler
            // doesn't leak into other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void theGameFlagAddsAGamesTabWithTheUsersGames() throws Exception {
        // The "V4M019" module flag is committed before open(), so the screen builds its second tab
        // during creation.
        ModulePrefs.getModulePrefs().edit().putBoolean("V4M019", true).commit();
        ActivitiesActivity activity = open();
        assertEquals("Games", activity.tabSelector.tabTexts.get(1).getText().toString());

        // fragments follows the tab order, so index 1 is the games tab's fragment.
        GameListFragment games = (GameListFragment) activity.fragments.get(1);
        // The games arrive from the server after setup, so the test waits for both before reading
        // a row.
        MainLooper.await(100, () -> games.games.size() == 2);
        // The adapter builds row 0 so its name view can be read without a layout pass.
        TextView name = games.adapter.getView(0, null, games.listView).findViewById(R.id.mTvItem);
        assertEquals("Safety first", name.getText().toString());
    }

    @Test
    public void backOnTheActivitiesTabItsListShowsFromTheTop() throws Exception {
        ModulePrefs.getModulePrefs().edit().putBoolean("V4M019", true).commit();
        ActivitiesActivity activity = open();
        ListView list = activity.findViewById(R.id.all_activity_ls);
        // first in its small window: a list resized while no row is selected (the tab's posted scroll
        // to the top selects one only if it runs after the rows came) goes back to its first row
        layOut(list);
        // In a 60-pixel window about one row shows, so after layout the selected second activity
        // is the first visible row.
        list.setSelection(list.getHeaderViewsCount() + 1);
        layOut(list);
        assertEquals(list.getHeaderViewsCount() + 1, list.getFirstVisiblePosition());

        // Leaving the activities tab and coming back makes the tab post its scroll to the top;
        // idle() runs that post before the list is laid out again.
        activity.tabSelector.tabItems.get(1).performClick();
        activity.tabSelector.tabItems.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        // the first activity at the top again
        assertTrue(list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
    }

    /** Lays the list out in a window that shows about one row. */
    private static void layOut(ListView list) {
        // EXACTLY specs force a 480 by 60 size whatever the rows ask for, and measure has to come
        // before layout, because the list places its rows from the measured size.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(60, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 60);
    }

    private static int rows(ListView list) {
        // For example, an adapter of 3 items with one header and no footer gives 3 - 1 - 0 = 2
        // rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
