package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import app.prefs.CompanyPrefs;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home page's task list and news, opened as the home page opens them, against a server on
 * this machine that answers the company's tasks and news.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskAndNewsScreensTest {

    private MockWebServer server;
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String result = "[]";
                if (path.startsWith("/front/task/list?") && path.contains("companyId=1001")) {
                    result = "[{\"taskId\":5,\"title\":\"Read the handbook\",\"state\":1,\"type\":1}]";
                } else if (path.startsWith("/front/information/getNews?") && path.contains("companyId=1001")) {
                    result = "[{\"id\":1,\"title\":\"Spring class opens\",\"classifyName\":\"Company\"}]";
                }
                return new MockResponse().setBody("{\"flag\":true,\"result\":" + result + ",\"size\":1,\"msg\":\"ok\"}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K001, "1001");
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ListView) view), text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Opens the screen and runs the main looper until it shows the text; returns what it shows. */
    private String open(Intent intent, String wanted) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(screen, intent).setup();
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains(wanted); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StringBuilder text = new StringBuilder();
            collect(controller.get().findViewById(android.R.id.content), text);
            shown = text.toString();
        }
        return shown;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theTaskListShowsTheCompanysTasksUnderItsTabs() throws Exception {
        String shown = open(new Intent(RuntimeEnvironment.getApplication(), AllTaskActivity.class), "Read the handbook");
        assertTrue(shown, shown.contains(string(R.string.all_task_activity_001)));
        assertTrue(shown, shown.contains(string(R.string.task_fragment_001)));
        assertTrue(shown, shown.contains("Read the handbook"));
    }

    @Test
    public void theNewsShowsTheCompanysArticlesUnderTheDefaultTitle() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        InformationActivity.launch(home, null);
        String shown = open(shadowOf(home).getNextStartedActivity(), "Spring class opens");
        assertTrue(shown, shown.contains(string(R.string.information_activity_001)));
        assertTrue(shown, shown.contains("Spring class opens"));
        assertTrue(shown, shown.contains("Company"));
    }
}
