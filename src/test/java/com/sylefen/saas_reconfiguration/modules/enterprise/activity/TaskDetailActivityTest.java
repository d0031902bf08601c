package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.MainLooper;
import app.task.todo.TodoTaskFragment;
import app.task.todo.TodoTaskItemFragment;
import server.AppServerRule;

/** A task's page, as a task notice opens it, on the server stand-in, signed in as alice. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void showsTheTasksItemsToDoAndDoneInTheirTabs() throws Exception {
        ToDoTaskVo task = new ToDoTaskVo();
        task.setTaskId(2201L);
        task.setState(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        intent.putExtra("taskVo", task);
        final TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        final TodoTaskItemFragment toDo = (TodoTaskItemFragment) activity.fragments.get(0);
        final TodoTaskFragment done = (TodoTaskFragment) activity.fragments.get(1);
        MainLooper.await(100, () -> toDo.itemList.size() == 3 && done.itemList.size() == 1);

        // two courses and a form wait; "Customer care" is done
        assertEquals("Selling basics", toDo.itemList.get(0).getObjName());
        assertEquals("Visit report", toDo.itemList.get(2).getObjName());
        assertEquals("Customer care", done.itemList.get(0).getObjName());

        // the form's row opens the form of that task item
        toDo.dispatchItemClick(2);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskMultipleFormDetailActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(22114L, form.getLongExtra("taskItemId", 0));
        assertEquals(7801L, form.getLongExtra("objId", 0));
    }
}
