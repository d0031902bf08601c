/*
 * Opens SuperviseStudyActivity as its start method does and checks the year summary against the
 * AppServerRule's server. Once both requests answer, summaryLayout holds one view per category and
 * tasks one entry per task. Clicking a category or a task row starts the type screen or the state
 * screen with the year shown in the header, and picking another year from the header's dialog
 * reloads both for that year. The second test switches UserPrefs to user 2 before building the
 * screen.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.host.MainLooper;
import app.prefs.UserPrefs;
import server.AppServerRule;

/**
 * Me's supervision overview on the server stand-in, signed in as alice: the first year's totals by
 * category and by task, each opening its screen for that year, and another year chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperviseStudyActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void aYearsCategoriesAndTasksOpenTheirScreens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SuperviseStudyActivity.start(host);
        final SuperviseStudyActivity screen = Robolectric.buildActivity(SuperviseStudyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Categories and tasks come from separate requests, so both counts are awaited together.
        MainLooper.await(150, () -> screen.summaryLayout.getChildCount() == 2 && screen.tasks.size() == 2);

        assertEquals("2026", screen.header.tvRight.getText().toString());
        View courses = screen.summaryLayout.getChildAt(0);
        assertEquals(View.VISIBLE, courses.findViewById(R.id.mTvTip).getVisibility());
        courses.performClick();
        Intent type = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuperviseStudyTaskTypeActivity.class.getName(), type.getComponent().getClassName());
        // The default of -1 makes a missing taskType fail instead of matching.
        assertEquals(1, type.getIntExtra("taskType", -1));
        assertEquals("2026", type.getStringExtra("yearValue"));

        // Row 1 of the task list is the task whose id and name the started intent must carry.
        screen.adapter.getView(1, null, screen.listView).performClick();
        Intent task = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuperviseStudyTaskStateActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(7502L, task.getLongExtra("taskId", 0));
        assertEquals("Fire drill", task.getStringExtra("taskName"));

        // 2025, the other year on offer, has nothing supervised
        screen.header.tvRight.performClick();
        // Clicking the header's year opens an AlertDialog of years, and item 1 is the other year
        // on offer.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Each list is replaced by its own reload, so both must be empty before the header text is
        // checked.
        MainLooper.await(150, () -> screen.tasks.isEmpty() && screen.summaryLayout.getChildCount() == 0);
        assertEquals("2025", screen.header.tvRight.getText().toString());
        assertEquals(0, screen.tasks.size());
    }

    @Test
    public void aUserWhoSupervisesNoOneSeesNoCategoriesOrTasks() throws Exception {
        // bob is a supervised student, alice his supervisor
        UserPrefs.setUserId("2");
        final SuperviseStudyActivity screen = Robolectric.buildActivity(SuperviseStudyActivity.class).setup().get();
        MainLooper.await(150, () -> "2026".equals(screen.header.tvRight.getText().toString()));
        // the categories come by a request of their own, beside the tasks': await both answers
        MainLooper.await(150, () -> screen.findViewById(R.id.mTvEmpty).isShown() && standIn.server.quiet(100));

        assertEquals(0, screen.summaryLayout.getChildCount());
        assertEquals(0, screen.tasks.size());
        // the empty list says so
        assertTrue(screen.findViewById(R.id.mTvEmpty).isShown());
        assertFalse(screen.listView.isShown());
    }
}
