package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ThemeListActivityTest {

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

    private ThemeListActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeListActivity.class);
        intent.putExtra("id", 12L);
        intent.putExtra("name", "Sales");
        ThemeListActivity activity = Robolectric.buildActivity(ThemeListActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && server.getRequestCount() == 0; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 100 && activity.topicals.isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsTheSeriesTopicals() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":["
                + "{\"topicalId\":1,\"topicalName\":\"Closing\",\"courseCount\":4},{\"topicalId\":2,\"topicalName\":\"Pricing\",\"courseCount\":2}]}"));
        ThemeListActivity activity = open();

        RecordedRequest request = server.takeRequest();
        assertTrue((request.getPath() + request.getBody().readUtf8()).contains("12"));
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Pricing", activity.adapter.getItem(1).getTopicalName());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":5,\"msg\":\"closed\"}"));
        ThemeListActivity activity = open();

        assertEquals("closed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.adapter.getCount());
    }
}
