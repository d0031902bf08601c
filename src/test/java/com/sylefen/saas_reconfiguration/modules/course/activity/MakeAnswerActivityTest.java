/*
 * Drives MakeAnswerActivity the way the app launches it: openAnswer lets a plain caller activity
 * run MakeAnswerActivity.start and then relaunches the intent that start produced, so the extras
 * under test are the ones start writes. Each test types into answerEdit, clicks sendAnswerView,
 * and waits through MainLooper.await before it reads the toast, the activity's state and the
 * answers that the AppServerRule's server holds under "courseAnswers". That collection starts with
 * one answer, so its size shows whether a send added an answer, replaced one or left them alone.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServerRule;
import app.host.MainLooper;

/**
 * The answer screen, opened as a question's answer menu opens it, on the server stand-in: it
 * refuses a blank answer, sends a real one for its question, which the server keeps, and closes
 * with RESULT_OK, and keeps the text when the server refuses it; an edited answer replaces the one
 * kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeAnswerActivityTest {

    /**
     * Built with "1", the user id that a sent answer is expected to carry.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * The caller only receives the start call: getNextStartedActivity takes the intent that start
     * fired, and setup runs the answer screen from create through resume with that intent.
     */
    private MakeAnswerActivity openAnswer(long questionId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MakeAnswerActivity.start(caller, "How long should a break between lifts be?", questionId);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MakeAnswerActivity.class, started).setup().get();
    }

    @Test
    public void aBlankAnswerIsRefusedBeforeAnyRequest() throws Exception {
        MakeAnswerActivity activity = openAnswer(3201L);
        activity.answerEdit.setText("   ");
        activity.sendAnswerView.performClick();
        // The condition never holds, so the wait gives any stray request its whole chance to reach
        // the server before the count is read.
        MainLooper.await(100, () -> false);

        assertEquals(activity.getString(R.string.make_answer_activity_003), ShadowToast.getTextOfLatestToast());
        // Still one, the answer the server starts with, so the blank text sent no request.
        assertEquals(1, standIn.server.items("courseAnswers").size());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anAnswerIsSentForItsQuestionAndTheScreenClosesWithOk() throws Exception {
        final MakeAnswerActivity activity = openAnswer(3201L);
        activity.answerEdit.setText("Twenty minutes");
        activity.sendAnswerView.performClick();
        MainLooper.await(100, activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // beside the answer that alice gave to another question before
        JsonArray kept = standIn.server.items("courseAnswers");
        assertEquals(2, kept.size());
        // Index 1, because the new answer is appended after the one already held at index 0.
        JsonObject answer = kept.get(1).getAsJsonObject();
        assertEquals("3201", answer.get("questionId").getAsString());
        assertEquals("1", answer.get("userId").getAsString());
        assertEquals("Twenty minutes", answer.get("content").getAsString());
    }

    @Test
    public void aRefusedAnswerKeepsTheScreenAndShowsTheServersMessage() throws Exception {
        // a question that is no longer there: the server refuses the answer
        final MakeAnswerActivity activity = openAnswer(3299L);
        activity.answerEdit.setText("Twenty minutes");
        activity.sendAnswerView.performClick();
        // String.valueOf turns a missing toast into "null", so the check stays false, instead of
        // throwing, until the error toast appears.
        MainLooper.await(100, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("nothing found"));

        assertEquals("nothing found at /front/question/content", ShadowToast.getTextOfLatestToast());
        // The typed text survives the refusal, so it can be sent again.
        assertEquals("Twenty minutes", activity.answerEdit.getText().toString());
        assertTrue(!activity.isFinishing());
        assertEquals(1, standIn.server.items("courseAnswers").size());
    }

    @Test
    public void anEditedAnswerReplacesTheKeptOne() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MakeAnswerActivity.startEdit(caller, "How do I open a call with a busy customer?", "Ask when a better time is, and call then.", 3301L);
        final MakeAnswerActivity activity = Robolectric.buildActivity(MakeAnswerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        activity.answerEdit.setText("Ask for a better time");
        activity.sendAnswerView.performClick();
        MainLooper.await(100, activity::isFinishing);

        JsonArray kept = standIn.server.items("courseAnswers");
        // Still one answer, and its content is the new text, so the edit overwrote the held entry
        // rather than adding a second one.
        assertEquals(1, kept.size());
        assertEquals("Ask for a better time", kept.get(0).getAsJsonObject().get("content").getAsString());
    }
}
