package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.main.modules.material.adapter.MaterialListAdapter;
import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The "more" list of a home page material plate, opened as the recommend page opens it, and the
 * course ranking screen with its default tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseBlockListActivityTest {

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

    private CourseBlockListActivity openMaterials() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseBlockListActivity.launch(host, "Handbooks", 3, 8L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CourseBlockListActivity activity = Robolectric.buildActivity(CourseBlockListActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && server.getRequestCount() == 0; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 100 && activity.materialColumns.isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsThePlatesMaterials() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":["
                + "{\"name\":\"Safety rules\"},{\"name\":\"Price list\"}]}"));
        CourseBlockListActivity activity = openMaterials();

        RecordedRequest request = server.takeRequest();
        String sent = request.getPath() + request.getBody().readUtf8();
        assertTrue(sent.contains("plateId=8"));
        assertTrue(activity.adapter instanceof MaterialListAdapter);
        assertEquals(2, activity.adapter.getCount());
        TextView name = activity.adapter.getView(1, null, activity.listView).findViewById(R.id.mTvItem);
        assertEquals("Price list", name.getText().toString());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":5,\"msg\":\"closed\"}"));
        CourseBlockListActivity activity = openMaterials();

        assertEquals("closed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void rankingOpensTheKnownTabsItsConfigNames() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseRankActivity.start(host, "read:Most read;x:y;favorite:Saved", "Top");
        Intent intent = shadowOf(host).getNextStartedActivity();
        CourseRankActivity activity = Robolectric.buildActivity(CourseRankActivity.class, intent).setup().get();

        assertEquals(2, activity.fragments.size());
        assertEquals("Most read", activity.tabTitles.get(0));
        assertEquals("Saved", activity.tabTitles.get(1));
    }
}
