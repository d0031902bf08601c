package com.sylefen.saas_reconfiguration.modules.examination.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockWebServer;

/** The exam result page as the exam list opens a finished exam: its header and its way to the history. */
@RunWith(RobolectricTestRunner.class)
public class ExamResultActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
    }

    @Test
    public void headerBacksOutAndOpensTheHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class);
        intent.putExtra("fromWhere", 9);
        intent.putExtra("type", 2);
        intent.putExtra("id", 31L);
        ExamResultActivity activity = Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.exam_result_activity_001), activity.headerView.tvLeft.getText().toString());
        activity.headerView.ivRight.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31L, next.getLongExtra("examId", 0));
    }
}
