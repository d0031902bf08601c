package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sylefen.manager_puyi.R;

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
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The course page, opened as a recommended course opens it with its course id: it loads the
 * study progress and then the course and shows its title; a refused progress request closes it
 * with the server's message, and a course of an unknown type closes it with its own message.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest {

    private MockWebServer server;
    private final StringBuilder courseRequests = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
        ApiEndpoints.satHost = ServerConfig.getWebUrls()[0];
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Answers the progress request with the given body and the course request with the course. */
    private void serve(final String progress, final String course) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("studyingCourseProgress")) {
                    return new MockResponse().setBody(progress);
                }
                if (request.getPath().contains("/front/course/info")) {
                    synchronized (courseRequests) {
                        courseRequests.append(request.getPath()).append(request.getBody().readUtf8());
                    }
                    return new MockResponse().setBody(course);
                }
                return new MockResponse().setBody("{\"flag\":true,\"result\":[],\"size\":0,\"msg\":\"ok\"}");
            }
        });
    }

    private static CourseInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
        intent.putExtra("courseId", 31L);
        return Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
    }

    private static final String PROGRESS = "{\"flag\":true,\"result\":{\"isDone\":false,\"requireDuration\":60000},\"msg\":\"ok\"}";

    @Test
    public void theCourseLoadedForItsIdShowsItsTitle() throws Exception {
        serve(PROGRESS, "{\"flag\":true,\"result\":{\"courseId\":\"31\",\"title\":\"Safe lifting\","
                + "\"resTypeId\":\"7\"},\"msg\":\"ok\"}");
        final CourseInfoActivity activity = open();
        await(() -> "Safe lifting".contentEquals(activity.titleText.getText()));

        assertEquals("Safe lifting", activity.titleText.getText().toString());
        assertTrue(!activity.isFinishing());
        String sent;
        synchronized (courseRequests) {
            sent = courseRequests.toString();
        }
        assertTrue(sent, sent.contains("31"));
    }

    @Test
    public void aPdfCourseShowsItsPagesInThePdfPager() throws Exception {
        serve(PROGRESS, "{\"flag\":true,\"result\":{\"courseId\":\"31\",\"title\":\"Manual\",\"resTypeId\":\"3\","
                + "\"resUrl\":\"" + server.url("/doc") + "\",\"pages\":\"3\"},\"msg\":\"ok\"}");
        final CourseInfoActivity activity = open();
        await(() -> "1/3".contentEquals(activity.mTvPdfPage.getText()));

        assertEquals(android.view.View.VISIBLE, activity.mLayoutPdf.getVisibility());
        assertEquals("1/3", activity.mTvPdfPage.getText().toString());
        assertEquals(3, activity.mPdfViewPager.getAdapter().getCount());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aRefusedProgressRequestClosesThePageWithTheServersMessage() throws Exception {
        serve("{\"flag\":false,\"code\":3,\"msg\":\"course withdrawn\"}", "{}");
        final CourseInfoActivity activity = open();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("course withdrawn", ShadowToast.getTextOfLatestToast());
        assertEquals(0, courseRequests.length());
    }

    @Test
    public void aCourseOfAnUnknownTypeClosesThePage() throws Exception {
        serve(PROGRESS, "{\"flag\":true,\"result\":{\"courseId\":\"31\",\"title\":\"Odd\",\"resTypeId\":\"12\"},\"msg\":\"ok\"}");
        final CourseInfoActivity activity = open();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.course_info_activity_025), ShadowToast.getTextOfLatestToast());
    }
}
