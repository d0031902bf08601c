package com.sylefen.saas_reconfiguration.modules.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The live list as the home page's "more" opens it, and the speaker's followed hosts as live
 * management opens them, against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListScreensTest {

    private MockWebServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (path.endsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{\"flag\":false,\"code\":9,\"result\":\"\",\"msg\":\"not here\"}");
            }
        });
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

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String ok(String result) {
        return "{\"flag\":true,\"result\":" + result + ",\"size\":0,\"msg\":\"ok\"}";
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static LiveListActivity openList() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // as the home page's "more" beside the hot lives opens it
        home.startActivity(new Intent(home, LiveListActivity.class));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsTheLivesAndASpeakersLiveButton() throws Exception {
        answers.put("/liveManager/getLiveListV2", ok("[{\"liveId\":7,\"liveName\":\"Quarterly review\",\"liveUserName\":\"Ann\",\"state\":2},"
                + "{\"liveId\":8,\"liveName\":\"Product launch\",\"liveUserName\":\"Bo\",\"state\":1}]"));
        answers.put("/liveManager/getMyLiveUserDetail", ok("{\"liveUserId\":5,\"state\":3,\"name\":\"Ann\"}"));
        final LiveListActivity activity = openList();
        await(() -> activity.liveSimples.size() == 2 && activity.userDetail != null
                && activity.header.ivRight.getVisibility() == View.VISIBLE);

        StringBuilder row = new StringBuilder();
        collect(activity.liveAdapter.getView(0, null, new FrameLayout(activity)), row);
        assertTrue(row.toString(), row.toString().contains("Quarterly review"));
        assertEquals(View.VISIBLE, activity.header.ivRight.getVisibility());
    }

    @Test
    public void aRefusedListShowsWhyAndAsksForTheSamePageAgain() throws Exception {
        answers.put("/liveManager/getMyLiveUserDetail", ok("{}"));
        final LiveListActivity activity = openList();
        await(() -> "not here".equals(ShadowToast.getTextOfLatestToast()) && activity.page == 0);

        assertEquals("not here", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.page);
        assertEquals(0, activity.liveSimples.size());
    }

    @Test
    public void followedHostsAreListedAndTheirCountGoesBack() throws Exception {
        answers.put("/org/page", ok("[{\"liveUserId\":11,\"name\":\"Cy\"},{\"liveUserId\":12,\"name\":\"Di\"}]"));
        Activity manage = Robolectric.buildActivity(Activity.class).setup().get();
        manage.startActivityForResult(new Intent(manage, LiveMyFocusActivity.class), 1012);
        Intent intent = shadowOf(manage).getNextStartedActivityForResult().intent;
        final LiveMyFocusActivity activity = Robolectric.buildActivity(LiveMyFocusActivity.class, intent).setup().get();
        await(() -> activity.focusedUsers.size() == 2);

        StringBuilder row = new StringBuilder();
        collect(activity.adapter.getView(1, null, new FrameLayout(activity)), row);
        assertTrue(row.toString(), row.toString().contains("Di"));
        activity.onBackPressed();
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("followNum", 0));
    }
}
