/*
 * Robolectric tests for the task form screen as the to-do list opens it, driven by the intent
 * extras taskId, taskItemId, objId and expiredTime against the AppServerRule server. One test
 * leaves out objId and checks that the screen refuses at once. The others go through
 * openVisitReport, which waits for the form definition to load before reading the fields, keyed by
 * field id. The screen subscribes to the default EventBus, so the last opened screen is
 * unregistered after each test and between the answer test's openings. That test also switches the
 * signed-in user through UserPrefs, showing that stored answers are kept per user.
 */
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

import java.util.Collections;

import app.common.core.module.form.field.SelectFieldView;
import app.common.core.module.form.field.TextFieldView;
import app.core.main.modules.enterprise.chooser.ChooserEvent;
import app.host.MainLooper;
import app.prefs.UserPrefs;
import de.greenrobot.event.EventBus;
import server.AppServerRule;

@RunWith(RobolectricTestRunner.class)
public class TaskMultipleFormDetailActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private TaskMultipleFormDetailActivity activity;

    @After
    public void unregister() {
        // EventBus.getDefault() is one bus for the whole process, so a screen left registered
        // would still take ChooserEvents posted by later tests; the null check covers a test that
        // failed before building the screen.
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
        // Set a minute ahead of the current time, the same as in openVisitReport, so only the
        // missing objId differs from a normal opening.
        intent.putExtra("expiredTime", System.currentTimeMillis() + 60000);
        activity = Robolectric.buildActivity(TaskMultipleFormDetailActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.task_multiple_form_detail_activity_003), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // canSubmit stays true: the refusal closes the screen without clearing the submit flag.
        assertTrue(activity.canSubmit);
    }

    /** The form item of the task "Finish Selling basics", as the to-do list opens it. */
    private TaskMultipleFormDetailActivity openVisitReport() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskMultipleFormDetailActivity.class);
        intent.putExtra("taskId", 2201L);
        intent.putExtra("taskItemId", 22114L);
        intent.putExtra("objId", 7801L);
        intent.putExtra("expiredTime", System.currentTimeMillis() + 60000);
        final TaskMultipleFormDetailActivity form = Robolectric.buildActivity(TaskMultipleFormDetailActivity.class, intent).setup().get();
        activity = form;
        // The form definition arrives from the server after setup returns, so field lookups must
        // wait until formDefinition is set.
        MainLooper.await(100, () -> form.formDefinition != null);
        return form;
    }

    @Test
    public void theTaskItemsFormShowsItsFields() throws Exception {
        TaskMultipleFormDetailActivity form = openVisitReport();

        assertEquals("Visit report", form.titleText.getText().toString());
        assertEquals(4, form.fieldViews.size());
        assertTrue(form.fieldViews.containsKey("78011"));
    }

    @Test
    public void aSentFormShowsItsAnswersWhenOpenedAgain() throws Exception {
        final TaskMultipleFormDetailActivity form = openVisitReport();
        ((TextFieldView) form.fieldViews.get("78011")).editText.setText("Harbour Foods");
        // The select field takes its value through the bus, as a chooser would post it: field id
        // 78013 and the chosen labels.
        EventBus.getDefault().post(new ChooserEvent("78013", Collections.singletonList("Follow-up")));
        form.findViewById(R.id.btn_submit).performClick();
        MainLooper.await(100, form::isFinishing);
        assertEquals("Form submitted", ShadowToast.getTextOfLatestToast());
        // Unregisters the first screen before the next opening overwrites the activity field,
        // which @After would then no longer reach.
        unregister();

        TaskMultipleFormDetailActivity again = openVisitReport();
        assertEquals("Harbour Foods", ((TextFieldView) again.fieldViews.get("78011")).editText.getText().toString());
        assertEquals("Follow-up", ((SelectFieldView) again.fieldViews.get("78013")).valueText.getText().toString());
        unregister();

        // they are alice's: Bob's form is still empty
        UserPrefs.setUserId("2");
        // A session for user 2 from the server; both the user id and the token change, so the next
        // opening loads as that user.
        UserPrefs.setAccessToken(standIn.server.session("2"));
        TaskMultipleFormDetailActivity bobs = openVisitReport();
        assertEquals("", ((TextFieldView) bobs.fieldViews.get("78011")).editText.getText().toString());
    }
}
