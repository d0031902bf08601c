package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The course search, opened from the study home page with its hot keyword, and the theme and series searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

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

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the search as the study home page does, after the column list has loaded. */
    private SearchCourseActivity open(String hotKeyword) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":["
                + "{\"columnId\":31,\"columnName\":\"Sales\"},{\"columnId\":32,\"columnName\":\"Service\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchCourseActivity.launch(host, hotKeyword, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final SearchCourseActivity activity = Robolectric.buildActivity(SearchCourseActivity.class, intent).setup().get();
        await(() -> activity.columns != null);
        server.takeRequest();
        return activity;
    }

    private void search(final SearchCourseActivity activity, final int requests) throws Exception {
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> server.getRequestCount() >= requests
                && (!activity.courseItems.isEmpty() || ShadowToast.getLatestToast() != null));
    }

    @Test
    public void anEmptyBoxSearchesTheHotKeywordInTheFirstColumn() throws Exception {
        SearchCourseActivity activity = open("Safety");
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"size\":31,\"result\":["
                + "{\"courseId\":1,\"title\":\"Fire drill\"},{\"courseId\":2,\"title\":\"First aid\"}]}"));
        search(activity, 2);

        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("\"titleLike\":\"Safety\""));
        assertTrue(body.contains("\"columnId\":31"));
        assertEquals("Safety", activity.keywordInput.getText().toString());
        assertEquals("31", activity.searchResultSizeText.getText().toString());
        assertEquals(2, activity.courseItems.size());
        assertEquals("First aid", activity.courseItems.get(1).getTitle());
    }

    @Test
    public void withNoKeywordAtAllNothingIsSearched() throws Exception {
        SearchCourseActivity activity = open("");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Enter a keyword", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aRefusedSearchShowsTheServersMessage() throws Exception {
        SearchCourseActivity activity = open("");
        activity.keywordInput.setText("fire");
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":5,\"msg\":\"closed\"}"));
        search(activity, 2);

        assertEquals("closed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.courseItems.size());
    }

    @Test
    public void theThemeSearchListsTheMatchingThemes() throws Exception {
        final ThemeSearchActivity activity = Robolectric.buildActivity(ThemeSearchActivity.class).setup().get();
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"size\":7,\"result\":["
                + "{\"topicalId\":1,\"topicalName\":\"Leading teams\"},{\"topicalId\":2,\"topicalName\":\"Lead scoring\"}]}"));
        activity.keywordEdit.setText(" lead ");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !activity.topicals.isEmpty() || ShadowToast.getLatestToast() != null);

        String path = server.takeRequest().getPath();
        assertTrue(path.contains("topicalColumnType=1"));
        assertTrue(path.contains("topicalNameLike=lead"));
        assertEquals("7", activity.resultSizeView.getText().toString());
        assertEquals(2, activity.topicals.size());
        assertEquals("Lead scoring", activity.topicals.get(1).getTopicalName());
    }

    @Test
    public void theThemeSearchRefusesABlankKeyword() {
        ThemeSearchActivity activity = Robolectric.buildActivity(ThemeSearchActivity.class).setup().get();
        activity.keywordEdit.setText("  ");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Enter a keyword", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aRefusedSeriesSearchShowsTheServersMessage() throws Exception {
        final SeriesSearchActivity activity = Robolectric.buildActivity(SeriesSearchActivity.class).setup().get();
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":5,\"msg\":\"closed\"}"));
        activity.keywordInput.setText("sales");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> ShadowToast.getLatestToast() != null);

        String path = server.takeRequest().getPath();
        assertTrue(path.contains("topicalColumnType=2"));
        assertTrue(path.contains("topicalNameLike=sales"));
        assertEquals("closed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.resultList.isEmpty());
    }
}
