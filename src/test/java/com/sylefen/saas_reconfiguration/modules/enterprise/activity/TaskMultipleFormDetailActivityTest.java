package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.host.MainLooper;
import de.greenrobot.event.EventBus;
import server.AppServerRule;

@RunWith(RobolectricTestRunner.class)
public class TaskMultipleFormDetailActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private TaskMultipleFormDetailActivity activity;

    @After
    public void unregister() {
        if (activity != null && EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
    }

    @Test
    public void aTaskItemWithoutItsFormObjectIsRefusedBeforeAnyRequest() {
        // The to-do list opens the form with the task, item and form object ids; here the form id is missing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskMultipleFormDetailActivity.class);
        intent.putExtra("taskId", 3L);
        intent.putExtra("taskItemId", 4L);
        intent.putExtra("expiredTime", System.currentTimeMillis() + 60000);
        activity = Robolectric.buildActivity(TaskMultipleFormDetailActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.task_multiple_form_detail_activity_003), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(activity.canSubmit);
    }

    @Test
    public void theTaskItemsFormShowsItsFields() throws Exception {
        // As the to-do list opens the form item of the task "Finish Selling basics".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskMultipleFormDetailActivity.class);
        intent.putExtra("taskId", 2201L);
        intent.putExtra("taskItemId", 22114L);
        intent.putExtra("objId", 7801L);
        intent.putExtra("expiredTime", System.currentTimeMillis() + 60000);
        final TaskMultipleFormDetailActivity form = Robolectric.buildActivity(TaskMultipleFormDetailActivity.class, intent).setup().get();
        activity = form;
        MainLooper.await(100, () -> form.formDefinition != null);

        assertEquals("Visit report", form.titleText.getText().toString());
        assertEquals(2, form.fieldViews.size());
        assertTrue(form.fieldViews.containsKey("78011"));
    }
}
