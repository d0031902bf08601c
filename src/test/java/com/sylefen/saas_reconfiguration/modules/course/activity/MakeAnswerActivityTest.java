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
 * with RESULT_OK, and keeps the text when the server refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeAnswerActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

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
        MainLooper.await(100, () -> false);

        assertEquals(activity.getString(R.string.make_answer_activity_003), ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.server.items("courseAnswers").size());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anAnswerIsSentForItsQuestionAndTheScreenClosesWithOk() throws Exception {
        final MakeAnswerActivity activity = openAnswer(3201L);
        activity.answerEdit.setText("Twenty minutes");
        activity.sendAnswerView.performClick();
        MainLooper.await(100, activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonArray kept = standIn.server.items("courseAnswers");
        assertEquals(1, kept.size());
        JsonObject answer = kept.get(0).getAsJsonObject();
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
        MainLooper.await(100, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("nothing found"));

        assertEquals("nothing found at /front/question/content", ShadowToast.getTextOfLatestToast());
        assertEquals("Twenty minutes", activity.answerEdit.getText().toString());
        assertTrue(!activity.isFinishing());
        assertEquals(0, standIn.server.items("courseAnswers").size());
    }
}
