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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The section's course list, opened with the course, section and the section's place among its
 * siblings: it lists the items the server returns, a course item opens the course page for that
 * item, another item only shows a message, and without a course id nothing is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSectionCourseActivityTest {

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

    private static MoreSectionCourseActivity open(long courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreSectionCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("sectionName", "Part two");
        intent.putExtra("sectionId", 8L);
        intent.putExtra("sectionTotal", 3);
        intent.putExtra("sectionIndex", 2);
        return Robolectric.buildActivity(MoreSectionCourseActivity.class, intent).setup().get();
    }

    @Test
    public void aCourseItemOpensItsCoursePageAndAnotherItemOnlyTellsSo() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"sectionId\":8,\"objId\":501,\"objName\":\"Lesson\",\"objType\":1},"
                + "{\"sectionId\":8,\"objId\":502,\"objName\":\"Quiz\",\"objType\":2}],\"size\":2,\"msg\":\"ok\"}"));
        final MoreSectionCourseActivity activity = open(40L);
        await(() -> activity.sectionVoList.size() == 2);

        assertEquals(2, activity.adapter.getCount());
        RecordedRequest request = server.takeRequest();
        String sent = request.getPath() + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("40") && sent.contains("8"));

        int headers = activity.listView.getHeaderViewsCount();
        activity.listView.performItemClick(null, headers, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(501L, started.getLongExtra("courseId", 0));
        assertEquals(8L, started.getLongExtra("sectionId", 0));
        assertEquals(1, started.getIntExtra("courseIndex", 0));
        assertTrue(started.getBooleanExtra("isLastSection", false));

        activity.listView.performItemClick(null, headers + 1, 0);
        assertEquals(activity.getString(R.string.more_section_course_activity_002), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutACourseIdNothingIsAsked() {
        MoreSectionCourseActivity activity = open(0L);

        assertEquals(activity.getString(R.string.more_section_course_activity_001), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
