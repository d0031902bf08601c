package com.sylefen.saas_reconfiguration.modules.examination.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The exam screens opened as their callers open them: the lab titled by its type, the result page
 * of a quiz with the latest result and its way to the analysis, and a refused result request.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {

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

    private static Intent quizResultIntent() {
        // As the task list opens a finished quiz.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotExamResultActivity.class);
        intent.putExtra("fromWhere", 14);
        intent.putExtra("type", 4);
        intent.putExtra("id", 31L);
        return intent;
    }

    @Test
    public void labTitleFollowsItsType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLabActivity.class);
        intent.putExtra("type", 3);
        ExamLabActivity activity = Robolectric.buildActivity(ExamLabActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.exam_lab_activity_002), activity.header.tvTitle.getText().toString());
    }

    @Test
    public void quizResultShowsTheLatestResultAndOpensItsAnalysis() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"id\":1,\"examName\":\"Quiz A\",\"state\":2,\"score\":40},"
                + "{\"id\":2,\"examName\":\"Quiz A\",\"state\":2,\"score\":85}],\"msg\":\"ok\"}"));
        final Activity activity = Robolectric.buildActivity(NotExamResultActivity.class, quizResultIntent()).setup().get();
        final View analysis = activity.findViewById(R.id.mTvAnalysis);
        await(() -> analysis.getVisibility() == View.VISIBLE);

        assertEquals("Quiz A", ((TextView) activity.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("85", ((TextView) activity.findViewById(R.id.mTvScore)).getText().toString());

        analysis.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotExamAnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31L, next.getLongExtra("id", 0));
        assertEquals(4, next.getIntExtra("type", 0));
        assertEquals(2L, next.getLongExtra("examResultId", 0));
    }

    @Test
    public void unmarkedQuizResultShowsNoScore() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"id\":3,\"examName\":\"Quiz B\",\"state\":1,\"score\":0}],\"msg\":\"ok\"}"));
        final Activity activity = Robolectric.buildActivity(NotExamResultActivity.class, quizResultIntent()).setup().get();
        await(() -> activity.findViewById(R.id.mTvAnalysis).getVisibility() == View.VISIBLE);

        assertEquals("", ((TextView) activity.findViewById(R.id.mTvScore)).getText().toString());
        assertEquals(activity.getString(R.string.exam_result_activity_005),
                ((TextView) activity.findViewById(R.id.mTvTips)).getText().toString());
    }

    @Test
    public void refusedQuizResultShowsTheServerMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":403,\"msg\":\"No access\"}"));
        final Activity activity = Robolectric.buildActivity(NotExamResultActivity.class, quizResultIntent()).setup().get();
        await(() -> "No access".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("No access", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.mTvAnalysis).getVisibility() != View.VISIBLE);
    }

    @Test
    public void historyShowsTheMarkedScoreThenTheRecords() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":"
                + "{\"markState\":2,\"passFlag\":1,\"score\":88,\"usedTime\":90},\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"examResultId\":1,\"score\":70},{\"examResultId\":2,\"score\":88}],\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity.class);
        intent.putExtra("examId", 31L);
        final ExamHistoryActivity activity = Robolectric.buildActivity(ExamHistoryActivity.class, intent).setup().get();
        await(() -> activity.resultList.size() == 2);

        assertEquals(View.VISIBLE, activity.scoreLayout.getVisibility());
        assertEquals("88", activity.scoreView.getText().toString());
    }

    @Test
    public void historyHidesAnUnmarkedScore() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":"
                + "{\"markState\":1,\"score\":0},\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":[{\"examResultId\":1}],\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity.class);
        intent.putExtra("examId", 31L);
        final ExamHistoryActivity activity = Robolectric.buildActivity(ExamHistoryActivity.class, intent).setup().get();
        await(() -> activity.resultList.size() == 1);

        assertEquals(View.GONE, activity.scoreLayout.getVisibility());
    }
}
