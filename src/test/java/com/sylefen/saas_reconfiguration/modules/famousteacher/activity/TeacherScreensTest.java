package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import com.sylefen.manager_puyi.R;

/**
 * The teacher list and the teacher search, against a server on this machine: the list shows the
 * teachers that the server returns, a refused request shows its message, and the search refuses
 * an empty keyword before asking the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherScreensTest {

    private static final String TWO_TEACHERS =
            "{\"flag\":true,\"result\":[{\"id\":1,\"name\":\"Ann\"},{\"id\":2,\"name\":\"Bo\"}],\"size\":2,\"msg\":\"ok\"}";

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

    /** Runs the main looper until the condition holds or two seconds pass. */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theListShowsTheTeachersThatTheServerReturns() throws Exception {
        server.enqueue(new MockResponse().setBody(TWO_TEACHERS));
        final TeacherActivity activity = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        await(() -> activity.teachers.size() == 2);

        assertEquals(2, activity.adapter.getCount());
        assertEquals("Bo", activity.teachers.get(1).getName());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":5,\"msg\":\"no teachers here\"}"));
        Robolectric.buildActivity(TeacherActivity.class).setup().get();
        await(() -> "no teachers here".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("no teachers here", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSearchRefusesABlankKeywordAndListsTheMatchesOfAKeyword() throws Exception {
        final SearchTeacherActivity activity = Robolectric.buildActivity(SearchTeacherActivity.class).setup().get();
        activity.keywordEdit.setText("   ");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.scho_search_input_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setBody(TWO_TEACHERS));
        activity.keywordEdit.setText("an");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> activity.teachers.size() == 2);

        assertEquals("2", activity.searchResultSize.getText().toString());
        assertEquals(1, server.getRequestCount());
    }
}
