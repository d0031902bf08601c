package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.MainLooper;
import app.prefs.UserPrefs;
import app.task.todo.TodoTaskFragment;
import app.task.todo.TodoTaskItemFragment;
import server.AppServerRule;

/**
 * A task's page, as a task notice opens it, and the exam, feedback and game items that it opens, on the
 * server stand-in, signed in as alice.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    /**
     * Built with "1", the user whose progress the items show unless a test switches users.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /** A task's page, as a task notice opens it. */
    private static TaskDetailActivity openTask(long taskId) {
        ToDoTaskVo task = new ToDoTaskVo();
        task.setTaskId(taskId);
        // Only the task id and state are set, so the page has to load everything else from the
        // server.
        task.setState(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        intent.putExtra("taskVo", task);
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTasksItemsToDoAndDoneInTheirTabs() throws Exception {
        final TaskDetailActivity activity = openTask(2201L);
        final TodoTaskItemFragment toDo = (TodoTaskItemFragment) activity.fragments.get(0);
        final TodoTaskFragment done = (TodoTaskFragment) activity.fragments.get(1);
        // Task 2201 splits into three items to do and one done; waiting on both sizes covers the
        // requests of both fragments.
        MainLooper.await(100, () -> toDo.itemList.size() == 3 && done.itemList.size() == 1);

        // two courses and a form wait; "Customer care" is done
        assertEquals("Selling basics", toDo.itemList.get(0).getObjName());
        assertEquals("Visit report", toDo.itemList.get(2).getObjName());
        assertEquals("Customer care", done.itemList.get(0).getObjName());

        // the form's row opens the form of that task item
        toDo.dispatchItemClick(2);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskMultipleFormDetailActivity.class.getName(), form.getComponent().getClassName());
        // The form is opened with the task item's id and the id of its form object.
        assertEquals(22114L, form.getLongExtra("taskItemId", 0));
        assertEquals(7801L, form.getLongExtra("objId", 0));
    }

    @Test
    public void aFeedbackItemShowsItsProgressAndKeepsTheNewOne() throws Exception {
        TaskDetailActivity task = openTask(2202L);
        final TodoTaskItemFragment toDo = (TodoTaskItemFragment) task.fragments.get(0);
        // Task 2202 has four items to do for user 1.
        MainLooper.await(100, () -> toDo.itemList.size() == 4);
        // Index 1 is the feedback item, and its intent is then launched as a separate activity.
        toDo.dispatchItemClick(1);
        Intent intent = shadowOf(task).getNextStartedActivity();
        assertEquals(TaskFeedbackDetailActivity.class.getName(), intent.getComponent().getClassName());
        final TaskFeedbackDetailActivity feedback = Robolectric.buildActivity(TaskFeedbackDetailActivity.class, intent).setup().get();
        // taskItemVo turns non-null once the feedback item has loaded, so the fields read below
        // are filled in.
        MainLooper.await(100, () -> feedback.taskItemVo != null);

        assertEquals("How far are you?", feedback.tvFeedbackTitle.getText().toString());
        // Before any change, the page shows the 30 percent and the summary that user 1 already has
        // on record.
        assertEquals("30%", feedback.tvProgressIndicator.getText().toString());
        assertEquals("Read the first two chapters.", feedback.etSummarize.getText().toString());

        // The seek bar's value becomes the completionRate that is sent.
        feedback.seekBar.setProgress(80);
        feedback.etSummarize.setText("Two chapters left.");
        feedback.btnSubmit.performClick();
        MainLooper.await(100, feedback::isFinishing);

        assertTrue(feedback.isFinishing());
        // Entry 3 of "taskItemUsers" is user 1's entry for this item, updated in place; its values
        // sit in the nested "taskItemUserVo" object.
        JsonObject kept = standIn.server.items("taskItemUsers").get(3).getAsJsonObject().getAsJsonObject("taskItemUserVo");
        assertEquals(80, kept.get("completionRate").getAsInt());
        assertEquals("Two chapters left.", kept.get("remarks").getAsString());
    }

    @Test
    public void anotherUsersFirstFeedbackStartsAtNothingAndIsKeptAsHis() throws Exception {
        // Bob, who hasn't answered it yet
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        // The intent carries the task and item ids directly, instead of coming from a row click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskFeedbackDetailActivity.class);
        intent.putExtra("taskId", 2202L);
        intent.putExtra("taskItemId", 22212L);
        final TaskFeedbackDetailActivity feedback = Robolectric.buildActivity(TaskFeedbackDetailActivity.class, intent).setup().get();
        MainLooper.await(100, () -> feedback.taskItemVo != null);
        assertEquals("How far are you?", feedback.tvFeedbackTitle.getText().toString());
        assertEquals("0%", feedback.tvProgressIndicator.getText().toString());

        // The seek bar is left alone, so only the summary changes.
        feedback.etSummarize.setText("Just started.");
        feedback.btnSubmit.performClick();
        MainLooper.await(100, feedback::isFinishing);
        // The new entry sits at index 4 and records userId 2, separate from user 1's entry at
        // index 3.
        JsonObject kept = standIn.server.items("taskItemUsers").get(4).getAsJsonObject();
        assertEquals(2, kept.get("userId").getAsInt());
        assertEquals("Just started.", kept.getAsJsonObject("taskItemUserVo").get("remarks").getAsString());
    }

    @Test
    public void theDoneTabAsksAgainOnceAnItemIsFinished() throws Exception {
        TaskDetailActivity task = openTask(2202L);
        final TodoTaskItemFragment toDo = (TodoTaskItemFragment) task.fragments.get(0);
        final TodoTaskFragment done = (TodoTaskFragment) task.fragments.get(1);
        MainLooper.await(100, () -> toDo.itemList.size() == 4 && done.itemList.size() == 1);
        // the stand-in keeps the tabs' split, so the Done list is emptied here to see it come again
        done.itemList.clear();
        toDo.dispatchItemClick(1);
        final TaskFeedbackDetailActivity feedback = Robolectric.buildActivity(TaskFeedbackDetailActivity.class,
                shadowOf(task).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> feedback.taskItemVo != null);
        // Submitting the feedback as it was loaded is enough to make the done tab request its list
        // again.
        feedback.btnSubmit.performClick();
        MainLooper.await(100, () -> done.itemList.size() == 1);

        // The reloaded done item is the one that was already done, since the server keeps the
        // split between the tabs.
        assertEquals("Know your exits", done.itemList.get(0).getObjName());
    }

    @Test
    public void anExamOrSurveyItemOpensItsPage() throws Exception {
        TaskDetailActivity task = openTask(2202L);
        final TodoTaskItemFragment toDo = (TodoTaskItemFragment) task.fragments.get(0);
        MainLooper.await(100, () -> toDo.itemList.size() == 4);
        toDo.dispatchItemClick(0);
        // peekNextStartedActivity looks at the intent without taking it, so getNextStartedActivity
        // below still returns it.
        MainLooper.await(100, () -> shadowOf(task).peekNextStartedActivity() != null);

        // not taken yet: the exam's own page, to start it from
        Intent exam = shadowOf(task).getNextStartedActivity();
        assertEquals(TaskAndClassDetailActivity.class.getName(), exam.getComponent().getClassName());
        // The exam page gets exam id 301 and task item 22211.
        assertEquals(301L, exam.getLongExtra("objId", 0));
        assertEquals(22211L, exam.getLongExtra("taskItemId", 0));

        // the survey's row opens the survey's page as well
        toDo.dispatchItemClick(3);
        Intent survey = shadowOf(task).getNextStartedActivity();
        assertEquals(TaskAndClassDetailActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(5006L, survey.getLongExtra("objId", 0));
        // examType 4 is passed for the survey.
        assertEquals(4, survey.getIntExtra("examType", 0));
    }

    @Test
    public void aWorkbenchItemOpensTheFormThatTheUserSent() throws Exception {
        TaskDetailActivity task = openTask(2202L);
        final TodoTaskItemFragment toDo = (TodoTaskItemFragment) task.fragments.get(0);
        MainLooper.await(100, () -> toDo.itemList.size() == 4);
        toDo.dispatchItemClick(2);
        MainLooper.await(100, () -> shadowOf(task).peekNextStartedActivity() != null);

        // User 1 has sent this form, so the row leads to the detail page of submission 7002.
        Intent detail = shadowOf(task).getNextStartedActivity();
        assertEquals(WorkstationAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7002L, detail.getLongExtra("submitId", 0));

        // Bob hasn't sent it: the same row opens the form's editor for him to fill in
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        toDo.dispatchItemClick(2);
        MainLooper.await(100, () -> shadowOf(task).peekNextStartedActivity() != null);
        Intent editor = shadowOf(task).getNextStartedActivity();
        assertEquals(WorkstationAppEditorActivity.class.getName(), editor.getComponent().getClassName());
        // 7012 is passed to the editor as the form's mainId.
        assertEquals(7012L, editor.getLongExtra("mainId", 0));
    }

    @Test
    public void aPlayedGameItemOpensTheResultOfTheUsersRun() throws Exception {
        TaskDetailActivity task = openTask(2202L);
        final TodoTaskFragment done = (TodoTaskFragment) task.fragments.get(1);
        MainLooper.await(100, () -> done.itemList.size() == 1);
        // the run passed with 80: the row shows its score, not a result still awaited
        TextView score = done.adapter.getView(0, null, done.listView).findViewById(R.id.mTvResult);
        assertEquals("Score: 80", score.getText().toString());
        // openItem opens the row as a tap would, and the wait below allows for the result page to
        // start only after a later step.
        done.openItem(0);
        MainLooper.await(100, () -> shadowOf(task).peekNextStartedActivity() != null);

        Intent result = shadowOf(task).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
        // The ids are passed as strings: the game, the user's run and the task item.
        assertEquals("10001", result.getStringExtra("gameId"));
        assertEquals("10021", result.getStringExtra("questInstId"));
        assertEquals("22213", result.getStringExtra("taskItemId"));
    }
}
