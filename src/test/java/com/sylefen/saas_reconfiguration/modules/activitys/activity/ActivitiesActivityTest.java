package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The activities screen as its shortcut opens it: the first tab shows all activities from the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {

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
    public void firstTabListsAllActivities() throws Exception {
        final StringBuilder sent = new StringBuilder();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/activityManage/getAllActivity")) {
                    sent.append(request.getPath()).append(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"flag\":true,\"result\":[{\"activityId\":\"8\","
                            + "\"activityName\":\"Spring quiz\"}],\"msg\":\"ok\"}");
                }
                return new MockResponse().setBody("{\"flag\":true,\"result\":[],\"msg\":\"ok\"}");
            }
        });
        ActivitiesActivity activity = Robolectric.buildActivity(ActivitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitiesActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.all_activity_ls);
        for (int i = 0; i < 100 && rows(list) < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(sent.toString().contains("pageNum=1"));
        assertEquals(activity.getString(R.string.activities_activity_001), activity.tabSelector.tabTexts.get(0).getText().toString());
        assertEquals(1, rows(list));
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
