/*
 * Builds each supervision screen under Robolectric from the intent its caller would send, and
 * checks it against the AppServerRule's server. SuperviseStudyTaskStateActivity is started through
 * stateIntent, and the task id alone decides whether the server answers with two states, no
 * states, or a refusal. Task info pages are reached through SuperviseStudyTaskInfoActivity.start.
 * finishedPage and tap then drive the list rows of its second page and capture the activity that
 * each row starts. Pages and results fill from asynchronous requests, so every step awaits a field
 * on the main looper before asserting.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.supervise.fragment.SuperviseStudyEndTaskFragment;
import app.supervise.fragment.SuperviseTaskListFragment;
import server.AppServerRule;
import app.host.MainLooper;

/**
 * The supervised study screens, opened as their callers open them: one tab per task state that
 * the server lists (or a single tab when it lists none), a refused request shown as a toast, a
 * student's task page with its to-do and finished pages for that student and task, where a finished
 * form item opens the student's submission and a finished game or exam the student's result (an exam
 * chosen for the pass marked where the task asks for one), one
 * tab per task type and the search of supervised students.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperviseScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Carries the three extras the state screen reads. taskId selects the server's task, and
     * taskName and yearValue are passed on into each page's arguments, as the yearValue check at
     * index 0 shows.
     */
    private static Intent stateIntent(long taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperviseStudyTaskStateActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskName", "Safety");
        intent.putExtra("yearValue", "2026");
        return intent;
    }

    @Test
    public void eachTaskStateGetsItsOwnPage() throws Exception {
        // the stand-in's task 7501 has the states Doing and Done
        final SuperviseStudyTaskStateActivity activity =
                Robolectric.buildActivity(SuperviseStudyTaskStateActivity.class, stateIntent(7501L)).setup().get();
        // fragmentList stays null until the states answer arrives, so its appearance means the
        // pages have been built.
        MainLooper.await(100, () -> activity.fragmentList != null);

        assertEquals(2, activity.fragmentList.size());
        // There is one page per listed state, in order, and the second page filters by taskState
        // 2.
        assertEquals(2, activity.fragmentList.get(1).getArguments().getInt("taskState"));
        assertEquals("2026", activity.fragmentList.get(0).getArguments().getString("yearValue"));
    }

    @Test
    public void noStatesGiveOneUnfilteredPage() throws Exception {
        // task 7502 has none
        final SuperviseStudyTaskStateActivity activity =
                Robolectric.buildActivity(SuperviseStudyTaskStateActivity.class, stateIntent(7502L)).setup().get();
        MainLooper.await(100, () -> activity.fragmentList != null);

        assertEquals(1, activity.fragmentList.size());
        // taskState 0 marks the unfiltered page, which therefore lists every student of the task.
        assertEquals(0, activity.fragmentList.get(0).getArguments().getInt("taskState"));
        // which lists the task's students whatever their state
        final SuperviseTaskListFragment page = (SuperviseTaskListFragment) activity.fragmentList.get(0);
        // The users of this page load by a request of their own after the page exists, so the
        // count is awaited rather than read straight away.
        MainLooper.await(100, () -> page.users.size() == 2);
        assertEquals(2, page.users.size());
    }

    @Test
    public void aRefusedStateRequestShowsTheServersMessage() throws Exception {
        // a task that the server does not supervise
        Robolectric.buildActivity(SuperviseStudyTaskStateActivity.class, stateIntent(7599L)).setup().get();
        // The refusal arrives as a toast once the request returns. Only the start of the text is
        // checked, because startsWith accepts anything after it.
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("nothing found"));
    }

    @Test
    public void theTaskPageOpensTheStudentsToDoAndFinishedPages() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start takes the student id first and then the task id, and both must reach the finished
        // page's arguments.
        SuperviseStudyTaskInfoActivity.start(caller, 2L, 7501L);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SuperviseStudyTaskInfoActivity activity =
                Robolectric.buildActivity(SuperviseStudyTaskInfoActivity.class, started).setup().get();
        MainLooper.await(100, () -> activity.viewPager.getAdapter() != null);

        // There are two pages, and getItem(1) returns the finished page together with the
        // arguments that start passed through.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        assertEquals(2, pages.getCount());
        Fragment finished = pages.getItem(1);
        assertEquals(2L, finished.getArguments().getLong("studentId"));
        assertEquals(7501L, finished.getArguments().getLong("taskId"));
    }

    /** Bob's finished page of a task, as his task page opens it, once it lists that many items. */
    private static SuperviseStudyEndTaskFragment finishedPage(long taskId, int items) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SuperviseStudyTaskInfoActivity.start(caller, 2L, taskId);
        SuperviseStudyTaskInfoActivity activity = Robolectric.buildActivity(SuperviseStudyTaskInfoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> activity.viewPager.getAdapter() != null);
        // Selecting the second page lets the pager attach the finished fragment so that its
        // request runs. The instance shown is then read from TabPagerAdapter.fragments rather than
        // from getItem.
        activity.viewPager.setCurrentItem(1);
        SuperviseStudyEndTaskFragment finished =
                (SuperviseStudyEndTaskFragment) ((TabPagerAdapter) activity.viewPager.getAdapter()).fragments.get(1);
        // items is null until loaded. Waiting for the exact count keeps the row indexes that tap
        // uses valid.
        MainLooper.await(100, () -> finished.items != null && finished.items.size() == items);
        return finished;
    }

    /** Taps the row of a finished page and returns the screen that it starts. */
    private static Intent tap(SuperviseStudyEndTaskFragment finished, int row) throws Exception {
        ListView list = finished.listView;
        // Adapter positions count the list's header views first, so the row index is offset by
        // their number. The click goes to the row's mLayoutChild view.
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.mLayoutChild).performClick();
        Activity activity = finished.getActivity();
        // The start may follow a further request, so the test peeks until an intent is recorded
        // and then consumes it.
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aFinishedFormItemOpensTheStudentsSubmission() throws Exception {
        SuperviseStudyEndTaskFragment finished = finishedPage(7501L, 2);

        // the student's fire drill report, a form
        assertEquals(22, finished.items.get(1).getObjType());
        Intent started = tap(finished, 1);
        assertEquals(WorkstationAppDetailActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 means a missing submitId fails. The id must be the student's own
        // submission.
        assertEquals(7004L, started.getLongExtra("submitId", 0));
    }

    @Test
    public void theTaskTypesGetATabEachAndTheSearchFindsAStudentByName() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The type 2 passed here matches the classifyValue of the second tab, which is why that
        // tab is current once the screen opens.
        SuperviseStudyTaskTypeActivity.start(caller, 2, "2026");
        final SuperviseStudyTaskTypeActivity types = Robolectric.buildActivity(SuperviseStudyTaskTypeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> types.fragmentList != null);
        assertEquals(2, types.fragmentList.size());
        assertEquals(2, types.fragmentList.get(1).getArguments().getInt("classifyValue"));
        assertEquals(1, types.viewPager.getCurrentItem());
        // the exam tab's students at their first state, doing: Bob in the fire drill, not in the safety course
        final SuperviseTaskListFragment exams = (SuperviseTaskListFragment) types.fragmentList.get(1);
        // The users of the tab load after the tab exists, so the test waits until there is at
        // least one.
        MainLooper.await(100, () -> exams.users.size() > 0);
        assertEquals(1, exams.users.size());
        assertEquals("Fire drill", exams.users.get(0).getTaskName());

        // the header's search
        types.headerView.ivRight.performClick();
        final SuperviseStudySearchActivity search = Robolectric.buildActivity(SuperviseStudySearchActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        search.keywordEdit.setText("bob");
        // performSearch queries with the current keyword, and its answer replaces users.
        search.performSearch();
        // Bob in each of his two tasks
        MainLooper.await(100, () -> search.users.size() == 2);
        assertEquals(2, search.users.size());
        assertEquals("Bob Li", search.users.get(0).getRealName());
        assertEquals("Bob Li", search.users.get(1).getRealName());
        // Alice finished both, each once
        search.keywordEdit.setText("alice");
        search.performSearch();
        // Both searches return two rows, so a wait on size alone would pass on the previous
        // result. Waiting for the new first name ensures the second answer has arrived.
        MainLooper.await(100, () -> search.users.size() > 0 && "Alice Chen".equals(search.users.get(0).getRealName()));
        assertEquals(2, search.users.size());
        assertEquals("Fire drill", search.users.get(1).getTaskName());
        // the field's Clear control empties it
        TextView clear = search.findViewById(R.id.mIvClearInput);
        assertEquals("Clear", clear.getText().toString());
        // Clicking Clear empties the keyword field directly, with nothing awaited.
        clear.performClick();
        assertEquals("", search.keywordEdit.getText().toString());
    }

    @Test
    public void aStudentsFinishedGameOpensTheStudentsResult() throws Exception {
        // Task 7502's finished page lists two items, and row 0 is the game.
        Intent started = tap(finishedPage(7502L, 2), 0);
        assertEquals(GameResultActivity.class.getName(), started.getComponent().getClassName());
        final GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class, started).setup().get();
        // GameResultActivity loads the run for the student carried in the intent, so the score is
        // read only after result is set.
        MainLooper.await(100, () -> result.result != null);

        // Bob's best run, not alice's
        assertEquals("100", result.scoreText.getText().toString());
    }

    @Test
    public void aStudentsFinishedExamIsMarkedWhereTheTaskAsksForAPassAndOpensTheStudentsResult() throws Exception {
        SuperviseStudyEndTaskFragment finished = finishedPage(7502L, 2);
        // Bob's fire drill asks for a pass, and the exam is the item chosen for it
        assertTrue(finished.examPassNeeded);
        assertEquals(android.view.View.VISIBLE, finished.tipsView.getVisibility());
        ListView list = finished.listView;
        assertEquals(android.view.View.VISIBLE, list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list)
                .findViewById(R.id.mIvExamFlag).getVisibility());
        Intent started = tap(finished, 1);
        assertEquals(ExamResultActivity.class.getName(), started.getComponent().getClassName());
        final ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, started).setup().get();
        // resultVo is set only when the result request answers, so scoreText is read after that.
        MainLooper.await(100, () -> result.resultVo != null);

        assertEquals("16", result.scoreText.getText().toString());
    }
}
