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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The circle search as the circle home opens it: a searched word lists the posts found, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class CircleSearchContentActivityTest {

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
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @Test
    public void searchListsThePostsFoundAndBackCloses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":[{\"subjectId\":5,\"title\":\"Safety first\","
                + "\"content\":\"Wear a helmet\",\"type\":\"1\"}],\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleSearchContentActivity.class);
        intent.putExtra("groupId", "");
        intent.putExtra("searchType", 1001);
        final CircleSearchContentActivity activity = Robolectric.buildActivity(CircleSearchContentActivity.class, intent).setup().get();

        activity.keywordInput.setText(" safety ");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 100 && activity.results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest request = server.takeRequest();
        assertTrue((request.getPath() + request.getBody().readUtf8()).contains("name=safety"));
        assertEquals(1, activity.results.size());
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        activity.findViewById(R.id.mIvBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
