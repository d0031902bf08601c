package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The exercise result, opened as the course page opens it with the exam and course ids: a partly
 * scored exercise is not passed and gets one cell per question, an exercise without questions
 * waits, and a retry opens a fresh attempt with the ticket the server hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseExercisesResultActivityTest {

    private static final String OK = "{\"flag\":true,\"size\":0,\"msg\":\"ok\",\"result\":";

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

    private static CourseExercisesResultActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CourseExercisesResultActivity.launch(caller, 66L, 31L);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CourseExercisesResultActivity.class, started).setup().get();
    }

    @Test
    public void aPartlyScoredExerciseIsNotPassed() throws Exception {
        server.enqueue(new MockResponse().setBody(OK + "["
                + "{\"examQuestionVo\":{\"questionTypeId\":1,\"score\":5,\"userScore\":5}},"
                + "{\"examQuestionVo\":{\"questionTypeId\":1,\"score\":5,\"userScore\":3}}]}"));
        final CourseExercisesResultActivity activity = open();
        await(() -> activity.mGridView.getAdapter() != null);

        assertEquals(activity.getString(R.string.course_exercises_result_activity_004), activity.mTvResult.getText().toString());
        assertEquals(2, activity.mGridView.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.mLayoutResultDetail.getVisibility());
        RecordedRequest request = server.takeRequest();
        String sent = request.getPath() + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("66"));
    }

    @Test
    public void anExerciseWithoutQuestionsWaits() throws Exception {
        server.enqueue(new MockResponse().setBody(OK + "[]}"));
        final CourseExercisesResultActivity activity = open();
        final String waiting = activity.getString(R.string.course_exercises_result_activity_002);
        await(() -> waiting.contentEquals(activity.mTvResult.getText()));

        assertEquals(waiting, activity.mTvResult.getText().toString());
        assertTrue(activity.mLayoutResultDetail.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aRetryOpensAFreshAttemptWithTheTicket() throws Exception {
        server.enqueue(new MockResponse().setBody(OK + "[]}"));
        final CourseExercisesResultActivity activity = open();
        await(() -> server.getRequestCount() == 1);
        server.enqueue(new MockResponse().setBody(OK + "{\"totalTime\":600}}"));
        server.enqueue(new MockResponse().setBody(OK + "{\"ticket\":\"t-9\",\"expire\":1}}"));
        activity.mTvRetry.performClick();
        await(activity::isFinishing);

        Intent attempt = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamDoingActivity.class.getName(), attempt.getComponent().getClassName());
        assertEquals("t-9", attempt.getStringExtra("ticket"));
        assertEquals(66L, attempt.getLongExtra("_id", 0));
        assertEquals(31L, attempt.getLongExtra("courseId", 0));
        assertEquals(600, attempt.getIntExtra("duration", 0));
    }
}
