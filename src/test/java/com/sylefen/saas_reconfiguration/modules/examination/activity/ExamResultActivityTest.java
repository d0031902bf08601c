/*
 * Robolectric test of the exam result screen opened with fromWhere, type and the exam id 5001,
 * checking its header labels and that the right button opens the exam history for the same exam.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServerRule;

/** The exam result page as the exam list opens a finished exam: its header and its way to the history. */
@RunWith(RobolectricTestRunner.class)
public class ExamResultActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void headerBacksOutAndOpensTheHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class);
        intent.putExtra("fromWhere", 9);
        intent.putExtra("type", 2);
        intent.putExtra("id", 5001L);
        ExamResultActivity activity = Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();

        // The left label is this screen's own string, and the right one is the shared history
        // label.
        assertEquals(activity.getString(R.string.exam_result_activity_001), activity.headerView.tvLeft.getText().toString());
        assertEquals(activity.getString(R.string.title_bar_history), activity.headerView.tvRight.getText().toString());
        activity.headerView.tvRight.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamHistoryActivity.class.getName(), next.getComponent().getClassName());
        // The id extra is passed on under examId, so the history receives the exam this result
        // belongs to.
        assertEquals(5001L, next.getLongExtra("examId", 0));
    }
}
