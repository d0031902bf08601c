package com.sylefen.saas_reconfiguration.modules.notice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;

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
import app.push.vendor.PushNoticeRouter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The notice lists as a pushed notice opens them, against a server on this machine: the list of
 * one top-level type, a tapped notice opening the screen that its type names, a refused request.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {

    private MockWebServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> asked = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                asked.put(path.substring(path.lastIndexOf('/')), request.getRequestUrl().query() + "&" + request.getBody().readUtf8());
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
        SaasApplication.homeActivityVisible = false;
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

    /** Routes a pushed notice of this top-level type while Home shows, and opens the list it starts. */
    private static NoticeListActivity openPushed(String topLevelType, Class<? extends NoticeListActivity> screen) {
        SaasApplication.homeActivityVisible = true;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PushNoticeRouter.launchNotice(home, topLevelType);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aWorkNoticeListsItsRecordsAndOpensTheWorkDetail() throws Exception {
        answers.put("/messageNoticeRecord/queryNewThreeRecord", ok("[{\"id\":1,\"topLevelType\":\"WORK_NOTICE\","
                + "\"secondLevelType\":\"WORK_REJECT_NOTICE\",\"msgTitle\":\"Your report was sent back\","
                + "\"taskId\":5,\"detailId\":77}]"));
        final NoticeListActivity activity = openPushed("WORK_NOTICE", WorkNoticeActivity.class);
        await(() -> activity.adapter.getCount() == 1);

        assertEquals("Your report was sent back", activity.adapter.getItem(0));
        String sent = asked.get("/queryNewThreeRecord");
        assertTrue(sent, sent.contains("topLevelType=WORK_NOTICE"));

        shadowOf(activity.listView).performItemClick(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkstationAppDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(77L, opened.getLongExtra("submitId", 0));
    }

    @Test
    public void aTaskNoticeLooksTheTaskUpAndOpensItsInfo() throws Exception {
        answers.put("/messageNoticeRecord/queryNewThreeRecord", ok("[{\"id\":2,\"topLevelType\":\"TASK_NOTICE\","
                + "\"secondLevelType\":\"TASK_NEWS_NOTICE\",\"msgTitle\":\"A new task\",\"taskId\":31,\"detailId\":8}]"));
        answers.put("/task/getTaskDetail", ok("{\"taskId\":31,\"title\":\"Safety course\",\"taskExecuteState\":1}"));
        final NoticeListActivity activity = openPushed("TASK_NOTICE", TaskNoticeActivity.class);
        await(() -> activity.adapter.getCount() == 1);

        shadowOf(activity.listView).performItemClick(0);
        final org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        final Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadow.getNextStartedActivity()) != null);

        assertEquals(TaskDetailInfoActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("31", opened[0].getStringExtra("taskId"));
    }

    @Test
    public void aRefusedListShowsTheServersMessage() throws Exception {
        final NoticeListActivity activity = openPushed("CLASS_NOTICE", ClassNoticeActivity.class);
        await(() -> "not here".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("not here", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.adapter.getCount());
    }
}
