package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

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
 * The supervised study screens, opened as their callers open them: one tab per task state that
 * the server lists (or a single tab when it lists none), a refused request shown as a toast, and a
 * student's task page with its to-do and finished pages for that student and task.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperviseScreensTest {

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

    private static Intent stateIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperviseStudyTaskStateActivity.class);
        intent.putExtra("taskId", 9L);
        intent.putExtra("taskName", "Safety");
        intent.putExtra("yearValue", "2024");
        return intent;
    }

    @Test
    public void eachTaskStateGetsItsOwnPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"name\":\"Doing\",\"value\":1,\"number\":\"3\",\"isShowNumber\":1},"
                + "{\"name\":\"Done\",\"value\":2,\"isShowNumber\":0}],\"size\":2,\"msg\":\"ok\"}"));
        final SuperviseStudyTaskStateActivity activity =
                Robolectric.buildActivity(SuperviseStudyTaskStateActivity.class, stateIntent()).setup().get();
        await(() -> activity.fragmentList != null);

        assertEquals(2, activity.fragmentList.size());
        assertEquals(2, activity.fragmentList.get(1).getArguments().getInt("taskState"));
        assertEquals("2024", activity.fragmentList.get(0).getArguments().getString("yearValue"));
    }

    @Test
    public void noStatesGiveOneUnfilteredPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":[],\"size\":0,\"msg\":\"ok\"}"));
        final SuperviseStudyTaskStateActivity activity =
                Robolectric.buildActivity(SuperviseStudyTaskStateActivity.class, stateIntent()).setup().get();
        await(() -> activity.fragmentList != null);

        assertEquals(1, activity.fragmentList.size());
        assertEquals(0, activity.fragmentList.get(0).getArguments().getInt("taskState"));
    }

    @Test
    public void aRefusedStateRequestShowsTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":2,\"msg\":\"task closed\"}"));
        Robolectric.buildActivity(SuperviseStudyTaskStateActivity.class, stateIntent()).setup().get();
        await(() -> "task closed".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("task closed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTaskPageOpensTheStudentsToDoAndFinishedPages() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SuperviseStudyTaskInfoActivity.start(caller, 5L, 9L);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SuperviseStudyTaskInfoActivity activity =
                Robolectric.buildActivity(SuperviseStudyTaskInfoActivity.class, started).setup().get();

        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        assertEquals(2, pages.getCount());
        Fragment finished = pages.getItem(1);
        assertEquals(5L, finished.getArguments().getLong("studentId"));
        assertEquals(9L, finished.getArguments().getLong("taskId"));
    }
}
