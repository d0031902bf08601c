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

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import server.AppServer;

/** The exam result page as the exam list opens a finished exam: its header and its way to the history. */
@RunWith(RobolectricTestRunner.class)
public class ExamResultActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
        ServerConfig.localServer = server.url();
        ApiEndpoints.apiHost = server.url();
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K001, "1001");
        UserPrefs.setUserId("1");
    }

    @After
    public void tearDown() {
        server.stop();
        ServerConfig.localServer = System.getProperty("app.server");
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @Test
    public void headerBacksOutAndOpensTheHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class);
        intent.putExtra("fromWhere", 9);
        intent.putExtra("type", 2);
        intent.putExtra("id", 5001L);
        ExamResultActivity activity = Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.exam_result_activity_001), activity.headerView.tvLeft.getText().toString());
        activity.headerView.ivRight.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5001L, next.getLongExtra("examId", 0));
    }
}
