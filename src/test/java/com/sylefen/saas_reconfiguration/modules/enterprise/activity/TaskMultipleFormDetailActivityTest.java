package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class TaskMultipleFormDetailActivityTest {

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
}
