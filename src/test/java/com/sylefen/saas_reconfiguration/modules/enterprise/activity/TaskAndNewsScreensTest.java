/*
 * Opens the task list, a task's info and detail pages and the news screen against the server held
 * by AppServerRule, then reads what they show. open builds any screen from an intent and keeps its
 * ActivityController in controller. It then polls: each turn idles the main looper and gathers the
 * text of every TextView, list rows included, until the wanted text appears. Tests reach into the
 * screens' fragments and adapters to click rows and read lists. tearDown destroys whichever screen
 * a test left in controller, so every test has to assign it.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertEquals;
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

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.core.main.modules.enterprise.information.fragment.CompanyCourseFragment;
import app.host.MainLooper;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;
import app.task.todo.TaskListFragment;
import app.task.todo.TaskTabFragment;
import app.web.WebConfig;
import server.AppServerRule;

/**
 * The home page's task list and news, opened as the home page opens them, and a task's detail,
 * signed in to the server stand-in's company, which has its tasks, resits and news.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskAndNewsScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");
    /**
     * Set by open, or directly by a test, and read by tearDown.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        // The server rule settles before the screen is paused, stopped and destroyed.
        standIn.settle();
        controller.pause().stop().destroy();
    }

    /**
     * Walks the view tree depth first and appends the text of each TextView, followed by a
     * newline.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // A ListView with an adapter is read through getView for every position, so its rows
        // appear even when they are not laid out. The else-if stops its children from being read a
        // second time, since a ListView is also a ViewGroup.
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

    /** Opens the screen and runs the main looper until it shows the text; returns what it shows. */
    private String open(Intent intent, String wanted) throws Exception {
        // The class comes from the intent's component, so intents built by the app's own launch
        // methods can be opened too.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(screen, intent).setup();
        // A one-element array, because the lambda can only capture an effectively final local, and
        // the last text gathered must outlive the lambda.
        String[] shown = {""};
        MainLooper.await(100, () -> {
            // Each turn moves the main looper's clock on by 100 ms, so posted and delayed work
            // runs between reads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StringBuilder text = new StringBuilder();
            collect(controller.get().findViewById(android.R.id.content), text);
            shown[0] = text.toString();
            return shown[0].contains(wanted);
        });
        return shown[0];
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theTaskListShowsTheCompanysTasksUnderItsTabs() throws Exception {
        String shown = open(new Intent(RuntimeEnvironment.getApplication(), AllTaskActivity.class), "Finish Selling basics");
        assertTrue(shown, shown.contains(string(R.string.all_task_activity_001)));
        assertTrue(shown, shown.contains(string(R.string.task_fragment_001)));
        assertTrue(shown, shown.contains("Finish Selling basics"));

        // the done tab lists the done task alone
        TaskTabFragment tabs = ((AllTaskActivity) controller.get()).taskFragment;
        tabs.viewPager.setCurrentItem(1);
        TaskListFragment done = (TaskListFragment) tabs.fragments.get(1);
        MainLooper.await(100, () -> done.taskList.size() > 0);
        assertEquals(1, done.taskList.size());
        assertEquals("Learn the product range", done.taskList.get(0).getTitle());
    }

    @Test
    public void aTasksPercentIsTheUsersOwnAndGrowsWithTheItemsHeFinishes() throws Exception {
        // Bob has finished none of Finish Selling basics' four items, where alice has one
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        open(new Intent(RuntimeEnvironment.getApplication(), AllTaskActivity.class), "Finish Selling basics");
        final TaskListFragment toDo = (TaskListFragment) ((AllTaskActivity) controller.get()).taskFragment.fragments.get(0);
        assertEquals(0, toDo.taskList.get(0).getTaskItemFinishedCount());

        // he finishes its course Selling basics, as the course opened from the task reports it, and pulls the list
        final boolean[] finished = new boolean[1];
        // Finishes task item 22111 for user 2 directly through the API, as the course screen would
        // report it.
        ApiRequests.finishTaskItem("22111", new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int code, String msg) {
                finished[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        MainLooper.await(100, () -> finished[0]);
        // Back to the first page, so the reload fetches the list afresh instead of fetching a next
        // page.
        toDo.pageNo = 1;
        toDo.loadTaskList();
        MainLooper.await(100, () -> toDo.taskList.get(0).getTaskItemFinishedCount() == 1);
        TextView percent = toDo.adapter.getView(0, null, toDo.listView).findViewById(R.id.mTvPercent);
        // One of the task's four items finished gives 1 / 4 = 25 percent.
        assertEquals("25", percent.getText().toString());
    }

    @Test
    public void aTasksDetailCountsTheResitExamsOfTheTask() throws Exception {
        // task 2202 has one resit exam for alice
        ToDoTaskVo task = new ToDoTaskVo();
        task.setTaskId(2202);
        // State 1, as a task notice sets it; the page is built directly here, so controller is
        // assigned here for tearDown.
        task.setState(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("taskVo", task);
        controller = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
        final TaskDetailActivity detail = (TaskDetailActivity) controller.get();
        // The resit layout becomes visible once the task's resit exams have been loaded.
        MainLooper.await(100, () -> detail.layoutExamResit.getVisibility() == View.VISIBLE);

        assertEquals("1", detail.tvResitExamCount.getText().toString());
    }

    @Test
    public void aTasksInfoShowsTheTaskAndItsStartOpensTheTasksItems() throws Exception {
        // as a task row opens it for a task not begun yet: with its start button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailInfoActivity.class)
                .putExtra("taskId", "2201").putExtra("showButton", true);
        String shown = open(intent, "Watch every section.");
        assertTrue(shown, shown.contains("Finish Selling basics"));
        // The info string formatted with 4 has to appear among the texts shown.
        assertTrue(shown, shown.contains(RuntimeEnvironment.getApplication().getString(R.string.task_detail_info_activity_007, 4)));

        TaskDetailInfoActivity info = (TaskDetailInfoActivity) controller.get();
        // The start button is shown because showButton is true.
        info.btnStart.performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2201, ((ToDoTaskVo) next.getSerializableExtra("taskVo")).getTaskId());
    }

    @Test
    public void theNewsShowsTheCompanysArticlesUnderTheDefaultTitle() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A null second argument leaves the news screen under its default title, which is checked
        // below.
        InformationActivity.launch(home, null);
        String shown = open(shadowOf(home).getNextStartedActivity(), "Spring class opens");
        assertTrue(shown, shown.contains(string(R.string.information_activity_001)));
        assertTrue(shown, shown.contains("Spring class opens"));
        assertTrue(shown, shown.contains("Company"));

        // a row opens its article's page, which the stand-in serves
        CompanyCourseFragment list = ((InformationActivity) controller.get()).informationFragment;
        // Clicking the view that the adapter builds for the first row starts the web page
        // activity.
        list.adapter.getView(0, null, list.listView).performClick();
        WebConfig page = (WebConfig) shadowOf(controller.get()).getNextStartedActivity().getSerializableExtra("H5WebConfig");
        // The page has to be addressed by an absolute http URL that ends with the news file's
        // path.
        assertTrue(page.getUrl(), page.getUrl().startsWith("http") && page.getUrl().endsWith("/files/news-1.html"));
    }
}
