package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The answer screen, opened as a question's answer menu opens it: it refuses a blank answer, sends
 * a real one for its question and closes with RESULT_OK, and keeps the text when the server
 * refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeAnswerActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MakeAnswerActivity openAnswer() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MakeAnswerActivity.start(caller, "What is a lesson?", 77L);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MakeAnswerActivity.class, started).setup().get();
    }

    @Test
    public void aBlankAnswerIsRefusedBeforeAnyRequest() {
        MakeAnswerActivity activity = openAnswer();
        activity.answerEdit.setText("   ");
        activity.sendAnswerView.performClick();

        assertEquals(activity.getString(R.string.make_answer_activity_003), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void anAnswerIsSentForItsQuestionAndTheScreenClosesWithOk() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":\"\",\"size\":0,\"msg\":\"ok\"}"));
        final MakeAnswerActivity activity = openAnswer();
        activity.answerEdit.setText("Twenty minutes");
        activity.sendAnswerView.performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RecordedRequest request = server.takeRequest();
        String sent = request.getPath() + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("77") && sent.contains("Twenty"));
    }

    @Test
    public void aRefusedAnswerKeepsTheScreenAndShowsTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":4,\"msg\":\"question closed\"}"));
        final MakeAnswerActivity activity = openAnswer();
        activity.answerEdit.setText("Twenty minutes");
        activity.sendAnswerView.performClick();
        await(() -> "question closed".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("question closed", ShadowToast.getTextOfLatestToast());
        assertEquals("Twenty minutes", activity.answerEdit.getText().toString());
    }
}
