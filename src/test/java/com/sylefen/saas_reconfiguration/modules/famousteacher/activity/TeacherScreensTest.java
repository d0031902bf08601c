package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import server.AppServer;

import com.sylefen.manager_puyi.R;

/**
 * The teacher list and the teacher search, against the server stand-in's company: the list shows
 * the company's teachers, a refused request shows the server's message, and the search refuses
 * an empty keyword before asking the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherScreensTest {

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

    /** Runs the main looper until the condition holds or two seconds pass. */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theListShowsTheTeachersThatTheServerReturns() throws Exception {
        final TeacherActivity activity = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        await(() -> activity.teachers.size() == 3);

        assertEquals(3, activity.adapter.getCount());
        assertEquals("Daniel Ross", activity.teachers.get(1).getName());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        // a host whose paths the server doesn't serve
        ApiEndpoints.apiHost = server.url() + "/v0";
        Robolectric.buildActivity(TeacherActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("no such path: /v0/front/teacher/list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSearchRefusesABlankKeywordAndListsTheMatchesOfAKeyword() throws Exception {
        final SearchTeacherActivity activity = Robolectric.buildActivity(SearchTeacherActivity.class).setup().get();
        activity.keywordEdit.setText("   ");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.scho_search_input_hint), ShadowToast.getTextOfLatestToast());
        // an empty keyword would have listed every teacher
        await(() -> !activity.teachers.isEmpty());
        assertTrue(activity.teachers.isEmpty());

        activity.keywordEdit.setText("an");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> activity.teachers.size() == 2);

        assertEquals("2", activity.searchResultSize.getText().toString());
        assertEquals("Anna Wu", activity.teachers.get(0).getName());
        assertEquals("Daniel Ross", activity.teachers.get(1).getName());
    }
}
