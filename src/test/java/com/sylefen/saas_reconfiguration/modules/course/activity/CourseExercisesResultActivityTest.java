/*
 * Checks the exercise result screen on the server's exercises, opened through its `launch` helper.
 * Every test goes from a plain caller, through the intent `launch` starts, to a built activity. It
 * then waits on the main looper for the server's answer before reading the result text and the
 * grid. The retry test also reads the server's `examTickets` store to match the issued ticket with
 * the intent of the new attempt.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServerRule;
import app.host.MainLooper;

/**
 * The exercise result on the server stand-in's exercises, opened as the course page opens it with
 * the exam and course ids: a partly scored exercise is not passed and gets one cell per question,
 * an exercise without questions waits, and a retry opens a fresh attempt with the ticket the
 * server hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseExercisesResultActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Starts the screen as `launch` does, with course id 3001, so the extras come from the real
     * helper and not from hand-built ones.
     */
    private static CourseExercisesResultActivity open(long examId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CourseExercisesResultActivity.launch(caller, examId, 3001L);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CourseExercisesResultActivity.class, started).setup().get();
    }

    @Test
    public void aPartlyScoredExerciseIsNotPassed() throws Exception {
        final CourseExercisesResultActivity activity = open(3101L);
        // The grid gets its adapter only once the result has loaded, so that is the readiness
        // signal.
        MainLooper.await(100, () -> activity.mGridView.getAdapter() != null);

        assertEquals(activity.getString(R.string.course_exercises_result_activity_004), activity.mTvResult.getText().toString());
        // Two cells, one per question of exercise 3101.
        assertEquals(2, activity.mGridView.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.mLayoutResultDetail.getVisibility());
    }

    @Test
    public void anExerciseWithoutQuestionsWaits() throws Exception {
        final CourseExercisesResultActivity activity = open(3102L);
        final String waiting = activity.getString(R.string.course_exercises_result_activity_002);
        // `contentEquals` compares with the view's `CharSequence` without building a `String` on
        // each poll.
        MainLooper.await(100, () -> waiting.contentEquals(activity.mTvResult.getText()));

        assertEquals(waiting, activity.mTvResult.getText().toString());
        // Without questions the detail area stays hidden; the check allows either gone or
        // invisible.
        assertTrue(activity.mLayoutResultDetail.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aRetryOpensAFreshAttemptWithTheTicket() throws Exception {
        final CourseExercisesResultActivity activity = open(3102L);
        final String waiting = activity.getString(R.string.course_exercises_result_activity_002);
        MainLooper.await(100, () -> waiting.contentEquals(activity.mTvResult.getText()));
        // Retry asks the server for a ticket and then starts the attempt.
        activity.mTvRetry.performClick();
        // The screen finishes once it has handed over to the attempt, so finishing marks the point
        // where the started intent exists.
        MainLooper.await(100, activity::isFinishing);

        Intent attempt = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamDoingActivity.class.getName(), attempt.getComponent().getClassName());
        JsonArray tickets = standIn.server.items("examTickets");
        // Exactly one ticket shows that one retry requested one ticket.
        assertEquals(1, tickets.size());
        JsonObject ticket = tickets.get(0).getAsJsonObject();
        // The ticket is stored under the exam id as a string, here "3102".
        assertEquals("3102", ticket.get("id").getAsString());
        assertEquals("1", ticket.get("userId").getAsString());
        // The attempt receives the same ticket string that the server stored.
        assertEquals(ticket.get("ticket").getAsString(), attempt.getStringExtra("ticket"));
        assertEquals(3102L, attempt.getLongExtra("_id", 0));
        // The course id given to `launch` is passed on to the attempt.
        assertEquals(3001L, attempt.getLongExtra("courseId", 0));
        // The attempt gets a `duration` extra of 600 from this exercise's data.
        assertEquals(600, attempt.getIntExtra("duration", 0));
    }
}
