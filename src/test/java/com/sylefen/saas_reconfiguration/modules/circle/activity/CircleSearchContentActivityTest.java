package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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

/** The circle search as the circle home opens it: a searched word lists the posts found, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class CircleSearchContentActivityTest {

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
    public void searchListsThePostsFoundAndBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleSearchContentActivity.class);
        intent.putExtra("groupId", "");
        intent.putExtra("searchType", 1001);
        final CircleSearchContentActivity activity = Robolectric.buildActivity(CircleSearchContentActivity.class, intent).setup().get();

        // found only once trimmed: the title starts with it
        activity.keywordInput.setText(" tips ");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 100 && activity.results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, activity.results.size());
        assertEquals("Tips for first calls", activity.results.get(0).getTitle());
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        activity.findViewById(R.id.mIvBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
