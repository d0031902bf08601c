package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A theme's page with its stages, and the theme and series columns. */
@RunWith(RobolectricTestRunner.class)
public class ThemesAndSeriesTest {

    private static final String REFUSED = "{\"flag\":false,\"code\":5,\"msg\":\"closed\"}";

    private MockWebServer server;
    /** Answers by the first path fragment the request's path contains. */
    private final Map<String, String> routes = new LinkedHashMap<>();
    private final Map<String, String> sent = new LinkedHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, String> route : routes.entrySet()) {
                    if (request.getPath().contains(route.getKey())) {
                        sent.put(route.getKey(), request.getPath() + request.getBody().readUtf8());
                        return new MockResponse().setBody(route.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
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
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean toasted() {
        return ShadowToast.getLatestToast() != null;
    }

    private CourseThemeActivity openTheme() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseThemeActivity.start(host, 12L);
        final CourseThemeActivity activity = Robolectric.buildActivity(CourseThemeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> !activity.courses.isEmpty() || toasted());
        return activity;
    }

    @Test
    public void aThemeShowsItsDetailStagesAndCourses() throws Exception {
        routes.put("getTopicalDetail", "{\"flag\":true,\"msg\":\"ok\",\"result\":{\"topicalId\":12,"
                + "\"topicalName\":\"Onboarding\",\"description\":\"First weeks\"}}");
        routes.put("getTopicalStageInfo", "{\"flag\":true,\"msg\":\"ok\",\"result\":[{\"stageId\":1,\"stageName\":\"Basics\","
                + "\"courseCount\":3},{\"stageId\":2,\"stageName\":\"Practice\",\"courseCount\":2}]}");
        routes.put("getCoursesWithStage", "{\"flag\":true,\"msg\":\"ok\",\"result\":[{\"courseId\":\"7\",\"title\":\"Tools\","
                + "\"stageId\":1,\"stageName\":\"Basics\"}]}");
        CourseThemeActivity activity = openTheme();

        assertTrue(sent.get("getTopicalDetail").contains("topicalId=12"));
        assertTrue(sent.get("getCoursesWithStage").contains("topicalId=12"));
        assertEquals("Onboarding", activity.mTvTitle.getText().toString());
        assertEquals("First weeks", activity.mTvContent.getText().toString());
        assertEquals(3, activity.stages.size());
        assertEquals("All stages (5)", activity.stageNames.get(0));
        assertEquals("5 courses", activity.mTvClassTotal.getText().toString());
        assertEquals(1, activity.courses.size());
        assertEquals("Tools", activity.courses.get(0).getTitle());
    }

    @Test
    public void aRefusedThemeDetailLoadsNoStages() throws Exception {
        routes.put("getTopicalDetail", REFUSED);
        CourseThemeActivity activity = openTheme();

        assertEquals("closed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
        assertTrue(activity.courses.isEmpty());
    }

    @Test
    public void aThemeColumnListsTheTopicalsOfItsFirstSeries() throws Exception {
        routes.put("getClassOrSeriesLs", "{\"flag\":true,\"msg\":\"ok\",\"result\":{\"contentFlag\":\"SERIES\","
                + "\"contentInfo\":[{\"seriesId\":41,\"seriesName\":\"Leaders\"},{\"seriesId\":42,\"seriesName\":\"Sales\"}]}}");
        routes.put("/series/page", "{\"flag\":true,\"msg\":\"ok\",\"result\":[{\"topicalId\":1,\"topicalName\":\"Feedback\"},"
                + "{\"topicalId\":2,\"topicalName\":\"Coaching\"}]}");
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), ThemeActivity.class);
        intent.putExtra("title", "Themes");
        intent.putExtra("requestCode", "col");
        final ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        await(() -> !activity.topicals.isEmpty() || toasted());

        assertTrue(sent.get("getClassOrSeriesLs").contains("reqParam=col"));
        assertTrue(sent.get("/series/page").contains("seriesId=41"));
        assertEquals("SERIES", activity.contentType);
        assertEquals(2, activity.series.size());
        assertEquals(2, activity.topicals.size());
        assertEquals("Coaching", activity.topicals.get(1).getTopicalName());
    }

    @Test
    public void refreshingAThemeColumnWithoutSeriesSaysSo() throws Exception {
        routes.put("getClassOrSeriesLs", "{\"flag\":true,\"msg\":\"ok\",\"result\":{\"contentFlag\":\"SERIES\",\"contentInfo\":[]}}");
        final ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        await(() -> activity.contentType != null);
        activity.listView.startRefresh();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No series in this column", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
        assertTrue(activity.topicals.isEmpty());
    }

    @Test
    public void aSeriesColumnShowsItsBannerAndTheFirstSeriesColumns() throws Exception {
        routes.put("getSuggestTopicalLs", "{\"flag\":true,\"msg\":\"ok\",\"result\":[{\"topicalId\":5,\"topicalName\":\"Top\"}]}");
        routes.put("getClassOrSeriesLs", "{\"flag\":true,\"msg\":\"ok\",\"result\":{\"contentFlag\":\"SERIES\","
                + "\"contentInfo\":[{\"seriesId\":41,\"seriesName\":\"Leaders\"}]}}");
        routes.put("getNewestColumns", "{\"flag\":true,\"msg\":\"ok\",\"result\":[{\"topicalId\":1,\"topicalName\":\"Feedback\"}]}");
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), SeriesActivity.class);
        intent.putExtra("title", "Columns");
        intent.putExtra("requestCode", "col");
        final SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        await(() -> !activity.courseList.isEmpty() || toasted());

        assertTrue(sent.get("getClassOrSeriesLs").contains("topicalColumnType=2"));
        assertTrue(sent.get("getNewestColumns").contains("seriesParentId=41"));
        assertEquals(View.VISIBLE, activity.bannerLayout.getVisibility());
        assertEquals(1, activity.bannerList.size());
        assertEquals(View.VISIBLE, activity.seriesPicker.getVisibility());
        assertEquals("Feedback", activity.courseList.get(0).getTopicalName());
    }

    @Test
    public void aRefusedSeriesListHidesThePicker() throws Exception {
        routes.put("getSuggestTopicalLs", "{\"flag\":true,\"msg\":\"ok\",\"result\":[]}");
        routes.put("getClassOrSeriesLs", REFUSED);
        final SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        await(() -> toasted() && server.getRequestCount() >= 2);

        assertEquals("closed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.seriesPicker.getVisibility());
        assertEquals(View.GONE, activity.bannerLayout.getVisibility());
        assertFalse(sent.containsKey("getNewestColumns"));
    }
}
